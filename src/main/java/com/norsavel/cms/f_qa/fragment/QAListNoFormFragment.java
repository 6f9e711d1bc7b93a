/*
 * Shows the paged list of QA records requested with status "-1" for the current project, type and
 * keywords, with edit and delete actions on each row. Arguments give the starting project, type
 * and name; pull-to-refresh, reFreshData and changeProject go back to page 1, and scrolling to the
 * end requests the next page once at least 20 rows are shown. QueryPendingList posts the list
 * request and QueryPendingListCallback merges each page into mDataList and sets the adapter's
 * load-more state. Delete asks for confirmation, posts the row's check_id, and on success reloads
 * page 1 with isRefresh set so the response replaces the list; edit opens QAApplyActivity for the
 * row.
 */
package com.norsavel.cms.f_qa.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_DelListItemResultBean;
import com.norsavel.cms.f_qa.activity.QAApplyActivity;
import com.norsavel.cms.f_qa.activity.QAQCFormDetailsActivity;
import com.norsavel.cms.f_qa.adapter.QAListAdapter;
import com.norsavel.cms.f_qa.bean.QADelListItemRequestBean;
import com.norsavel.cms.f_qa.bean.QAListResultBean;
import com.norsavel.cms.f_qa.bean.QARequestBean;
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

/*
 * QA 无 checklist 列表页
 */
public class QAListNoFormFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Created with the fragment and never reassigned, so the adapter, the callbacks and the dialog
     * listeners all read and change this one list.
     */
    private final List<QAListResultBean.ResultBean> mDataList = new ArrayList<>();
    private SwipeRefreshLayout mSwiplayout;
    private String msg;
    private QAListAdapter rvListAdapter;
    private boolean isLoadMore;
    /**
     * Set by reFreshData, changeProject and a successful delete; the next successful list response
     * then clears mDataList before adding and sets it back to false.
     */
    private boolean isRefresh = false;
    /**
     * Stays null until reFreshData supplies keywords; changeProject keeps whatever was last set.
     */
    private String mKeyWords;

    private String projectId;
    private String projectName;
    private String type;
    /**
     * Page sent with the next list request, starting at 1; only a successful response with a
     * non-null result moves it forward.
     */
    private int QAListPage = 1;
    /**
     * Holds the confirmation dialog last shown so its two buttons can dismiss it; each
     * showConfirmDialog call replaces it.
     */
    private AlertDialog dialog;

    @Override
    public void initView(View view) {
        mSwiplayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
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
        // Registers SwipeItemLayout's touch handler on the list so rows can react to swipe
        // gestures.
        rvList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);//背景颜色
        mSwiplayout.setProgressViewOffset(true, 0, 80);//设置上滑距离
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwiplayout.setOnRefreshListener(this);

        // The Bundle must carry projectName, projectId and type; a null getArguments() would throw
        // here.
        projectName = getArguments().getString("projectName");
        projectId = getArguments().getString("projectId");
        type = getArguments().getString("type");
        // The first page is requested as soon as the views are set up.
        QueryPendingList();
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            // Whatever GetSystemCurrentVersion returns, msg gets the processing string shown by
            // both the list and delete progress dialogs.
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
    }

    @Override
    public void onRefresh() {
        // isRefresh is not set here; since mDataList is emptied first, adding the first page to it
        // produces the same list as replacing it.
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
        // Only projectId and the keywords come in; projectName is taken again from the original
        // arguments.
        projectName = getArguments().getString("projectName");
        this.projectId = projectId;
        this.mKeyWords = mKeyWords;
        if (mDataList.size() > 0) {
            mDataList.clear();
            rvListAdapter.notifyDataSetChanged();
        }
        // The clear above updates the screen at once, and isRefresh makes the next successful
        // response replace the list rather than extend it.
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
        // The new type is sent as clt_type and passed to both the details and edit screens; the
        // keywords from the last reFreshData still apply.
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
            // Tapping main opens QAQCFormDetailsActivity for the row's check_id with the current
            // project values.
            case R.id.main:
                //跳转到表单详情
                Intent intent = new Intent(getActivity(), QAQCFormDetailsActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectName", projectName);
                intent.putExtra("check_id", mDataList.get(position).getCheck_id());
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            // Tapping delete only opens the confirmation; the request goes out from its confirm
            // button.
            case R.id.iv_del:
                showConfirmDialog(position);
                break;
            // Edit sends the same four extras as the details screen, but to QAApplyActivity.
            case R.id.iv_edit:
                //编辑
                Intent intent_edit = new Intent(getActivity(), QAApplyActivity.class);
                intent_edit.putExtra("projectId", projectId);
                intent_edit.putExtra("projectName", projectName);
                intent_edit.putExtra("type", type);
                intent_edit.putExtra("check_id", mDataList.get(position).getCheck_id());
                startActivity(intent_edit);
                break;
        }
    }


    /*
    * 查询无 checklist 列表 1102
    *
    * */
    private void QueryPendingList() {
        // The dialog is closed in the callback's parseNetworkResponse or onError, or in the catch
        // below.
        showProgressDialog(msg);
        try {
            // Both stored beans must be present. Any failure while reading them is caught by the
            // outer catch, which closes the dialog, and no request goes out.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            QARequestBean qaRequestBean = new QARequestBean();
            qaRequestBean.setUid(loginBean.getUid());
            qaRequestBean.setToken(loginBean.getToken());

            // projectId, type, QAListPage and mKeyWords are read at call time, so each request
            // reflects the latest reset, project change or delete.
            qaRequestBean.setProject_id(projectId);
            qaRequestBean.setForm_id("");
            qaRequestBean.setClt_type(type);
            qaRequestBean.setPage(QAListPage + "");
            // Page size 20 is the same figure onLoadMoreRequested compares the total row count
            // against.
            qaRequestBean.setPagesize("20");
            // Status "-1" is what separates this list from the closed list, which posts "1" to the
            // same QAQCFormList endpoint.
            qaRequestBean.setStatus("-1");
            qaRequestBean.setKey_words(mKeyWords);
            qaRequestBean.setContractor_id(userInfoBean.getContractor_id());

            String json = GsonUtil.GsonString(qaRequestBean);

            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCFormList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new QueryPendingListCallback());//没有checklist
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            // Unlike the closed list and DelQAListItem, no toast is shown on this failure; the
            // spinner stops and the rows stay as they were.
            mSwiplayout.setRefreshing(false);
        }
    }

    /*
     * 查询列表回调
     * */
    public class QueryPendingListCallback extends Callback {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The dialog is closed as soon as the body arrives, before it is read or parsed.
            dismissProgressDialog();
            String jsonResopnse = response.body().string();
            Logger.e("CMSC1102--查询QA列表--No Checklist--返回值", jsonResopnse);
            // An empty JSON object under result becomes an empty array so Gson can fill the
            // collection getResult returns; {"errno":0,"result":{}} parses with an empty result.
            QAListResultBean mOpinionBean = GsonUtil.GsonToBean(jsonResopnse.replace("\"result\":{}", "\"result\":[]"), QAListResultBean.class);
            return mOpinionBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network or parse error stops the spinner and marks the load-more footer as failed;
            // the rows are kept.
            dismissProgressDialog();
            e.printStackTrace();
            Logger.e("onError", "onError");
            mSwiplayout.setRefreshing(false);
            rvListAdapter.loadMoreFail();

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
                        // A null result with errno 0 leaves the rows, page and footer unchanged.
                        if (resultBean.getResult() != null) {
                            if (isRefresh) {
                                mDataList.clear();
                                mDataList.addAll(resultBean.getResult());
                                rvListAdapter.notifyDataSetChanged();
                                isRefresh = false;
                                // The page advances only after rows arrive, so a failed load-more
                                // requests the same page next time.
                                QAListPage += 1;
                            } else {
                                QAListPage += 1;
                                mDataList.addAll(resultBean.getResult());
                                rvListAdapter.notifyDataSetChanged();
                            }
                            rvListAdapter.loadMoreComplete();
                        }
                    } else if (resultBean.getErrno() == 2) {
                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                        // errno 2 opens the login dialog from Util instead of showing a server
                        // message.
                        Util.showDialogLogin((AppCompatActivity) getActivity());
                        rvListAdapter.loadMoreFail();
                    } else if (resultBean.getErrno() == 7) {
                        // mLanguageFlag 0 selects errstr_cn, any other value errstr; errno 7 then
                        // marks the list finished, while other codes mark load-more failed.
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
                // Any exception while applying the response ends here with a toast, leaving the
                // footer in whatever state it reached.
                showToast("UnFinished-Unknown Error");
            }
        }


    }

    /**
     * Inflates the confirmation layout into a new AlertDialog and keeps it in dialog; cancel only
     * dismisses it, and confirm deletes the row at position and dismisses it.
     */
    public void showConfirmDialog(final int position) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.qa_dialog_confirm_dialog, null);//获取布局对象
        AlertDialog.Builder dialog1 = new AlertDialog.Builder(getActivity());
        dialog1.setView(v);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_dialog_cancle);
        TextView tv_confirm = (TextView) v.findViewById(R.id.tv_dialog_confirm);
        dialog = dialog1.show();
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when iv_del was tapped; the check_id at that
                // index is read only when confirm is tapped.
                String checkID = mDataList.get(position).getCheck_id();
                DelQAListItem(checkID);
                // The dialog closes right after the request is started, not when the delete
                // completes.
                dialog.dismiss();
            }
        });
    }

    /*
     * 1105删除item
     *
     */
    private void DelQAListItem(String check_id) {
        // Uses the same progress text as the list request; the dialog closes when the delete
        // response or error arrives.
        showProgressDialog(msg);
        try {
            // Only uid, token and check_id are sent, so only the login bean is read here.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QADelListItemRequestBean requestBean = new QADelListItemRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setCheck_id(check_id);

            String json = GsonUtil.GsonString(requestBean);

            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QADelQAchecklistItem)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String jsonResponse = response.body().string();
                            MyLog.loger("CMSC1105--删除Item--返回值", jsonResponse);
                            // The reply is parsed into A_H_DelListItemResultBean, which supplies
                            // the errno and the two error strings read below.
                            A_H_DelListItemResultBean resultBean = GsonUtil.GsonToBean(jsonResponse, A_H_DelListItemResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed delete request only closes the dialog: no message is shown
                            // and the list is unchanged.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(final Object response, int id) {
                            A_H_DelListItemResultBean resultBean = (A_H_DelListItemResultBean) response;
                            try {
                                int mLanguageFlag = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // Success does not remove the row locally; page 1 is
                                        // fetched again and, with isRefresh set, that response
                                        // replaces the whole list. Example: with 40 rows shown
                                        // after two pages, the delete leaves only the first 20
                                        // rows of the new list and QAListPage at 2.
                                        isRefresh = true;
                                        QAListPage = 1;
                                        QueryPendingList();
                                    } else if (resultBean.getErrno() == 2) {
                                        // errno 2 opens the login dialog; the list is not
                                        // reloaded.
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        // errno 7 and any other non-zero code both just show the
                                        // server message in the chosen language; the list is left
                                        // as it was.
                                        if (mLanguageFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (mLanguageFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    // A null parse result shows a toast and leaves the list
                                    // unchanged.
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
            // Any exception while building or sending the delete request closes the dialog and
            // shows a toast; nothing is sent.
            showToast("UnFinished-Unknown Error");
        }
    }

    @Override
    public int getContentViewLayoutId() {
        // Shares the fragment_qa_pending layout with the closed list; it must contain
        // swipe_refresh_layout and rv_list for initView.
        return R.layout.fragment_qa_pending;
    }


}
