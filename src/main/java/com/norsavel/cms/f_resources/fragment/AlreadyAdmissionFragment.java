/*
 * Shows a pull-to-refresh list of either the people or the devices already admitted to a project,
 * chosen by the integer "auditName" argument (0 for people, 1 for devices). initView reads the
 * project ids from the arguments, builds the matching adapter over a list field the fragment owns,
 * adds a header row that shows the total, and fires the first query; pulling to refresh re-runs
 * the same query. Each query posts the stored uid and token with the project id as JSON and parses
 * the reply into a bean. On success it replaces the list contents in place and notifies the
 * adapter; error codes lead to a login dialog or a toast.
 */
package com.norsavel.cms.f_resources.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.adapter.ContactMemberRvAdaper3;
import com.norsavel.cms.adapter.DeviceRvAdaper3;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.QueryContactorRequestBean;
import com.norsavel.cms.bean.QueryContactorResultBean;
import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.bean.QueryAlreadayDeviceListBean;
import com.norsavel.cms.f_resources.bean.QueryAlreadyAdmissionDeviceListRequestBean;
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

/**
 * 已入场设备和人员
 */

public class AlreadyAdmissionFragment extends Fragment {
    /**
     * Both query callbacks stop this spinner, on a network error and on any parsed response.
     */
    private SwipeRefreshLayout mSwiplayout;
    private ContactMemberRvAdaper3 mContactsAdapter;
    private DeviceRvAdaper3 mDeviceAdapter;
    /**
     * Only one of these two lists is ever created, depending on auditName. The adapter holds the
     * same list object, so the callbacks clear and refill it rather than assigning a new list.
     */
    private List<QueryContactorResultBean.ResultBean> mContactLists;
    private List<QueryAlreadayDeviceListBean.ResultBean> mDeviceList;
    /**
     * Project id taken from the arguments and sent as program_id in both requests.
     */
    private String progromId = "";
    /**
     * Totals are kept as text from the last successful reply and shown in the header.
     */
    private String deviceTotal = "";
    private String contactmembersTotal = "";
    /**
     * Header total label, shared by whichever list this fragment shows.
     */
    private TextView tvTotal;
    /**
     * Picks the language of server error text: 0 selects errstr_cn, any other value errstr.
     */
    private int appLan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_alreadyadmission, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView rvList = view.findViewById(R.id.rv_list_view);
        Bundle arguments = getArguments();
        // getArguments() is dereferenced directly, so the fragment must be created with a bundle
        // carrying progromId, rootProId and auditName.
        progromId = arguments.getString("progromId");
        String rootProId = arguments.getString("rootProId");
        // Inflated against the RecyclerView's parent only to get layout params, without attaching;
        // it is attached later as adapter header at position 0.
        View header = getActivity().getLayoutInflater().inflate(R.layout.member_adapter_head_total, (ViewGroup) rvList.getParent(), false);
        tvTotal = header.findViewById(R.id.tv_total);
        appLan = Utils.GetSystemCurrentVersion();
        // Bundle.getInt returns 0 for a missing key, so a bundle without auditName shows the
        // people list.
        if (arguments.getInt("auditName") == 0) {
            if (progromId != null) {
                try {
                    // The role comes from a serialized object stored in preferences and is passed
                    // to the adapter. If nothing is stored or the cast fails, the catch below
                    // runs, leaving the list without an adapter and no query sent.
                    String member_approve_role = ((UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"))).getMember_approve_role();
                    rvList.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvList.setLayoutManager(layoutManager);
                    mContactLists = new ArrayList<>();
                    // The host activity is cast to AdmissionActivity for the adapter; any other
                    // host throws here and the catch swallows it.
                    mContactsAdapter = new ContactMemberRvAdaper3(R.layout.device3_parent_item, mContactLists, rootProId, (AdmissionActivity) getActivity(), member_approve_role);
                    rvList.setAdapter(mContactsAdapter);
                    mContactsAdapter.addHeaderView(header, 0);
                    // First load; later loads come only from the refresh listener.
                    queryContactMember();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (arguments.getInt("auditName") == 1) {
            try {
                String member_approve_role = ((UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"))).getMember_approve_role();
                rvList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvList.setLayoutManager(layoutManager);
                mDeviceList = new ArrayList<>();
                // Uses the same row layout as the people adapter.
                mDeviceAdapter = new DeviceRvAdaper3(R.layout.device3_parent_item, mDeviceList, rootProId, (AdmissionActivity) getActivity(), member_approve_role);
                rvList.setAdapter(mDeviceAdapter);
                mDeviceAdapter.addHeaderView(header, 0);
                // First load of the device list.
                QueryDevice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // The spinner moves from offset 0 to 80 pixels as the user pulls.
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // auditName is read again from the same bundle, so a refresh always re-runs the query
        // chosen at setup.
        mSwiplayout.setOnRefreshListener(() -> {
            if (arguments.getInt("auditName") == 0) {
                queryContactMember();
            } else if (arguments.getInt("auditName") == 1) {
                QueryDevice();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     * 查询已入场设备列表
     * */
    public void QueryDevice() {
        // The whole request build is inside try, so a missing or wrongly typed login bean is
        // printed and no request is sent.
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryAlreadyAdmissionDeviceListRequestBean requestBean = new QueryAlreadyAdmissionDeviceListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProgram_id(progromId);
            // The request bean is serialized to the JSON body.
            String params = GsonUtil.GsonString(requestBean);
            // the request carries the session token, so only the project id is logged
            Logger.e("CMSC0318--查询已入场设备--上传参数", "program_id=" + progromId);
            // postString sends params as the raw body with a JSON media type, to the fixed base
            // URL joined with the endpoint constant.
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryAlreadyAdmisstionDeviceList1)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // A response body can be read only once, so it is read into a string
                            // that is both logged and parsed.
                            String responsejson = response.body().string();
                            MyLog.loger("CMSC0318--查询已入场设备--返回值", responsejson);
                            // Whatever is returned here is the object onResponse receives.
                            return GsonUtil.GsonToBean(responsejson, QueryAlreadayDeviceListBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure only stops the spinner, with no message and the
                            // list left unchanged.
                            mSwiplayout.setRefreshing(false);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            mSwiplayout.setRefreshing(false);
                            // The cast matches the type returned by parseNetworkResponse.
                            QueryAlreadayDeviceListBean resultBean = (QueryAlreadayDeviceListBean) response;
                            try {
                                if (resultBean != null) {
                                    // errno 0 means success, 2 shows the login dialog, 7 shows a
                                    // fixed local message, and any other code shows the server's
                                    // own text.
                                    if (resultBean.getErrno() == 0) {
                                        // The total comes from the server and is shown as
                                        // reported, not counted from the list.
                                        deviceTotal = resultBean.getTotal() + "";
                                        tvTotal.setText(getActivity().getResources().getString(R.string.admission_total) + " " + deviceTotal);
                                        // Clear then addAll replaces the contents in place, so the
                                        // adapter stays bound to the same list; for example, 3 old
                                        // rows and 5 new rows leave exactly 5.
                                        if (mDeviceList.size() > 0) {
                                            mDeviceList.clear();
                                        }
                                        mDeviceList.addAll(resultBean.getResult());
                                        mDeviceAdapter.notifyDataSetChanged();
                                        Logger.e("mDeviceList==", "" + mDeviceList.size());
                                    } else if (resultBean.getErrno() == 2) {
                                        // The host is cast to AppCompatActivity for the login
                                        // dialog.
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        if (appLan == 0) {
                                            ToastUtils.toastStr(getActivity(), getActivity().getResources().getString(R.string.person_out_complered));
                                        } else {
                                            ToastUtils.toastStr(getActivity(), getActivity().getResources().getString(R.string.person_out_complered));
                                        }
                                    } else {
                                        // appLan 0 shows the Chinese error string, otherwise the
                                        // other one.
                                        if (appLan == 0) {
                                            ToastUtils.toastStr(getActivity(), resultBean.getErrstr_cn());
                                        } else {
                                            ToastUtils.toastStr(getActivity(), resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    Logger.e("No DATA====", "NO DATA");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * 查询已入场人员列表
     * */
    public void queryContactMember() {
        // Mirrors QueryDevice, with a different request bean, endpoint and result type.
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryContactorRequestBean requestBean = new QueryContactorRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProgram_id(progromId);
            String params = GsonUtil.GsonString(requestBean);
            // the request carries the session token, so only the project id is logged
            Logger.e("CMSC0104--查询已入场的人员列表--上传参数", "program_id=" + progromId);
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryAlreadyAdmisstionPersonList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String responsejson = response.body().string();
                            MyLog.loger("CMSC0104--查询已入场的人员列表--返回值", responsejson);
                            return GsonUtil.GsonToBean(responsejson, QueryContactorResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Unlike the device query, the exception is logged before the spinner
                            // stops.
                            Logger.e("Exception", e.toString());
                            mSwiplayout.setRefreshing(false);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            mSwiplayout.setRefreshing(false);
                            QueryContactorResultBean resultBean = (QueryContactorResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // A success reply with a null result leaves both the total
                                        // and the list unchanged.
                                        if (resultBean.getResult() != null) {
                                            contactmembersTotal = resultBean.getTotal() + "";
                                            tvTotal.setText(getActivity().getResources().getString(R.string.admission_total) + " " + contactmembersTotal);
                                            // The same in-place replace as the device list keeps
                                            // mContactsAdapter bound to mContactLists.
                                            if (mContactLists.size() > 0) {
                                                mContactLists.clear();
                                            }
                                            mContactLists.addAll(resultBean.getResult());
                                            mContactsAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()==2", "" + resultBean.getErrno());
                                        // errno 2 is logged before the login dialog is shown.
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        if (appLan == 0) {
                                            ToastUtils.toastStr(getActivity(), getActivity().getResources().getString(R.string.person_out_complered));
                                        } else {
                                            ToastUtils.toastStr(getActivity(), getActivity().getResources().getString(R.string.person_out_complered));
                                        }
                                    } else {
                                        if (appLan == 0) {
                                            ToastUtils.toastStr(getActivity(), resultBean.getErrstr_cn());
                                        } else {
                                            ToastUtils.toastStr(getActivity(), resultBean.getErrstr());
                                        }
                                    }

                                } else {
                                    Logger.e("No DATA====", "NO DATA");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
