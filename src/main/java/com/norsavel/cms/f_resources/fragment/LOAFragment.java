/*
 * Shows a worker's profile and declaration for the current project. When data is initialised, the
 * fragment reads the worker id from its arguments and the project id from stored preferences, then
 * sends two independent JSON POST requests. The personal-information response fills the text views
 * and face image and rebuilds two fixed-size lists. The declaration response shows or hides the
 * declaration text and the signature image. Both callbacks branch on errno the same way: 0
 * renders, 2 opens a login dialog, and any other code toasts the server message in Chinese or
 * English. The views and lists created in initView must exist before either response arrives.
 */
package com.norsavel.cms.f_resources.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.home.adapter.AppoinmentAppointmentAdapter;
import com.norsavel.cms.home.adapter.AppoinmentProjectRoleAdapter;
import com.norsavel.cms.home.bean.AppoinmentAppointmentBean;
import com.norsavel.cms.home.bean.AppoinmentProjectRoleBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.home.bean.QueryDeclareContentResultBean;
import com.norsavel.cms.home.bean.QueryPersonalInformationRequestBean;
import com.norsavel.cms.home.bean.QueryPersonalInformationResultBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Supplies its layout through getContentViewLayoutId, binds views in initView and starts both
 * network requests from initData.
 */
public class LOAFragment extends BaseVisibleInitFragment {


    private TextView tvName;

    private TextView tvIdNo;
    private TextView tvRoleName;
    private TextView tvTeamName;
    private TextView tvCompanyName;
    private ImageView ivFacePic;

    private TextView mTvDeclare;

    private LinearLayout mLl_project_manager_sign_content;
    private ImageView iv_project_magement_sign;


    /**
     * Rows for the project-role list. The same list object is handed to the adapter in initView
     * and is later cleared and refilled in place rather than replaced, so the adapter it was given
     * to can be notified of the change.
     */
    private List<AppoinmentProjectRoleBean> mPorjectRoleDataList;
    private AppoinmentProjectRoleAdapter rvProjectRoleListAdapter;


    /**
     * Rows for the appointment list, kept the same way as the project-role rows: built once in
     * initView, then cleared and refilled on each successful response.
     */
    private List<AppoinmentAppointmentBean> mAppointmentDataList;
    private AppoinmentAppointmentAdapter rvAppointmentAdapter;


    /**
     * Progress-dialog text, set in initData before the queries start and read by
     * QueryPersonalInformation when it opens the dialog.
     */
    private String msg = "";
    /**
     * Stays empty until initData reads the "user_id" argument. Both requests send it as worker_id.
     */
    private String mWorkerId = "";

    @Override
    public void initView(View view) {

        mTvDeclare = (TextView) view.findViewById(R.id.tv_declare);

        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvIdNo = (TextView) view.findViewById(R.id.tv_id_no);
        tvRoleName = (TextView) view.findViewById(R.id.tv_role_name);
        tvTeamName = (TextView) view.findViewById(R.id.tv_team_name);
        tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
        ivFacePic = (ImageView) view.findViewById(R.id.iv_face_pic);

        // Both lists use a vertical LinearLayoutManager built from the host activity.
        RecyclerView rvProjectRoleList = (RecyclerView) view.findViewById(R.id.rv_project_role_list);
        LinearLayoutManager mProjectRolelayoutmanager = new LinearLayoutManager(getActivity());
        mProjectRolelayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProjectRoleList.setLayoutManager(mProjectRolelayoutmanager);
        mPorjectRoleDataList = new ArrayList<>();
        // The adapter starts with an empty list, so nothing shows until setUIDetails fills the
        // rows.
        rvProjectRoleListAdapter = new AppoinmentProjectRoleAdapter(R.layout.adapter_appointment_item, mPorjectRoleDataList);

        rvProjectRoleList.setAdapter(rvProjectRoleListAdapter);

        RecyclerView rvAppointmentList = (RecyclerView) view.findViewById(R.id.rv_appointment_list);
        LinearLayoutManager mAppointmentlayoutmanager = new LinearLayoutManager(getActivity());
        mAppointmentlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAppointmentList.setLayoutManager(mAppointmentlayoutmanager);
        mAppointmentDataList = new ArrayList<>();
        // Uses the same item layout as the project-role adapter.
        rvAppointmentAdapter = new AppoinmentAppointmentAdapter(R.layout.adapter_appointment_item, mAppointmentDataList);

        rvAppointmentList.setAdapter(rvAppointmentAdapter);

        // This container holds the signature image and is shown or hidden together with the
        // declaration text.
        mLl_project_manager_sign_content = (LinearLayout) view.findViewById(R.id.ll_project_manager_sign_content);
        iv_project_magement_sign = (ImageView) view.findViewById(R.id.iv_project_magement_sign);


    }

    @Override
    public void initData() {

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        // Any exception in this block is printed and swallowed, for example a null arguments
        // bundle or a missing stored project bean. In that case neither request is sent and the
        // views keep their layout defaults.
        try {
            Bundle bundle = getArguments();
            mWorkerId = bundle.getString("user_id");

            // The project bean is deserialised from a preference string. If that yields null,
            // getProject_id throws and the catch below handles it.
            ProjectAndPermissionBean bean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            String project_id = bean.getProject_id();

            // The two requests go out back to back without waiting for each other, so their
            // responses may arrive in either order. They write to separate views, so the order
            // does not matter. Only the first request shows a progress dialog.
            QueryPersonalInformation(project_id);
            QueryDeclareContent(project_id);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Called only for errno 0 with a non-null result. The text fields are filled first, so they
     * stay filled even if a later step throws and the caller's catch shows the generic error
     * toast.
     */
    private void setUIDetails(QueryPersonalInformationResultBean.ResultBean resultBean) {

        tvName.setText(resultBean.getUser_name());
        tvIdNo.setText(resultBean.getWork_no());
        tvRoleName.setText(resultBean.getUser_role());
        tvTeamName.setText(resultBean.getUser_role_team());
        tvCompanyName.setText(resultBean.getContractor_name());

        // The face image URL is Config.IMG_SHOW_URL followed by the face_img path from the
        // response.
        GlideUtils.load(getActivity(), ivFacePic, Config.IMG_SHOW_URL + resultBean.getFace_img());

        initProjectRoleList(resultBean.getProject_role());

        initAppointmentList(resultBean.getAppointment());

    }

    /**
     * Builds six rows in a fixed order, each pairing a string-resource title with a value from the
     * role bean. If project_role is null, the first getter throws a NullPointerException. That
     * exception is caught in onResponse and shows the generic toast after the text fields are
     * already set.
     */
    private void initProjectRoleList(QueryPersonalInformationResultBean.ResultBean.ProjectRoleBean project_role) {
        // Clearing first keeps a repeated response from appending to the old rows. Without it, a
        // second success would show 12 rows instead of 6.
        if (mPorjectRoleDataList.size() > 0) {
            mPorjectRoleDataList.clear();
        }

        AppoinmentProjectRoleBean ra = new AppoinmentProjectRoleBean();
        ra.setProject_role_title(getResources().getString(R.string.appointment_ra_title));
        ra.setProject_role_name(project_role.getRA());

        AppoinmentProjectRoleBean ptw = new AppoinmentProjectRoleBean();
        ptw.setProject_role_title(getResources().getString(R.string.appointment_ptw_title));
        ptw.setProject_role_name(project_role.getPTW());

        AppoinmentProjectRoleBean tbm = new AppoinmentProjectRoleBean();
        tbm.setProject_role_title(getResources().getString(R.string.appointment_tbm_title));
        tbm.setProject_role_name(project_role.getTBM());

        AppoinmentProjectRoleBean training = new AppoinmentProjectRoleBean();
        training.setProject_role_title(getResources().getString(R.string.appointment_training_title));
        training.setProject_role_name(project_role.getTraining());

        AppoinmentProjectRoleBean meeting = new AppoinmentProjectRoleBean();
        meeting.setProject_role_title(getResources().getString(R.string.appointment_meeting_title));
        meeting.setProject_role_name(project_role.getMeeting());

        AppoinmentProjectRoleBean wshCommitteeMember = new AppoinmentProjectRoleBean();
        wshCommitteeMember.setProject_role_title(getResources().getString(R.string.appointment_wsh_committee_member_title));
        wshCommitteeMember.setProject_role_name(project_role.getMeeting());

        mPorjectRoleDataList.add(ra);
        mPorjectRoleDataList.add(ptw);
        mPorjectRoleDataList.add(tbm);
        mPorjectRoleDataList.add(training);
        mPorjectRoleDataList.add(meeting);
        mPorjectRoleDataList.add(wshCommitteeMember);
        // A full refresh is needed because the rows are replaced, not inserted one by one.
        rvProjectRoleListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds exactly three rows from role1, role2 and role3, each with its own title resource. As
     * with the role list, a null appointment bean throws and ends in the generic toast.
     */
    private void initAppointmentList(QueryPersonalInformationResultBean.ResultBean.AppointmentBean appointment) {
        // Cleared for the same reason as the project-role rows, so the list stays at three entries
        // however many responses arrive.
        if (mAppointmentDataList.size() > 0) {
            mAppointmentDataList.clear();
        }

        AppoinmentAppointmentBean first = new AppoinmentAppointmentBean();
        first.setAppointment_title(getResources().getString(R.string.appointment_1));
        first.setAppointment_name(appointment.getRole1());

        AppoinmentAppointmentBean second = new AppoinmentAppointmentBean();
        second.setAppointment_title(getResources().getString(R.string.appointment_2));
        second.setAppointment_name(appointment.getRole2());

        AppoinmentAppointmentBean third = new AppoinmentAppointmentBean();
        third.setAppointment_title(getResources().getString(R.string.appointment_3));
        third.setAppointment_name(appointment.getRole3());

        mAppointmentDataList.add(first);
        mAppointmentDataList.add(second);
        mAppointmentDataList.add(third);
        rvAppointmentAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the progress dialog before anything can fail. Every exit path closes it: the parse
     * step on a received response, onError, or the outer catch if building the request throws.
     */
    private void QueryPersonalInformation(String projectId) {
        showProgressDialog(msg);
        try {
            // The stored login bean supplies uid and token. If it is absent, the
            // NullPointerException lands in the outer catch, which closes the dialog.
            LoginBean bean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryPersonalInformationRequestBean queryPersonalInfoRequestBean = new QueryPersonalInformationRequestBean();
            queryPersonalInfoRequestBean.setUid(bean.getUid());
            queryPersonalInfoRequestBean.setToken(bean.getToken());
            queryPersonalInfoRequestBean.setProject_id(projectId);
            queryPersonalInfoRequestBean.setWorker_id(mWorkerId);
            // The request bean is serialised with Gson and becomes the raw JSON body of the POST.
            String json = GsonUtil.GsonString(queryPersonalInfoRequestBean);
            // the request carries the session token, so only the non-secret fields are logged
            Logger.e("CMSC0225--查询登陆人基本信息及项目角色信息--上传参数", "project_id=" + projectId + ", worker_id=" + mWorkerId);


            // The URL is the base API address joined with the endpoint path from ConstantValue.
            // The callback's parseNetworkResponse turns the body into a bean, and whatever it
            // returns is the object onResponse receives.
            OkHttpUtils.postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryPersonalInformation1)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build().
                    execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Closing the dialog before the body is read means it closes even when
                            // reading or JSON parsing throws.
                            dismissProgressDialog();
                            // The response body is read once here as a string and reused for both
                            // the log and the Gson parse.
                            String json = response.body().string();
                            MyLog.loger("CMSC0225--查询登陆人基本信息及项目角色信息--返回值", json);

                            // The returned bean is the Object that onResponse casts back to
                            // QueryPersonalInformationResultBean.
                            return GsonUtil.GsonToBean(json, QueryPersonalInformationResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            // Network or parse failures show a generic toast and leave the views
                            // unchanged.
                            showToast("UnFinished-Unknown Error");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryPersonalInformationResultBean resultBean = (QueryPersonalInformationResultBean) response;
                            try {
                                // A value of 0 selects the Chinese message getErrstr_cn. Any other
                                // value selects getErrstr.
                                int isChinese = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {

                                    // errno 0 with a null result changes nothing and shows no
                                    // message.
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            setUIDetails(resultBean.getResult());
                                        }

                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        // errno 2 hands control to the login dialog, cast onto the
                                        // host activity as an AppCompatActivity.
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        if (isChinese == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (isChinese == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }

                                } else {
                                    // A null parsed bean, for example from an empty JSON body, is
                                    // reported as "NO DATA".
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any exception while rendering ends here, including null nested
                                // beans or a host activity that is not an AppCompatActivity.
                                showToast("UnFinished-Unknown Error");
                            }

                        }
                    });


        } catch (Exception e) {
            // This catch covers only building and sending the request. Transport failures arrive
            // through onError instead.
            e.printStackTrace();
            dismissProgressDialog();
        }

    }


    /**
     * Sends the same request fields as QueryPersonalInformation to a different endpoint. It shows
     * no progress dialog, and a transport failure is only logged.
     */
    private void QueryDeclareContent(String projectId) {
        try {
            LoginBean bean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // The personal-information request bean is reused as the body, since the declaration
            // endpoint takes the same uid, token, project_id and worker_id.
            QueryPersonalInformationRequestBean queryDeclareRequestBean = new QueryPersonalInformationRequestBean();
            queryDeclareRequestBean.setUid(bean.getUid());
            queryDeclareRequestBean.setToken(bean.getToken());
            queryDeclareRequestBean.setProject_id(projectId);
            queryDeclareRequestBean.setWorker_id(mWorkerId);
            String json = GsonUtil.GsonString(queryDeclareRequestBean);
            // the request carries the session token, so only the non-secret fields are logged
            Logger.e("CMSC0226--查询声明--上传参数", "project_id=" + projectId + ", worker_id=" + mWorkerId);


            OkHttpUtils.postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryAppointmentDeclare1)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build().
                    execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // This response has no dialog to close, so parsing starts straight
                            // away.
                            String json = response.body().string();
                            MyLog.loger("CMSC0226--查询声明--返回值", json);

                            return GsonUtil.GsonToBean(json, QueryDeclareContentResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // No toast is shown here, so a failed declaration request leaves the
                            // declaration area in whatever visibility the layout gives it.
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryDeclareContentResultBean resultBean = (QueryDeclareContentResultBean) response;
                            try {
                                int isChinese = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {

                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Only this non-null result reaches the declaration
                                            // logic. errno 0 with a null result leaves the area
                                            // untouched.
                                            QueryDeclareContentResultBean.ResultBean resultBean1 = resultBean.getResult();

                                            String declare = "";
                                            // A null or empty declaration hides both the text and
                                            // the signature area. Any non-empty declaration shows
                                            // both, even when the signature path is empty.
                                            if (!TextUtils.isEmpty(resultBean1.getDeclare())) {
                                                String declare_content = resultBean1.getDeclare();
                                                String date = "";
                                                // The date is optional. With no date, the
                                                // placeholder is replaced by an empty string, so
                                                // "Signed date_1" becomes "Signed ".
                                                if (!TextUtils.isEmpty(resultBean1.getDate())) {
                                                    date = resultBean1.getDate();

                                                    // A present date is passed through
                                                    // DateFormatUtils.CNStr2ENStrNoTime before it
                                                    // replaces the placeholder.
                                                    date = DateFormatUtils.CNStr2ENStrNoTime(date);
                                                }
                                                // fill the date placeholder of the declaration text
                                                declare = declare_content.replace("date_1", date);

                                                // The declaration text and the signature container
                                                // are made visible together.
                                                mTvDeclare.setText(declare);
                                                mTvDeclare.setVisibility(View.VISIBLE);
                                                mLl_project_manager_sign_content.setVisibility(View.VISIBLE);
                                                // The signature URL is built on the same base as the
                                                // face image, Config.IMG_SHOW_URL followed by the
                                                // returned sign path.
                                                String url = Config.IMG_SHOW_URL + resultBean1.getSign();
                                                GlideUtils.load(getActivity(), iv_project_magement_sign, url);
                                            } else {
                                                // Hiding both views keeps the signature area from
                                                // showing without a declaration.
                                                mTvDeclare.setVisibility(View.GONE);
                                                mLl_project_manager_sign_content.setVisibility(View.GONE);
                                            }


                                        }

                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        // Session errors get the same login dialog as the
                                        // personal-information callback.
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        if (isChinese == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }

                                    } else {
                                        if (isChinese == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }

                                } else {
                                    // A null parsed bean is reported as "NO DATA", matching the
                                    // other callback.
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Exceptions during rendering, such as a null view when the
                                // response arrives before initView, end in the generic toast.
                                showToast("UnFinished-Unknown Error");
                            }

                        }
                    });

        } catch (Exception e) {
            // A failure to build or send the request is only printed, and no declaration is shown.
            e.printStackTrace();
        }

    }

    /**
     * Returns the layout whose view ids initView looks up. Each findViewById there expects that id
     * to exist in this layout.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_loa;
    }
}
