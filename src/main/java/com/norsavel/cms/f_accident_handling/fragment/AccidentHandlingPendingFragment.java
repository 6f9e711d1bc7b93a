/*
 * Shows a paged list of records with status "0" for the selected project, fetched by posting JSON
 * to a server, and lets the user open a record's details or delete it. The backing list, the page
 * counter and the isRefresh flag are shared between the public reload methods and the network
 * callbacks. Those callbacks decide whether a response replaces or extends the list. The host
 * activity supplies the project through static fields, read in initData or ChangeProjectValue.
 * refreshData or changeProject then starts a load from page 1, and the adapter's load-more
 * listener fetches further pages. A successful delete triggers a fresh reload from page 1.
 */
package com.norsavel.cms.f_accident_handling.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident_handling.activity.AccidentHandlingDetailsActivity;
import com.norsavel.cms.f_accident_handling.activity.AccidentHandlingListActivity;
import com.norsavel.cms.f_accident_handling.adapter.A_H_ListAdapter;
import com.norsavel.cms.f_accident_handling.bean.A_H_DelListItemRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_DelListItemResultBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_ListRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_ListResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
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

public class AccidentHandlingPendingFragment extends BaseVisibleInitFragment {
    /**
     * Same list instance the adapter holds, so it is only mutated in place and followed by
     * notifyDataSetChanged; click positions index into it directly.
     */
    private List<A_H_ListResultBean.ResultBean> mDataList;
    /**
     * Progress dialog text; both branches in initData assign the same string resource.
     */
    private String msg;
    /**
     * Next 1-based page to request; reset to 1 on every reload and incremented after each
     * successful page.
     */
    private int a_h_listPage = 1;
    /**
     * When true, the next successful response replaces the list instead of appending to it;
     * cleared on success or when the server returns errno 7.
     */
    private boolean isRefresh = false;
    /**
     * Sent as root_proid in both list and delete requests.
     */
    private String projectId;
    private String projectName;
    private A_H_ListAdapter rvListAdapter;
    /**
     * Read from the fragment arguments and forwarded to the details screen under the "companyType"
     * key.
     */
    private String type;
    /**
     * Assigned only in ChangeProjectValue and sent as company_type; it stays null until that
     * method runs.
     */
    private String companyType;

    /**
     * Sets up a vertical list, the load-more trigger and the per-item click handling.
     */
    @Override
    public void initView(View view) {
        RecyclerView rv_recycler_view = (RecyclerView) view.findViewById(R.id.rv_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_recycler_view.setLayoutManager(linearLayoutManager);

        mDataList=new ArrayList<>();
        rvListAdapter = new A_H_ListAdapter(R.layout.adapter_a_h_list_item, mDataList);
        rv_recycler_view.setAdapter(rvListAdapter);

        // Another page is requested only once the list holds at least 20 items, the page size. A
        // first page of 12 ends loading at once, while 25 items still trigger a request, which the
        // server can end with errno 7.
        rvListAdapter.setOnLoadMoreListener(() -> {
            if(rvListAdapter.getData().size() >= 20){
                QueryA_H_List();
            }else{
                rvListAdapter.loadMoreEnd(false);
            }
        }, rv_recycler_view);

        rvListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.main:
                    // Opens the details screen for the tapped record, passing the project, the
                    // arguments' type and the record's ids.
                    Intent intent = new Intent(getActivity(), AccidentHandlingDetailsActivity.class);
                    intent.putExtra("projectId",projectId);
                    intent.putExtra("projectName",projectName);
                    intent.putExtra("companyType",type);
                    intent.putExtra("apply_id",mDataList.get(position).getApply_id());
                    intent.putExtra("type", mDataList.get(position).getForm_id());
                    intent.putExtra("acci_type",mDataList.get(position).getAcci_type());
                    intent.putExtra("EditOrDetails","1");

                    startActivity(intent);
                    break;
                case R.id.tv_edit:
                    showToast("编辑");
                    break;
                case R.id.iv_del:
                    // Deletes by apply_id; the list is reloaded only after the server confirms.
                    DelA_H_ListItem(mDataList.get(position).getApply_id());
                    break;
            }
        });
    }

    /**
     * getArguments must be non-null and hold "type". The cast below throws ClassCastException
     * unless the host is AccidentHandlingListActivity. The project is then copied from that
     * class's static fields.
     */
    @Override
    public void initData() {
        type = getArguments().getString("type");
        Logger.e("type=="+type);
        //初始化进度条
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        ((AccidentHandlingListActivity)getActivity()).getClass();
        projectId=AccidentHandlingListActivity.rootProId;
        projectName=AccidentHandlingListActivity.rootName;

    }

    /**
     * Empties the visible list at once so the old project's items are not shown while the new
     * project loads, then requests page 1 in refresh mode.
     */
    public void changeProject(String projectId){
        this.projectId=projectId;
        if(mDataList.size()>0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
        isRefresh=true;
        a_h_listPage=1;
        QueryA_H_List();
    }

    /**
     * Builds a list request from the login bean stored in preferences, plus the current project,
     * page and a fixed page size of 20, and posts it. Any exception before the request is sent,
     * such as a missing login bean, closes the dialog and shows a toast.
     */
    private void QueryA_H_List() {
        showProgressDialog(msg);
        try {
            LoginBean loginBean= (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            A_H_ListRequestBean requestBean=new A_H_ListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setRoot_proid(projectId);
            requestBean.setStatus("0");
            requestBean.setPage(a_h_listPage+"");
            requestBean.setPagesize("20");
            requestBean.setCompany_type(companyType);

            String postString = GsonUtil.GsonString(requestBean);
            // keep the token out of the log
            String token = loginBean.getToken();
            Logger.e("CMSC1024--查询意外事件列表 B类型--上传参数",
                    token == null || token.isEmpty() ? postString : postString.replace(token, "***"));
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.AccidentHandlingList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(postString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The dialog is closed here, before the body is read, so it also
                            // closes when parsing fails.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC1024--查询意外事件列表 B类型--返回值", string);
                            A_H_ListResultBean bean = GsonUtil.GsonToBean(string, A_H_ListResultBean.class);
                            return bean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            rvListAdapter.loadMoreFail();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            A_H_ListResultBean bean = (A_H_ListResultBean) response;
                            try {
                                int version = Utils.GetSystemCurrentVersion();
                                if (bean != null) {
                                    // Page 1 in refresh mode replaces the list, and later pages
                                    // append; both raise the page counter. For example, a refresh
                                    // sends page 1 and leaves the counter at 2 for the next
                                    // load-more.
                                    if (bean.getErrno() == 0) {//请求成功
                                        if(isRefresh) {
                                            mDataList.clear();
                                            mDataList.addAll(bean.getResult());
                                            rvListAdapter.notifyDataSetChanged();
                                            isRefresh=false;
                                            a_h_listPage++;
                                        }else{
                                            a_h_listPage++;
                                            mDataList.addAll(bean.getResult());
                                            rvListAdapter.notifyDataSetChanged();
                                        }

                                        // Re-arms the load-more listener for the next scroll to
                                        // the end.
                                        rvListAdapter.loadMoreComplete();

                                    }else if(bean.getErrno() == 2){
                                        // Errno 2 shows the login dialog and marks the load as
                                        // failed.
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                        rvListAdapter.loadMoreFail();
                                    } else if(bean.getErrno() == 7){
                                        if (version == 0){
                                            showToast(bean.getErrstr_cn());
                                        }else {
                                            showToast(bean.getErrstr());
                                        }
                                        if(isRefresh) {
                                            isRefresh=false;
                                            mDataList.clear();
                                            rvListAdapter.notifyDataSetChanged();
                                        }

                                        rvListAdapter.loadMoreEnd();
                                    } else {//请求失败
                                        // A system version of 0 selects the errstr_cn message; any
                                        // other value selects errstr.
                                        if (version == 0){
                                            showToast(bean.getErrstr_cn());
                                        }else {
                                            showToast(bean.getErrstr());
                                        }
                                        rvListAdapter.loadMoreFail();
                                    }
                                } else {
                                    // A null parse result is reported as a failed load.
                                    showToast("NO DATA");
                                    rvListAdapter.loadMoreFail();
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
     * Unlike changeProject, keeps the current items on screen until the response replaces them.
     */
    public void refreshData(String projectId) {
        this.projectId=projectId;
        isRefresh=true;
        a_h_listPage=1;
        QueryA_H_List();
    }

    /**
     * Copies project, name and company type from the host activity's statics without fetching. A
     * caller must follow with refreshData or changeProject to load the new project.
     */
    public void ChangeProjectValue(){
        projectId=AccidentHandlingListActivity.rootProId;
        projectName=AccidentHandlingListActivity.rootName;
        companyType=AccidentHandlingListActivity.companyType;
    }

    /**
     * Posts a delete for one apply_id in the current project. Only errno 0 reloads the list from
     * page 1; every other outcome only shows a message, and a network error only closes the
     * dialog.
     */
    private void DelA_H_ListItem(String apply_id) {
        showProgressDialog(msg);
        try {
            LoginBean loginBean= (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            A_H_DelListItemRequestBean requestBean=new A_H_DelListItemRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setRoot_proid(projectId);
            requestBean.setApply_id(apply_id);

            String postString = GsonUtil.GsonString(requestBean);
            // keep the token out of the log
            String token = loginBean.getToken();
            Logger.e("CMSC1023--意外/事件删除 B类型--上传参数",
                    token == null || token.isEmpty() ? postString : postString.replace(token, "***"));
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.AccidentHandlingDelListItem)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(postString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Closed before a possible reload, which opens its own progress
                            // dialog.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC1023--意外/事件删除 B类型--返回值", string);
                            A_H_DelListItemResultBean bean = GsonUtil.GsonToBean(string, A_H_DelListItemResultBean.class);
                            return bean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            A_H_DelListItemResultBean bean = (A_H_DelListItemResultBean) response;
                            try {
                                int version = Utils.GetSystemCurrentVersion();
                                if (bean != null) {
                                    if (bean.getErrno() == 0) {//请求成功
                                        // Resets paging so the reload replaces the whole list
                                        // rather than appending to it.
                                        isRefresh=true;
                                        a_h_listPage=1;
                                        QueryA_H_List();

                                    }else if(bean.getErrno() == 2){
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if(bean.getErrno() == 7){
                                        if (version == 0){
                                            showToast(bean.getErrstr_cn());
                                        }else {
                                            showToast(bean.getErrstr());
                                        }
                                    } else {//请求失败
                                        if (version == 0){
                                            showToast(bean.getErrstr_cn());
                                        }else {
                                            showToast(bean.getErrstr());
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
     * Layout inflated by the base fragment; it must contain rv_recycler_view, which initView looks
     * up.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_accident_handling;
    }
}
