/*
 * Shows a paged list of accident/incident records for the current root project, and lets the user
 * open, edit or delete each one. The list only ever requests records with status "-1". initData
 * takes the project from static fields of AccidentHandlingListActivity and calls QueryA_H_List.
 * That method posts a JSON request, and its onResponse either replaces or appends to mDataList
 * depending on isRefresh, then advances a_h_listPage. Scrolling to the end loads further pages,
 * and changeProject, refreshData and a successful delete reset paging to 1 before reloading.
 */
package com.norsavel.cms.f_accident_handling.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident_handling.activity.AccidentHandlingBasicApplyActivity;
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
import com.norsavel.cms.view.SwipeItemLayout;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 意外事件-草稿夹
 */
public class AccidentHandlingDraftFragment extends BaseVisibleInitFragment {

    /**
     * Progress dialog text shown during both requests; both branches in initData assign the same
     * string resource.
     */
    private String msg;
    /**
     * Next page number to request, starting at 1. It is incremented only after an errno 0
     * response, and reset to 1 by changeProject, refreshData and a successful delete.
     */
    private int a_h_listPage=1;
    /**
     * When true, the next errno 0 or errno 7 response replaces the list instead of appending to
     * it, and then clears this flag.
     */
    private boolean isRefresh=false;
    private String projectId;
    private String projectName;
    /**
     * The same list instance is handed to the adapter, so clearing or adding here followed by
     * notifyDataSetChanged updates the rows directly.
     */
    private List<A_H_ListResultBean.ResultBean> mDataList;
    private A_H_ListAdapter rvListAdapter;
    /**
     * Read from the "type" argument in initData or from the activity in ChangeProjectValue; it is
     * sent as company_type and forwarded to the edit screen.
     */
    private String companyType;
    private String acciType;


    @Override
    public void initView(View view) {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        acciType = getArguments().getString("acci_type");

        RecyclerView recyclerView = view.findViewById(R.id.rv_recycler_view);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mDataList=new ArrayList<>();
        rvListAdapter = new A_H_ListAdapter(R.layout.adapter_a_h_list_item, mDataList);
        recyclerView.setAdapter(rvListAdapter);
        rvListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Further pages are fetched only when the list holds at least 20 items, matching
                // the page size of "20". For example, a first page of 13 items ends loading here,
                // while 20 items trigger a request for page 2.
                if(rvListAdapter.getData().size()>=20) {
                    QueryA_H_List();
                }else{
                    rvListAdapter.loadMoreEnd(false);
                }
            }
        },recyclerView);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        rvListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {

                    // The details screen gets EditOrDetails "0" for items whose status is "-1" and
                    // "1" otherwise, plus the project id and name held in this fragment's fields.
                    case R.id.main:
                        String EditOrDetails="0";
                        if (mDataList.get(position).getStatus().equals("-1")) {
                            EditOrDetails = "0";
                        } else {
                            EditOrDetails = "1";
                        }

                        Intent intent=new Intent(getActivity(), AccidentHandlingDetailsActivity.class);
                        intent.putExtra("projectId",projectId);
                        intent.putExtra("projectName",projectName);
                        intent.putExtra("apply_id",mDataList.get(position).getApply_id());
                        intent.putExtra("type",mDataList.get(position).getForm_id());
                        intent.putExtra("acci_type",mDataList.get(position).getAcci_type());
                        intent.putExtra("EditOrDetails",EditOrDetails);
                        startActivity(intent);
                        break;
                    // Unlike the details case, the project id and name come straight from the
                    // activity's static fields, so a proId passed to changeProject or refreshData
                    // is not used here.
                    case R.id.tv_edit:
                        AccidentHandlingListActivity activity=(AccidentHandlingListActivity)getActivity();
                        Intent intent2=new Intent(getActivity(), AccidentHandlingBasicApplyActivity.class);
                        intent2.putExtra("projectId",AccidentHandlingListActivity.rootProId);
                        intent2.putExtra("projectName",AccidentHandlingListActivity.rootName);
                        intent2.putExtra("type",mDataList.get(position).getForm_id());
                        intent2.putExtra("acci_type",mDataList.get(position).getAcci_type());
                        intent2.putExtra("apply_id",mDataList.get(position).getApply_id());
                        intent2.putExtra("companyType",companyType);
                        startActivity(intent2);
                        break;
                    // The delete request is sent at once with no confirmation step, and the list
                    // only changes after the server reports success.
                    case R.id.iv_del:
                        String delApply_id=mDataList.get(position).getApply_id();
                        DelA_H_ListItem(delApply_id);
                        break;

                }
            }
        });


    }

    @Override
    public void initData() {
        // The query's response writes to mDataList and rvListAdapter, which initView creates, so
        // both must exist by the time the response arrives.
        companyType = getArguments().getString("type");

        if(Utils.GetSystemCurrentVersion()==0){
            msg=getString(R.string.processing);
        }else{
            msg=getString(R.string.processing);
        }

        AccidentHandlingListActivity activity=(AccidentHandlingListActivity)getActivity();
        // The project is read from static fields on the list activity rather than from the
        // fragment arguments.
        projectId=AccidentHandlingListActivity.rootProId;
        projectName=AccidentHandlingListActivity.rootName;
        QueryA_H_List();
    }

    /**
     * The visible rows are cleared at once so the old project's items disappear while page 1 of
     * the new project loads. refreshData does the same without clearing, so old rows stay visible
     * until the response arrives.
     */
    public void changeProject(String proId) {
        projectId=proId;
        if(mDataList.size()>0){
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
        isRefresh=true;
        a_h_listPage=1;
        QueryA_H_List();
    }


    /**
     * Only copies the activity's current project and company type into this fragment; no request
     * is made and the list is not reloaded here.
     */
    public void ChangeProjectValue() {
        AccidentHandlingListActivity activity=(AccidentHandlingListActivity)getActivity();
        projectId=AccidentHandlingListActivity.rootProId;
        projectName=AccidentHandlingListActivity.rootName;
        companyType=AccidentHandlingListActivity.companyType;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_accident_handling;
    }

    /**
     * Builds the list request from the stored login, the current project, the fixed status "-1",
     * a_h_listPage and a page size of 20. The progress dialog shown here is dismissed in
     * parseNetworkResponse, in onError, or in the outer catch if building the request throws.
     */
    private void QueryA_H_List() {
        showProgressDialog(msg);
        try {
            //获取本地存储的登录对象数据并转换该登录对象
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            A_H_ListRequestBean requestBean = new A_H_ListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setRoot_proid(projectId);
            requestBean.setStatus("-1");
            requestBean.setPage(""+a_h_listPage);
            requestBean.setPagesize("20");
            requestBean.setCompany_type(companyType);

            String jsonString = GsonUtil.GsonString(requestBean);
            // The token is removed only from a logged copy; the request body jsonString still
            // carries it.
            JSONObject logParams = new JSONObject(jsonString);
            logParams.remove("token");
            Logger.e("CMSC1024--查询意外事件列表 B类型--上传参数",logParams.toString());

            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi"+ ConstantValue.AccidentHandlingList).mediaType(MediaType.parse("application/json; charset=utf-8")).content(jsonString).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The dialog is dismissed before the body is read, and the parsed bean
                    // returned here is what onResponse receives.
                    dismissProgressDialog();
                    String jsonStr = response.body().string();
                    MyLog.loger("CMSC1024--查询意外事件列表 B类型--返回值",jsonStr);
                    A_H_ListResultBean resultBean = GsonUtil.GsonToBean(jsonStr, A_H_ListResultBean.class);
                    return resultBean;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    showToast("UnFinished-Unknown Error");
                    // Marking load-more as failed lets the adapter offer another attempt at the
                    // same page, since a_h_listPage was not advanced.
                    rvListAdapter.loadMoreFail();
                }

                @Override
                public void onResponse(Object response, int id) {
                    A_H_ListResultBean resultBean = (A_H_ListResultBean) response;
                    try {
                        // Where x is 0 the toast uses getErrstr_cn, otherwise getErrstr; the same
                        // choice is repeated in every error branch below.
                        int x = Utils.GetSystemCurrentVersion();
                        if (resultBean != null) {
                            // On success the page counter moves on in both branches. For example,
                            // a refresh loads page 1 and sets the counter to 2, and the next
                            // load-more then requests page 2 and sets it to 3.
                            if (resultBean.getErrno() == 0) {
                                if (isRefresh) {
                                    mDataList.clear();
                                    mDataList.addAll(resultBean.getResult());
                                    rvListAdapter.notifyDataSetChanged();
                                    isRefresh = false;
                                    a_h_listPage++;
                                }else{
                                    a_h_listPage++;
                                    mDataList.addAll(resultBean.getResult());
                                    rvListAdapter.notifyDataSetChanged();
                                }
                                rvListAdapter.loadMoreComplete();
                            } else if (resultBean.getErrno() == 2) {
                                Util.showDialogLogin((AppCompatActivity) getActivity());
                                rvListAdapter.loadMoreFail();
                            } else if (resultBean.getErrno() == 7) {
                                if (x == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }

                                if (isRefresh) {
                                    isRefresh = false;
                                    mDataList.clear();
                                    rvListAdapter.notifyDataSetChanged();
                                }
                                rvListAdapter.loadMoreEnd();

                            } else {
                                if (x == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                                rvListAdapter.loadMoreFail();
                            }
                        } else {
                            // A null bean, for example when parsing yields nothing, is reported as
                            // "NO DATA" and treated as a failed load.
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
     * Reloads page 1 for the given project, replacing the current rows once the response arrives.
     */
    public void refreshData(String proId) {
        projectId=proId;
        isRefresh=true;
        a_h_listPage=1;
        QueryA_H_List();
    }


    /**
     * Sends a delete for one apply_id within the current project, using the same stored login and
     * JSON posting pattern as the list query.
     */
    private void DelA_H_ListItem(String apply_id) {
        showProgressDialog(msg);
        try {
            //获取本地存储的登录对象数据并转换该登录对象
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            A_H_DelListItemRequestBean requestBean = new A_H_DelListItemRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setRoot_proid(projectId);
            requestBean.setApply_id(apply_id);

            String jsonString = GsonUtil.GsonString(requestBean);

            JSONObject logParams = new JSONObject(jsonString);
            logParams.remove("token");
            Logger.e("CMSC1023--意外/事件删除 B类型--上传参数",logParams.toString());

            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi"+ ConstantValue.AccidentHandlingDelListItem).mediaType(MediaType.parse("application/json; charset=utf-8")).content(jsonString).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    dismissProgressDialog();
                    String jsonStr = response.body().string();
                    MyLog.loger("CMSC1023--意外/事件删除 B类型--返回值",jsonStr);
                    A_H_DelListItemResultBean resultBean = GsonUtil.GsonToBean(jsonStr, A_H_DelListItemResultBean.class);
                    return resultBean;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error here only dismisses the dialog; no message is shown and the
                    // list is left unchanged.
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(Object response, int id) {
                    A_H_DelListItemResultBean resultBean = (A_H_DelListItemResultBean) response;
                    try {
                        int x = Utils.GetSystemCurrentVersion();
                        if (resultBean != null) {
                            if (resultBean.getErrno() == 0) {
                                // After a successful delete the whole list is reloaded from page 1
                                // with isRefresh set, so the removed row disappears only when the
                                // new page replaces the old rows.
                                isRefresh = true;
                                a_h_listPage=1;
                                QueryA_H_List();
                            } else if (resultBean.getErrno() == 2) {
                                Util.showDialogLogin((AppCompatActivity) getActivity());
                            } else if (resultBean.getErrno() == 7) {
                                if (x == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                            } else {
                                if (x == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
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

}
