/*
 * Lets the user pick devices for an accident report and returns the chosen list to the caller.
 * onCreate builds the screen, and initView then reads the extras. Devices already chosen arrive in
 * "device_list" and are handed to the expandable adapter as a second list. A single POST fetches
 * up to 5000 devices of the root project into the first list. Submit takes the adapter's data,
 * drops later entries with a repeated device_id, and returns the rest under "list" with result
 * code 0x00001002. Cancel finishes without setting a result.
 */
package com.norsavel.cms.f_accident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident.adapter.AccidentEquipmentExpandableAdapter;
import com.norsavel.cms.f_accident.bean.AccidentEquipmentBean;
import com.norsavel.cms.f_accident.bean.AccidentRequestBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.CustomExpandableListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 事故报告的设备选择界面
 */
public class AccidentEquipmentActivity extends Activity implements View.OnClickListener {
    private List<AccidentEquipmentBean.ResultBean> inspectionDeviceBeanList;
    private AccidentEquipmentExpandableAdapter safeDeviceExpandableAdapter;
    /**
     * Only page 1 is ever requested, with a page size of 5000, so no further pages are fetched.
     */
    private final int accidentEquipmentPage = 1;
    /**
     * Devices chosen earlier, filled from the "device_list" extra and given to the adapter as its
     * second list.
     */
    private ArrayList<AccidentEquipmentBean.ResultBean> inspectionDeviceBeanList_2;

    private String msg;

    private LoginBean loginBean;

    // 初次进入页面调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.add_accident_device);
        initView();
    }

    @Override
    protected void onDestroy() {
        CmsApplication.activityList.remove(this);
        super.onDestroy();
    }

    private void initView() {
        CmsApplication.activityList.add(this);
        CustomExpandableListView mListView = (CustomExpandableListView) findViewById(R.id.device_list);
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        Button finish = (Button) findViewById(R.id.btn_submit);
        finish.setOnClickListener(this);
        cancel.setOnClickListener(this);
        inspectionDeviceBeanList_2 = new ArrayList<>();

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        // getBundle starts the request before inspectionDeviceBeanList and the adapter are created
        // below. The callback reads them only when it runs later.
        getBundle();

        inspectionDeviceBeanList = new ArrayList<>();
        safeDeviceExpandableAdapter = new AccidentEquipmentExpandableAdapter(inspectionDeviceBeanList, inspectionDeviceBeanList_2); // 默认设备的适配器
        mListView.setGroupIndicator(null);
        mListView.setAdapter(safeDeviceExpandableAdapter);
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> false);
        safeDeviceExpandableAdapter.notifyDataSetChanged();
    }

    // 界面跳转的设备id都提取出来
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When extras exist they must include "device_list", since its result is passed
            // straight to addAll.
            ArrayList<AccidentEquipmentBean.ResultBean> list = bundle.getParcelableArrayList("device_list");
            inspectionDeviceBeanList_2.addAll(list);
            queryAccidentEquipment(bundle.getString("rootProId"));
        }
    }

    // 请求服务器查找设备的数据
    public void queryAccidentEquipment(String rootProId) {
        Utils.showProgressDialog(AccidentEquipmentActivity.this, this.msg);
        try {
            // If the login bean cannot be read, the error is only printed and loginBean keeps its
            // earlier value.
            loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String apiUrl = "https://server.example/dbcms/dbapi" + ConstantValue.AccidentApplyQueryAccicentEquipmment;

        AccidentRequestBean accidentRequestBean = new AccidentRequestBean();
        accidentRequestBean.setUid(loginBean.getUid());
        accidentRequestBean.setToken(loginBean.getToken());
        accidentRequestBean.setRoot_proid(rootProId);
        accidentRequestBean.setPage(accidentEquipmentPage);
        accidentRequestBean.setPagesize("5000");

        String content = GsonUtil.GsonString(accidentRequestBean);

        OkHttpUtils.postString()
                .url(apiUrl)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new Callback<AccidentEquipmentBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.dismissProgressDialog();
                        Log.e("onError", String.valueOf(e.getMessage()), e);
                    }

                    @Override
                    public void onResponse(AccidentEquipmentBean response, int id) {


                        // The fetched list is cleared before the null check, so a null reply
                        // leaves it empty.
                        if (inspectionDeviceBeanList.size() > 0) {
                            inspectionDeviceBeanList.clear();
                        }

                        if (response == null) {
                            return;
                        }
                        if (response.getResult() != null) {
                            inspectionDeviceBeanList.addAll(response.getResult());
                        }
                        AccidentEquipmentActivity.this.runOnUiThread(() -> {
                            safeDeviceExpandableAdapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public AccidentEquipmentBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The progress dialog is dismissed before the body is parsed, so it closes
                        // even if parsing fails.
                        Utils.dismissProgressDialog();

                        String bodyStr = response.body().string();
                        AccidentEquipmentBean equipmentBean = GsonUtil.GsonToBean(bodyStr, AccidentEquipmentBean.class);

                        return equipmentBean;

                    }
                });

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int viewId = v.getId();
        if (viewId == R.id.btn_submit) {
            //--------------------获取safeDeviceExpandableAdapter里设备的list---------------------
            // data1为children的list数据，data2为删除重复数据后data
            ArrayList<AccidentEquipmentBean.ResultBean> data1 = new ArrayList<>();
            ArrayList<AccidentEquipmentBean.ResultBean> data2 = new ArrayList<>();

            // Copies the adapter's current data, whatever selection it holds, into data1 and then
            // one by one into data2.
            data1.addAll(safeDeviceExpandableAdapter.getData());

            for (int i = 0; i < data1.size(); i++) {
                data2.add(data1.get(i));
            }
            // 打印data2，看看有哪些数据
            Log.e("data2.size", "" + data2.size());

            // 必须倒序遍历：正序遍历时删除元素后，后面的元素左移，会漏掉比较
            for (int i = 0; i < data2.size() - 1; i++) {
                for (int j = data2.size() - 1; j > i; j--) {
                    // 把对象的某个属性想等，作为判断条件，是否有重复的项
                    if (data2.get(j).getDevice_id().equals(data2.get(i).getDevice_id())) {
                        data2.remove(data2.get(j));// 删除后，所有数据左移
                    }
                }
            }

            Log.e("hashSet集合", data2.toString());

            intent = new Intent();
            // The caller receives the de-duplicated list under "list", matched by result code
            // 0x00001002.
            intent.putParcelableArrayListExtra("list", data2);

            setResult(0x00001002, intent);
            finish();
        } else if (viewId == R.id.btn_cancel) {
            finish();
        }

    }
}
