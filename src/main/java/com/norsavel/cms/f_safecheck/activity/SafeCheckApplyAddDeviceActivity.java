/*
 * Screen for picking responsible devices for a safety check, which hands the chosen list back to
 * the calling screen. The caller passes the devices already chosen ("device_list") and a root
 * project id ("rootProId") as extras. With a network, the full device list comes from
 * QuerySafeDeviceApi_0609. Without one, it comes from the local cache table
 * "safecheck_add_equipment". The adapter shows the full list and edits the chosen list. On submit,
 * the chosen devices are deduplicated by device_id and returned with result code 4098 under the
 * extra "list".
 */
package com.norsavel.cms.f_safecheck.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norsavel.cms.api.QuerySafeDeviceApi_0609;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.db.CMSDataEveryMethod;
import com.norsavel.cms.f_safecheck.adapter.SafeDeviceExpandableAdapter;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.CustomExpandableListView;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加责任设备
 */
public class SafeCheckApplyAddDeviceActivity extends BaseActivity implements View.OnClickListener {

    private Button btCancel, btSubmit;
    private String roodId = "";
    private QuerySafeDeviceApi_0609 querySafeDeviceApi_0609;
    /**
     * The first list is every available device that the adapter displays, and the second is the
     * selection that arrives in the extras and that the adapter changes.
     */
    private ArrayList<InspectionDeviceBean> inspectionDeviceBeanList, inspectionDeviceBeanList_2;//第一个界面的数据源，要添加的

    private static SafeDeviceExpandableAdapter safeDeviceExpandableAdapter;
    private Dialog loadingDialog;

    private CMSDataEveryMethod cmsDataEveryMethod;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_check_apply_add_device;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        TextView tvTitle = findViewById(R.id.tv_title);
        CustomExpandableListView lsv_person = findViewById(R.id.device_list);
        btCancel =  findViewById(R.id.btn_cancel);
        btSubmit = findViewById(R.id.btn_submit);
        tvTitle.setText(R.string.add_responsible_equipment);

        btSubmit.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        inspectionDeviceBeanList_2 = new ArrayList<>();
        String msg;
        // The loading dialog gets the processing string on either branch.
        if (Utils.GetSystemCurrentVersion()==0){
            msg = getString(R.string.processing);
        } else {
          msg = getString(R.string.processing);
        }
        loadingDialog = Utils.createLoadingDialog(this, msg);


        inspectionDeviceBeanList = new ArrayList<>();
        // The adapter keeps references to both lists, so later addAll or clear calls on them only
        // need a notifyDataSetChanged to show up.
        safeDeviceExpandableAdapter = new SafeDeviceExpandableAdapter(inspectionDeviceBeanList, inspectionDeviceBeanList_2);
        lsv_person.setGroupIndicator(null);
        lsv_person.setAdapter(safeDeviceExpandableAdapter);
        // Returning false leaves group clicks to the list's default expand and collapse handling.
        lsv_person.setOnGroupClickListener((parent, v, groupPosition, id) -> false);
        safeDeviceExpandableAdapter.notifyDataSetChanged();

        getBundle();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, no selection and no devices are loaded, and the list stays empty.
        if (bundle != null) {
            ArrayList<InspectionDeviceBean> device_list = bundle.getParcelableArrayList("device_list");
            inspectionDeviceBeanList_2.addAll(device_list);
            roodId = bundle.getString("rootProId");
            boolean networkAvailable = Utils.isNetworkAvailable(this);
            Logger.e("networkAvailable", networkAvailable + "");
            // Offline mode needs initDatabase to run first, because UseOfflineData reads through
            // cmsDataEveryMethod, which is only created there.
            if (!networkAvailable) {
                initDatabase();
                UseOfflineData();
            } else {
                querySafePerson(roodId);
            }
        }
    }

    /**
     * 查询设备
     *
     * @param rootId
     */
    private void querySafePerson(String rootId) {
        loadingDialog.show();
        // The API object is created on first use and reused for later queries.
        if (querySafeDeviceApi_0609 == null) {
            querySafeDeviceApi_0609 = new QuerySafeDeviceApi_0609(this);
        }
        querySafeDeviceApi_0609.request(rootId, "", "", deviceResultCallBack);//查询所有的数据
    }

    private final BaseApi.ResultCallBack deviceResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject data) {
            loadingDialog.dismiss();
            try {
                Object query = querySafeDeviceApi_0609.response(data);
                // Only a List result replaces the displayed devices; any other response leaves the
                // current list as it is.
                if (query instanceof List) {
                    if (inspectionDeviceBeanList.size() > 0) {
                        inspectionDeviceBeanList.clear();
                    }
                   inspectionDeviceBeanList.addAll((List<InspectionDeviceBean>) query);
                   // The refresh is posted through runOnUiThread, so it runs on the UI thread
                   // whichever thread delivers the callback.
                   runOnUiThread(() -> safeDeviceExpandableAdapter.notifyDataSetChanged());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                loadingDialog.dismiss();
            }
        }

        @Override
        public void OnFail(String errorCode, String errorMessage) {
            // On failure, whatever list is already shown stays in place.
            loadingDialog.dismiss();
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            //先去掉重复项目
            ArrayList<InspectionDeviceBean> alllist = new ArrayList<>();
            // The adapter's data is copied so the deduplication below does not change the
            // adapter's own list.
            alllist.addAll(safeDeviceExpandableAdapter.getData());
            for (int i = 0; i < alllist.size() - 1; i++) {
                // For each i, later entries are checked from the end backward, and those with the
                // same device_id are removed. For example, ids [A, B, A] leave two entries, one A
                // and one B.
                for (int j = alllist.size() - 1; j > i; j--) {
                    if (alllist.get(j).getDevice_id().equals(alllist.get(i).getDevice_id())) {
                        alllist.remove(alllist.get(j));
                    }
                }
            }

            Log.e("从第二个界面传递的集合.", alllist.toString());
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("list", alllist);
            // The caller tells this reply apart by result code 4098 and reads the devices from the
            // "list" extra.
            setResult(4098, intent);
            finish();
        } else if (id == R.id.btn_cancel) {
            this.finish();
        }
    }

    private void initDatabase() {
        cmsDataEveryMethod = new CMSDataEveryMethod(this);
    }

    private void UseOfflineData() {
        int csdDataCount = cmsDataEveryMethod.getCSDDataCount("safecheck_add_equipment",roodId);
        // A count of zero means nothing is cached for this project, so the device list stays
        // empty.
        if (csdDataCount>0){
            String s = cmsDataEveryMethod.queryInpectionAllData("safecheck_add_equipment",roodId);
            MyLog.loger("查询添加设备库数据",s);
            // The cache holds the device list as a JSON array string, which is parsed straight
            // into InspectionDeviceBean objects.
            List<InspectionDeviceBean> inspectionDeviceBeans = GsonUtil.parseString2List(s, InspectionDeviceBean.class);
            MyLog.loger("查询添加设备数据转换成的json串",inspectionDeviceBeans.toString());
            inspectionDeviceBeanList.addAll(inspectionDeviceBeans);
            safeDeviceExpandableAdapter.notifyDataSetChanged();
        }
    }
}
