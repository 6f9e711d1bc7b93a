/*
 * Shows a paged list of safety-check records and opens a record's detail screen when a row is
 * tapped. Requests go through one of two query APIs, chosen by the inspection type from the
 * fragment arguments ("A" or "B"). Every response returns to one shared callback, which parses it
 * with the API matching that type. Refresh and changeProject reset the page counter to 1 and set
 * isClear, so the next first page replaces the list; load-more keeps isClear false, so its results
 * are appended. Each response that parses to a list advances SafePage. initView must run before
 * changeProject, because it creates the list and adapter and then issues the first query through
 * changeProject.
 */
package com.norsavel.cms.f_safecheck.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.api.QuerySafeListApi_0602;
import com.norsavel.cms.api.QuerySafeListApi_0616;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_safecheck.activity.SafeCheckDetailActivity;
import com.norsavel.cms.f_safecheck.adapter.SafeListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeListBean;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SafeCheckListRecordFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwiplayout;
    private SafeListAdapter safeListAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and appended in place, so the adapter
     * must be notified after each change.
     */
    private List<SafeListBean> safeListBeanList;
    private QuerySafeListApi_0602 querySafeListApi;
    private QuerySafeListApi_0616 queryBtypeSafeListApi;

    /**
     * True while the next successful response should replace the list instead of being appended.
     * Refresh and changeProject set it, and load-more clears it.
     */
    private boolean isClear = false;
    /**
     * Page number sent with the next request, starting at 1. It only grows when a response parses
     * to a list, so a failed page is requested again with the same number.
     */
    private int SafePage = 1;
    private String msg = "";
    private String programe = "";
    private String inspectionType = "";
    private String subId = "";
    private String checkTypeId = "";
    private String findingsId = "";
    private String filterStatus = "";
    private boolean isOnlySeeOneself = false;
    private String selectionDay = "";
    private String selectionEndDay = "";
    /**
     * Passed unchanged to both query APIs. It is saved and restored so it survives recreation
     * through the no-argument constructor.
     */
    private String meFlag="";

    public SafeCheckListRecordFragment(String meFlag){
        this.meFlag=meFlag;
    }

    /**
     * The framework recreates fragments with this no-argument constructor, which leaves meFlag
     * empty until onCreate reads it back from the saved bundle.
     */
    public SafeCheckListRecordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle only exists after recreation; when the key is absent, the current field
        // value is kept.
        if (savedInstanceState != null) {
            meFlag = savedInstanceState.getString("me_flag", meFlag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("me_flag", meFlag);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_safecheck_submitted;
    }

    @Override
    public void initView(View view) {
        Logger.e("initView==", "initView");
        // The arguments must be set and must carry "type", since inspectionType.equals is called
        // on it later and a null value would throw.
        Bundle arguments = getArguments();
        programe = arguments.getString("projectId");
        Logger.e("programe===", programe);
        inspectionType = arguments.getString("type");
        recyclerView = view.findViewById(R.id.rv_list);
        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);
        //设置rv样式为list布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        //实例化集合
        safeListBeanList = new ArrayList<>();
        //实例化适配器
        safeListAdapter = new SafeListAdapter(R.layout.safecheck_list_item, safeListBeanList);
        recyclerView.setAdapter(safeListAdapter);
        //设置点击事件，跳转到详情
        safeListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getActivity(), SafeCheckDetailActivity.class);
            Bundle bundle = new Bundle();
            // The clicked row is looked up by position in the shared list, so that list must match
            // what the adapter shows at the time of the click.
            bundle.putString("check_id",safeListBeanList.get(position).getCheckId());
            bundle.putString("inspected_type",inspectionType);
            intent.putExtras(bundle);
            startActivity(intent);

        });

        //设置加载更多
        safeListAdapter.setOnLoadMoreListener(() -> {
            // The check is on the total number of loaded rows, not on the size of the last page. A
            // first page of 7 rows ends loading at once, while 10 or more rows asks for page
            // SafePage with the current filters.
            if (safeListAdapter.getData().size() >= 10){
                isClear = false;
                //查询
                if (inspectionType.equals("A")) {
                    querySafeList(programe, subId, checkTypeId, findingsId, selectionDay, selectionEndDay, isOnlySeeOneself, filterStatus);
                } else if (inspectionType.equals("B")) {
                    queryBTypeSafeList(programe, subId, checkTypeId, findingsId, selectionDay, selectionEndDay, isOnlySeeOneself, filterStatus);
                }
            }else{
                safeListAdapter.loadMoreEnd(false);
            }
        }, recyclerView);

        //设置刷新
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        //设置刷新时动画的颜色，可以设置4个
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        mSwiplayout.setOnRefreshListener(() -> {
            // Resets paging and clears the list immediately, so the old rows disappear while page
            // 1 is reloaded.
            isClear = true;
            SafePage = 1;
            if (safeListBeanList.size() > 0) {
                safeListBeanList.clear();
                safeListAdapter.notifyDataSetChanged();
            }
            // Types other than "A" and "B" issue no request here, so nothing reaches the callback
            // that stops the refresh spinner.
            if (inspectionType.equals("A")){
                querySafeList(programe, subId, checkTypeId, findingsId, selectionDay, selectionEndDay, isOnlySeeOneself, filterStatus);
            }else if (inspectionType.equals("B")){
                queryBTypeSafeList(programe, subId, checkTypeId, findingsId, selectionDay, selectionEndDay, isOnlySeeOneself,filterStatus);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        //设置当前是中文还是英文
        int systemCurrentVersion = Utils.GetSystemCurrentVersion();
        // msg is the progress-dialog text used by every query; both language branches pick the
        // same resource.
        if (systemCurrentVersion == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // Issues the first query, using the project from the arguments and the still-empty filter
        // fields.
        changeProject(programe, subId, checkTypeId, findingsId, selectionDay, selectionEndDay, isOnlySeeOneself,filterStatus);
    }

    private void querySafeList(String project, String subId, String checkTypeId, String findingsId, String selectionDay, String selectionEndDay, boolean isOnlySeeOneSef, String filterStatus) {
        // The API object is created on first use and reused for later pages; the callback's parse
        // step needs it to exist for the current type.
        if (querySafeListApi == null) {
            querySafeListApi = new QuerySafeListApi_0602(getActivity());
        }
        showProgressDialog(msg);
        // The page number is sent as a string, and the results arrive in safeListResultCallBack.
        querySafeListApi.request(project, subId, checkTypeId, findingsId, SafePage + "", "", inspectionType, isOnlySeeOneSef, meFlag,selectionDay, selectionEndDay,filterStatus,safeListResultCallBack);
    }

    private void queryBTypeSafeList(String project, String subId, String checkTypeId, String findingsId, String selectionDay, String selectionEndDay, boolean isOnlySeeOneSef, String filterStatus) {
        if (queryBtypeSafeListApi == null) {
            queryBtypeSafeListApi = new QuerySafeListApi_0616(getActivity());
        }
        showProgressDialog(msg);
        queryBtypeSafeListApi.request(project, subId, checkTypeId, findingsId, SafePage + "", "", inspectionType, isOnlySeeOneSef, meFlag,selectionDay, selectionEndDay,filterStatus,safeListResultCallBack);
    }

    private final BaseApi.ResultCallBack safeListResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject json) {
            // A null activity means the fragment is no longer attached, so the response is dropped
            // without touching any view.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The views and the shared list are changed only on the main thread.
            activity.runOnUiThread(() -> {
                mSwiplayout.setRefreshing(false);
                dismissProgressDialog();
                if (isClear) {
                    safeListBeanList.clear();
                }
                try {
                    Object response;
                    // Any type other than "A" is parsed with the B-type API.
                    if (inspectionType.equals("A")) {
                        response = querySafeListApi.response(json);
                    } else {
                       response = queryBtypeSafeListApi.response(json);
                    }
                    // A list response is one page of records. A DataSuccessBean carries a server
                    // error text and ends further load-more.
                    if (response instanceof List) {
                        List<SafeListBean> safeListBean = (List<SafeListBean>) response;
                        safeListBeanList.addAll(safeListBean);
                        SafePage += 1;
                        safeListAdapter.loadMoreComplete();
                    } else if (response instanceof DataSuccessBean) {
                        DataSuccessBean dataSuccessBean = (DataSuccessBean) response;
                        Toast.makeText(getActivity(), dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();
                        safeListAdapter.loadMoreEnd();
                    }


                } catch (Exception e) {
                    // Parse failures show the exception message and mark load-more as failed, so
                    // the user can retry with the same page number.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    safeListAdapter.loadMoreFail();
                }
                // Runs for every outcome, which also covers the clear done above.
                safeListAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void OnFail(String error, String failType) {
            Logger.e("error==", error);
            Logger.e("failType==", failType);
            // Clears both loading indicators and marks load-more as failed. SafePage is left
            // unchanged, so a retry asks for the same page.
            dismissProgressDialog();
            mSwiplayout.setRefreshing(false);
            safeListAdapter.loadMoreFail();
            Common.showToast(getActivity(), error);
        }
    };

    /**
     * Replaces all filter values and reloads from page 1. It may be called from outside the
     * fragment, but only after initView, because it uses the list, the adapter and inspectionType
     * set there. For example, switching project with 25 rows loaded clears them, sets SafePage to
     * 1 and requests page 1 for the new project.
     */
    public void changeProject(String programe, String subId, String checkTypeId, String findingsId, String selectionDay, String selectionEndDay, boolean isOnlySeeOneself, String filterStatus){
        this.programe = programe;
        this.subId = subId;
        this.checkTypeId = checkTypeId;
        this.findingsId = findingsId;
        this.selectionDay = selectionDay;
        this.selectionEndDay = selectionEndDay;
        this.isOnlySeeOneself = isOnlySeeOneself;
        this.filterStatus = filterStatus;
        isClear = true;
        SafePage = 1;
        if (safeListBeanList.size() > 0) {
            safeListBeanList.clear();
            safeListAdapter.notifyDataSetChanged();
        }
        if (inspectionType.equals("A")){
            querySafeList(this.programe, this.subId, this.checkTypeId, this.findingsId, this.selectionDay, this.selectionEndDay, this.isOnlySeeOneself,this.filterStatus);
        }else if(inspectionType.equals("B")){
            queryBTypeSafeList(this.programe, this.subId, this.checkTypeId, this.findingsId, this.selectionDay, this.selectionEndDay, this.isOnlySeeOneself,this.filterStatus);
        }
    }
}
