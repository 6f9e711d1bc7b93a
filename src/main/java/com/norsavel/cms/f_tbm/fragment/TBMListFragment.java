/*
 * Shows a paged list of TBM meeting records fetched from the server, with pull-to-refresh,
 * load-more, a subcontractor picker dialog and a separate filter screen. initData loads the
 * subcontractor list and the first page. Every list request reads the shared filter fields
 * (rootProId, selectionDay, subId, filterStatus) and the paging state (TBMPage, isRestart), and
 * the callbacks update that state. Filter changes from the dialog or the filter screen go through
 * reFreshData, which resets paging before calling newQueryTBMList. Tapping a row saves its
 * position and source page to preferences and opens the detail screen for a result.
 */
package com.norsavel.cms.f_tbm.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.f_accident.bean.AccidentApplyListRequestBean;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.norsavel.cms.f_tbm.activity.TBMDetailActivity;
import com.norsavel.cms.f_tbm.activity.TBMFilterActivity;
import com.norsavel.cms.f_tbm.activity.TBMListActivity;
import com.norsavel.cms.f_tbm.adapter.TBMListAdapter;
import com.norsavel.cms.f_tbm.bean.TBMResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.cms.utils.TopSmoothScroller;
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

public class TBMListFragment extends BaseVisibleInitFragment implements View.OnClickListener {

    private SwipeRefreshLayout mSwiplayout;
    private RecyclerView tbmListView;
    private List<TBMResultBean.ResultBean> tbmList;
    private String msg = "";
    private TBMListAdapter tbmListAdapter;
    /**
     * When true, the next successful list response replaces the rows instead of appending to them;
     * onResponse sets it back to false once it has cleared the list.
     */
    private boolean isRestart = false;
    /**
     * Page number sent with the next list request. It starts at 1 and is incremented after each
     * successful response, so after the first page arrives it is 2.
     */
    private int TBMPage = 1;
    private String fragmentStatus = "";
    private TextView tv_sub_con_name;
    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;
    //筛选条件==========begin
    private String selectionDay = "";
    private String subId = "";
    /**
     * Index into subList of the chosen subcontractor, or -1 when none is chosen; it is sent to and
     * read back from the filter screen.
     */
    private int subIdPos = -1;
    private String rootProId;
    private String filterStatus;

    /**
     * Android re-creates fragments through the no-argument constructor, so these two values are
     * written in onSaveInstanceState and read back in onCreate.
     */
    public TBMListFragment(String rootProId,String filterStatus){
        this.rootProId = rootProId;
        this.filterStatus = filterStatus;
    }

    public TBMListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored values are used only when state was saved; the current field value is the
        // fallback if a key is absent.
        if (savedInstanceState != null) {
            rootProId = savedInstanceState.getString("root_pro_id", rootProId);
            filterStatus = savedInstanceState.getString("filter_status", filterStatus);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("root_pro_id", rootProId);
        outState.putString("filter_status", filterStatus);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.frgament_tbm_list;
    }

    @Override
    public void initView(View view) {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        TextView filterView = view.findViewById(R.id.tv_filter);
        tv_sub_con_name =  view.findViewById(R.id.tv_sub_con_name);
        filterView.setOnClickListener(this);
        tv_sub_con_name.setOnClickListener(this);

        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);

        tbmListView = view.findViewById(R.id.ptw_list);
        LinearLayoutManager ptwListManager = new LinearLayoutManager(getActivity());
        tbmListView.setLayoutManager(ptwListManager);
        tbmList = new ArrayList<>();
        // The adapter holds tbmList itself, so the callbacks below change this list in place and
        // then call notifyDataSetChanged.
        tbmListAdapter = new TBMListAdapter(R.layout.ptw_list_item, tbmList);
        tbmListView.setAdapter(tbmListAdapter);
        tbmListAdapter.setOnItemChildClickListener((adapter, view1, i) -> {
            switch (view1.getId()) {
                case R.id.item:
                    // Saves the tapped position and the page that row was loaded from (tagged in
                    // onResponse) before opening the detail screen with the meeting id, project id
                    // and applicant user id.
                    PreferenceUtils.putInt(getActivity(), ConstantValue.listPos, i);
                    PreferenceUtils.putInt(getActivity(),ConstantValue.TBM_List_Page,tbmList.get(i).getTbm_page());
                    Logger.e("------------------------------");
                    Logger.e("position=="+i);
                    Logger.e("------------------------------");
                    Intent intent = new Intent(getActivity(), TBMDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("meetting_id", tbmList.get(i).getMeeting_id());
                    bundle.putString("progrom_id", rootProId);
                    bundle.putString("apply_id", tbmList.get(i).getApply_user_id());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ConstantValue.TBMFilterListData);
                    break;
                default:
                    break;
            }
        });
        tbmListAdapter.setOnLoadMoreListener(() -> {
            // A full page holds 20 rows (the pagesize sent in newQueryTBMList), so fewer than 20
            // rows means there is no further page and loading ends. Otherwise the next page is
            // appended, using the adapter's current item count as the scroll target.
            if (tbmListAdapter.getData().size() >= 20) {
                isRestart = false;
                newQueryTBMList(tbmListAdapter.getItemCount());
            } else {
                tbmListAdapter.loadMoreEnd(false);
            }
        }, tbmListView);

        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwiplayout.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts at page 1. The old rows stay visible until the response
            // clears them, and -1 scrolls to the top once the new rows are in.
            isRestart = true;
            TBMPage = 1;
            newQueryTBMList(-1);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });

        // Filled asynchronously by querySubList; the picker dialog and onActivityResult read it by
        // index.
        subList = new ArrayList<>();
    }

    @Override
    public void initData() {
        // The two requests run independently, so the subcontractor list may still be empty when
        // the first TBM page arrives.
        querySubList(rootProId);
        newQueryTBMList(-1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sub_con_name) {
            // The picker dialog applies its choice at once; the filter screen returns its values
            // through onActivityResult.
            showSubConDialog();
        }
        else if (view.getId() == R.id.tv_filter){
            Intent intent = new Intent(getActivity(), TBMFilterActivity.class);
            intent.putExtra("rootProId",rootProId);
            // Passes the current filters so the filter screen can show them; it must answer with
            // ConstantValue.AllFilter as the result code for onActivityResult to apply them.
            intent.putExtra("subId",subId);
            intent.putExtra("subIdPos",subIdPos);
            intent.putExtra("filterDate",selectionDay);
            intent.putExtra("filterStatus",filterStatus);
            startActivityForResult(intent,ConstantValue.AllFilter);
        }
    }

    /**
     * Builds a new dialog from the current subList each time. Picking an entry updates the label
     * and subIdPos and reloads from page 1 with that contractor id, keeping the current date and
     * status filters. The host activity must be a TBMListActivity, or the cast when sizing the
     * dialog throws.
     */
    public void showSubConDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View dialog_View = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView title = (TextView) dialog_View.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.filter_sub_title));
        ListView dialog_List = (ListView) dialog_View.findViewById(R.id.dialog_list);

        SubListAdapter mSubListAdapter = new SubListAdapter(subList);
        dialog_List.setAdapter(mSubListAdapter);
        dialog_List.setOnItemClickListener((parent, view, position, id) -> {
            String contractor_id = "" + subList.get(position).getContractor_id();
            subIdPos = position;
            tv_sub_con_name.setText(subList.get(position).getContractor_name());
            reFreshData(selectionDay,contractor_id,filterStatus,1,0);
            alertDialog.dismiss();
        });

        alertDialog.setView(dialog_View);
        alertDialog.show();
        Utils.setAlertDialogConner(alertDialog);
        Utils.setAlertDialogSize((TBMListActivity) getActivity(), alertDialog, 0);
    }

    /**
     * Stores the given filters in the fields that newQueryTBMList reads. When isFirst is -1 the
     * list is not cleared, TBMPage is set to that value and the view scrolls to smoothScrPos. Any
     * other isFirst restarts from page 1 with an empty list.
     */
    public void reFreshData(String selectionDay,String contractID,String filterStatus,int isFirst,int smoothScrPos){
        this.selectionDay = selectionDay;
        this.subId = contractID;
        this.filterStatus = filterStatus;
        if(isFirst == -1){
            TBMPage = isFirst;
            isRestart = false;
            newQueryTBMList(smoothScrPos);
        }else{
            TBMPage = 1;
            // Rows are cleared right away, so the old filter's results are not shown while the
            // request is in flight. isRestart makes onResponse clear the list again before adding
            // the new rows.
            isRestart = true;
            if(tbmList.size() > 0){
                tbmList.clear();
                tbmListAdapter.notifyDataSetChanged();
            }
            newQueryTBMList(-1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("------------------------------");
        Logger.e("requestCode====" + requestCode);
        Logger.e("resultCode====" + resultCode);
        Logger.e("ConstantValue.AllFilter=" + ConstantValue.AllFilter);
        Logger.e("------------------------------");

        // Both codes must equal AllFilter. Results from the detail screen, which is started with
        // TBMFilterListData, do not pass this check.
        if (requestCode == ConstantValue.AllFilter && resultCode == ConstantValue.AllFilter) {
            selectionDay = data.getStringExtra("filterDate");
            subIdPos = data.getIntExtra("subIdPos",-1);
            subId = data.getStringExtra("subId");
            // subIdPos can be -1 for no choice, or can fall outside subList if the subcontractor
            // list has not loaded yet, so the label is cleared in those cases instead of indexing.
            if(subIdPos >= 0 && subIdPos < subList.size()){
                tv_sub_con_name.setText(subList.get(subIdPos).getContractor_name());
            }else {
                tv_sub_con_name.setText("");
            }

            filterStatus = data.getStringExtra("filterStatus");

            Logger.e("selectionDay",selectionDay);
            Logger.e("contractName",subId);

            // isFirst of 1 takes the restart branch of reFreshData, which resets to page 1 and
            // clears the list.
            reFreshData(selectionDay,subId,filterStatus,1,0);
        }
    }

    /**
     * Posts the current filters and TBMPage as JSON, with uid and token read from the login bean
     * stored in preferences. smoothScrPos is the row to scroll to after a successful load, and -1
     * means the top. If building the request throws, for example because no login bean is stored,
     * the progress dialog is dismissed and nothing else happens.
     */
    public void newQueryTBMList(int smoothScrPos){
        showProgressDialog(msg);
        String address = "https://api.example/dbcms/dbapi" + ConstantValue.TBMList;
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            AccidentApplyListRequestBean bean = new AccidentApplyListRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRefer_proid(rootProId);
            bean.setApply_date(selectionDay);
            bean.setContractor_id(subId);
            bean.setStatus(filterStatus);
            bean.setPage(TBMPage+"");
            // Must match the threshold of 20 in the load-more listener, which treats a shorter
            // list as the last page.
            bean.setPagesize("20");

            final String requestUploadTBMParams = GsonUtil.GsonString(bean);
            OkHttpUtils.postString()
                    .url(address)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requestUploadTBMParams)
                    .build()
                    .execute(new Callback<TBMResultBean>() {
                        @Override
                        public TBMResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is dismissed as soon as a response arrives,
                            // before the body is read and parsed.
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC0502V2--TBM列表返回值", string);
                            TBMResultBean resultBean = GsonUtil.GsonToBean(string, TBMResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mSwiplayout.setRefreshing(false);
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", e.getMessage());
                            // Any failure, including one during load-more, empties the whole list
                            // rather than keeping the pages already shown.
                            if (tbmList.size() > 0) {
                                tbmList.clear();
                            }
                            tbmListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onResponse(TBMResultBean responseBean, int id) {
                            mSwiplayout.setRefreshing(false);
                            if(responseBean != null){
                                if(responseBean.getErrno() == 0){
                                    if(responseBean.getResult() != null){
                                        // Set by refresh or a filter change, so the new page
                                        // replaces the old rows instead of being added after them.
                                        if(isRestart){
                                            tbmList.clear();
                                            isRestart = false;
                                        }

                                        // Each row is tagged with the page it was requested with,
                                        // before the counter moves on. With TBMPage at 1, the rows
                                        // get 1 and TBMPage becomes 2. An empty but non-null
                                        // result still increments the counter.
                                        for (int i = 0; i < responseBean.getResult().size(); i++) {
                                            responseBean.getResult().get(i).setTbm_page(TBMPage);
                                        }
                                        tbmList.addAll(responseBean.getResult());
                                        tbmListAdapter.notifyDataSetChanged();
                                        TBMPage++;
                                        Logger.e("smoothScrPos", "" + smoothScrPos);
                                        // Load-more passes the item count, so the list scrolls
                                        // toward the newly appended rows. Refresh and filter
                                        // changes pass -1 and return to the top.
                                        if (smoothScrPos != -1) {
                                            TopSmoothScroller smoothScroller = new TopSmoothScroller(tbmListView.getContext().getApplicationContext());
                                            smoothScroller.setTargetPosition(smoothScrPos);
                                            tbmListView.getLayoutManager().startSmoothScroll(smoothScroller);
                                        } else {
                                            TopSmoothScroller smoothScroller = new TopSmoothScroller(tbmListView.getContext().getApplicationContext());
                                            smoothScroller.setTargetPosition(0);
                                            tbmListView.getLayoutManager().startSmoothScroll(smoothScroller);
                                        }

                                        // Lets the adapter fire the load-more listener again; that
                                        // listener's size check decides whether another page is
                                        // requested.
                                        tbmListAdapter.loadMoreComplete();
                                    }else{
                                        Toast.makeText(tbmListView.getContext(),"No Data", Toast.LENGTH_SHORT).show();
                                        // A success code with a null result stops further
                                        // load-more requests.
                                        tbmListAdapter.loadMoreEnd();

                                    }
                                }else{
                                    // For a non-zero error code, rows are cleared only when the
                                    // failed request was for the first page (TBMPage still 1 or
                                    // lower). Rows from earlier pages are kept on a later-page
                                    // error.
                                    if (TBMPage <= 1) {
                                        if (tbmList.size() > 0) {
                                            tbmList.clear();
                                        }
                                    }
                                    tbmListAdapter.notifyDataSetChanged();
                                    Toast.makeText(tbmListView.getContext(),"No Data", Toast.LENGTH_SHORT).show();
                                    tbmListAdapter.loadMoreEnd();
                                }
                            }else{
                                Toast.makeText(tbmListView.getContext(),"No Data", Toast.LENGTH_SHORT).show();
                                tbmListAdapter.loadMoreEnd();
                            }
                        }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    /**
     * Loads the subcontractors for the given root project into subList for the picker dialog and
     * the filter label. Results are appended without clearing, so each call adds to what earlier
     * calls loaded. On error the list stays as it was and nothing is shown to the user.
     */
    public void querySubList(String root_proid) {
        // Uses the Utils progress dialog, while newQueryTBMList uses the base fragment's. Each
        // request dismisses its own dialog.
        Utils.showProgressDialog(getActivity(), msg);
        try {
            String url  = "https://api.example/dbcms/dbapi" + ConstantValue.querySubList;
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean bean = new NetRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(root_proid);
            final String requestSafeListParams = GsonUtil.GsonString(bean);
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requestSafeListParams)
                    .build()
                    .execute(new Callback<SafeCheckFilterSubListResultBean>() {
                        @Override
                        public SafeCheckFilterSubListResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            Utils.dismissProgressDialog();
                            String string = response.body().string();
                            SafeCheckFilterSubListResultBean resultBean = GsonUtil.GsonToBean(string, SafeCheckFilterSubListResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Utils.dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(SafeCheckFilterSubListResultBean responseBean, int id) {
                            if (responseBean != null) {
                                // Only an errno of 0 with a non-null result changes subList. Any
                                // other response is ignored without feedback.
                                if(responseBean.getErrno() == 0){
                                    if(responseBean.getResult() != null){
                                        subList.addAll(responseBean.getResult());
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dismissProgressDialog();
        }
    }
}
