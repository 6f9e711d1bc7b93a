/*
 * Shows a paged list of training or meeting records for one root project, filtered by
 * subcontractor, type and status, and lets the user open a record or change the filters. initData
 * starts two requests: one fills subList, the subcontractor choices used by the picker dialog and
 * the filter result, and one loads the first page of records into trainList, which the adapter
 * shows directly. queryTrainList is the only path that loads records. Swipe refresh, the
 * subcontractor dialog, the filter page result and the return from a record page all reset
 * TrainPage to 1 and set isClear, so the next successful response replaces the list; load-more
 * appends the next page instead. Each request sends the current subId, checkTypeId and
 * filterStatus together with the stored login uid and token.
 */
package com.norsavel.cms.f_trainingAndmetting.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.norsavel.cms.f_trainingAndmetting.activity.TrainActivity;
import com.norsavel.cms.f_trainingAndmetting.activity.TrainListActivity;
import com.norsavel.cms.f_trainingAndmetting.activity.TraningListFliterActivity;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainListAdapter;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainListRequestBean;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainListResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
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

public class TrainListFragment extends BaseVisibleInitFragment implements View.OnClickListener {

    /**
     * This is the same list instance the adapter was built with, so changing it and calling
     * notifyDataSetChanged updates the rows, and item click positions index straight into it.
     */
    private List<TrainListResultBean.ResultBean> trainList;
    private TrainListAdapter trainListAdapter;
    private SwipeRefreshLayout mSwiplayout;
    private TextView tv_sub_con_name;
    private String msg = "";

    /**
     * Holds the subcontractor choices that querySubList appends. The dialog and onActivityResult
     * read it by position, so it is empty until that request returns.
     */
    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;
    /**
     * These are the current filters sent with every list request. They stay empty strings until
     * the user picks a subcontractor or returns from the filter page.
     */
    private String subId = "";
    private String checkTypeId = "";
    /**
     * The selected row position, or -1 for none, is only passed to the filter page and read back
     * from it.
     */
    private int subIdPos = -1;
    /**
     * The next page number to request starts at 1, and each successful response that carries a
     * result adds one.
     */
    private int TrainPage = 1;
    /**
     * When true, the next successful response replaces trainList instead of appending to it, and
     * the flag then goes back to false.
     */
    private boolean isClear = false;

    private int checkTypeIdPos = -1;
    private String rootProId;
    private String filterStatus;
    private String typeFlag;

    /**
     * The arguments are kept only in fields. onSaveInstanceState stores them so that a fragment
     * recreated through the empty constructor gets them back in onCreate.
     */
    public TrainListFragment(String rootProId,String filterStatus, String typeFlag) {
        this.rootProId = rootProId;
        this.filterStatus = filterStatus;
        this.typeFlag = typeFlag;
    }

    public TrainListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current field value is used as the default, so a missing key leaves the field
        // unchanged instead of setting it to null.
        if (savedInstanceState != null) {
            rootProId = savedInstanceState.getString("root_pro_id", rootProId);
            filterStatus = savedInstanceState.getString("filter_status", filterStatus);
            typeFlag = savedInstanceState.getString("type_flag", typeFlag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("root_pro_id", rootProId);
        outState.putString("filter_status", filterStatus);
        outState.putString("type_flag", typeFlag);
    }

    @Override
    public void initView(View view) {

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        TextView filterView = view.findViewById(R.id.tv_filter);
        tv_sub_con_name = view.findViewById(R.id.tv_sub_con_name);
        filterView.setOnClickListener(this);
        tv_sub_con_name.setOnClickListener(this);
        mSwiplayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.ptw_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list must exist before the adapter is built, because the adapter is given this
        // instance.
        trainList = new ArrayList<>();
        trainListAdapter = new TrainListAdapter(R.layout.ptw_list_item, trainList);
        recyclerView.setAdapter(trainListAdapter);
        trainListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The clicked position is saved in preferences under ConstantValue.listPos before the
            // record page opens.
            PreferenceUtils.putInt(getActivity(),ConstantValue.listPos,position);
            Intent intent = new Intent(getActivity(), TrainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("train_id", trainList.get(position).getTraining_id());
            bundle.putString("progrom_id", trainList.get(position).getProgram_id());
            bundle.putString("progromName", trainList.get(position).getProgram_name());
            bundle.putString("status", trainList.get(position).getResult());
            bundle.putString("dealType",trainList.get(position).getDeal_type());
            bundle.putAll(bundle);
            bundle.putString("typeFlag", typeFlag);//页面来源标识
            intent.putExtras(bundle);
            // Request code 4099 is matched in onActivityResult, which reloads the list when the
            // record page returns result 4099.
            startActivityForResult(intent, 4099);
        });
        trainListAdapter.setOnLoadMoreListener(() -> {
            // 20 is the page size sent by queryTrainList, but this check uses the total row count.
            // With 15 rows loaded the load ends; with 20 or more rows it requests TrainPage, for
            // example page 2 after the first page.
            if (trainListAdapter.getData().size() >= 20) {
                queryTrainList();
            } else {
                //数据全部加载完毕
                trainListAdapter.loadMoreEnd(false);
            }
        }, recyclerView);
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwiplayout.setOnRefreshListener(() -> {
            // Refresh keeps the current filters and reloads from page 1, replacing the list rather
            // than appending to it.
            isClear = true;
            TrainPage = 1;   //刷新从第一页开始
            queryTrainList();
        });
        subList = new ArrayList<>();
    }

    @Override
    public void initData() {
        // The two requests run independently, so the record list can appear before subList is
        // filled.
        querySubList(rootProId);
        queryTrainList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sub_con_name:
                //查询子合同
                showSubConDialog();
                break;
            case R.id.tv_filter:
                //进入筛选页面
                Intent intent = new Intent(getActivity(), TraningListFliterActivity.class);
                intent.putExtra("rootProId", rootProId);
                intent.putExtra("subId", subId);
                intent.putExtra("subIdPos", subIdPos);//传递进入筛选页面选中item位置
                intent.putExtra("checkTypeId", checkTypeId);
                intent.putExtra("checkTypeIdPos", checkTypeIdPos);
                intent.putExtra("filterStatus", filterStatus);
                intent.putExtra("flag", typeFlag);//标记来自哪个界面
                startActivityForResult(intent, ConstantValue.AllFilter);
                break;
        }
    }

    /**
     * Lists subList in a dialog, which shows no rows while subList is still empty. Picking a row
     * sets subId and the label, then reloads from page 1 with the list replaced.
     */
    public void showSubConDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        //绑定布局
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_dialog, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.filter_sub_title));
        ListView startTimeList = dialogView.findViewById(R.id.dialog_list);
        startTimeList.setAdapter(new SubListAdapter(subList));
        startTimeList.setOnItemClickListener((parent, view, position1, id) -> {
            subIdPos = position1;
            // Appending an empty string turns the contractor id into the String form that subId
            // holds and sends as contractor_id.
            subId = subList.get(position1).getContractor_id() + "";
            tv_sub_con_name.setText(subList.get(position1).getContractor_name());
            isClear = true;
            TrainPage = 1;
            queryTrainList();
            dialog.dismiss();
        });
        dialog.setView(dialogView);
        dialog.show();
        Utils.setAlertDialogConner(dialog);
        //设置对话框大小
        Utils.setAlertDialogSize((TrainListActivity) getActivity(), dialog, 0.0);
    }

    //查询子合同列表
    public void querySubList(String rootProId) {
        try {
            final String url = "https://api.example/dbcms/dbapi" + ConstantValue.querySubList;
            // The login bean is rebuilt from the stored string. If it comes back null, the getUid
            // call throws, the catch below swallows the exception and no request is sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean querySubConRequestBean = new NetRequestBean();
            querySubConRequestBean.setUid(loginBean.getUid());
            querySubConRequestBean.setToken(loginBean.getToken());
            querySubConRequestBean.setRoot_proid(rootProId);
            String strJosn = GsonUtil.GsonString(querySubConRequestBean);
            Logger.e("查询分包_上传的参数= ", strJosn);

            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(strJosn)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The whole body is read as text and turned into the result bean,
                            // which onResponse receives as its argument.
                            String json = response.body().string();
                            return GsonUtil.GsonToBean(json, SafeCheckFilterSubListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            SafeCheckFilterSubListResultBean resultBean = (SafeCheckFilterSubListResultBean) response;
                            if (resultBean != null) {
                                if (resultBean.getErrno() == 0) {
                                    if (resultBean.getResult() != null) {
                                        // Rows are appended, not replaced, and only errno 0 with a
                                        // non-null result adds anything.
                                        subList.addAll(resultBean.getResult());
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void queryTrainList() {
        // The progress dialog is closed in parseNetworkResponse, in onError or in the catch below,
        // whichever runs.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            TrainListRequestBean requestBean = new TrainListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            // Page and page size are sent as strings; the page size of 20 matches the load-more
            // threshold in initView.
            requestBean.setPage("" + TrainPage);
            requestBean.setPagesize("20");
            requestBean.setRefer_proid(rootProId);
            requestBean.setModule_type(typeFlag);
            requestBean.setContractor_id(subId);
            requestBean.setType_id(checkTypeId);
            requestBean.setStatus(filterStatus);
            String strJosn = GsonUtil.GsonString(requestBean);
            // filterStatus only chooses the log label here, and any value other than -1, 0 or 1 is
            // logged as the reject list.
            if ("-1".equals(filterStatus)) {
                Logger.e("CMSC0712--查询培训/会议draft列表--请求参数=", strJosn);
            } else if ("0".equals(filterStatus)) {
                Logger.e("CMSC0712--查询培训/会议pending列表--请求参数=", strJosn);
            } else if ("1".equals(filterStatus)) {
                Logger.e("CMSC0712--查询培训/会议completed列表--请求参数=", strJosn);
            } else {
                Logger.e("CMSC0712--查询培训/会议reject列表--请求参数=", strJosn);
            }
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.TrainList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(strJosn)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is closed before the body is read, so it is
                            // already gone when onResponse handles the result.
                            dismissProgressDialog();
                            String json = response.body().string();
                            MyLog.loger("CMSC0712--查询培训/会议列表--Ongoing--返回值", json);
                            return GsonUtil.GsonToBean(json, TrainListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            // Both the refresh spinner and the load-more footer are stopped, and
                            // the footer is marked as failed.
                            mSwiplayout.setRefreshing(false);
                            trainListAdapter.loadMoreFail();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // The refresh spinner stops on every response, whatever its errno.
                            mSwiplayout.setRefreshing(false);
                            TrainListResultBean resultBean = (TrainListResultBean) response;
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // For example, after a refresh isClear is true and
                                            // TrainPage is 1. The page-1 rows replace the list,
                                            // TrainPage becomes 2 and isClear becomes false, so
                                            // the next load-more asks for page 2 and appends.
                                            if (isClear) {//下拉清空数据
                                                trainList.clear();
                                                trainList.addAll(resultBean.getResult());
                                                trainListAdapter.notifyDataSetChanged();
                                                isClear = false;
                                                TrainPage = TrainPage + 1;
                                            } else {
                                                TrainPage = TrainPage + 1;
                                                trainList.addAll(resultBean.getResult());
                                                trainListAdapter.notifyDataSetChanged();
                                            }
                                            // This is reached only for errno 0 with a non-null
                                            // result; errno 0 with a null result leaves the footer
                                            // as it is.
                                            trainListAdapter.loadMoreComplete();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin((AppCompatActivity) getActivity());
                                    } else if (resultBean.getErrno() == 7) {
                                        showToast(resultBean.getErrstr());
                                        trainListAdapter.loadMoreEnd();
                                    } else {
                                        showToast(resultBean.getErrstr());
                                        trainListAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // A null bean ends load-more without showing any message.
                                    trainListAdapter.loadMoreEnd();
                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                                trainListAdapter.loadMoreEnd();
                            }

                        }
                    });
        } catch (Exception e) {
            // If building the request throws, for example when no login is stored, the spinners
            // are stopped and nothing is loaded.
            e.printStackTrace();
            dismissProgressDialog();
            mSwiplayout.setRefreshing(false);
        }
    }

    /**
     * Stores the new filters and reloads from page 1. The list is emptied at once so old rows
     * disappear while the request runs, and isClear is still set so the response replaces the list
     * rather than appending to it.
     */
    public void reFreshData(String subId, String checkTypeId, String filterStatus) {
        this.subId = subId;
        this.checkTypeId = checkTypeId;
        this.filterStatus = filterStatus;
        TrainPage = 1;
        isClear = true;
        if (trainList.size() > 0) //清空数据之前先判断一下数组是否有数据
        {
            trainList.clear();
            trainListAdapter.notifyDataSetChanged();
        }
        queryTrainList();
    }

    //重写onActivityResult回调接口  接收传递过来的值

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal ConstantValue.AllFilter. Apart from 4099 with 4099, any other pair
        // of codes is ignored.
        if (requestCode == ConstantValue.AllFilter && resultCode == ConstantValue.AllFilter) {
            //筛选的回调
            Logger.e("AllFilter");
            subIdPos= data.getIntExtra("subIdPos",-1);
            subId = data.getStringExtra("subId");//子合同ID
            // -1 means no subcontractor was chosen in the filter page, so the label is cleared.
            // Any other value is used directly as an index into subList, so it must match the
            // order that querySubList filled; a position outside subList also clears the label.
            if (subIdPos >= 0 && subIdPos < subList.size())
            {
                tv_sub_con_name.setText(subList.get(subIdPos).getContractor_name());
            }
            else
            {
                tv_sub_con_name.setText("");
            }
            // The returned values overwrite the current filters, and reFreshData stores the same
            // values again before reloading.
            filterStatus = data.getStringExtra("filterStatus");//状态
            checkTypeId = data.getStringExtra("checkTypeId");
            checkTypeIdPos = data.getIntExtra("checkTypeIdPos", -1);
            Logger.e("contractName", subId);
            reFreshData(subId, checkTypeId, filterStatus);
        }
        else if (requestCode == 4099 && resultCode == 4099){     //刷新一下数据列表
            // 4099 is the request code used when a record is opened from the list, and this reload
            // keeps the current filters.
            Logger.e("0x1003");

            reFreshData(subId, checkTypeId, filterStatus);
        }
    }

    /**
     * Supplies the layout holding tv_filter, tv_sub_con_name, swipe_refresh_layout and ptw_list,
     * the views that initView looks up.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.frgament_train_list;
    }

}
