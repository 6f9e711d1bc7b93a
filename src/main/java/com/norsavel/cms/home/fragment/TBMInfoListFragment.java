/*
 * Shows a paged list of TBM records for the current project in which the signed-in user takes
 * part, fetched ten per page by posting JSON with the stored uid and token. Swipe-to-refresh and
 * reFreshData restart from page 1, and the adapter's load-more fetches the next page; all of them
 * go through QueryTBMInfoList. The fields TBMPage, isRestart and tbmList carry state between these
 * calls and the response handler. The handler clears the list when isRestart is set, tags each new
 * item with its page, appends, advances TBMPage and scrolls. Tapping a row saves its position and
 * page and opens the detail screen.
 */
package com.norsavel.cms.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.home.activity.TBMInfomationApplyActivity;
import com.norsavel.cms.home.adapter.TBMInfoListAdapter;
import com.norsavel.cms.home.bean.QueryTBMInfoListRequestBean;
import com.norsavel.cms.home.bean.QueryTBMInfoListResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.cms.utils.TopSmoothScroller;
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

public class TBMInfoListFragment extends BaseVisibleInitFragment {
    private SwipeRefreshLayout mSwiplayout;
    private RecyclerView tbmListView;
    /**
     * Text of the progress dialog shown while a query runs; set in initView.
     */
    private String msg = "";
    /**
     * Project whose records are requested; empty until reFreshData supplies one, and also passed
     * to the detail screen.
     */
    private String mProjectId = "";
    /**
     * The same list object is handed to the adapter. It is therefore changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<QueryTBMInfoListResultBean.ResultBean> tbmList;
    private TBMInfoListAdapter tbmListAdapter;
    /**
     * When true, the next successful reply replaces the rows instead of appending. Refreshes set
     * it; load-more and a reply that clears the list reset it.
     */
    private boolean isRestart = false;
    /**
     * Page number sent with the next request. It starts at 1 and goes up by one after each reply
     * that carries a result list.
     */
    private int TBMPage = 1;
    private String selectionDay = "";
    private String filterStatus = "0";

    @Override
    public int getContentViewLayoutId() {
        return R.layout.frgament_tbm_info;
    }

    @Override
    public void initView(View view) {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);
        tbmListView = view.findViewById(R.id.ptw_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        tbmListView.setLayoutManager(layoutManager);

        tbmList = new ArrayList<>();
        tbmListAdapter = new TBMInfoListAdapter(R.layout.adapter_tbm_information_list_item, tbmList);
        tbmListView.setAdapter(tbmListAdapter);

        tbmListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only taps on the ll_content child act. The tapped position and the page that
                // item came from are saved to preferences. The item's fields are then passed as
                // extras, and the detail screen is started for a result with request code
                // TBMFilterListData.
                if (view.getId() == R.id.ll_content) {
                    PreferenceUtils.putInt(getActivity(), ConstantValue.listPos, position);
                    PreferenceUtils.putInt(getActivity(), ConstantValue.TBM_List_Page, tbmList.get(position).getTbm_page());
                    Intent intent = new Intent(getActivity(), TBMInfomationApplyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", mProjectId);
                    bundle.putString("check_id", tbmList.get(position).getMeeting_id());
                    bundle.putString("tbm_title", tbmList.get(position).getTitle());
                    bundle.putString("tbm_apply_user_name", tbmList.get(position).getApply_user_name());
                    bundle.putString("tbm_record_time", tbmList.get(position).getRecord_time());
                    bundle.putString("health_start", tbmList.get(position).getHealth_start());
                    bundle.putString("health_end", tbmList.get(position).getHealth_end());
                    bundle.putString("health_remarks", tbmList.get(position).getHealth_remark());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ConstantValue.TBMFilterListData);
                }
            }
        });

        tbmListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A list shorter than one page of 10 is treated as complete. For example, 7 loaded
                // items end load-more at once. Otherwise the next page is requested, with the
                // adapter's current item count as the scroll target.
                if (tbmListAdapter.getData().size() >= 10) {
                    isRestart = false;
                    QueryTBMInfoList(tbmListAdapter.getItemCount());
                } else {
                    tbmListAdapter.loadMoreEnd(false);
                }
            }
        }, tbmListView);

        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);   //设置背景色,实际上就是SwipeRefreshLayout的一个子View的背景色
        mSwiplayout.setProgressViewOffset(true, 0, 80);     //设置刷新进度条显示在屏幕中的位置
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light,     //设置进度条的颜色
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        mSwiplayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1, and passing -1 makes the reply scroll to
                // the top.
                isRestart = true;
                TBMPage = 1;
                QueryTBMInfoList(-1);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * Saves the project and filters, then reloads in one of two ways. Any pageFlag other than -1
     * clears the rows at once and requests page 1 with a scroll to the top. A pageFlag of -1
     * leaves the rows, sets TBMPage to -1, clears isRestart and asks for a scroll to
     * mScrollPosition.
     */
    public void reFreshData(String project_id, String selectDate, String status, int pageFlag, int mScrollPosition) {
        mProjectId = project_id;
        selectionDay = selectDate;
        filterStatus = status;
        if (pageFlag == -1) {
            TBMPage = pageFlag;
            isRestart = false;
            QueryTBMInfoList(mScrollPosition);
        } else {
            //否则从第一页重新加载
            TBMPage = 1;
            isRestart = true;
            if (tbmList.size() > 0) {
                tbmList.clear();
            }
            QueryTBMInfoList(-1);
        }
    }

    /**
     * 查询有该人员参加的TBM列表
     */
    public void QueryTBMInfoList(final int smoothScrPos) {
        // Shows the dialog, builds the request from the stored login bean, the project id and
        // TBMPage, and posts it as JSON. A smoothScrPos of -1 means scroll to the top once rows
        // arrive; any other value is the position to scroll to.
        showProgressDialog(msg);
        try {
            LoginBean loginBean1 = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryTBMInfoListRequestBean queryTBMInfoListRequestBean = new QueryTBMInfoListRequestBean();
            queryTBMInfoListRequestBean.setUid(loginBean1.getUid());
            queryTBMInfoListRequestBean.setToken(loginBean1.getToken());
            queryTBMInfoListRequestBean.setProject_id(mProjectId);
            queryTBMInfoListRequestBean.setInfo("Android");
            // The page goes out as a string, and the page size is fixed at 10, the same size the
            // load-more check compares against.
            queryTBMInfoListRequestBean.setPage(TBMPage + "");
            queryTBMInfoListRequestBean.setPagesize("10");
            String content = GsonUtil.GsonString(queryTBMInfoListRequestBean);
            Logger.e("CMSC0505--查询有该人员参加的TBM列表", content);
            OkHttpUtils
                    .postString()
                    .url(ConstantValue.QueryTBMInfoList)//查询有该人员参加的TBM列表
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(content)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network error during a refresh the list is emptied; pages
                            // already loaded are kept when a load-more fails.
                            mSwiplayout.setRefreshing(false);
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", e.getMessage());
                            if (isRestart && tbmList.size() > 0) {
                                tbmList.clear();
                            }
                            tbmListAdapter.notifyDataSetChanged();
                            // Puts the adapter's load-more footer into its failed state.
                            tbmListAdapter.loadMoreFail();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            mSwiplayout.setRefreshing(false);
                            QueryTBMInfoListResultBean queryTBMInfoListResultBean = (QueryTBMInfoListResultBean) response;
                            if (queryTBMInfoListResultBean != null) {
                                if (queryTBMInfoListResultBean.getErrno() == 0) {
                                    Logger.e("0000");
                                    if (queryTBMInfoListResultBean.getResult() != null) {
                                        Logger.e("!=null");
                                        if (isRestart) {
                                            //刷新清除
                                            tbmList.clear();
                                            isRestart = false;
                                        }

                                        for (int i = 0; i < queryTBMInfoListResultBean.getResult().size(); i++) {
                                            // Each item records the page it came from; the row
                                            // click handler saves it under TBM_List_Page.
                                            queryTBMInfoListResultBean.getResult().get(i).setTbm_page(TBMPage);
                                        }

                                        tbmList.addAll(queryTBMInfoListResultBean.getResult());
                                        tbmListAdapter.notifyDataSetChanged();

                                        // Advanced only after a reply carrying a result list, so a
                                        // reply without one leaves the same page for the next
                                        // request.
                                        TBMPage++;
                                        Logger.e("smoothScrPos", "" + smoothScrPos);
                                        // The scroll target comes from the caller. Load-more
                                        // passes the item count from before this page, while
                                        // refreshes pass -1 and go to the top.
                                        if (smoothScrPos != -1) {
                                            TopSmoothScroller mRecyclerViewScroll = new TopSmoothScroller(tbmListView.getContext().getApplicationContext());
                                            mRecyclerViewScroll.setTargetPosition(smoothScrPos);
                                            tbmListView.getLayoutManager().startSmoothScroll(mRecyclerViewScroll);
                                        } else {
                                            TopSmoothScroller mRecyclerViewScroll = new TopSmoothScroller(tbmListView.getContext().getApplicationContext());
                                            mRecyclerViewScroll.setTargetPosition(0);
                                            tbmListView.getLayoutManager().startSmoothScroll(mRecyclerViewScroll);
                                        }
                                        tbmListAdapter.loadMoreComplete();
                                    } else {
                                        Logger.e("===null");
                                        tbmListAdapter.loadMoreEnd();
                                    }
                                } else {
                                    Logger.e("00000else");
                                    // With TBMPage above 1, the rows are kept unless a refresh is
                                    // pending, and the list still scrolls. On the first page any
                                    // old rows are removed. In both cases loading is then marked
                                    // as ended.
                                    if (TBMPage > 1) {
                                        if (isRestart) {
                                            //刷新清除
                                            tbmList.clear();
                                            isRestart = false;
                                        }
                                        tbmListAdapter.notifyDataSetChanged();
                                        Logger.e("smoothScrPos", "" + smoothScrPos);
                                        if (smoothScrPos != -1) {
                                            TopSmoothScroller mRecyclerViewScroll = new TopSmoothScroller(tbmListView.getContext().getApplicationContext());
                                            mRecyclerViewScroll.setTargetPosition(smoothScrPos);
                                            tbmListView.getLayoutManager().startSmoothScroll(mRecyclerViewScroll);
                                        } else {
                                            TopSmoothScroller mRecyclerViewScroll = new TopSmoothScroller(tbmListView.getContext().getApplicationContext());
                                            mRecyclerViewScroll.setTargetPosition(0);
                                            tbmListView.getLayoutManager().startSmoothScroll(mRecyclerViewScroll);
                                        }
                                        tbmListAdapter.loadMoreComplete();
                                    } else {
                                        if (tbmList.size() > 0) {
                                            tbmList.clear();
                                        }
                                    }
                                    tbmListAdapter.notifyDataSetChanged();
                                    tbmListAdapter.loadMoreEnd();
                                }
                            } else {
                                // A reply that parsed to null only ends loading; the refresh
                                // spinner was already stopped at the top of this method.
                                tbmListAdapter.loadMoreEnd();
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC0505--查询有该人员参加的TBM列表", string);
                            QueryTBMInfoListResultBean bean = GsonUtil.GsonToBean(string, QueryTBMInfoListResultBean.class);
                            return bean;
                        }
                    });

        } catch (Exception e) {
            // Reached when building the request throws, for example on an unreadable login bean.
            // The request is never sent, so no callback will stop the dialog and spinner, and they
            // are stopped here instead.
            e.printStackTrace();
            dismissProgressDialog();
            mSwiplayout.setRefreshing(false);
        }
    }
}
