/*
 * Shows a paged list of QA records requested with status "0" for one project and type, 20 rows per
 * request. initView builds the list and pull-to-refresh, reads the fragment arguments and asks for
 * the first page. onRefresh, reFreshData and changeProject reset the page to 1, empty the list and
 * query again. The load-more listener asks for the next page. QueryPendingListCallback parses each
 * reply and either replaces or appends rows, then advances QAListPage. All of this shares
 * QAListPage, isRefresh, mDataList and the current projectId, type and mKeyWords, which every
 * later request reuses.
 */
package com.norsavel.cms.f_qa.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_qa.activity.QAQCFormDetailsActivity;
import com.norsavel.cms.f_qa.adapter.QAListAdapter;
import com.norsavel.cms.f_qa.bean.QAListResultBean;
import com.norsavel.cms.f_qa.bean.QARequestBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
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

public class QAListPendingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private String projectId = "";
    private String projectName;
    private String type;
    private SwipeRefreshLayout mSwiplayout;
    private QAListAdapter rvListAdapter;
    private List<QAListResultBean.ResultBean> mDataList;
    //请求参数
    private int QAListPage = 1;
    /**
     * When true, a successful reply replaces the list instead of appending. reFreshData and
     * changeProject set it, and onResponse clears it.
     */
    private boolean isRefresh = false;
    /**
     * Text of the progress dialog shown by QueryPendingList, assigned in initData.
     */
    private String msg;
    private String mKeyWords;//查询条件

    /**
     * 初始化视图
     */
    @Override
    public void initView(View view) {

        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);

        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The same list object is handed to the adapter, so the code below edits it and then calls
        // notifyDataSetChanged rather than giving the adapter new data.
        mDataList = new ArrayList<>();

        rvListAdapter = new QAListAdapter(R.layout.adapter_qa_list_item, mDataList);
        recyclerView.setAdapter(rvListAdapter);
        rvListAdapter.setOnItemChildClickListener(this);
        // Requests more only when at least 20 rows, one full page, are already loaded; with 13
        // rows the first page was short, so loadMoreEnd(false) stops further loading.
        rvListAdapter.setOnLoadMoreListener(() -> {
            if (rvListAdapter.getData().size() >= 20) {
                QueryPendingList();
            } else {
                rvListAdapter.loadMoreEnd(false);
            }
        }, recyclerView);

        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // Lets the spinner scale and places it between 0 and 80 px from the top.
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwiplayout.setOnRefreshListener(this);

        //参数
        projectName = getArguments().getString("projectName");
        // Arguments must be set before the view is built; projectId replaces its "" default here.
        projectId = getArguments().getString("projectId");
        type = getArguments().getString("type");

        //请求数据
        QueryPendingList();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        int version = Utils.GetSystemCurrentVersion();
        if (version == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // isRefresh is not set here, so the reply takes the append branch, adding onto the list
        // just emptied and giving the same result as a replace.
        QAListPage = 1;
        if (mDataList.size() > 0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
        QueryPendingList();
    }

    /*aty和frag交互获取当前检索条件*/
    public void reFreshData(String mProjectId, String mKeyWords) {
        //参数
        projectName = getArguments().getString("projectName");
        // The type stays as before; the keywords are kept for every later refresh and load-more
        // request.
        this.projectId = mProjectId;
        this.mKeyWords = mKeyWords;

        if (mDataList.size() > 0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }

        // Replace mode also drops any rows added between the clear above and the reply.
        isRefresh = true;
        QAListPage = 1;
        QueryPendingList();
    }

    /**
     * aty和frag交互改变项目
     */
    public void changeProject(String mProjectId, String type) {

        projectName = getArguments().getString("projectName");
        // Any keywords set earlier by reFreshData are kept.
        this.projectId = mProjectId;
        this.type = type;

        if (mDataList.size() > 0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }

        isRefresh = true;
        QAListPage = 1;
        QueryPendingList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The row index maps straight into mDataList because that list is the adapter's data.
        switch (view.getId()) {
            case R.id.main:
                Intent intent = new Intent(getActivity(), QAQCFormDetailsActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectName", projectName);
                intent.putExtra("type", type);
                intent.putExtra("check_id", mDataList.get(position).getCheck_id());

                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 查询pending状态
     */
    private void QueryPendingList() {

        // Every path dismisses this dialog: parseNetworkResponse, onError, or the catch below.
        showProgressDialog(msg);

        try {

            // Both beans come from saved preferences; if reading them or any setter throws, the
            // catch ends the spinner and dialog instead of sending a request.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            QARequestBean qaRequestBean = new QARequestBean();
            qaRequestBean.setUid(loginBean.getUid());
            qaRequestBean.setToken(loginBean.getToken());
            qaRequestBean.setProject_id(projectId);
            qaRequestBean.setForm_id("");
            qaRequestBean.setClt_type(type);
            // The page goes as text, so page 3 is sent as "3"; the fixed page size of 20 is what
            // the load-more check in initView compares against.
            qaRequestBean.setPage(QAListPage + "");
            qaRequestBean.setPagesize("20");
            qaRequestBean.setStatus("0");
            // mKeyWords stays null until reFreshData supplies a search term.
            qaRequestBean.setKey_words(mKeyWords);
            qaRequestBean.setContractor_id(userInfoBean.getContractor_id());

            String bodyStr = GsonUtil.GsonString(qaRequestBean);

            // The post runs asynchronously, and QueryPendingListCallback handles the reply.
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCFormList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(bodyStr)
                    .build()
                    .execute(new QueryPendingListCallback());

        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            mSwiplayout.setRefreshing(false);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_qa_pending;
    }

    /**
     * parseNetworkResponse turns the body into a QAListResultBean, and onResponse or onError then
     * updates the list and its load-more state.
     */
    public class QueryPendingListCallback extends Callback {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            dismissProgressDialog();

            String string = response.body().string();
            Logger.e("CMSC1102--查询QA列表--pending--返回值", string);
            //替换{}为[]
            String replace = string.replace("\"result\":{}", "\"result\":[]");
            return GsonUtil.GsonToBean(replace, QAListResultBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            dismissProgressDialog();
            mSwiplayout.setRefreshing(false);
            rvListAdapter.loadMoreFail();
            e.printStackTrace();
            Logger.e("onError", "onError");
        }

        @Override
        public void onResponse(Object response, int id) {

            mSwiplayout.setRefreshing(false);
            QAListResultBean resultBean = (QAListResultBean) response;
            try {
                //0时显示中文错误信息
                int version = Utils.GetSystemCurrentVersion();
                if (resultBean != null) {
                    // Errno 0 is success; a null result leaves the load-more state untouched.
                    if (resultBean.getErrno() == 0) {
                        if (resultBean.getResult() != null) {
                            //刷新列表数据
                            if (isRefresh) {
                                mDataList.clear();
                                mDataList.addAll(resultBean.getResult());
                                rvListAdapter.notifyDataSetChanged();
                                isRefresh = false;
                                QAListPage++;
                            } else {//加载更多数据
                                // The page advances only after rows arrive, so after page 1
                                // succeeds the next load-more requests page 2.
                                QAListPage++;
                                mDataList.addAll(resultBean.getResult());
                                rvListAdapter.notifyDataSetChanged();
                            }
                            rvListAdapter.loadMoreComplete();
                        }
                    } else if (resultBean.getErrno() == 2) {
                        // Errno 2 shows the login dialog, and the load is marked failed.
                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                        Util.showDialogLogin((AppCompatActivity) getActivity());
                        rvListAdapter.loadMoreFail();
                    } else if (resultBean.getErrno() == 7) {
                        // Errno 7 shows the server's message and ends load-more, so no further
                        // pages are requested.
                        if (version == 0) {
                            showToast(resultBean.getErrstr_cn());
                        } else {
                            showToast(resultBean.getErrstr());
                        }
                        rvListAdapter.loadMoreEnd();
                    } else {
                        // Any other errno shows the message and marks the load failed so the user
                        // can retry.
                        if (version == 0) {
                            showToast(resultBean.getErrstr_cn());
                        } else {
                            showToast(resultBean.getErrstr());
                        }
                        rvListAdapter.loadMoreFail();
                    }
                } else {
                    // A null parse result counts as a failed load.
                    showToast("NO DATA");
                    rvListAdapter.loadMoreFail();
                }
            } catch (Exception e) {
                // Any exception while handling the reply, such as a failing cast or toast, ends
                // here with a generic toast.
                showToast("UnFinished-Unknown Error");
            }
        }
    }
}
