/*
 * Shows a paged, pull-to-refresh list of inspection checklists for one status value, fetched by
 * JSON POST, and lets the user open or delete entries. initView must run first: it creates the
 * adapter, the refresh layout and the block list that every query reads. initData takes the
 * project from static fields of RoutineInspectionListActivity1 and loads the first page.
 * queryInspectionList builds a request from the filter fields and the page counter, and the shared
 * isClear flag decides whether a response replaces or extends mDataList. changeProject,
 * refreshData and a successful delete all reset to page 1 with isClear set, then query again.
 */
package com.norsavel.cms.f_checklist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_DelListItemResultBean;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionApplyActivity;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListActivity1;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.f_checklist.adapter.ChecklistListAdapter;
import com.norsavel.cms.f_checklist.bean.ChecklistDelItemRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionSubmitRequestBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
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

public class ChecklistListFragment extends BaseVisibleInitFragment {
    /**
     * Sent as the request status; the value "-1" also turns on swipe handling and makes a tap open
     * the apply screen instead of the detail screen.
     */
    private String statusType;
    private ChecklistListAdapter rvListAdapter;
    /**
     * The same list object is handed to the adapter in initView, so rows change only by mutating
     * this list and then calling notifyDataSetChanged; reassigning it would detach it from the
     * adapter.
     */
    private List<RoutineInspectionListResultBean.ResultBean> mDataList;
    /**
     * When true, the next errno 0 or errno 7 response replaces the list instead of appending to
     * it, and the flag is then cleared.
     */
    private boolean isClear;
    /**
     * 1-based page number for the next request, incremented after each errno 0 response: a reset
     * sets 1, the reply is shown, and the counter becomes 2 for the next load-more.
     */
    private int InspectionListPage = 1;

    private String projectId;

    private String projectName;
    private String msg;
    // search field
    private String DeviceId = "";
    private String TypeId = "";
    private String subId = "";
    private String selectionDay = "";
    private String selectionEndDay = "";
    /**
     * Each entry is sent as one block item with an empty secondary region; changeProject replaces
     * this reference with the caller's list.
     */
    private ArrayList<String> SelectedBlockList;

    private SwipeRefreshLayout mSwiplayout;

    public ChecklistListFragment(String statusType) {
        this.statusType = statusType;
    }

    /**
     * statusType stays null here until onCreate restores it from a saved bundle.
     */
    public ChecklistListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current value is the default, so a value set by the constructor survives when
            // the bundle has no "status_type" key.
            statusType = savedInstanceState.getString("status_type", statusType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the status so a fragment rebuilt through the no-argument constructor still knows
        // which list it shows.
        outState.putString("status_type", statusType);
    }


    @Override
    public void initView(View mRootView) {
        mSwiplayout = mRootView.findViewById(R.id.swipe_refresh_layout);
        RecyclerView mRecycler = mRootView.findViewById(R.id.rv_recycler_view);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity());
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearlayoutmanager);
        mDataList = new ArrayList<>();
        rvListAdapter = new ChecklistListAdapter(R.layout.adapter_checklist_list_item1, mDataList);
        mRecycler.setAdapter(rvListAdapter);

        rvListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 20 is the page size sent in each request, so fewer rows in total means the first
                // page was already short and nothing more exists. Otherwise the next page is
                // fetched, and a reply with errno 7 ends loading.
                if (rvListAdapter.getData().size() >= 20) {
                    queryInspectionList();
                } else {
                    rvListAdapter.loadMoreEnd(false);
                }
            }
        }, mRecycler);
        if (statusType.equals("-1")) {
            // Swipe gestures on rows are only handled for the "-1" list, whose rows carry the
            // delete control handled below.
            mRecycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

        }

        rvListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                if (id == R.id.main) {
                    // For "-1" every picker position is passed as -1 with the row's check id.
                    // Otherwise the tapped position is saved under ConstantValue.listPos and the
                    // detail screen opens with type "RA".
                    if (statusType.equals("-1")) {
                        Intent intent = new Intent(getActivity(), RoutineInspectionApplyActivity.class);
                        intent.putExtra("ProPosition", -1);
                        intent.putExtra("TypeGroupPosition", -1);
                        intent.putExtra("TypeChildPosition", -1);
                        intent.putExtra("DevicePosition", -1);
                        intent.putExtra("checkId", mDataList.get(position).getCheck_id());
                        startActivity(intent);
                    } else {
                        PreferenceUtils.putInt(getActivity(), ConstantValue.listPos, position);
                        String checkId = mDataList.get(position).getCheck_id();
                        Log.e("checkId", checkId);
                        Intent intent = new Intent(getActivity(), RoutineInspectionListDetailActivity.class);
                        intent.putExtra("checkId", checkId);
                        intent.putExtra("type", "RA");
                        startActivity(intent);
                    }
                } else if (id == R.id.iv_del) {
                    // Deletes by the row's check id; on success the list reloads from page 1.
                    String checkId = mDataList.get(position).getCheck_id();
                    DelChecklistItem(checkId);
                }
            }
        });


        //下拉刷新
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwiplayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sets page 1 and isClear so the reply replaces the list instead of
                // appending to it.
                isClear = true;
                InspectionListPage = 1;
                queryInspectionList();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // Created here, so any query, which iterates this list, needs initView to have run first.
        SelectedBlockList = new ArrayList<>();
    }

    @Override
    public void initData() {
        // Both branches pick the same string resource.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        RoutineInspectionListActivity1 activity = (RoutineInspectionListActivity1) getActivity();
        // The project id and name are read from static fields of RoutineInspectionListActivity1,
        // not from the activity instance; the cast above throws if the host is another activity
        // type.
        projectId = RoutineInspectionListActivity1.rootProId;

        projectName = RoutineInspectionListActivity1.rootName;
        queryInspectionList();
    }

    public void queryInspectionList() {
        // The dialog is dismissed in parseNetworkResponse, in onError, or in the outer catch when
        // building the request fails.
        showProgressDialog(msg);
        String CMSC0914 = ConstantValue.ChecklistListList;
        String How = "https://server.example/dbcms/dbapi" + CMSC0914;
        RoutineInspectionListRequestBean requestBean = new RoutineInspectionListRequestBean();
        try {
            // The login bean is deserialized from a preference string; any failure while building
            // the request falls to the outer catch, which hides the dialog and stops the refresh
            // spinner.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setRoot_proid(projectId);
            requestBean.setModule_type("");
            requestBean.setDevice_id(DeviceId);
            requestBean.setType_id(TypeId);
            // Page and page size go as strings; the size 20 must match the threshold in the
            // load-more listener.
            requestBean.setPage("" + InspectionListPage);
            requestBean.setPagesize("" + 20);
            requestBean.setContractor_id(subId);
            requestBean.setApply_date(selectionDay);
            requestBean.setEnd_date(selectionEndDay);
            requestBean.setStatus(statusType);
            // Converts the selected block names into request items; an empty selection sends an
            // empty block list.
            ArrayList<RoutineInspectionSubmitRequestBean.BlockListBean> blockList = new ArrayList<>();
            Logger.e("SelectedBlockList", SelectedBlockList.toString());
            for (int i = 0; i < SelectedBlockList.size(); i++) {
                RoutineInspectionSubmitRequestBean.BlockListBean blockBean = new RoutineInspectionSubmitRequestBean.BlockListBean();
                blockBean.setBlock(SelectedBlockList.get(i));
                blockBean.setSecondary_region("");
                blockList.add(blockBean);
            }
            requestBean.setBlock_list(blockList);

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0914--获取检查单列表--上传参数=", json);
            // The POST runs asynchronously; parseNetworkResponse turns the body into a bean, which
            // is then handed to onResponse.
            OkHttpUtils.postString()
                    .url(How)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure the spinner and dialog stop, and loadMoreFail
                            // lets the user retry the same page, because the counter is unchanged.
                            mSwiplayout.setRefreshing(false);
                            dismissProgressDialog();
                            rvListAdapter.loadMoreFail();
                            Log.e("Exception", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            mSwiplayout.setRefreshing(false);
                            RoutineInspectionListResultBean getData = (RoutineInspectionListResultBean) response;
                            try {
                                int FontVersion = Utils.GetSystemCurrentVersion();
                                if (getData != null) {
                                    if (getData.getErrno() == 0) {
                                        // Both branches advance the page. A reset clears the old
                                        // rows before adding the new ones, and a load-more appends
                                        // the page to the current rows.
                                        if (isClear) {
                                            mDataList.clear();
                                            mDataList.addAll(getData.getResult());
                                            rvListAdapter.notifyDataSetChanged();
                                            isClear = false;
                                            InspectionListPage = InspectionListPage + 1;
                                        } else {
                                            InspectionListPage = InspectionListPage + 1;
                                            mDataList.addAll(getData.getResult());
                                            rvListAdapter.notifyDataSetChanged();
                                        }
                                        rvListAdapter.loadMoreComplete();
                                    } else if (getData.getErrno() == 2) {
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                        rvListAdapter.loadMoreFail();
                                    } else if (getData.getErrno() == 7) {
                                        // FontVersion 0 selects the _cn message; any other value
                                        // selects errstr.
                                        if (FontVersion == 0) {
                                            showToast(getData.getErrstr_cn());
                                        } else {
                                            showToast(getData.getErrstr());
                                        }
                                        if (isClear) {
                                            isClear = false;
                                            mDataList.clear();
                                            rvListAdapter.notifyDataSetChanged();
                                        }
                                        rvListAdapter.loadMoreEnd();
                                    } else {
                                        if (FontVersion == 0) {
                                            showToast(getData.getErrstr_cn());
                                        } else {
                                            showToast(getData.getErrstr());
                                        }
                                        rvListAdapter.loadMoreFail();
                                    }
                                } else {
                                    showToast("NO DATA");
                                    rvListAdapter.loadMoreFail();
                                }
                            } catch (Exception e) {
                                // Any exception while applying the reply only shows a generic
                                // toast.
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is dismissed here, before the body is read,
                            // because onResponse does not dismiss it.
                            dismissProgressDialog();
                            String str = response.body().string();
                            MyLog.loger("CMSC0914--获取检查单列表--返回值", str);
                            // An empty JSON object for block_list is rewritten as an empty array,
                            // so a list-typed field can still be parsed by Gson.
                            String str2 = str.replace("\"block_list\":{}", "\"block_list\":[]");
                            return GsonUtil.GsonToBean(str2, RoutineInspectionListResultBean.class);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when building the request throws, for example while reading the login bean;
            // the loading indicators are then stopped.
            dismissProgressDialog();
            mSwiplayout.setRefreshing(false);
        }
    }

    /**
     * Sends one delete request for checkId, using the same login bean and project id as the list
     * query.
     */
    private void DelChecklistItem(String checkId) {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            String CMSC0913 = ConstantValue.ChecklistListDelRecord;
            String How = "https://server.example/dbcms/dbapi" + CMSC0913;
            ChecklistDelItemRequestBean requestBean = new ChecklistDelItemRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setRoot_proid(projectId);
            requestBean.setCheck_id(checkId);

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0913--cheklist删除item--上传参数", json);
            OkHttpUtils.postString()
                    .url(How)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // As in the list query, the dialog closes before the body is parsed.
                            dismissProgressDialog();
                            String str = response.body().string();
                            MyLog.loger("CMSC0913--cheklist删除item--返回值", str);
                            return GsonUtil.GsonToBean(str, A_H_DelListItemResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure only closes the dialog, and the list is left
                            // unchanged.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            A_H_DelListItemResultBean getData = (A_H_DelListItemResultBean) response;
                            try {
                                int FontVersion = Utils.GetSystemCurrentVersion();
                                if (getData != null) {
                                    if (getData.getErrno() == 0) {
                                        // A successful delete reloads from page 1 with isClear
                                        // set, so the removed row disappears.
                                        isClear = true;
                                        InspectionListPage = 1;
                                        queryInspectionList();
                                    } else if (getData.getErrno() == 2) {
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (getData.getErrno() == 7) {
                                        if (FontVersion == 0) {
                                            showToast(getData.getErrstr_cn());
                                        } else {
                                            showToast(getData.getErrstr());
                                        }
                                    } else {
                                        if (FontVersion == 0) {
                                            showToast(getData.getErrstr_cn());
                                        } else {
                                            showToast(getData.getErrstr());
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
     * Replaces every filter. Old rows are cleared at once so they do not show while the first page
     * of the new query loads.
     */
    public void changeProject(String projectId, String deviceId, String TypeId, String subId, String selectionDay, String selectionEndDay, ArrayList<String> SelectedBlockList) {
        this.projectId = projectId;
        this.DeviceId = deviceId;
        this.TypeId = TypeId;
        this.subId = subId;
        this.selectionDay = selectionDay;
        this.selectionEndDay = selectionEndDay;
        this.SelectedBlockList = SelectedBlockList;
        // The list is only cleared and redrawn when it holds rows.
        if (mDataList.size() > 0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
        isClear = true;
        InspectionListPage = 1;
        queryInspectionList();
    }

    /**
     * Changes the project only; the device, type, contractor, date and block filters stay as they
     * were.
     */
    public void refreshData(String projectId) {
        this.projectId = projectId;
        isClear = true;
        InspectionListPage = 1;
        queryInspectionList();
    }

    /**
     * Re-reads the project from RoutineInspectionListActivity1 without querying; the new value is
     * used by the next request.
     */
    public void ChangeProjectValue() {
        RoutineInspectionListActivity1 activity = (RoutineInspectionListActivity1) getActivity();
        projectId = RoutineInspectionListActivity1.rootProId;

        projectName = RoutineInspectionListActivity1.rootName;
    }

    @Override
    public int getContentViewLayoutId() {
        // This layout must contain the swipe_refresh_layout and rv_recycler_view ids that initView
        // looks up.
        return R.layout.fragment_checklist_list;
    }



}
