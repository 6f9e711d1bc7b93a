/*
 * Shows the paged list of QA records requested with status "1" for the current project, type and
 * keywords, in a pull-to-refresh RecyclerView. initView reads projectName, projectId and type from
 * the fragment arguments and fetches page 1. Pull-to-refresh, reFreshData and changeProject reset
 * QAListPage to 1 and fetch again; scrolling to the end fetches the next page once at least 20
 * rows are shown. QueryPendingList posts a JSON request built from the stored login and user
 * beans, and its callback adds or replaces rows, advances QAListPage and sets the adapter's
 * load-more state. Tapping a row's main view opens QAQCFormDetailsActivity for that row's
 * check_id.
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

/*
 * QA 已关闭列表页
 */
public class QAListCompletedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Rows shown by the list; every change to it is followed by notifyDataSetChanged so the
     * adapter redraws.
     */
    private List<QAListResultBean.ResultBean> mDataList;
    private SwipeRefreshLayout mSwiplayout;
    private String msg;
    private QAListAdapter rvListAdapter;
    private boolean isLoadMore;
    /**
     * When true, the next successful response clears mDataList before adding its rows, and the
     * callback then sets it back to false.
     */
    private boolean isRefresh = false;
    /**
     * Keyword filter sent with each request; it stays null until reFreshData sets it, and
     * changeProject keeps the last value.
     */
    private String mKeyWords;

    private String projectId;
    private String projectName;
    private String type;
    /**
     * One-based page number sent with the next request; only a successful response with a non-null
     * result adds 1, and every reset path puts it back to 1.
     */
    private int QAListPage = 1;


    @Override
    public void initView(View view) {
        mSwiplayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        mDataList = new ArrayList<QAListResultBean.ResultBean>();
        rvListAdapter = new QAListAdapter(R.layout.adapter_qa_list_item, mDataList);
        rvList.setAdapter(rvListAdapter);
        rvListAdapter.setOnItemChildClickListener(this);
        //设置加载监听
        rvListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多：不足一页时不再加载
                if (rvListAdapter.getData().size() >= 20) {
                    QueryPendingList();
                } else {
                    rvListAdapter.loadMoreEnd(false);
                }

            }
        }, rvList);

        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);//背景颜色
        mSwiplayout.setProgressViewOffset(true, 0, 80);//设置上滑距离
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwiplayout.setOnRefreshListener(this);

        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // holding these three keys.
        projectName = getArguments().getString("projectName");
        projectId = getArguments().getString("projectId");
        type = getArguments().getString("type");
        // The first page is fetched as soon as the views exist, with no refresh or scroll needed.
        QueryPendingList();
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            // Whatever GetSystemCurrentVersion returns, msg gets the processing string, which
            // QueryPendingList shows in its progress dialog.
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
    }

    @Override
    public void onRefresh() {
        // isRefresh is left untouched here; because mDataList is emptied first, adding the first
        // page to it gives the same list as replacing it.
        QAListPage = 1;
        if (mDataList.size() > 0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
        QueryPendingList();
    }

    /*
     * 刷新数据
     */
    public void reFreshData(String projectId, String mKeyWords) {
        // projectName is read again from the original arguments rather than passed in, so only
        // projectId and the keywords can change here.
        projectName = getArguments().getString("projectName");
        this.projectId = projectId;
        this.mKeyWords = mKeyWords;
        if (mDataList.size() > 0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
        // With isRefresh set, the next successful response replaces the list instead of adding to
        // it.
        isRefresh=true;
        QAListPage = 1;
        QueryPendingList();
    }

    /*
     * 切换工程项目
     */
    public void changeProject(String projectId, String type) {
        projectName = getArguments().getString("projectName");
        this.projectId = projectId;
        // The new type becomes the clt_type of the request and the type passed to the details
        // screen; the keywords from the last reFreshData still apply.
        this.type = type;
        if (mDataList.size() > 0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
        isRefresh=true;
        QAListPage = 1;
        QueryPendingList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.main:
                //跳转到表单详情
                Intent intent = new Intent(getActivity(), QAQCFormDetailsActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectName", projectName);
                // check_id of the tapped row picks the form; projectId, projectName and type are
                // the current values, which reFreshData or changeProject may have replaced.
                intent.putExtra("check_id", mDataList.get(position).getCheck_id());
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }


    /*
    * 查询已关闭列表 1102
    *
    * */
    private void QueryPendingList() {
        // The dialog is closed in parseNetworkResponse, onError or the outer catch, whichever the
        // request reaches.
        showProgressDialog(msg);
        try {
            // Both stored beans must be present. Any failure while reading them goes to the outer
            // catch, which prints it and clears the progress indicators, and no request is sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            QARequestBean qaRequestBean = new QARequestBean();
            qaRequestBean.setUid(loginBean.getUid());
            qaRequestBean.setToken(loginBean.getToken());

            // projectId, type, QAListPage and mKeyWords are read at call time, so each request
            // reflects the latest reset or project change.
            qaRequestBean.setProject_id(projectId);
            qaRequestBean.setForm_id("");
            qaRequestBean.setClt_type(type);
            qaRequestBean.setPage(QAListPage + "");
            // Page size 20 is the same figure onLoadMoreRequested compares the total row count
            // against.
            qaRequestBean.setPagesize("20");
            // Status "1" is the filter this list sends; the no-checklist list posts "-1" to the
            // same QAQCFormList endpoint.
            qaRequestBean.setStatus("1");
            qaRequestBean.setKey_words(mKeyWords);
            qaRequestBean.setContractor_id(userInfoBean.getContractor_id());

            String json = GsonUtil.GsonString(qaRequestBean);

            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCFormList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The dialog is closed as soon as the body arrives, before it is read
                            // or parsed.
                            dismissProgressDialog();
                            String jsonResopnse = response.body().string();
                            Logger.e("CMSC1102--查询QA列表--Closed--返回值", jsonResopnse);
                            // An empty JSON object under result is rewritten to an empty array so
                            // Gson can read it into the collection getResult returns; for example
                            // {"errno":0,"result":{}} parses with an empty result.
                            QAListResultBean mOpinionBean = GsonUtil.GsonToBean(jsonResopnse.replace("\"result\":{}", "\"result\":[]"), QAListResultBean.class);
                            return mOpinionBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            // A network or parse error stops the refresh spinner and marks the
                            // load-more footer as failed; the list keeps its rows.
                            mSwiplayout.setRefreshing(false);
                            rvListAdapter.loadMoreFail();
                            e.printStackTrace();
                            Logger.e("onError", "onError");

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // The spinner stops on every response, whatever the errno.
                            mSwiplayout.setRefreshing(false);
                            QAListResultBean resultBean = (QAListResultBean) response;
                            try {
                                int mLanguageFlag = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // A null result with errno 0 leaves the rows, the page and
                                        // the load-more footer unchanged.
                                        if (resultBean.getResult() != null) {
                                            if (isRefresh) {
                                                mDataList.clear();
                                                mDataList.addAll(resultBean.getResult());
                                                rvListAdapter.notifyDataSetChanged();
                                                isRefresh = false;
                                                // The page advances only after rows arrive, so a
                                                // failed load-more asks for the same page again next
                                                // time.
                                                QAListPage += 1;
                                            } else {
                                                QAListPage += 1;
                                                mDataList.addAll(resultBean.getResult());
                                                rvListAdapter.notifyDataSetChanged();
                                            }
                                            rvListAdapter.loadMoreComplete();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        // errno 2 opens the login dialog from Util instead of
                                        // showing a server message, and marks load-more failed.
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                        rvListAdapter.loadMoreFail();
                                    } else if (resultBean.getErrno() == 7) {
                                        // mLanguageFlag 0 selects errstr_cn, any other value
                                        // errstr; errno 7 then marks the list finished so no
                                        // further page is requested, while other codes mark
                                        // load-more failed.
                                        if (mLanguageFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                        rvListAdapter.loadMoreEnd();
                                    } else {
                                        if (mLanguageFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                        rvListAdapter.loadMoreFail();
                                    }
                                } else {
                                    showToast("NO DATA");
                                    rvListAdapter.loadMoreFail();
                                }

                            } catch (Exception e) {
                                // Any exception while applying the response ends here with a
                                // toast, leaving the footer in whatever state it had reached.
                                showToast("UnFinished-Unknown Error");
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            mSwiplayout.setRefreshing(false);
            showToast("UnFinished-Unknown Error");
        }
    }

    @Override
    public int getContentViewLayoutId() {
        // Shares the fragment_qa_pending layout with the no-checklist list; it must contain
        // swipe_refresh_layout and rv_list for initView.
        return R.layout.fragment_qa_pending;
    }


}
