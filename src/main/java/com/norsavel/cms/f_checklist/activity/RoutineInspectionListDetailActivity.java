/*
 * Shows one routine inspection record, fetched by the "checkId" extra, and lets a permitted
 * reviewer approve or reject it. initView binds the views and empty adapters and registers with
 * EventBus, and initData then requests the detail through the 0903 API. Its success callback posts
 * the parsed detail bean, which setBasicMsg receives on the main thread to fill the fields,
 * conditions, steps, photos and work locations. Agree submits status "1" at once. Disagree first
 * opens a reason screen and submits "2" when a reason comes back. The 0904 reply is posted as a
 * DataSuccessBean and handled by submitResult.
 */
package com.norsavel.cms.f_checklist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.BlockAdapter;
import com.norsavel.cms.adapter.BlockAdapter1;
import com.norsavel.cms.adapter.DeviceSafeAdapter;
import com.norsavel.cms.api.QueryDeviceInspectionCheckDetailApi_0903;
import com.norsavel.cms.api.SubmitDeviceInspectionApi_0904;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_checklist.adapter.CheckListStepAdapter;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionChecklDetailBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionConditionBean;
import com.norsavel.cms.f_ptw.bean.PTWLockBean;
import com.norsavel.cms.f_qa.adapter.DetailsPhotoAdapter;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_tbm.activity.TBMRejectReasonActivity;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoutineInspectionListDetailActivity extends BaseActivity implements View.OnClickListener {
    private QueryDeviceInspectionCheckDetailApi_0903 queryDeviceInspectionCheckDetailApi_0903;
    private SubmitDeviceInspectionApi_0904 submitDeviceInspectionApi_0904;
    /**
     * Kept after the detail loads so that onClick can read the applicant and device ids; it stays
     * null until then.
     */
    private RoutineInspectionChecklDetailBean routineInspectionChecklDetailBean;

    private DeviceSafeAdapter deviceSafeAdapter;
    /**
     * This same list instance is handed to deviceSafeAdapter, so it must be filled in place and
     * never reassigned.
     */
    private List<RoutineInspectionConditionBean> routineInspectionConditionBeanList;
    private String checkId;
    private TextView typeNameText, applyUserNameText, projectNameText, addressNameText, tvDeviceId, tvDeviceName, tv_record_id;
    private MyListView checkListStep, lvWorkLocation;
    private Button disagreeBtn, agreebtn;
    /**
     * Value of the "type" extra; setBasicMsg compares it with "RA" to decide whether the approval
     * buttons appear.
     */
    private String intentType;
    /**
     * Starts empty, so an approval sends an empty remark; only onActivityResult sets it to a
     * rejection reason.
     */
    private String remark = "";
    /**
     * Progress dialog text, set in initData before the first request uses it.
     */
    private String msg;
    private LinearLayout llSafeConditionRemarks;

    private LinearLayout llCloseApply,llWorkLocation,llDeviceNameContent;
    private TextView tvRemarks;
    private DetailsPhotoAdapter mDetailsPhotoAdapter;
    private List<String> mDrawingPicList;

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        // Registration is needed because setBasicMsg and submitResult receive their beans only
        // through EventBus posts from the API callbacks.
        EventBus.getDefault().register(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        typeNameText = (TextView) findViewById(R.id.type_name_text);
        applyUserNameText = (TextView) findViewById(R.id.apply_user_name_text);
        tvDeviceId = (TextView) findViewById(R.id.tv_device_id);
        projectNameText = (TextView) findViewById(R.id.project_name_text);
        addressNameText = (TextView) findViewById(R.id.address_name_text);
        tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        tv_record_id = (TextView) findViewById(R.id.tv_record_id);
        ImageView titleBarLeftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        disagreeBtn = (Button) findViewById(R.id.disagreeBtn);
        agreebtn = (Button) findViewById(R.id.agreebtn);
        MyListView safeListView = (MyListView) findViewById(R.id.safe_list);
        checkListStep = (MyListView) findViewById(R.id.checklist_step);
        lvWorkLocation = findViewById(R.id.lv_work_location);
        llWorkLocation = findViewById(R.id.ll_work_location);
        llDeviceNameContent = findViewById(R.id.ll_device_name_content);
        llCloseApply = findViewById(R.id.llCloseApply);
        TextView tvSubmittedBy = findViewById(R.id.tv_submitted_by);
        titleBarLeftMenu.setVisibility(View.VISIBLE);
        llSafeConditionRemarks = findViewById(R.id.ll_safe_condition_remarks);
        tvRemarks = findViewById(R.id.tv_remarks);
        tvDeviceName.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
        // The launching intent must carry extras holding "checkId" and "type"; checkId is sent
        // with both the detail request and the submission.
        checkId = extras.getString("checkId");
        intentType = extras.getString("type");
        Logger.e("intentType", intentType);
        tvTitle.setText(getString(R.string.routine_inspection));
        tvSubmittedBy.setText(getString(R.string.ptw_checklist_details_submitted_by));
        // checkBox  list
        routineInspectionConditionBeanList = new ArrayList<>();
        // The adapter wraps the still-empty condition list that setBasicMsg fills later.
        deviceSafeAdapter = new DeviceSafeAdapter(routineInspectionConditionBeanList);
        safeListView.setAdapter(deviceSafeAdapter);
        applyUserNameText.setOnClickListener(this);
        // RecyclerView
        RecyclerView rvPhotoView = findViewById(R.id.rv_photo_view);
        mDrawingPicList = new ArrayList<>();
        // Photos appear in a three-column grid, and the adapter shares mDrawingPicList, which
        // setBasicMsg fills from the record's pic string.
        rvPhotoView.setLayoutManager(new GridLayoutManager(this, 3));
        mDetailsPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, mDrawingPicList, this);
        rvPhotoView.setAdapter(mDetailsPhotoAdapter);
      
       
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
        CmsApplication.activityList.remove(this);
        // Unregistering matches the registration in initView, so posts made after the screen is
        // gone are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        queryDeviceInspectionDetail();
    }


    public void onFinish(View v) {
        finish();
    }

    /**
     * 获取设备巡检的详情
     */
    private void queryDeviceInspectionDetail() {
        // The API object is created once and reused for later detail requests.
        if (null == queryDeviceInspectionCheckDetailApi_0903) {
            queryDeviceInspectionCheckDetailApi_0903 = new QueryDeviceInspectionCheckDetailApi_0903(this);
        }
        showProgressDialog(msg);
        // The result arrives in deviceListDetailResultCallBack, which closes the progress dialog
        // shown just above.
        queryDeviceInspectionCheckDetailApi_0903.request(checkId, deviceListDetailResultCallBack);
    }


    /**
     * 设备巡检详情的结果
     */
    private final BaseApi.ResultCallBack deviceListDetailResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            dismissProgressDialog();
            try {
                // The parsed response is either the detail bean or a DataSuccessBean that carries
                // an error string. Any other type is ignored without a message.
                Object response = queryDeviceInspectionCheckDetailApi_0903.response(jsonObject);

                if (response instanceof RoutineInspectionChecklDetailBean) {
                    routineInspectionChecklDetailBean = (RoutineInspectionChecklDetailBean) response;
                    // Stored for onClick, then posted so that setBasicMsg fills the views on the
                    // main thread.
                    EventBus.getDefault().post(routineInspectionChecklDetailBean);
                } else if (response instanceof DataSuccessBean) {
                    DataSuccessBean dataSuccessBean = (DataSuccessBean) response;
                    Common.showToast(RoutineInspectionListDetailActivity.this, dataSuccessBean.getErrStr());
                }

            } catch (Exception e) {
                // Parse failures are logged and their message shown as a toast, so the screen
                // stays open with empty fields.
                Logger.e("e", e.getMessage());
                e.printStackTrace();
                Common.showToast(RoutineInspectionListDetailActivity.this, e.getMessage());
            }
        }

        @Override
        public void OnFail(String errStr, String data) {
            dismissProgressDialog();
            Common.showToast(RoutineInspectionListDetailActivity.this, errStr);
        }
    };

    /**
     * 设备详情的信息,设置页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBasicMsg(RoutineInspectionChecklDetailBean routineInspectionChecklDetailBean) {
        // Version 0 selects the plain type name; any other value selects the English type name.
        if (Utils.GetSystemCurrentVersion() == 0) {
            typeNameText.setText(routineInspectionChecklDetailBean.getTypeName());
        } else {
            typeNameText.setText(routineInspectionChecklDetailBean.getTypeNameEn());
        }
        if (TextUtils.isEmpty(routineInspectionChecklDetailBean.getDeviceName())) {
            // The device row is hidden when the name is null or empty, which leaves the
            // device-name click target out of view.
            llDeviceNameContent.setVisibility(View.GONE);
        } else {
            llDeviceNameContent.setVisibility(View.VISIBLE);
            tvDeviceName.setText(routineInspectionChecklDetailBean.getDeviceName());
        }

        applyUserNameText.setText(routineInspectionChecklDetailBean.getApplyUserName());
        tv_record_id.setText(routineInspectionChecklDetailBean.getCheckId());
        tvDeviceId.setText(routineInspectionChecklDetailBean.getDeviceId());
        projectNameText.setText(routineInspectionChecklDetailBean.getRootProname());
        addressNameText.setText(routineInspectionChecklDetailBean.getAddress());

        // condition
        routineInspectionConditionBeanList.addAll(routineInspectionChecklDetailBean.getRoutineInspectionDeviceListBeanList());
        deviceSafeAdapter.notifyDataSetChanged();

        //是否有权限
        if (routineInspectionChecklDetailBean.getPower().equals("1") && intentType.equals("RA") && routineInspectionChecklDetailBean.getStatus().equals("0")) {
            llCloseApply.setVisibility(View.VISIBLE);
            disagreeBtn.setOnClickListener(this);
            agreebtn.setOnClickListener(this);
        }
        // check step
        CheckListStepAdapter checkListStepAdapter = new CheckListStepAdapter(routineInspectionChecklDetailBean.getRoutineInspectionStepBeanList());
        checkListStep.setAdapter(checkListStepAdapter);

        //照片
        String pic = routineInspectionChecklDetailBean.getPic();
        // Photo names are split on "|" only when the string is longer than four characters. For
        // example, "a.jpg|b.jpg" adds two entries, and a string of four characters or fewer adds
        // no photos.
        if (pic.length() > 4) {
            String[] split1 = pic.split("\\|");
            Collections.addAll(mDrawingPicList, split1);
        }
        mDetailsPhotoAdapter.notifyDataSetChanged();
        //设置锁
        ArrayList<PTWLockBean> clockBeans = routineInspectionChecklDetailBean.getWorkLocationList();
        ArrayList<String> lockNames = new ArrayList<>();
        for (int j = 0; j < clockBeans.size(); j++) {
            lockNames.add(clockBeans.get(j).getLockName());
        }
        // The work-location section shows only when the record has at least one lock.
        if (lockNames.size() > 0) {
            llWorkLocation.setVisibility(View.VISIBLE);
        } else {
            llWorkLocation.setVisibility(View.GONE);
        }
        lvWorkLocation.setFocusable(false);
        // Each pass replaces the adapter, so the last lock name decides the result. With names
        // ["A--1", "B"], the list ends with BlockAdapter1 over the lock beans; if the last name
        // contains "--", BlockAdapter over the names is used instead. An empty list sets no
        // adapter.
        for (int i = 0; i < clockBeans.size(); i++) {
            if (lockNames.get(i).contains("--")) {
                BlockAdapter blockAdapter = new BlockAdapter(lockNames);
                lvWorkLocation.setAdapter(blockAdapter);
            } else {
                BlockAdapter1 blockAdapter1 = new BlockAdapter1(clockBeans);
                lvWorkLocation.setAdapter(blockAdapter1);
            }


        }
        // 条件
        llSafeConditionRemarks.setVisibility(View.VISIBLE);
        // The remarks section is always shown, and a null or empty remark is displayed as an empty
        // string.
        tvRemarks.setText(TextUtils.isEmpty(routineInspectionChecklDetailBean.getCheck_remark()) ? "" : routineInspectionChecklDetailBean.getCheck_remark());

    }

    /**
     * 提交回执的内容
     */
    private void submitApply(String replyStatus) {
        // The submit API is created once, on the first approval or rejection.
        if (submitDeviceInspectionApi_0904 == null) {
            submitDeviceInspectionApi_0904 = new SubmitDeviceInspectionApi_0904(this);
        }
        showProgressDialog(msg);
        // replyStatus is "1" for approve and "2" for reject, and the current remark goes with it.
        submitDeviceInspectionApi_0904.request(checkId, replyStatus, remark, submitResultCallBack);
    }


    /**
     * 回执提交的结果
     */
    private final BaseApi.ResultCallBack submitResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            dismissProgressDialog();
            try {
                DataSuccessBean dataSuccessBean = submitDeviceInspectionApi_0904.response(jsonObject);
                // The parsed result goes to submitResult through EventBus rather than being
                // handled here.
                EventBus.getDefault().post(dataSuccessBean);

            } catch (Exception e) {
                Common.showToast(RoutineInspectionListDetailActivity.this, e.getMessage());
            }
        }

        @Override
        public void OnFail(String errStr, String data) {
            dismissProgressDialog();
            Common.showToast(RoutineInspectionListDetailActivity.this, errStr);
        }
    };

    /**
     * 回执是否成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitResult(DataSuccessBean dataSuccessBean) {
        // A success shows a toast and closes the screen; a failure shows the server's error string
        // and keeps the screen open for another try.
        if (dataSuccessBean.isSuccess()) {
            Toast.makeText(this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.disagreeBtn) {
            rejectRoutineInspectionReason();
        } else if (id == R.id.agreebtn) {
            // Approval needs no reason, so it submits right away with whatever remark is currently
            // held.
            submitApply("1");
        } else if (id == R.id.apply_user_name_text) {
            // The applicant's profile opens only once the detail has loaded, passing the applicant
            // id and qrflag "0".
            if (routineInspectionChecklDetailBean != null) {
                Intent intent = new Intent(this, ResourceAduitMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", routineInspectionChecklDetailBean.getApplyUserId());
                bundle.putString("qrflag", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (id == R.id.tv_device_name) {
            Intent intent = new Intent(this, AudioEquipmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("device_id", routineInspectionChecklDetailBean.getDeviceId());
            bundle.putString("rootProId", routineInspectionChecklDetailBean.getRootProid());

            // qrflag is set on the intent itself while the ids go in a bundle merged by putExtras,
            // so all three arrive as extras on the equipment screen.
            intent.putExtra("qrflag", "0");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void rejectRoutineInspectionReason() {
        Intent intent = new Intent(RoutineInspectionListDetailActivity.this, TBMRejectReasonActivity.class);
        // Request code 0x1002 is matched in onActivityResult.
        startActivityForResult(intent, 0x1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 0x1002, so the reason screen has to
        // finish with that code for a rejection to go through. Data is then read without a null
        // check.
        if (requestCode == 0x1002 && resultCode == 0x1002) {
            remark = data.getStringExtra("rejectReason");
            // An empty reason only logs and sends nothing; a non-empty reason is kept as the
            // remark and submitted as rejection "2".
            if (!TextUtils.isEmpty(remark)) {
                submitApply("2");
            } else {
                Logger.e("error", "没有拍照和写拒绝理由");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deviceinspection_content;
    }

  
}
