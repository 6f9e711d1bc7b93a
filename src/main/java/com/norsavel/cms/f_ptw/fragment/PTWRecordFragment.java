/*
 * Shows a paged list of PTW records for one project, fetched twenty at a time through
 * QueryPTWListApi_0402 and shown by PTWListAdapter with pull-to-refresh and load-more. Every fetch
 * goes through queryPTWList, which reads the shared ptwPage counter and the isRestart flag.
 * Refresh and filter paths reset to page 1 and set isRestart so the next result replaces the list,
 * while load-more appends and advances the page. Tapping a record saves its position and page to
 * preferences before opening the detail screen, and onActivityResult reads them back to reload
 * that page and scroll to the item. A second icon fetches the next approvers with a JSON POST and
 * lists them in a dialog.
 */
package com.norsavel.cms.f_ptw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.api.QueryPTWListApi_0402;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_ptw.activity.PTWDetailActivity;
import com.norsavel.cms.f_ptw.adapter.PTWListAdapter;
import com.norsavel.cms.f_ptw.adapter.PTWNextPersonListAdapter;
import com.norsavel.cms.f_ptw.bean.PtwBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWListNextStepPersonRequestBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWListNextStepPersonResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.cms.utils.TopSmoothScroller;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public class PTWRecordFragment extends BaseVisibleInitFragment {
    /**
     * Backing list handed to the adapter in initView; it is only ever cleared and appended in
     * place, with notifyDataSetChanged called afterwards.
     */
    private List<PtwBean> ptwBeanList;
    private RecyclerView ptwListView;
    private SwipeRefreshLayout mSwiplayout;
    private PTWListAdapter ptwListAdapter;
    private QueryPTWListApi_0402 queryPTWListApi;
    /**
     * Next page number to request, starting at 1; each list result increments it, so after pages 1
     * and 2 have loaded it holds 3.
     */
    private int ptwPage = 1;
    /**
     * When true, the next list result clears ptwBeanList before appending. Refresh and filter
     * paths set it, and every success, error-bean, exception and failure path leaves it false.
     */
    private boolean isRestart = false;
    private String msg = "";
    /**
     * Current query state, reused by refresh, load-more and the return from the detail screen so
     * each request repeats the same filters.
     */
    private String rootProId = "";
    private String subId = "";
    private String checkTypeId = "";
    private String selectionDay = "";
    private String selectionEndDay = "";
    private String filterStatus = "";
    private String blockStr = "";
    private String secondaryRegionStr = "";
    private String sortValue = "";
    /**
     * Sent with every list request; it is set only by the one-argument constructor, so it is kept
     * in the saved instance state.
     */
    private String meFlag;

    public PTWRecordFragment(String meFlag) {
        this.meFlag = meFlag;
    }

    /**
     * Used when the system recreates the fragment; meFlag then stays null until onCreate restores
     * it from the saved bundle.
     */
    public PTWRecordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the current value when the key is absent.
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
        ptwListView = view.findViewById(R.id.ptw_list);
        ptwBeanList = new ArrayList<>();
        // 设置adapter
        ptwListAdapter = new PTWListAdapter(ptwBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ptwListView.setLayoutManager(layoutManager);
        ptwListView.setAdapter(ptwListAdapter);
        // 添加监听
        ptwListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.item) {
                // Remembers the tapped position and the page the record arrived on, so
                // onActivityResult can reload that page and scroll back to it.
                PreferenceUtils.putInt(getActivity(), ConstantValue.all_ptw_listPos, position);
                PreferenceUtils.putInt(getActivity(), ConstantValue.all_ptw_List_Page, ptwBeanList.get(position).getAll_ptw_page());
                Intent intent = new Intent(getActivity(), PTWDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("apply_id", ptwBeanList.get(position).getApplyId());
                bundle.putString("program_id", rootProId);
                bundle.putString("ptw_mode", ptwBeanList.get(position).getPtw_mode());
                intent.putExtras(bundle);
                // PTWFilterListData is the request code, and onActivityResult reloads only when
                // the detail screen also returns it as the result code.
                startActivityForResult(intent, ConstantValue.PTWFilterListData);
            } else if (view1.getId() == R.id.iv_next_person) {
                queryPTWListNextStepPerson(ptwBeanList.get(position).getApplyId());
            }
        });
        // 添加加载更多事件
        ptwListAdapter.setOnLoadMoreListener(() -> {
            // Load-more requests only once at least one full page of 20 is shown; with 12 records
            // it ends load-more instead of requesting.
            if (ptwListAdapter.getData().size() >= 20) {
                isRestart = false;
                // The adapter's current item count is passed as the scroll target, so after
                // appending, the list moves toward the newly added records.
                queryPTWList(rootProId, subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, ptwListAdapter.getItemCount(), sortValue);
            } else {
                ptwListAdapter.loadMoreEnd(false);
            }
        }, ptwListView);
        // 设置SwipeRefreshLayout背景
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // 设置SwipeRefreshLayout下拉的距离
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        // 设置SwipeRefreshLayout动画的圆圈颜色变化动画
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 监听SwipeRefreshLayout下拉更新事件
        mSwiplayout.setOnRefreshListener(() -> {
            // Starts over from page 1 and marks the next result to replace the list; the -1 below
            // asks for a scroll to the top.
            isRestart = true;
            ptwPage = 1;
            Logger.e("onRefresh");
            queryPTWList(rootProId, subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, -1, sortValue);
        });
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        Bundle bundle = getArguments();
        // getArguments must carry projectId; without an arguments bundle this line throws.
        rootProId = bundle.getString("projectId");
        queryPTWList(rootProId, subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, -1, sortValue);
    }

    /**
     * 展示下一步审批人Dialog
     *
     * @param list 审批人数据
     */
    private void showDialog(List<QueryPTWListNextStepPersonResultBean.ResultBean> list) {
        // The dialog is created before the adapter so the item listener below can dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        @SuppressLint("InflateParams") View alertView = getActivity().getLayoutInflater().inflate(R.layout.list_dialog2, null);
        TextView tv_title = alertView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.app_name);
        RecyclerView rv_list = alertView.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        //设置适配器
        PTWNextPersonListAdapter adapter = new PTWNextPersonListAdapter(R.layout.photo_selection_item, list);
        rv_list.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Tapping an approver row only closes the dialog.
            if (view.getId() == R.id.tv_photo_selection) {
                dialog.dismiss();
            }
        });
        dialog.setView(alertView);
        dialog.show();
        //设置圆角
        Utils.setAlertDialogConner(dialog);
        //设置尺寸
        Utils.setAlertDialogSize((BaseActivity) getActivity(), dialog, 0);
    }

    /**
     * Requests page ptwPage with a page size of 20 and the given filters. smoothScrPos is the
     * position to scroll to after a successful load, or -1 for the top. The API object is created
     * once and reused, and a progress dialog stays up until a callback arrives.
     */
    private void queryPTWList(String rootProId, String subId, String checkTypeId, String selectionDay, String selectionEndDay, String filterStatus, String blockStr, String secondaryRegionStr, final int smoothScrPos, String sortValue) {
        if (queryPTWListApi == null) {
            queryPTWListApi = new QueryPTWListApi_0402(getActivity());
        }
        showProgressDialog(msg);
        queryPTWListApi.request(ptwPage + "", "20", rootProId, subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, meFlag, blockStr, secondaryRegionStr, sortValue, new BaseApi.ResultCallBack() {
            @Override
            public void onSuccess(JSONObject returnObject) {
                dismissProgressDialog();
                // The fragment may have been detached while the request ran, so the activity is
                // checked before posting and again on the UI thread, where views are touched.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        mSwiplayout.setRefreshing(false);
                        // Produces either a list of records or a DataSuccessBean carrying an error
                        // text; an exception thrown here is handled below.
                        Object object = queryPTWListApi.response(returnObject);
                        if (object instanceof List) {
                            if (isRestart) {
                                ptwBeanList.clear();
                                isRestart = false;
                            }
                            // Each record is tagged with the page it arrived on, which the click
                            // handler stores; records from the third request get page 3.
                            List<PtwBean> recordBeanList = (List<PtwBean>) object;
                            for (int i = 0; i < recordBeanList.size(); i++) {
                                recordBeanList.get(i).setAll_ptw_page(ptwPage);
                            }
                            ptwBeanList.addAll(recordBeanList);
                            ptwListAdapter.notifyDataSetChanged();
                            ptwPage = ptwPage + 1;
                            Logger.e("smoothScrPos", smoothScrPos + "");
                            // -1 scrolls to index 0; any other value scrolls to that position,
                            // which after returning from details is the item's index within the
                            // reloaded page.
                            if (smoothScrPos != -1) {
                                TopSmoothScroller scroller = new TopSmoothScroller(getActivity().getApplicationContext());
                                scroller.setTargetPosition(smoothScrPos);
                                ptwListView.getLayoutManager().startSmoothScroll(scroller);
                            } else {
                                TopSmoothScroller scroller = new TopSmoothScroller(getActivity().getApplicationContext());
                                scroller.setTargetPosition(0);
                                ptwListView.getLayoutManager().startSmoothScroll(scroller);
                            }
                            // Marks this load as finished so the adapter can trigger load-more
                            // again.
                            ptwListAdapter.loadMoreComplete();
                        } else if (object instanceof DataSuccessBean) {
                            Log.e("DataSuccessBean", "DataSuccessBean");
                            isRestart = false;
                            Toast.makeText(getActivity(), ((DataSuccessBean) object).getErrStr(), Toast.LENGTH_SHORT).show();
                            // An error bean ends load-more, so reaching the bottom stops
                            // requesting further pages.
                            ptwListAdapter.loadMoreEnd();
                        }
                    } catch (final Exception e) {
                        Log.e("Exception", "Exception");
                        e.printStackTrace();
                        isRestart = false;
                        // An exception whose message is "NO DATA" is treated as the end of the
                        // list rather than as a parse error.
                        if ("NO DATA".equals(e.getMessage())) {
                            Toast.makeText(getActivity(), "No Data", Toast.LENGTH_SHORT).show();
                            ptwListAdapter.loadMoreEnd();
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.data_parse_exception), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void OnFail(String errorCode, String errorMessage) {
                // Clears the restart flag, so a later load-more appends to the current list
                // instead of replacing it.
                isRestart = false;
                dismissProgressDialog();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        mSwiplayout.setRefreshing(false);
                        ptwListAdapter.loadMoreFail();
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    /**
     * Clears the filters except selectionEndDay and sortValue, then reloads page 1 into an emptied
     * list and scrolls to the top; the request is built from literal empty strings for the cleared
     * filters.
     */
    public void refreshData() {
        subId = "";
        selectionDay = "";
        checkTypeId = "";
        filterStatus = "";
        blockStr = "";
        secondaryRegionStr = "";
        isRestart = true;
        ptwPage = 1;
        queryPTWList(rootProId, "", "", "", selectionEndDay, "", "", "", -1, sortValue);
    }

    /**
     * Stores the new filter set so later refreshes and load-more repeat it, then reloads from page
     * 1, replacing the list and scrolling to smoothScrPos.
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
        queryPTWList(rootProId, subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, smoothScrPos, sortValue);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConstantValue.PTWFilterListData && resultCode == ConstantValue.PTWFilterListData) {
            ptwBeanList.clear();
            ptwListAdapter.notifyDataSetChanged();
            // -1 means no record position was stored, in which case the list is emptied and
            // nothing is reloaded.
            int listPos = PreferenceUtils.getInt(getActivity(), ConstantValue.all_ptw_listPos, -1);
            int listPage = PreferenceUtils.getInt(getActivity(), ConstantValue.all_ptw_List_Page, 1);
            Logger.e("------------------------------");
            Logger.e("listPos", listPos + "");
            Logger.e("PTW_List_Page", listPage + "");
            Logger.e("------------------------------");
            if (listPos != -1) {
                int itemPos;
                ptwPage = listPage;
                // Reduces the stored absolute position to an index within its page of 20: position
                // 45, stored with page 3, gives item 5. ptwPage is set to that page and isRestart
                // stays false, so the emptied list receives only that page.
                if (listPos >= 20) {
                    itemPos = listPos % 20;
                } else {
                    itemPos = listPos;
                }
                Logger.e("------------------------------");
                Logger.e("allPage====" + listPage);
                Logger.e("itemPos====" + itemPos);
                Logger.e("------------------------------");
                isRestart = false;
                queryPTWList(rootProId, subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, itemPos, sortValue);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == ConstantValue.PTWApplyCode) {
            // Any result for the apply request code, whatever its resultCode, reloads page 1 into
            // an emptied list and scrolls to the top.
            ptwBeanList.clear();
            ptwListAdapter.notifyDataSetChanged();
            ptwPage = 1;
            queryPTWList(rootProId, subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, -1, sortValue);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * CMSC0419--查询AB类型PTW下一步审批人
     */
    public void queryPTWListNextStepPerson(String applyId) {
        try {
            String url = "https://api.example/dbcms/dbapi" + ConstantValue.QueryPTWListNextStepPerson;
            //上传参数bean
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryPTWListNextStepPersonRequestBean requestBean = new QueryPTWListNextStepPersonRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setApply_id(applyId);
            String json_param = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0419--查询AB类型PTW下一步审批人--" + "上传参数", applyId);
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json_param)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Reads the body once and maps it with Gson to the result bean that
                            // onResponse receives.
                            String res = response.body().string();
                            Logger.e("CMSC0419--查询AB类型PTW下一步审批人--" + "返回值", res);
                            return GsonUtil.GsonToBean(res, QueryPTWListNextStepPersonResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("Exception=", e.getMessage());
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryPTWListNextStepPersonResultBean resultBean = (QueryPTWListNextStepPersonResultBean) response;
                            if (resultBean != null) {
                                // errno 0 means success: a non-null result list opens the approver
                                // dialog, while any other errno shows the server's message.
                                if (resultBean.getErrno() == 0) {
                                    if (resultBean.getResult() != null) {
                                        showDialog(resultBean.getResult());
                                    }
                                } else {
                                    Toast.makeText(getActivity(), resultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A null bean is reported the same way as an empty response.
                                Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
