/*
 * Shows a paged list of accident and incident records that the server returns for list status "1",
 * and lets the user open or delete a row. initData copies the project id, name and company type
 * from the host AccidentHandlingListActivity and starts the first query. QueryA_H_List posts a
 * JSON request and appends the page it receives to mDataList, which is the same list the adapter
 * displays. Two fields are shared by the query, refresh, project-change and delete paths:
 * a_h_listPage is the next page to request, and isRefresh makes the next successful response
 * replace the list instead of appending to it. Queries touch rvListAdapter and mDataList, so
 * initView must run before any query.
 */
package com.norsavel.cms.f_accident_handling.fragment;

import android.content.Intent;
import android.text.TextUtils;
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

/**
 * 事故事件
 */
public class AccidentHandlingCompletedFragment extends BaseVisibleInitFragment {
    /**
     * Progress dialog text, set in initData. Both branches there load the same string resource.
     */
    private String msg;
    /**
     * projectId is sent as root_proid on every list and delete request. projectName is only
     * forwarded to the details screen.
     */
    private String projectId, projectName;
    /**
     * Read once in initData. changeProject and ChangeProjectValue do not update it.
     */
    private String companyType;
    private List<A_H_ListResultBean.ResultBean> mDataList;
    private A_H_ListAdapter rvListAdapter;
    /**
     * Next page number to request, starting at 1. It advances only after an errno 0 response. For
     * example, after the first 20 rows load it becomes 2, so the next load-more asks for page 2.
     */
    private int a_h_listPage = 1;
    /**
     * When true, the next errno 0 response replaces the list. Both the errno 0 and errno 7
     * branches reset it to false.
     */
    private boolean isRefresh = false;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_accident_handling;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mDataList = new ArrayList<>();
        rvListAdapter = new A_H_ListAdapter(R.layout.adapter_a_h_list_item, mDataList);
        recyclerView.setAdapter(rvListAdapter);
        // The check uses the total row count, not the size of the last page. Once 20 rows are
        // loaded, every later load-more queries the server, and the list end is marked only when a
        // response comes back with errno 7.
        rvListAdapter.setOnLoadMoreListener(() -> {
            if (rvListAdapter.getData().size() >= 20) {
                QueryA_H_List();
            } else rvListAdapter.loadMoreEnd(false);
        }, recyclerView);

        // position indexes mDataList directly. This works because the adapter was built on that
        // same list object.
        rvListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            int viewId = view1.getId();
            if (viewId == R.id.main) {
                // 跳转详情
                Intent intent = new Intent(getActivity(), AccidentHandlingDetailsActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectName", projectName);
                // The details screen receives the clicked row's apply_id, its form_id under the
                // key "type", and its acci_type.
                intent.putExtra("apply_id", mDataList.get(position).getApply_id());
                intent.putExtra("type", mDataList.get(position).getForm_id());
                intent.putExtra("acci_type", mDataList.get(position).getAcci_type());
                intent.putExtra("EditOrDetails", "1");
                startActivity(intent);
            } else if (viewId == R.id.tv_edit) {
                showToast("编辑");
            } else if (viewId == R.id.iv_del) {
                // 删除指定项
                DelA_H_ListItem(mDataList.get(position).getApply_id());
            }
        });

    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // The host must be AccidentHandlingListActivity, or this cast throws ClassCastException.
        // The fragment reads that activity's public fields rootProId, rootName and companyType.
        AccidentHandlingListActivity ahListActivityCompleted = (AccidentHandlingListActivity) getActivity();
        projectId = ahListActivityCompleted.rootProId;
        projectName = ahListActivityCompleted.rootName;
        companyType = ahListActivityCompleted.companyType;
        // 查询事故 / 事件列表
        QueryA_H_List();
    }

    /**
     * Empties the visible list at once, then requests page 1 with isRefresh set. This way the
     * response replaces the rows rather than adding to the old project's data.
     */
    public void changeProject(String projectID) {
        this.projectId = projectID;
        if (mDataList.size() > 0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
        isRefresh = true;
        a_h_listPage = 1;
        QueryA_H_List();
    }

    /**
     * Updates the project id and name without querying. The displayed rows stay as they are until
     * refreshData or changeProject runs.
     */
    public void ChangeProjectValue() {
        AccidentHandlingListActivity ahListActivityCompleted = (AccidentHandlingListActivity) getActivity();
        projectId = ahListActivityCompleted.rootProId;
        projectName = ahListActivityCompleted.rootName;
    }

    /**
     * Shows the dialog, restores the login bean from preferences, builds the request and posts it
     * as JSON. The outer catch covers only failures while building the request, such as a missing
     * login bean. Network failures arrive in onError.
     */
    private void QueryA_H_List() {
        showProgressDialog(msg);
        try {
            String stringFromSp = Preference.getSysparamFromSp("login_bean");
            LoginBean mLoginBean = (LoginBean) Utils.stringToObject(stringFromSp);
            A_H_ListRequestBean a_h_ListRequestBean = new A_H_ListRequestBean();
            a_h_ListRequestBean.setUid(mLoginBean.getUid());
            a_h_ListRequestBean.setToken(mLoginBean.getToken());
            a_h_ListRequestBean.setRoot_proid(projectId);
            a_h_ListRequestBean.setStatus("1");
            // The page number is sent as a string, for example "2".
            a_h_ListRequestBean.setPage("" + a_h_listPage);
            // This page size matches the threshold of 20 in the load-more listener. Changing one
            // without the other breaks the paging check.
            a_h_ListRequestBean.setPagesize("20");
            a_h_ListRequestBean.setCompany_type(companyType);

            String jsonParam = GsonUtil.GsonString(a_h_ListRequestBean);
            // 日志中隐藏 token
            String token = mLoginBean.getToken();
            // The token is masked before logging. The empty check matters because String.replace
            // with an empty target inserts "***" between every character of the JSON.
            Logger.e("CMSC1024--查询意外事件列表 B类型--上传参数",
                    TextUtils.isEmpty(token) ? jsonParam : jsonParam.replace(token, "***"));
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.AccidentHandlingList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonParam)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The dialog is closed as soon as the body is read, before parsing and
                            // before onResponse runs.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC1024--查询意外事件列表 B类型--返回值", string);
                            // A null result reaches onResponse, which reports it as "NO DATA".
                            return GsonUtil.GsonToBean(string, A_H_ListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            // Marks load-more as failed so the user can retry. Neither the page
                            // number nor isRefresh changes.
                            rvListAdapter.loadMoreFail();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            A_H_ListResultBean hListResultBeanRoot = (A_H_ListResultBean) response;
                            try {
                                int system = Utils.GetSystemCurrentVersion();
                                if (hListResultBeanRoot != null) {
                                    if (hListResultBeanRoot.getErrno() == 0) {
                                        // Worked trace: refreshData sets the page to 1, page 1
                                        // returns 20 rows, those rows replace the list, and the
                                        // page becomes 2.
                                        if (isRefresh) {
                                            mDataList.clear();
                                            mDataList.addAll(hListResultBeanRoot.getResult());
                                            rvListAdapter.notifyDataSetChanged();
                                            isRefresh = false;
                                            a_h_listPage++;
                                        } else {
                                            a_h_listPage++;
                                            mDataList.addAll(hListResultBeanRoot.getResult());
                                            rvListAdapter.notifyDataSetChanged();
                                        }
                                        // Called after both the refresh and append paths so the
                                        // adapter can trigger the next load-more.
                                        rvListAdapter.loadMoreComplete();
                                    } else if (hListResultBeanRoot.getErrno() == 2) {
                                        // errno 2 opens the login dialog, and the load-more is
                                        // marked failed.
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                        rvListAdapter.loadMoreFail();
                                    } else if (hListResultBeanRoot.getErrno() == 7) {
                                        // A system value of 0 selects the errstr_cn message. Any
                                        // other value selects errstr.
                                        if (system == 0) showToast(hListResultBeanRoot.getErrstr_cn());
                                        else showToast(hListResultBeanRoot.getErrstr());
                                        // On errno 7 during a refresh, the list is emptied so the
                                        // previous rows do not stay on screen. The page number
                                        // does not advance, and loadMoreEnd stops further
                                        // load-more calls.
                                        if (isRefresh) {
                                            isRefresh = false;
                                            mDataList.clear();
                                            rvListAdapter.notifyDataSetChanged();
                                        }
                                        rvListAdapter.loadMoreEnd();
                                    } else {
                                        if (system == 0) showToast(hListResultBeanRoot.getErrstr_cn());
                                        else showToast(hListResultBeanRoot.getErrstr());
                                        rvListAdapter.loadMoreFail();
                                    }
                                } else {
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
        }
    }


    /**
     * Unlike changeProject, this does not clear the list first. The old rows stay visible until
     * the response replaces them.
     */
    public void refreshData(String projectID) {
        this.projectId = projectID;
        isRefresh = true;
        a_h_listPage = 1;
        QueryA_H_List();
    }

    /**
     * Deletes one record by apply_id under the current projectId. It does not remove the row
     * locally; on errno 0 the whole list reloads from page 1 as a refresh.
     */
    private void DelA_H_ListItem(String apply_id) {
        showProgressDialog(msg);
        try {
            String stringFromSp = Preference.getSysparamFromSp("login_bean");
            LoginBean mLoginBean = (LoginBean) Utils.stringToObject(stringFromSp);
            A_H_DelListItemRequestBean a_h_delListItemRequestBean = new A_H_DelListItemRequestBean();
            a_h_delListItemRequestBean.setUid(mLoginBean.getUid());
            a_h_delListItemRequestBean.setToken(mLoginBean.getToken());
            a_h_delListItemRequestBean.setRoot_proid(projectId);
            a_h_delListItemRequestBean.setApply_id(apply_id);
            String jsonParam = GsonUtil.GsonString(a_h_delListItemRequestBean);
            // 日志中隐藏 token
            String token = mLoginBean.getToken();
            Logger.e("CMSC1023--意外/事件删除 B类型--上传参数",
                    TextUtils.isEmpty(token) ? jsonParam : jsonParam.replace(token, "***"));
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.AccidentHandlingDelListItem)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonParam)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC1023--意外/事件删除 B类型--返回值", string);
                            return GsonUtil.GsonToBean(string, A_H_DelListItemResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            A_H_DelListItemResultBean a_h_delListItemResultBeanRoot = (A_H_DelListItemResultBean) response;
                            try {
                                int system = Utils.GetSystemCurrentVersion();
                                if (a_h_delListItemResultBeanRoot != null) {
                                    if (a_h_delListItemResultBeanRoot.getErrno() == 0) {
                                        // Setting isRefresh and page 1 makes the reload replace
                                        // the list, so the deleted row disappears and paging
                                        // starts over.
                                        isRefresh = true;
                                        a_h_listPage = 1;
                                        QueryA_H_List();
                                    } else if (a_h_delListItemResultBeanRoot.getErrno() == 2) {
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (a_h_delListItemResultBeanRoot.getErrno() == 7) {
                                        if (system == 0) showToast(a_h_delListItemResultBeanRoot.getErrstr_cn());
                                        else showToast(a_h_delListItemResultBeanRoot.getErrstr());
                                    } else {
                                        if (system == 0) showToast(a_h_delListItemResultBeanRoot.getErrstr_cn());
                                        else showToast(a_h_delListItemResultBeanRoot.getErrstr());
                                    }
                                } else showToast("NO DATA");
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });

        } catch (Exception e) {
            // Unlike the list query's outer catch, this one also shows an error toast.
            e.printStackTrace();
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
        }
    }
}
