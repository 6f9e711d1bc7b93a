/*
 * Shows device certificate expiration records in an expandable list, loaded by a JSON POST either
 * for the whole company or for one project. changeProject stores the project id, the type and the
 * function type, blanks the list and then runs one of the two queries. Pull-to-refresh later
 * repeats the same choice from those stored fields. Both queries read the login data from
 * preferences and refill the shared listResult on success. Tapping a child row opens
 * AudioEquipmentActivity for that device.
 */
package com.norsavel.cms.f_certanddevice.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.adapter.DeviceCertificateExpirationReminderAdapter;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.CertificateExpirationReminderBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_certanddevice.bean.EquipmentCertResultBean;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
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

public class DeviceExpirationReminderVisibleInitFragment2 extends BaseVisibleInitFragment implements ExpandableListView.OnChildClickListener {
    private SwipeRefreshLayout mSwiplayout;
    private ExpandableListView deviceListview;
    /**
     * The list object is final and shared by both queries, each new adapter and onChildClick; its
     * contents are cleared and refilled rather than the list being replaced.
     */
    private final List<EquipmentCertResultBean.ResultBean> listResult = new ArrayList<EquipmentCertResultBean.ResultBean>();
    private DeviceCertificateExpirationReminderAdapter deviceAdapter;
    private LoginBean loginBean;
    /**
     * Set only by changeProject: "0" selects the company query and any other value the project
     * query; it is null before the first changeProject call.
     */
    private String mFcunctionType;
    private String type;
    /**
     * Only the project query sends this value, as program_id.
     */
    private String projectId;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_certificate_expiration_reminder;
    }

    @Override
    public void initView(View view) {
        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);
        deviceListview = view.findViewById(R.id.cer_listview);

        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);//顶部progress的背景色，这里设置为白色
        mSwiplayout.setProgressViewOffset(true, 0, 80);//设置progress开始的偏移位置

        //设置下拉刷新的颜色
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设置监听器OnRefreshListener
        mSwiplayout.setOnRefreshListener(() -> {
            // Calls equals on mFcunctionType, so a refresh depends on changeProject having run
            // first to set it.
            if (mFcunctionType.equals("0")) {
                QueryContractorCertificate();
            } else {
                QueryProjectCertificate();
            }
        });
        // Child taps go to onChildClick below, which indexes into listResult.
        deviceListview.setOnChildClickListener(this);


    }

    /**
     * Nothing loads here; the first request comes from changeProject.
     */
    @Override
    public void initData() {


    }

    /**
     * Describe:公司下设备过期证书记录
     */
    public void QueryContractorCertificate() {
        try {
            // The login and user beans are rebuilt from stored strings on every call, so each
            // request uses the current login. If either is null, the getters below throw and the
            // outer catch swallows it before any request is sent.
            loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.QueryContractorCertificate;
            CertificateExpirationReminderBean bean = new CertificateExpirationReminderBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setType(type);
            // The company query identifies its scope by contractor_id from the user info, where
            // the project query sends program_id instead.
            bean.setContractor_id(userInfoBean.getContractor_id());
            String postString = GsonUtil.GsonString(bean);

            // 日志中隐藏token
            String token = loginBean.getToken();
            // Masking touches only the logged copy; the request body still carries the real token.
            // The empty check matters because replacing an empty target inserts the mask between
            // every character, e.g. "ab" would log as "***a***b***".
            Logger.e("CMSC0316--公司下设备过期证书记录--上传值",
                    token == null || token.isEmpty() ? postString : postString.replace(token, "***"));
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(postString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is read once here and the same string is both logged and
                            // parsed.
                            String string = response.body().string();
                            MyLog.loger("CMSC0316--公司下设备过期证书记录--返回值", string);

                            // 空对象 "result":{} 转为空数组
                            string = string.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(string, EquipmentCertResultBean.class);

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // The spinner is stopped before any branch, so every parsed response
                            // ends the refresh.
                            mSwiplayout.setRefreshing(false);
                            EquipmentCertResultBean bean = (EquipmentCertResultBean) response;
                            if (bean != null) {
                                if (bean.getErrno() == 0) {
                                    // A null result shows the no-data toast and leaves the old
                                    // rows in place, while an empty list replaces them with
                                    // nothing.
                                    if (bean.getResult() != null) {

                                        if (bean.getResult() != null) {
                                            // Clearing before addAll makes results replace instead
                                            // of append: with 3 old groups and 2 new ones the list
                                            // ends with 2.
                                            if (listResult.size() > 0) {
                                                listResult.clear();
                                            }
                                            listResult.addAll(bean.getResult());

                                            // A fresh adapter is built and set on every success,
                                            // and the group indicator is hidden each time.
                                            deviceAdapter = new DeviceCertificateExpirationReminderAdapter(listResult);
                                            deviceListview.setAdapter(deviceAdapter);
                                            deviceListview.setGroupIndicator(null);

                                        }

                                    } else {
                                        ToastUtils.toastNoData(getActivity());
                                    }
                                } else {
                                    // A version value of 0 picks the errstr_cn message; any other
                                    // value shows errstr.
                                    if (Utils.GetSystemCurrentVersion() == 0) {
                                        ToastUtils.toastStr(getActivity(), bean.getErrstr_cn());
                                    } else {
                                        ToastUtils.toastStr(getActivity(), bean.getErrstr());
                                    }
                                }

                            } else {
                                // Reached when parsing produced no bean.
                                ToastUtils.toastNoData(getActivity());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network errors only log and stop the spinner; the list keeps
                            // whatever it showed before.
                            Log.e("onError", "" + e.getMessage());
                            mSwiplayout.setRefreshing(false);
                        }
                    });

        } catch (Exception e) {
            // Only failures raised while building or sending the request land here; the spinner is
            // not reset on this path.
            e.printStackTrace();
        }


    }

    /**
     * Describe:项目下设备过期证书记录
     */
    public void QueryProjectCertificate() {
        try {
            loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.QueryProjectCertificate;
            CertificateExpirationReminderBean bean = new CertificateExpirationReminderBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setType(type);
            // projectId comes from the last changeProject call and is sent as sent as stored, even
            // when it is null.
            bean.setProgram_id(projectId);
            String postString = GsonUtil.GsonString(bean);

            // 日志中隐藏token
            String token = loginBean.getToken();
            // Same token masking as the company query; the posted body is unmasked.
            Logger.e("CMSC0315--项目下设备过期证书记录--返回值",
                    token == null || token.isEmpty() ? postString : postString.replace(token, "***"));
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(postString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            MyLog.loger("CMSC0315--项目下设备过期证书记录--返回值", string);
                            // Same empty-object rewrite as in the company query, so a {} result
                            // parses as an empty list.
                            string = string.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(string, EquipmentCertResultBean.class);

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            mSwiplayout.setRefreshing(false);
                            EquipmentCertResultBean bean = (EquipmentCertResultBean) response;
                            if (bean != null) {
                                if (bean.getErrno() == 0) {
                                    // Same replace-on-success rule as the company query: null
                                    // shows a toast, otherwise old rows are cleared and new ones
                                    // added.
                                    if (bean.getResult() != null) {

                                        if (listResult.size() > 0) {
                                            listResult.clear();
                                        }
                                        listResult.addAll(bean.getResult());

                                        deviceAdapter = new DeviceCertificateExpirationReminderAdapter(listResult);
                                        deviceListview.setAdapter(deviceAdapter);
                                        deviceListview.setGroupIndicator(null);


                                    } else {
                                        ToastUtils.toastNoData(getActivity());
                                    }

                                } else {
                                    if (Utils.GetSystemCurrentVersion() == 0) {
                                        ToastUtils.toastStr(getActivity(), bean.getErrstr_cn());
                                    } else {
                                        ToastUtils.toastStr(getActivity(), bean.getErrstr());
                                    }
                                }

                            } else {
                                ToastUtils.toastNoData(getActivity());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("onError", "" + e.getMessage());
                            mSwiplayout.setRefreshing(false);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // groupPosition picks the result group and childPosition the device in its list; string
        // concatenation turns the id into text, so an id of 42 becomes "42" and a null id becomes
        // "null".
        String device_id = "" + listResult.get(groupPosition).getList().get(childPosition).getDevice_id();

        Intent intent = new Intent(getContext(), AudioEquipmentActivity.class);
        intent.putExtra("device_id", device_id);
        intent.putExtra("qrflag", "0");
        // The device id and a qrflag of "0" are passed as string extras to the equipment screen.
        startActivity(intent);

        // Returning true marks the click as handled.
        return true;
    }


    /**
     * 项目切换后刷新数据
     *
     * @param projectId
     * @param fcunctioType "0"时查询公司下的证书，否则查询项目下的证书
     * @param type
     */
    public void changeProject(String projectId, String fcunctioType, String type) {

        // Fields are stored before querying so that a later pull-to-refresh repeats the same query
        // with the same parameters.
        this.projectId = projectId;
        Logger.e("device  projectId====", "" + this.projectId);
        this.type = type;
        Logger.e("device  type====", "" + this.type);
        this.mFcunctionType = fcunctioType;
        Logger.e("mFcunctionType1====", "" + mFcunctionType);

        // Clearing and notifying an existing adapter blanks the list at once, so old rows are not
        // shown while the new request is pending.
        if (listResult.size() > 0) {
            listResult.clear();
            if (deviceAdapter != null) {
                deviceAdapter.notifyDataSetChanged();
            }
        }

        // Same "0" test as the refresh handler; fcunctioType must not be null.
        if (mFcunctionType.equals("0")) {

            QueryContractorCertificate();
        } else {

            QueryProjectCertificate();
        }
    }
}
