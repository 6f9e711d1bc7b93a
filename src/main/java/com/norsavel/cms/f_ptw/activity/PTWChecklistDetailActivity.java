/*
 * Shows the details of one inspection checklist and lets the user approve or reject it. initView
 * wires the views and adapters and reads "checkId" from the intent, and initData loads the detail
 * through the 0903 API. The load callback posts the parsed bean on EventBus, so setBasicMsg fills
 * the screen on the main thread. Approving submits type "1" at once; rejecting first opens a
 * reason screen and submits type "2" with that reason. Both go through the 0904 API, whose result
 * is posted on EventBus to submitResult, which closes the screen on success.
 */
package com.norsavel.cms.f_ptw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PTWChecklistDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvDeviceId, typeNameText, applyUserNameText, projectNameText,
            addressNameText, tvDeviceName, tvRemarks;
    private MyListView checkListStep, lvWorkLocation;
    private LinearLayout llWorkLocation, llDeviceNameContent, llSafeConditionRemarks;
    /**
     * checkId identifies the record for both the load and the submit calls; msg is the
     * progress-dialog text; remark starts empty and is overwritten by a returned reject reason,
     * and whatever it holds is sent with every submission.
     */
    private String checkId, msg, remark = "";
    private QueryDeviceInspectionCheckDetailApi_0903 queryDeviceInspectionCheckDetailApi_0903;
    private RoutineInspectionChecklDetailBean routineInspectionChecklDetailBean;
    /**
     * Backing list shared with deviceSafeAdapter: setBasicMsg appends rows to it and then notifies
     * the adapter, without clearing earlier rows.
     */
    private List<RoutineInspectionConditionBean> routineInspectionConditionBeanList;
    private DeviceSafeAdapter deviceSafeAdapter;
    private SubmitDeviceInspectionApi_0904 submitDeviceInspectionApi_0904;
    private DetailsPhotoAdapter mDetailsPhotoAdapter; //图片画廊
    /**
     * Filled in setBasicMsg by splitting the bean's pic string on '|'; shared with
     * mDetailsPhotoAdapter.
     */
    private List<String> mDrawingPicList; //图片列表

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        // Registration lets setBasicMsg and submitResult receive posts by event type; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        TextView title_name = findViewById(R.id.tv_title);
        typeNameText = findViewById(R.id.type_name_text);
        applyUserNameText = findViewById(R.id.apply_user_name_text);
        tvDeviceId = findViewById(R.id.tv_device_id);
        projectNameText = findViewById(R.id.project_name_text);
        addressNameText = findViewById(R.id.address_name_text);
        tvDeviceName = findViewById(R.id.tv_device_name);
        ImageView menu = findViewById(R.id.title_bar_left_menu);
        MyListView safeList = findViewById(R.id.safe_list);
        checkListStep = findViewById(R.id.checklist_step);
        lvWorkLocation = findViewById(R.id.lv_work_location);
        llWorkLocation = findViewById(R.id.ll_work_location);
        llDeviceNameContent = findViewById(R.id.ll_device_name_content);
        title_name.setText(getString(R.string.ptw_add_form));
        menu.setVisibility(View.VISIBLE);
        llSafeConditionRemarks = findViewById(R.id.ll_safe_condition_remarks);
        tvRemarks = findViewById(R.id.tv_remarks);

        tvDeviceName.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        title_name.setFocusable(true);
        title_name.setFocusableInTouchMode(true);
        title_name.requestFocus();
        // The launching intent must carry extras, because getExtras returns null without them and
        // this call would then throw.
        checkId = bundle.getString("checkId");
        routineInspectionConditionBeanList = new ArrayList<>();
        deviceSafeAdapter = new DeviceSafeAdapter(routineInspectionConditionBeanList);
        safeList.setAdapter(deviceSafeAdapter);
        applyUserNameText.setOnClickListener(this);

        RecyclerView rvPhotoView = findViewById(R.id.rv_photo_view);
        mDrawingPicList = new ArrayList<>();
        // Photos are laid out three per row.
        rvPhotoView.setLayoutManager(new GridLayoutManager(this, 3));
        mDetailsPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, mDrawingPicList, this);
        rvPhotoView.setAdapter(mDetailsPhotoAdapter);
        TextView itemTitleTextView = findViewById(R.id.tv_item_title);
        TextView btnCheckCond = findViewById(R.id.btn_check_cond);
        itemTitleTextView.setText(getString(R.string.ptw_add_form_title));
        btnCheckCond.setText(getString(R.string.ptw_add_form_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes the activity back out of the app-wide list it joined in initView.
        CmsApplication.activityList.remove(this);
        CmsApplication.activityList.remove(this);
        // Stops EventBus delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Both branches pick the same processing string.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        queryDeviceInspectionDetail();
    }

    public void onFinish(View view) {
        finish();
    }

    private void queryDeviceInspectionDetail() {
        // The API object is created on first use and reused for later loads.
        if (queryDeviceInspectionCheckDetailApi_0903 == null) {
            queryDeviceInspectionCheckDetailApi_0903 = new QueryDeviceInspectionCheckDetailApi_0903(this);
        }
        showProgressDialog(msg);
        queryDeviceInspectionCheckDetailApi_0903.request(checkId, deviceListDetailResultCallBack);
    }

    private final BaseApi.ResultCallBack deviceListDetailResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject data) {
            dismissProgressDialog();
            try {
                //获取返回的数据
                Object object = queryDeviceInspectionCheckDetailApi_0903.response(data);
                if (object instanceof RoutineInspectionChecklDetailBean) {//返回数据与所需类对照
                    routineInspectionChecklDetailBean = (RoutineInspectionChecklDetailBean) object;
                    // Posting instead of filling the views here hands the bean to setBasicMsg on
                    // the main thread; any other registered subscriber of this type also receives
                    // it.
                    EventBus.getDefault().post(routineInspectionChecklDetailBean);
                } else if (object instanceof DataSuccessBean) {
                    DataSuccessBean dataSuccessBean = (DataSuccessBean) object;
                    Common.showToast(PTWChecklistDetailActivity.this, dataSuccessBean.getErrStr());
                }
            } catch (Exception e) {
                Logger.e("e", e.getMessage());
                e.printStackTrace();
                Common.showToast(PTWChecklistDetailActivity.this, e.getMessage());
            }
        }

        @Override
        public void OnFail(String resultId, String errorMsg) {
            dismissProgressDialog();
            // The toast shows resultId; errorMsg is not displayed.
            Common.showToast(PTWChecklistDetailActivity.this, resultId);
        }
    };


    /**
     * 初始化数据
     *
     * @param routineInspectionChecklDetailBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBasicMsg(RoutineInspectionChecklDetailBean routineInspectionChecklDetailBean) {
        // A value of 0 selects getTypeName, and any other value selects getTypeNameEn.
        if (Utils.GetSystemCurrentVersion() == 0) {
            typeNameText.setText(routineInspectionChecklDetailBean.getTypeName());
        } else {
            typeNameText.setText(routineInspectionChecklDetailBean.getTypeNameEn());
        }
        // The device-name row is hidden when the name is null or empty, so its click handler
        // cannot fire for a missing device.
        if (TextUtils.isEmpty(routineInspectionChecklDetailBean.getDeviceName())) {
            llDeviceNameContent.setVisibility(View.GONE);
        } else {
            llDeviceNameContent.setVisibility(View.VISIBLE);
            tvDeviceName.setText(routineInspectionChecklDetailBean.getDeviceName());
        }
        applyUserNameText.setText(routineInspectionChecklDetailBean.getApplyUserName());
        tvDeviceId.setText(routineInspectionChecklDetailBean.getDeviceId());
        projectNameText.setText(routineInspectionChecklDetailBean.getRootProname());
        addressNameText.setText(routineInspectionChecklDetailBean.getAddress());
        routineInspectionConditionBeanList.addAll(
                routineInspectionChecklDetailBean.getRoutineInspectionDeviceListBeanList());

        deviceSafeAdapter.notifyDataSetChanged();

        CheckListStepAdapter checkListStepAdapter =
                new CheckListStepAdapter(routineInspectionChecklDetailBean.getRoutineInspectionStepBeanList());
        checkListStep.setAdapter(checkListStepAdapter);
        /*图片画廊*/
        String pic = routineInspectionChecklDetailBean.getPic();
        // Only strings longer than four characters are split, and split takes a regex, so the pipe
        // is escaped. For example, "a.jpg|b.jpg" (length 11) yields two entries, "a.jpg" and
        // "b.jpg".
        if (pic.length() > 4) {
            String[] split = pic.split("\\|");
            mDrawingPicList.addAll(Arrays.asList(split));
        }
        mDetailsPhotoAdapter.notifyDataSetChanged();
        /*工作位置*/
        ArrayList<PTWLockBean> workLocationList = routineInspectionChecklDetailBean.getWorkLocationList();
        ArrayList<String> arrayList = new ArrayList<>();
        // Collects one lock name per work location, in the same order, so index i in both lists
        // refers to the same location.
        for (int i = 0; i < workLocationList.size(); i++) {
            arrayList.add(workLocationList.get(i).getLockName());
        }
        // With no work locations, the section is hidden and the loop below sets no adapter.
        if (arrayList.size() > 0) {
            llWorkLocation.setVisibility(View.VISIBLE);
        } else {
            llWorkLocation.setVisibility(View.GONE);
        }
        lvWorkLocation.setFocusable(false);
        // Each pass replaces the adapter, so only the last entry decides which one stays. For
        // ["A--1", "B"], the last name "B" has no "--", so BlockAdapter1 over the beans wins. If
        // the last name contains "--", BlockAdapter over the plain names is used instead.
        for (int i = 0; i < workLocationList.size(); i++) {
            if (arrayList.get(i).contains("--")) {
                BlockAdapter ptwInstructionAdapter = new BlockAdapter(arrayList);
                lvWorkLocation.setAdapter(ptwInstructionAdapter);
            } else {
                BlockAdapter1 ptwInstructionAdapter = new BlockAdapter1(workLocationList);
                lvWorkLocation.setAdapter(ptwInstructionAdapter);
            }
        }
        //显示安全备注
        llSafeConditionRemarks.setVisibility(View.VISIBLE);
        tvRemarks.setText(routineInspectionChecklDetailBean.getCheck_remark());

    }

    private final BaseApi.ResultCallBack submitResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject data) {
            dismissProgressDialog();
            try {
                // The parsed result is posted to submitResult rather than handled here, so the
                // toast and finish run on the main thread.
                DataSuccessBean dataSuccessBean = submitDeviceInspectionApi_0904.response(data);
                EventBus.getDefault().post(dataSuccessBean);
            } catch (Exception e) {
                Common.showToast(PTWChecklistDetailActivity.this, e.getMessage());
            }
        }

        @Override
        public void OnFail(String resultId, String errorMsg) {
            dismissProgressDialog();
            Common.showToast(PTWChecklistDetailActivity.this, resultId);
        }
    };

    /**
     * Callers pass "1" to approve and "2" to reject. The current remark goes along either way, and
     * the API object is created once and reused.
     */
    private void submitApply(String type) {
        if (submitDeviceInspectionApi_0904 == null) {
            submitDeviceInspectionApi_0904 = new SubmitDeviceInspectionApi_0904(this);
        }
        showProgressDialog(msg);
        submitDeviceInspectionApi_0904.request(checkId, type, remark, submitResultCallBack);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitResult(DataSuccessBean dataSuccessBean) {
        // Any DataSuccessBean posted on the bus reaches this method, since the subscription
        // matches by type. On success it shows a toast and closes the screen; otherwise it shows
        // the server's error text and stays open.
        if (dataSuccessBean.isSuccess()) {
            Toast.makeText(PTWChecklistDetailActivity.this,
                    getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
            finish();

        } else {
            Toast.makeText(PTWChecklistDetailActivity.this,
                    dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Reject does not submit directly; it collects a reason first, and onActivityResult
        // submits it.
        if (id == R.id.disagreeBtn) {
            rejectRoutineInspectionReason();
        } else if (id == R.id.agreebtn) {
            submitApply("1");
        } else if (id == R.id.apply_user_name_text) {//申请人的信息
            // The detail may not have arrived yet; until it does, tapping the applicant does
            // nothing.
            if (routineInspectionChecklDetailBean != null) {
                Intent personnelInformation = new Intent(PTWChecklistDetailActivity.this, ResourceAduitMsgActivity.class);
                Bundle personnelBundle = new Bundle();
                personnelBundle.putString("userId", routineInspectionChecklDetailBean.getApplyUserId());
                // The detail screen receives the applicant's id along with a "qrflag" of "0".
                personnelBundle.putString("qrflag", "0");
                personnelInformation.putExtras(personnelBundle);
                startActivity(personnelInformation);
            }
        } else if (id == R.id.tv_device_name && routineInspectionChecklDetailBean != null) {
            Intent intent = new Intent(this, AudioEquipmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("device_id", routineInspectionChecklDetailBean.getDeviceId());
            bundle.putString("rootProId", routineInspectionChecklDetailBean.getRootProid());
            // "qrflag" is set on the intent directly, and putExtras then merges the bundle's two
            // ids alongside it.
            intent.putExtra("qrflag", "0");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 点击拒绝按钮弹出窗口
     */
    public void rejectRoutineInspectionReason() {
        Intent intent = new Intent(this, TBMRejectReasonActivity.class);
        // The request code 4098 is matched again in onActivityResult.
        startActivityForResult(intent, 4098);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reason screen must answer with result code 4098 for this request code; any other
        // result, such as a plain back press, submits nothing.
        if (requestCode == 4098 && resultCode == 4098) {
            remark = data.getStringExtra("rejectReason");
            // An empty or missing reason only logs an error and does not submit the rejection.
            if (!TextUtils.isEmpty(remark)) {
                submitApply("2");
            } else {
                Logger.e("error", "没有拍照和写拒绝理由");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // The layout supplies every view id looked up in initView.
        return R.layout.activity_ptw_checklist_details;
    }
}
