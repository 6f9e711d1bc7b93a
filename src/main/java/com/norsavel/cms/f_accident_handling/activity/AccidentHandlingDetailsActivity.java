/*
 * Loads one record and fills the screen in a fixed order. initView creates the views and two
 * adapters bound to lists the activity owns. initData needs those views: it reads the extras and
 * sends the details request. The reply is parsed into A_H_DetailsResultBean and handled in
 * onResponse by errno; on success setUIDetails refills both lists in place and, last of all,
 * builds accidentHandlingBasicTempBean. That bean stays null until a load succeeds and gates the
 * form row in onClick.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident_handling.adapter.A_H_DetailsStepAdapter;
import com.norsavel.cms.f_accident_handling.adapter.AccidentHandlingStaffAdapter;
import com.norsavel.cms.f_accident_handling.bean.A_H_DetailsRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_DetailsResultBean;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandlingBasicTempBean;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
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
 * Details of one accident handling (mode B) record, opened from the Pending, Completed and Draft
 * lists. Loads the record with CMSC1025 and shows its basic info, the injured persons (tap a person
 * to see the person's checklist) and the processing steps; the form row opens the record's form
 * groups in the mode given by the "EditOrDetails" extra ("0" editable draft, "1" read-only).
 */
public class AccidentHandlingDetailsActivity extends BaseActivity implements View.OnClickListener {

    private String projectId;
    private String projectName;
    private String applyId;
    private String type;//表单 form_id
    private String acciType;//ACC / INC / ENV
    /**
     * Passed unchanged to the form groups; the person checklist does not use it and always opens
     * with "1".
     */
    private String EditOrDetails;
    /**
     * Progress dialog text, set in initData before the first request.
     */
    private String msg;

    private TextView tvProjectName;
    private TextView tvAccidentTitle;
    private TextView tvAccidentTime;
    private TextView tvAccidentType;
    private TextView tvAccidentCompany;
    private TextView tvAccidentLocation;
    private LinearLayout llPersonContent;
    private LinearLayout llStepContent;

    /**
     * Declared as ArrayList, a Serializable type, because the same instance goes to the form
     * screens through putSerializable.
     */
    private ArrayList<SafePersonInBean1> safePersonInBeans_2;
    private AccidentHandlingStaffAdapter staffAdapter;
    /**
     * The step adapter holds this exact list, so it is cleared and refilled, never reassigned.
     */
    private List<A_H_DetailsResultBean.ResultBean.DetailListBean> mStepList;
    private A_H_DetailsStepAdapter stepAdapter;
    /** The loaded record's basic info, handed to the form screens; null until the record loads. */
    private AccidentHandlingBasicTempBean accidentHandlingBasicTempBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handling_details;
    }

    @Override
    public void initView() {
        // Added here and removed in onDestroy, so the shared list holds this screen only while it
        // exists.
        CmsApplication.activityList.add(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.a_h_details_title);
        ImageView leftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        leftMenu.setVisibility(View.VISIBLE);
        leftMenu.setOnClickListener(this);

        tvProjectName = (TextView) findViewById(R.id.tv_project_name);
        tvAccidentTitle = (TextView) findViewById(R.id.tv_accident_title);
        tvAccidentTime = (TextView) findViewById(R.id.tv_accident_time);
        tvAccidentType = (TextView) findViewById(R.id.tv_accident_type);
        tvAccidentCompany = (TextView) findViewById(R.id.tv_accident_company);
        tvAccidentLocation = (TextView) findViewById(R.id.tv_accident_location);

        llPersonContent = (LinearLayout) findViewById(R.id.ll_person_content);
        MyListView lvPerson = (MyListView) findViewById(R.id.lv_person);
        safePersonInBeans_2 = new ArrayList<>();
        // The adapter keeps this very list; any later change must edit it in place and then call
        // notifyDataSetChanged.
        staffAdapter = new AccidentHandlingStaffAdapter(safePersonInBeans_2);
        lvPerson.setAdapter(staffAdapter);
        // A person's checklist opens read-only.
        lvPerson.setOnItemClickListener((parent, view, position, id) -> {
            // staff_data can be null for a person; the extra then gets "" so the next screen
            // always receives a string.
            String staffData = safePersonInBeans_2.get(position).getStaff_data();
            Intent intent = new Intent(AccidentHandlingDetailsActivity.this, A_H_Accident_Info_Activity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("acci_type", acciType);
            mBundle.putInt("p_postion", position);
            mBundle.putString("staff_data", staffData == null ? "" : staffData);
            mBundle.putString("EditOrDetails", "1");
            intent.putExtras(mBundle);
            startActivity(intent);
        });

        LinearLayout llFormContent = (LinearLayout) findViewById(R.id.ll_form_content);
        // The listener is set at once, but onClick ignores the row until a load has built the
        // basic info.
        llFormContent.setOnClickListener(this);

        llStepContent = (LinearLayout) findViewById(R.id.ll_step_content);
        MyListView lvStep = (MyListView) findViewById(R.id.lv_step);
        mStepList = new ArrayList<>();
        stepAdapter = new A_H_DetailsStepAdapter(mStepList, this);
        lvStep.setAdapter(stepAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        msg = getString(R.string.processing);
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        projectName = intent.getStringExtra("projectName");
        applyId = intent.getStringExtra("apply_id");
        type = intent.getStringExtra("type");
        acciType = intent.getStringExtra("acci_type");
        EditOrDetails = intent.getStringExtra("EditOrDetails");
        Logger.e("AccidentHandlingDetailsActivity--apply_id==", applyId + "");

        // setUIDetails never touches the project name, so this extra is its only source.
        tvProjectName.setText(projectName);
        // A missing apply_id extra leaves applyId null, and the request is still sent.
        QueryA_H_Details(applyId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.ll_form_content) {
            // The form needs the loaded basic info and persons; before the record loads the row
            // does nothing.
            if (accidentHandlingBasicTempBean == null) {
                return;
            }
            // The record id goes out under the key ApplyId, while it came in as apply_id; the
            // person list and basic info are those of the last successful load.
            Intent intent = new Intent(this, AccidentHandlingApplyGroupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("projectId", projectId);
            bundle.putString("projectName", projectName);
            bundle.putString("ApplyId", applyId);
            bundle.putString("type", type);
            bundle.putSerializable("basic_info", accidentHandlingBasicTempBean);
            bundle.putSerializable("safePersonInBeans_2", safePersonInBeans_2);
            bundle.putString("EditOrDetails", EditOrDetails);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 查询意外详情 (CMSC1025)
     */
    private void QueryA_H_Details(String apply_id) {
        showProgressDialog(msg);
        try {
            // If no usable login bean comes back, the next call throws and the outer catch closes
            // the dialog and shows the error toast.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            A_H_DetailsRequestBean bean = new A_H_DetailsRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setApply_id(apply_id);
            String data = GsonUtil.GsonString(bean);
            Logger.e("CMSC1025--查询意外事故详情 B类型--上传参数", "apply_id=" + apply_id);
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.AccidentHandlingDetails)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(data)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public A_H_DetailsResultBean parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC1025--查询意外事故详情 B类型--返回值", string);
                            // Empty lists may come as an empty object; Gson needs an array.
                            string = string.replace("\"staff_list\":{}", "\"staff_list\":[]");
                            // For example {"staff_list":{},"detail_list":{}} becomes
                            // {"staff_list":[],"detail_list":[]}. The match is exact text, so a
                            // form such as "staff_list": {} with a space is left as it is.
                            string = string.replace("\"detail_list\":{}", "\"detail_list\":[]");
                            return GsonUtil.GsonToBean(string, A_H_DetailsResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Only logs: the fields stay blank and the form row stays inactive,
                            // because the basic info is still null.
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            A_H_DetailsResultBean response = (A_H_DetailsResultBean) o;
                            try {
                                // 0 shows errstr_cn, any other value shows errstr; setUIDetails
                                // picks names with the same flag.
                                int versionFlag = Utils.GetSystemCurrentVersion();
                                if (response != null) {
                                    // A success reply without a result changes nothing on screen
                                    // and leaves the form row inactive.
                                    if (response.getErrno() == 0) {
                                        if (response.getResult() != null) {
                                            setUIDetails(response.getResult());
                                        }
                                    } else if (response.getErrno() == 2) {
                                        // errno 2 leads to the login dialog rather than a message
                                        // toast.
                                        Util.showDialogLogin(AccidentHandlingDetailsActivity.this);
                                    } else {
                                        if (versionFlag == 0) {
                                            showToast(response.getErrstr_cn());
                                        } else {
                                            showToast(response.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
        }
    }

    /**
     * Shows the loaded record and keeps its basic info for the form screens, built as the basic
     * form builds it.
     */
    private void setUIDetails(A_H_DetailsResultBean.ResultBean resultBean) {
        int versionFlag = Utils.GetSystemCurrentVersion();

        tvAccidentTitle.setText(resultBean.getTitle());
        String acciTime = resultBean.getAcci_time();
        // With flag 0, or with a null or empty time, the raw text is shown, so CnStr2EnStr only
        // ever receives a non-empty string.
        if (versionFlag == 0 || acciTime == null || acciTime.isEmpty()) {
            tvAccidentTime.setText(acciTime);
        } else {
            tvAccidentTime.setText(DateFormatUtils.CnStr2EnStr(acciTime));
        }
        if (versionFlag == 0) {
            tvAccidentType.setText(resultBean.getType_name());
        } else {
            tvAccidentType.setText(resultBean.getType_name_en());
        }
        tvAccidentCompany.setText(resultBean.getInvolve_company_name());
        tvAccidentLocation.setText(resultBean.getAcci_location());

        // Cleared first so a second load replaces the persons instead of appending duplicates; a
        // null staff_list leaves the list empty and hides the section.
        safePersonInBeans_2.clear();
        if (resultBean.getStaff_list() != null) {
            safePersonInBeans_2.addAll(resultBean.getStaff_list());
        }
        // GONE on an empty list, so a record without persons shows no empty person header.
        llPersonContent.setVisibility(safePersonInBeans_2.isEmpty() ? View.GONE : View.VISIBLE);
        staffAdapter.notifyDataSetChanged();

        // Same refill as the person list; a null detail_list hides the step section.
        mStepList.clear();
        if (resultBean.getDetail_list() != null) {
            mStepList.addAll(resultBean.getDetail_list());
        }
        llStepContent.setVisibility(mStepList.isEmpty() ? View.GONE : View.VISIBLE);
        stepAdapter.notifyDataSetChanged();

        // Keeps the raw acci_time and the involve_company value rather than the displayed texts,
        // so the form screens get the record's own values.
        AccidentHandlingBasicTempBean mBean = new AccidentHandlingBasicTempBean();
        mBean.setTitle(resultBean.getTitle());
        mBean.setLocation(resultBean.getAcci_location());
        mBean.setTime(resultBean.getAcci_time());
        mBean.setInvolve_company(resultBean.getInvolve_company());
        mBean.setType_id(resultBean.getType_id());
        mBean.setType_name(resultBean.getType_name());
        mBean.setType_name_en(resultBean.getType_name_en());
        mBean.setAcci_type(acciType);
        // Mode is always "B" on this screen; form_id comes from the type extra and form_data
        // starts empty.
        mBean.setAcci_mode("B");
        mBean.setForm_id(type);
        mBean.setForm_data("");
        // Assigned last, only after both lists are filled, and this is what lets onClick open the
        // form.
        accidentHandlingBasicTempBean = mBean;
    }
}
