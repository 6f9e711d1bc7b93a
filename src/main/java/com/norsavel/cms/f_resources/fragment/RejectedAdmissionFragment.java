/*
 * Shows the rejected entry/exit approval records of one program, either for members or for
 * devices, picked by the auditName argument. initView reads the arguments, builds the matching
 * list and adapter, and sends the first request. Pull-to-refresh sends the same request again.
 * Each query posts the stored uid and token with the program id as JSON. The parsed reply then
 * either refills the list the adapter already holds or is handled by its error code. Only one
 * list/adapter pair is created for each instance, so only the matching query may fill a list.
 */
package com.norsavel.cms.f_resources.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.adapter.AdmissionDeviceRvAdaper;
import com.norsavel.cms.f_resources.adapter.AdmissionRejectMemberRvAdaper;
import com.norsavel.cms.f_resources.bean.QueryAdmissionMemberRequestBean;
import com.norsavel.cms.f_resources.bean.QueryAdmissionMemberResultBean;
import com.norsavel.cms.f_resources.bean.QueryAdmissionRejectedDeviceResultBean;
import com.norsavel.cms.home.bean.UserInProjectRoleBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class RejectedAdmissionFragment extends Fragment {

    /**
     * Backing list for the member adapter. It is created only in the auditName 0 branch with a
     * non-null program id, and stays null otherwise. The adapter holds this same instance, so it
     * is cleared and refilled in place.
     */
    private List<QueryAdmissionMemberResultBean.ResultBean> mContactLists;
    private AdmissionRejectMemberRvAdaper mContactsAdapter;

    /**
     * Backing list for the device adapter, created only in the auditName 1 branch and shared with
     * that adapter in the same way.
     */
    private List<QueryAdmissionRejectedDeviceResultBean.ResultBean> mDeviceList;
    private AdmissionDeviceRvAdaper mDeviceAdapter;

    /**
     * Refresh control whose spinner is turned off in both onError and onResponse of each request.
     */
    private SwipeRefreshLayout mSwiplayout;
    /**
     * Sent as program_id in every request. initView overwrites it from the arguments, so it
     * becomes null when the key is absent.
     */
    private String progromId="";
    /**
     * A value of 0 makes the fallback toasts use getErrstr_cn(); any other value uses getErrstr().
     */
    private int appLan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rejectedadmission, container, false);
        // initView must run before the view is returned, because it wires up both the list and the
        // refresh listener.
        initView(view);
        return view;
    }

    private void initView(View view) {

        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list_view);

        // The fragment must be created with an arguments bundle carrying progromId, rootProId and
        // auditName. Without a bundle, the getString call below throws outside any catch.
        Bundle extras = getArguments();
        progromId=extras.getString("progromId");
        String rootProId=extras.getString("rootProId");
        appLan = Utils.GetSystemCurrentVersion();
        // Bundle.getInt returns 0 for a missing key, so a bundle with no auditName takes this
        // member branch.
        if (extras.getInt("auditName")==0){
            // If no program id was passed, nothing is set up: the RecyclerView gets no adapter and
            // mContactLists stays null.
            if (progromId!=null){
                try{
                    // The role object is rebuilt from a string saved in preferences. If that
                    // fails, the catch below leaves the list without an adapter.
                    UserInProjectRoleBean mObject= (UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"));
                    String member_approve_role=mObject.getMember_approve_role();

                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    mContactLists = new ArrayList<>();
                    // The hosting activity is cast to AdmissionActivity, so the fragment has to
                    // live in that activity. Otherwise the cast throws into the catch below.
                    mContactsAdapter = new AdmissionRejectMemberRvAdaper(R.layout.device3_parent_item, mContactLists,rootProId, (AdmissionActivity) getActivity(),member_approve_role);
                    recyclerView.setAdapter(mContactsAdapter);
                    queryAdmissionMember();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if(extras.getInt("auditName")==1){
            try {
                UserInProjectRoleBean mObject = (UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"));
                String member_approve_role = mObject.getMember_approve_role();

                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                mDeviceList = new ArrayList<>();
                // Uses the same item layout and constructor arguments as the member adapter, but
                // wraps the device list.
                mDeviceAdapter = new AdmissionDeviceRvAdaper(R.layout.device3_parent_item, mDeviceList, rootProId, (AdmissionActivity) getActivity(), member_approve_role);
                recyclerView.setAdapter(mDeviceAdapter);
                QueryAdmissionRejectedDevice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // The spinner is drawn scaled and moves from the top edge down to an offset of 80.
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The lambda holds the same arguments bundle, so a refresh repeats whichever query
        // initView chose.
        mSwiplayout.setOnRefreshListener(() -> {
            if (extras.getInt("auditName")==0){
                queryAdmissionMember();
            }else if (extras.getInt("auditName")==1){
                QueryAdmissionRejectedDevice();
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设备入场出场审批被拒绝列表
     */

    public void QueryAdmissionRejectedDevice() {
        // An exception while reading the stored login or building the request stops here, before
        // anything is sent.
        try {
            // The login bean is rebuilt from the "login_bean" preference string and supplies the
            // uid and token for the request.
            LoginBean mLoginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // The member request bean is reused for the device query, with the same four fields.
            QueryAdmissionMemberRequestBean mRequestBean=new QueryAdmissionMemberRequestBean();
            mRequestBean.setUid(mLoginBean.getUid());
            mRequestBean.setToken(mLoginBean.getToken());
            mRequestBean.setProgram_id(progromId);
            // deal_type is always sent as an empty string from this screen.
            mRequestBean.setDeal_type("");
            String mystring = GsonUtil.GsonString(mRequestBean);
            Logger.e("CMSC0320--设备入场出场审批被拒绝列表--上传参数", "program_id=" + progromId);
            // The URL is the fixed base plus the ConstantValue path, and the body is the JSON
            // above posted as UTF-8 JSON.
            OkHttpUtils.postString().url("https://api.example/dbcms/dbapi" + ConstantValue.QueryAdmissionRejectedDevice).mediaType(MediaType.parse("application/json; charset=utf-8")).content(mystring).build().execute(new Callback() {
                @Override
                public QueryAdmissionRejectedDeviceResultBean parseNetworkResponse(Response response, int id) throws Exception {
                    // The body is read into a string once so it can be both logged and parsed; an
                    // OkHttp response body can only be consumed once.
                    String string=response.body().string();
                    MyLog.loger("CMSC0320--设备入场出场审批被拒绝列表--返回值",string);
                    return GsonUtil.GsonToBean(string, QueryAdmissionRejectedDeviceResultBean.class);
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure only stops the spinner, so the list keeps whatever it
                    // showed before.
                    mSwiplayout.setRefreshing(false);
                }
                @Override
                public void onResponse(Object response, int id) {
                    mSwiplayout.setRefreshing(false);
                    // This cast matches the type returned by parseNetworkResponse above.
                    QueryAdmissionRejectedDeviceResultBean mResultBean = (QueryAdmissionRejectedDeviceResultBean) response;
                    try {
                        if (mResultBean != null) {
                            // errno 0 means success, 2 opens the re-login dialog, 7 shows a fixed
                            // string resource, and any other code shows the server's own message.
                            if(mResultBean.getErrno() == 0){
                                // A null result leaves the list as it was instead of emptying it.
                                if (mResultBean.getResult()!=null){
                                // Clearing and then adding keeps the instance the adapter holds.
                                // For example, 3 old rows and 5 returned give 5 rows after
                                // notifyDataSetChanged.
                                if (mDeviceList.size() > 0) {
                                    mDeviceList.clear();
                                }
                                mDeviceList.addAll(mResultBean.getResult());
                                mDeviceAdapter.notifyDataSetChanged();
                                }
                                Logger.e("mDeviceList==", mDeviceList.size()+ "");
                            }else  if (mResultBean.getErrno() == 2) {
                                //为2的时候重新登录
                                Util.showDialogLogin((AppCompatActivity) getActivity());
                            }else  if (mResultBean.getErrno() == 7) {
                                if (appLan==0){
                                    // The text comes from a string resource, which the platform
                                    // localizes through its normal resource lookup.
                                    ToastUtils.toastStr(getActivity(),getActivity().getResources().getString(R.string.person_out_complered));
                                }else {
                                    ToastUtils.toastStr(getActivity(),getActivity().getResources().getString(R.string.person_out_complered));
                                }
                            }else {
                                if (appLan==0) {
                                    ToastUtils.toastStr(getActivity(), mResultBean.getErrstr_cn());
                                }else {
                                    ToastUtils.toastStr(getActivity(), mResultBean.getErrstr());
                                }
                            }
                        } else {
                            // Reached when the parsed bean is null, for example when the body
                            // parses to nothing.
                            Logger.e("No DATA====", "NO DATA");
                        }
                    }catch (Exception e){
                        // An exception while applying the reply is printed, and the list keeps its
                        // previous content.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 人员入场出场审批被拒绝列表
     */

    public void queryAdmissionMember() {
        // Follows the same steps as QueryAdmissionRejectedDevice, but calls the
        // ConstantValue.QueryAdmissionMember path and fills mContactLists.
        try {
            LoginBean mLoginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryAdmissionMemberRequestBean mRequestBean=new QueryAdmissionMemberRequestBean();
            mRequestBean.setUid(mLoginBean.getUid());
            mRequestBean.setToken(mLoginBean.getToken());
            mRequestBean.setProgram_id(progromId);
            mRequestBean.setDeal_type("");
            String mystring = GsonUtil.GsonString(mRequestBean);
            Logger.e("CMSC0223--人员入场出场审批被拒绝列表--上传参数", "program_id=" + progromId);
            // The request payload is identical to the device query, so only the endpoint path and
            // the result type differ.
            OkHttpUtils.postString().url("https://api.example/dbcms/dbapi" + ConstantValue.QueryAdmissionMember).mediaType(MediaType.parse("application/json; charset=utf-8")).content(mystring).build().execute(new Callback() {
                @Override
                public QueryAdmissionMemberResultBean parseNetworkResponse(Response response, int id) throws Exception {
                    String string=response.body().string();
                    MyLog.loger("CMSC0223--人员入场出场审批被拒绝列表--返回值",string);
                    return GsonUtil.GsonToBean(string, QueryAdmissionMemberResultBean.class);
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Unlike the device query, a failure here also logs the exception text before
                    // the spinner stops.
                    Logger.e("Exception", e.toString());
                    mSwiplayout.setRefreshing(false);
                }
                @Override
                public void onResponse(Object response, int id) {
                    mSwiplayout.setRefreshing(false);
                    QueryAdmissionMemberResultBean mResultBean = (QueryAdmissionMemberResultBean) response;
                    try {
                        if (mResultBean != null) {
                            if(mResultBean.getErrno() == 0){
                                // This path is reached only after initView created mContactLists,
                                // which requires auditName 0 and a non-null program id.
                                if (mResultBean.getResult()!=null){
                                    // The list is refilled in place so that mContactsAdapter keeps
                                    // showing the same instance.
                                    if (mContactLists.size() > 0) {
                                        mContactLists.clear();
                                    }
                                    mContactLists.addAll(mResultBean.getResult());
                                    mContactsAdapter.notifyDataSetChanged();
                                }
                            }else  if (mResultBean.getErrno() == 2) {
                                // The code is logged before the re-login dialog is shown, which
                                // needs the host to be an AppCompatActivity.
                                Logger.e("resultBean.getErrno()==2", mResultBean.getErrno()+ "");
                                //为2的时候重新登录
                                Util.showDialogLogin((AppCompatActivity) getActivity());
                            }else  if (mResultBean.getErrno() == 7) {
                                if (appLan==0){
                                    ToastUtils.toastStr(getActivity(),getActivity().getResources().getString(R.string.person_out_complered));
                                }else {
                                    ToastUtils.toastStr(getActivity(),getActivity().getResources().getString(R.string.person_out_complered));
                                }
                            }else {
                                if (appLan==0) {
                                    ToastUtils.toastStr(getActivity(), mResultBean.getErrstr_cn());
                                }else {
                                    ToastUtils.toastStr(getActivity(), mResultBean.getErrstr());
                                }
                            }
                        } else {
                            // Same null-bean case as the device query: it is logged and no toast
                            // is shown.
                            Logger.e("No DATA====", "NO DATA");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
