/*
 * Shows a paged, filterable list of permit-to-work records fetched from a JSON endpoint, twenty
 * per page, and opens a detail screen when a row is tapped. Every load goes through QueryPtwList:
 * the first load, pull-to-refresh, filter changes, load-more and returning from the detail or
 * apply screens each set the shared paging state (ptwPage, isRestart and the filter strings) and
 * then call it. Its response callback either replaces the list (isRestart true) or appends to it.
 * It also tags each row with the page it came from and picks the row layout from the permit mode.
 * The tapped row's position and page are saved in preferences so that, after the detail screen
 * reports a change, only that page is fetched again.
 */
package com.norsavel.cms.f_ptw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_ptw.activity.PTWDetailActivity1;
import com.norsavel.cms.f_ptw.adapter.PTWListAdapter1;
import com.norsavel.cms.f_ptw.bean.QueryPTWD_TypeListResultBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWListRequestBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.cms.utils.TopSmoothScroller;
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

public class PTWRecord_D_TypeFragment extends BaseVisibleInitFragment {

    private RecyclerView ptwListView;
    private SwipeRefreshLayout mSwiplayout;
    private PTWListAdapter1 ptwListAdapter;
    /**
     * This is the same list instance the adapter was built with, so clearing or adding here and
     * then calling notifyDataSetChanged is what updates the screen.
     */
    private List<QueryPTWD_TypeListResultBean.ResultBean> ptwBeanList;
    //当前请求的页数
    private int ptwPage = 1;
    /**
     * When true, the next response replaces the list and scrolls; when false, it is appended as a
     * further page. The success path, the errno 7 path and onError reset it to false.
     */
    private boolean isRestart = false;//判断是否在刷新

    private String msg = "", projectName = "", rootProId = "";//---------项目名称--根项目ID
    /**
     * These filter values are copied into every request; refreshData empties most of them.
     */
    private String subId = "", checkTypeId = "", selectionDay = "", selectionEndDay = "", filterStatus = "";
    private String sortValue = "", blockStr = "", secondaryRegionStr = "";//---------------选择分包商--资料分类--通过日期--筛选状态--排序--区块---区域
    private String meFlag;

    public PTWRecord_D_TypeFragment(String meFlag) {
        this.meFlag = meFlag;
    }

    /**
     * Used when the system recreates the fragment; meFlag is then null until onCreate restores it
     * from the saved state.
     */
    public PTWRecord_D_TypeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the constructor value when the key is absent.
            meFlag = savedInstanceState.getString("me_flag", meFlag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("me_flag", meFlag);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ptw_all_record;
    }

    @Override
    public void initView(View view) {
        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);
        ptwListView = (RecyclerView) view.findViewById(R.id.ptw_list);

        ptwBeanList = new ArrayList<>();
        ptwListAdapter = new PTWListAdapter1(ptwBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ptwListView.setLayoutManager(layoutManager);
        ptwListView.setAdapter(ptwListAdapter);

        // Before the detail screen opens, the tapped position and the page that row was fetched on
        // are stored, so onActivityResult can fetch just that page again.
        ptwListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            int id = view1.getId();
            if (id == R.id.item) {
                PreferenceUtils.putInt(getActivity(), ConstantValue.all_ptw_listPos, position);
                PreferenceUtils.putInt(getActivity(), ConstantValue.all_ptw_List_Page, ptwBeanList.get(position).getAll_ptw_page());
                Intent intent = new Intent(getActivity(), PTWDetailActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putString("apply_id", ptwBeanList.get(position).getApply_id());
                bundle.putString("program_id", rootProId);
                bundle.putString("ptw_mode", ptwBeanList.get(position).getPtw_mode());
                intent.putExtras(bundle);
                // The same request code is checked in onActivityResult together with a result code
                // of the same value.
                startActivityForResult(intent, ConstantValue.PTWFilterListData);
            }
        });

        ptwListAdapter.setOnLoadMoreListener(() -> {
            // Another page is requested only once at least 20 rows are shown in total; with fewer,
            // the first page was not full, so loading ends. The item count passed as the scroll
            // target is only used by the refresh branch.
            if (ptwListAdapter.getData().size() >= 20) {
                isRestart = false;
                QueryPtwList(ptwListAdapter.getItemCount());
            } else {
                ptwListAdapter.loadMoreEnd(false);
            }
        }, ptwListView);

        //-------------加载-----------------
        // 设置背景色
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        // 设置刷新颜色变化,依次循环
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh keeps the current filters, restarts at page 1 and passes -1, so the list
        // scrolls to the top after loading.
        mSwiplayout.setOnRefreshListener(() -> {
            isRestart = true;
            ptwPage = 1;
            Logger.e("onRefresh");
            QueryPtwList(-1);
        });
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        projectName = getArguments().getString("projectName");
        // The project id from the arguments is sent as refer_proid and passed to the detail screen
        // as program_id.
        rootProId = getArguments().getString("projectId");
        QueryPtwList(-1);
    }

    /**
     * Clears the subcontractor, type, start date, status, block and region filters and reloads
     * from page 1; selectionEndDay and sortValue keep their values.
     */
    public void refreshData() {
        subId = "";
        selectionDay = "";
        checkTypeId = "";
        filterStatus  = "";
        blockStr = "";
        secondaryRegionStr = "";
        isRestart = true;
        ptwPage = 1;
        QueryPtwList(-1);
    }

    /**
     * Stores a new filter set and restarts at page 1; once the first page arrives, it
     * smooth-scrolls to smoothScrPos, or to the top for -1.
     */
    public void refreshFilterListData(String subId, String checkTypeId, String selectionDay, String selectionEndDay, String filterStatus, String blockStr, String secondaryRegionStr, int smoothScrPos, String sortValue) {
        isRestart = true;
        ptwPage = 1;
        this.subId = subId;
        this.checkTypeId = checkTypeId;
        this.selectionDay = selectionDay;
        this.selectionEndDay = selectionEndDay;
        this.filterStatus = filterStatus;
        this.sortValue = sortValue;
        this.blockStr = blockStr;
        this.secondaryRegionStr = secondaryRegionStr;
        QueryPtwList(smoothScrPos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the detail screen returns the same code as its result: the list is
        // emptied and the page holding the tapped row is fetched again.
        if (requestCode == ConstantValue.PTWFilterListData && resultCode == ConstantValue.PTWFilterListData) {
            ptwBeanList.clear();
            ptwListAdapter.notifyDataSetChanged();
            int listPos = PreferenceUtils.getInt(getActivity(), ConstantValue.all_ptw_listPos, -1);
            int listPage = PreferenceUtils.getInt(getActivity(), ConstantValue.all_ptw_List_Page, 1);
            Logger.e("------------------------------");
            Logger.e("listPos", listPos + "");
            Logger.e("PTW_List_Page", listPage + "");
            Logger.e("------------------------------");
            // -1 means no row position was stored.
            if (listPos != -1) {
                ptwPage = listPage;
                if (listPage == 0) ptwPage = 1;
                // Turns the absolute position into a position within its 20-row page; for example,
                // row 45 lies on page 3 (rows 40 to 59) and becomes 5.
                if (listPos >= 20) {
                    listPos = listPos % 20;
                }
                Logger.e("------------------------------");
                Logger.e("allPage====" + listPage);
                Logger.e("itemPos====" + listPos);
                Logger.e("------------------------------");
                // With isRestart false, the reply goes through the append branch, so the emptied
                // list receives just that page and no scroll is applied.
                isRestart = false;
                QueryPtwList(listPos);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == ConstantValue.PTWApplyCode) {
            ptwBeanList.clear();
            ptwListAdapter.notifyDataSetChanged();
            ptwPage = 1;
            QueryPtwList(-1);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the list request from the login data stored in preferences and the current filter and
     * paging fields, posts it as JSON and applies the reply; smoothScrPos is the row to scroll to
     * after a refresh, or -1 for the top.
     */
    private void QueryPtwList(int smoothScrPos) {
        showProgressDialog(msg);
        try {
            //-----------------获取sp存储得登录的数据---------------
            LoginBean loginbean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            //---------------构建请求PTW列表的参数----------------
            QueryPTWListRequestBean bean = new QueryPTWListRequestBean();
            bean.setUid(loginbean.getUid());
            bean.setToken(loginbean.getToken());
            bean.setRefer_proid(rootProId);
            bean.setContractor_id(subId);
            bean.setType_id(checkTypeId);
            bean.setApply_date(selectionDay);
            bean.setEnd_date(selectionEndDay);
            bean.setStatus(filterStatus);
            bean.setMe_flag(meFlag);//---------1--Me   空---All
            bean.setOrder_by(sortValue);
            bean.setSecondary_region("");
            bean.setPage("" + ptwPage);
            // This page size, the 20-row check in the load-more listener and the modulo in
            // onActivityResult must stay equal.
            bean.setPagesize("20");
            // The block is sent only when both block and region are set, joined with three dashes,
            // so "B1" and "R2" give "B1---R2"; otherwise it is empty.
            if (blockStr.isEmpty() || secondaryRegionStr.isEmpty()) {
                bean.setBlock("");
            } else {
                bean.setBlock(blockStr + "---" + secondaryRegionStr);
            }
            String jsonStringUpt = GsonUtil.GsonString(bean);
            // 日志中隐藏token
            String token = loginbean.getToken();
            // The token is masked only in the logged copy, while the request body still holds it;
            // the null or empty check stops replace from inserting the mask between every
            // character.
            String jsonStringLog = (token == null || token.isEmpty()) ? jsonStringUpt : jsonStringUpt.replace(token, "***");
            if (meFlag.equals("")) {
                Logger.e("CMSC0432--PTW列表--All--上传的参数", jsonStringLog);
            } else if (meFlag.equals("1")) {
                Logger.e("CMSC0432--PTW列表--Me--上传的参数", jsonStringLog);
            }
            OkHttpUtils
                    .postString()//
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryPTWD_TypeList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonStringUpt)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is closed here, before parsing, which is why
                            // onResponse does not close it.
                            dismissProgressDialog();
                            String content = response.body().string();
                            if (meFlag.equals("")) {
                                MyLog.loger("CMSC0432--PTW列表--All--上传的参数", content);
                            } else if (meFlag.equals("1")) {
                                MyLog.loger("CMSC0432--PTW列表--Me--上传的参数", content);
                            }
                            // An empty result object is rewritten as an empty array so Gson can
                            // map it onto the result list instead of meeting an object.
                            return GsonUtil.GsonToBean(content.replace("\"result\":{}", "\"result\":[]"), QueryPTWD_TypeListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            mSwiplayout.setRefreshing(false);
                            // A failed refresh only stops the spinner, while a failed page load
                            // also marks load-more as failed.
                            if (!isRestart) {
                                ptwListAdapter.loadMoreFail();
                            }
                            isRestart = false;
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            mSwiplayout.setRefreshing(false);
                            QueryPTWD_TypeListResultBean resultBean = (QueryPTWD_TypeListResultBean) response;
                            //总板块的请求结果以及数据显示
                            try {
                                int sys_version = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Refresh branch: replaces the list, then scrolls.
                                            if (isRestart) {//----------刷新
                                                ptwBeanList.clear();
                                                Logger.e("resultBean.getResult().size()" + "=" + resultBean.getResult().size());
                                                for (int i = 0; i < resultBean.getResult().size(); i++) {
                                                    // Each row remembers the page it came from, and that
                                                    // page is saved when the row is tapped; rows of the
                                                    // first page get 1 before ptwPage becomes 2.
                                                    resultBean.getResult().get(i).setAll_ptw_page(ptwPage);
                                                    // The row layout follows the permit mode: A is type
                                                    // 0, B is type 1, and C and D share type 3; any
                                                    // other mode keeps its default type.
                                                    if (resultBean.getResult().get(i).getPtw_mode().equals("A")) {
                                                        resultBean.getResult().get(i).setItemType(0);
                                                    } else if (resultBean.getResult().get(i).getPtw_mode().equals("B")) {
                                                        resultBean.getResult().get(i).setItemType(1);
                                                    } else if (resultBean.getResult().get(i).getPtw_mode().equals("C")) {
                                                        resultBean.getResult().get(i).setItemType(3);
                                                    } else if (resultBean.getResult().get(i).getPtw_mode().equals("D")) {
                                                        resultBean.getResult().get(i).setItemType(3);
                                                    }
                                                }
                                                ptwBeanList.addAll(resultBean.getResult());
                                                ptwListAdapter.notifyDataSetChanged();
                                                isRestart = false;
                                                ptwPage++;
                                                Logger.e("smoothScrPos", smoothScrPos + "");
                                                // smoothScrPos comes from a filter change; the first
                                                // load and pull-to-refresh pass -1 and scroll to the
                                                // top.
                                                if (smoothScrPos != -1) {//-----------------------------------item点击后并且数据发生改变
                                                    TopSmoothScroller ss = new TopSmoothScroller(getActivity().getApplicationContext());
                                                    ss.setTargetPosition(smoothScrPos);
                                                    ptwListView.getLayoutManager().startSmoothScroll(ss);
                                                } else {//---------------------------------------------下拉刷新请求数据成功后
                                                    TopSmoothScroller ss = new TopSmoothScroller(getActivity().getApplicationContext());
                                                    ss.setTargetPosition(0);
                                                    ptwListView.getLayoutManager().startSmoothScroll(ss);
                                                }
                                            } else {//---------------------------------------------------------加载更多
                                                // Load-more branch: the same tagging, after which
                                                // the page is appended to the rows already shown.
                                                for (int i = 0; i < resultBean.getResult().size(); i++) {
                                                    resultBean.getResult().get(i).setAll_ptw_page(ptwPage);
                                                    if (resultBean.getResult().get(i).getPtw_mode().equals("A")) {
                                                        resultBean.getResult().get(i).setItemType(0);
                                                    } else if (resultBean.getResult().get(i).getPtw_mode().equals("B")) {
                                                        resultBean.getResult().get(i).setItemType(1);
                                                    } else if (resultBean.getResult().get(i).getPtw_mode().equals("C")) {
                                                        resultBean.getResult().get(i).setItemType(3);
                                                    } else if (resultBean.getResult().get(i).getPtw_mode().equals("D")) {
                                                        resultBean.getResult().get(i).setItemType(3);
                                                    }
                                                }
                                                ptwPage++;
                                                ptwBeanList.addAll(resultBean.getResult());
                                                ptwListAdapter.notifyDataSetChanged();
                                            }
                                            // Called in both branches once a page arrives, so the
                                            // load-more trigger works again; it is not reached
                                            // when the result is null.
                                            ptwListAdapter.loadMoreComplete();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin((AppCompatActivity) PTWRecord_D_TypeFragment.this.getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        // A sys_version of 0 selects the errstr_cn text; any other
                                        // value selects errstr.
                                        if (sys_version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                        if (isRestart) {
                                            ptwBeanList.clear();
                                            isRestart = false;
                                        }
                                        ptwListAdapter.notifyDataSetChanged();
                                        ptwListAdapter.loadMoreEnd();
                                    } else {
                                        if (sys_version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any exception while applying the reply, such as a row whose
                                // ptw_mode is null, ends with a generic toast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure while building the request, such as one while reading the stored login,
            // closes the dialog and shows the toast, and no request is sent.
            e.printStackTrace();
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
        }
    }
}
