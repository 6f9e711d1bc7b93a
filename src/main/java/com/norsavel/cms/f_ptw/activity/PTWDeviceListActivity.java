/*
 * Lets the user search a project's devices, add chosen ones to a working list and carry that list
 * into the next step of the submission flow. initView reads progromId and PTWTYPE from the
 * launching extras. It wires an expandable list of fetched device groups and a RecyclerView of
 * added devices, then runs a first query. deviceResultCallBack fills the expandable list and, when
 * Util.ptwPaste() is true, merges devices saved under pyw_basic_save_info into the adapter's
 * second list. The add button merges the adapter's data into mDataList, and the next button writes
 * mDataList into the PTWSubmitBean stored under pyw_basic_info before opening the next screen.
 */
package com.norsavel.cms.f_ptw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.api.QueryPTWDeviceApi_0407;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.f_ptw.adapter.PTWDeviceAdapter1;
import com.norsavel.cms.f_ptw.adapter.PTWDeviceAddAdapter;
import com.norsavel.cms.f_ptw.bean.PTWDetailBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitBean;
import com.norsavel.cms.f_ptw.bean.PTWTypeBean;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.CustomExpandableListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for the next and add buttons and as the child-click listener of the
 * expandable device list.
 */
public class PTWDeviceListActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    private final String TAG = "PTWDeviceListActivity";
    private String msg;
    /**
     * Project id from the launching extras; it is sent with each device query and passed on as
     * progromId or rootProId to every screen opened here.
     */
    private String progromId;
    /**
     * Second list handed to PTWDeviceAdapter1 next to deviceBeanList; the same instance is reused
     * when the adapter is rebuilt on search, so entries added by setDeviceSelect survive a new
     * search.
     */
    private ArrayList<InspectionDeviceBean> deviceBeanListSave;
    /**
     * Loaded in initData and stays null if deserialization throws; its is_lite flag picks the
     * screen the next button opens.
     */
    private ProjectAndPermissionBean projectAndPermissionBean;

    @Override
    public void initView() {
        // Registered in the application-wide activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView btnNext = findViewById(R.id.btnNext);
        CustomExpandableListView ptrelvDeviceList = findViewById(R.id.ptrelvDeviceList);
        final ImageView iv_left_menu = findViewById(R.id.title_bar_left_menu);//左侧菜单按钮

        tvTitle.setText(getResources().getString(R.string.home_ptw_submit));
        iv_left_menu.setVisibility(View.VISIBLE);

        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so the launching intent must carry extras; if
        // progromId is absent, queryDevice sends no request.
        progromId = bundle.getString("progromId");

        deviceBeanList = new ArrayList<>();
        deviceBeanListSave = new ArrayList<>();

        ptrelvDeviceList.setGroupIndicator(null);
        // Both lists are passed by reference, so the clear and addAll calls made on them later
        // show up in this adapter after notifyDataSetChanged.
        ptwDeviceAdapter = new PTWDeviceAdapter1(deviceBeanList, deviceBeanListSave);
        ptrelvDeviceList.setAdapter(ptwDeviceAdapter);
        ptrelvDeviceList.setOnChildClickListener(this);

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // First load uses an empty keyword; the search action later calls the same method with the
        // typed text.
        queryDevice("");

        btnNext.setOnClickListener(this);

        ptwTypeBean = (PTWTypeBean) bundle.getSerializable("PTWTYPE");

        et_keywords_name = (EditText) findViewById(R.id.et_keywords_name);
        TextView iv_device_ok = (TextView) findViewById(R.id.tv_add);
        iv_device_ok.setOnClickListener(this);

        // 设备列表
        RecyclerView rv_device_list = (RecyclerView) findViewById(R.id.rv_device_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_device_list.setLayoutManager(linearLayoutManager);


        mDataList = new ArrayList<>();
        // The adapter shows mDataList, the devices added so far, which is the list the next button
        // saves.
        rvListAdapter = new PTWDeviceAddAdapter(R.layout.adapter_ptw_device_add_item, mDataList);
        rv_device_list.setAdapter(rvListAdapter);

        // Tapping a row's main area opens that device's detail screen; tapping the delete icon
        // removes the row from mDataList by its position.
        rvListAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            int viewId = view.getId();
            if (viewId == R.id.main) {
                Intent intent = new Intent(PTWDeviceListActivity.this, AudioEquipmentActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("device_id", mDataList.get(position).getDevice_id());
                bundle1.putString("rootProId", progromId);
                intent.putExtra("qrflag", "0");
                intent.putExtras(bundle1);
                startActivity(intent);
            } else if (viewId == R.id.iv_del) {
                //删除
                mDataList.remove(position);
                rvListAdapter.notifyDataSetChanged();
            }

        });

        // Only the IME search action is handled. The expandable list gets a fresh adapter over the
        // same two lists before the typed text is queried, and other actions return false so
        // default handling applies.
        et_keywords_name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str = et_keywords_name.getText().toString();

                ptrelvDeviceList.setGroupIndicator(null);
                ptwDeviceAdapter = new PTWDeviceAdapter1(deviceBeanList, deviceBeanListSave);
                ptrelvDeviceList.setAdapter(ptwDeviceAdapter);
                queryDevice(str);
                return true;
            }
            return false;

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    private List<InspectionDeviceBean> mDataList;
    private PTWDeviceAddAdapter rvListAdapter;

    @Override
    public void initData() {
        try {
            // Deserializes the object string stored under projectAndPermission; a failure is only
            // printed and leaves the field null.
            projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFinish(View view) {
        finish();
    }

    /**
     * Called only after a successful list response while Util.ptwPaste() is true; any exception
     * while loading or merging is printed and otherwise ignored.
     */
    private void setDeviceSelect() {
        try {
            PTWDetailBean ptwDetailBean = (PTWDetailBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_save_info"));
            if (ptwDetailBean != null) {
                // Appends saved devices not already in the selection; this class never clears
                // deviceBeanListSave.
                for (InspectionDeviceBean dev : ptwDetailBean.getDevList()) {
                    boolean isHave = false;
                    for (InspectionDeviceBean saved : deviceBeanListSave) {
                        if (saved.getDevice_id().equals(dev.getDevice_id())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        deviceBeanListSave.add(dev);
                    }
                }
                ptwDeviceAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the API object on first use and reuses it afterwards; the progress dialog shown here
     * is dismissed by deviceResultCallBack on both success and failure.
     */
    private void queryDevice(String keywords) {
        if (queryPTWDeviceApi == null) {
            queryPTWDeviceApi = new QueryPTWDeviceApi_0407(this);
        }

        showProgressDialog(msg);
        if (progromId != null) {

            queryPTWDeviceApi.request(progromId, keywords, deviceResultCallBack);
        }

    }

    /**
     * This initializer runs at construction, but queryPTWDeviceApi is read only when a response
     * arrives, by which point queryDevice has created it.
     */
    private final BaseApi.ResultCallBack deviceResultCallBack = new BaseApi.ResultCallBack() {

        @Override
        public void onSuccess(JSONObject result) {
            dismissProgressDialog();
            // Parsing and list changes are posted to the UI thread, so the adapter notifications
            // happen there.
            runOnUiThread(() -> {
                try {
                    Object body = queryPTWDeviceApi.response(result);
                    // The list branch replaces the groups with the response; the error-bean branch
                    // and the exception branch both empty the list instead.
                    if (body instanceof List<?>) {
                        if (deviceBeanList.size() > 0) {
                            deviceBeanList.clear();
                        }
                        deviceBeanList.addAll((List<InspectionDeviceBean>) body);
                        ptwDeviceAdapter.notifyDataSetChanged();
                        // Saved devices are merged only after the new groups are in place;
                        // setDeviceSelect then refreshes the adapter again.
                        if (Util.ptwPaste()) {
                            setDeviceSelect();
                        }
                    } else if (body instanceof DataSuccessBean) {

                        DataSuccessBean dataSuccessBean = (DataSuccessBean) body;

                        Toast.makeText(PTWDeviceListActivity.this, dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();

                        if (deviceBeanList.size() > 0) {
                            deviceBeanList.clear();
                        }
                        ptwDeviceAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception whose message is exactly NO DATA gets a plain no-data toast;
                    // any other exception gets the generic parse-error message.
                    if ("NO DATA".equals(e.getMessage())) {
                        Toast.makeText(PTWDeviceListActivity.this, "no data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PTWDeviceListActivity.this, getResources().getString(R.string.data_parse_exception), Toast.LENGTH_SHORT).show();
                    }

                    //清空数据
                    if (deviceBeanList.size() > 0) {
                        deviceBeanList.clear();
                    }
                    ptwDeviceAdapter.notifyDataSetChanged();
                }

            });

        }

        @Override
        public void OnFail(String errorCode, String e) {
            dismissProgressDialog();
            // Only the error code is shown; the message text e is not used.
            Common.showToast(PTWDeviceListActivity.this, errorCode);
        }
    };

    private QueryPTWDeviceApi_0407 queryPTWDeviceApi;
    private PTWDeviceAdapter1 ptwDeviceAdapter;
    /**
     * Fetched device groups; each response clears and refills this list without replacing it, so
     * every adapter built on it stays in step.
     */
    private ArrayList<InspectionDeviceBean> deviceBeanList;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The preference read and the save-and-navigate step have separate catches, so a failure
        // in either is logged and the user stays on this screen.
        if (viewId == R.id.btnNext) {
            try {
                PTWSubmitBean ptwSubmitBean = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
                // The stored device list becomes exactly the current mDataList, and the check list
                // chosen earlier is reset to empty.
                ptwSubmitBean.setDeviceBeanList(mDataList); //保存填写设备
                ptwSubmitBean.setCheckList(new ArrayList<>()); //清除之前选中的检查条目
                try {
                    String string_sp = Utils.objectToString(ptwSubmitBean);
                    Preference.saveSysparamsToSp("pyw_basic_info", string_sp);

                    // An is_lite value of 0 opens the check-list screen. Otherwise a
                    // Util.getPTWType() of D opens PTWSubmitActivity1 and any other type opens
                    // PTWSubmitActivity, each with the same PTWTYPE and progromId extras. If
                    // projectAndPermissionBean is null, this call throws, the inner catch logs it
                    // and nothing opens.
                    if (projectAndPermissionBean.getIs_lite().equals("0")) {
                        Intent intent = new Intent(PTWDeviceListActivity.this, PTWCheckListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PTWTYPE", ptwTypeBean);
                        bundle.putString("progromId", progromId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        if (Util.getPTWType().equals("D")) {
                            Intent intent = new Intent(PTWDeviceListActivity.this, PTWSubmitActivity1.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PTWTYPE", ptwTypeBean);
                            bundle.putString("progromId", progromId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PTWDeviceListActivity.this, PTWSubmitActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PTWTYPE", ptwTypeBean);
                            bundle.putString("progromId", progromId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "保存选中设备列表异常：" + e.getMessage());
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "存储选中设备时异常（取参数）：" + e.getMessage());
            }

        } else if (viewId == R.id.tv_add) {
            // When mDataList is empty, the adapter data is copied as is, without a duplicate
            // check. Otherwise an item is appended only if its device_id is not yet present.
            // Example: mDataList A,B plus adapter data B,C gives A,B,C.
            if (mDataList.size() == 0) {
                mDataList.addAll(ptwDeviceAdapter.getData());
            } else {
                //拼接数据
                ArrayList<InspectionDeviceBean> bean = ptwDeviceAdapter.getData();
                for (int i = 0; i < bean.size(); i++) {
                    boolean isHave = false;
                    for (int j = 0; j < mDataList.size(); j++) {
                        if (bean.get(i).getDevice_id().equals(mDataList.get(j).getDevice_id())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        mDataList.add(bean.get(i));
                    }
                }
                Logger.e("mDataList==", mDataList.toString());
            }
            rvListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int flatPos, int childPos, long id) {

        Intent intent = new Intent(PTWDeviceListActivity.this, AudioEquipmentActivity.class);
        Bundle bundle = new Bundle();
        // flatPos is used as the group index into deviceBeanList, and childPos indexes that
        // group's InspectionDeviceBean_2List.
        bundle.putString("device_id", deviceBeanList.get(flatPos).getInspectionDeviceBean_2List().get(childPos).getDevice_id());
        bundle.putString("rootProId", progromId);
        intent.putExtra("qrflag", "0");
        intent.putExtras(bundle);
        startActivity(intent);

        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_device_list;
    }

    /**
     * Read from the PTWTYPE extra in initView and forwarded unchanged to whichever screen the next
     * button opens.
     */
    PTWTypeBean ptwTypeBean;
    private EditText et_keywords_name;
}
