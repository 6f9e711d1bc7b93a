/*
 * Loads a paged list of training checklists for one project, lets the user tick rows, and returns
 * the ticked rows to the calling screen. initData reads projectId and sends the first request. The
 * adapter's load-more listener asks for the next page. Each successful response appends rows to
 * mDataList, the list the adapter displays, and advances ChecklistListPage. Checkbox taps flip
 * each row's flag in that shared list. The submit button turns every flagged row into a
 * QAAddSelectedChecklistBean and finishes with result code ConstantValue.TrainingAddChecklist.
 */
package com.norsavel.cms.f_trainingAndmetting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.DialogContentAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionTypeRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionTypeResultBean;
import com.norsavel.cms.f_qa.bean.QAAddSelectedChecklistBean;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingAddChecklistListAdapter;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainAddChecklistResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * The three listener interfaces split the input. onClick serves the title-bar back icon, the
 * submit text and the project field. onItemChildClick serves taps inside a list row. onItemClick
 * serves picks in the project dialog's ListView.
 */
public class TrainAddChecklistActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        AdapterView.OnItemClickListener {
    private TextView tvProjectName;
    /**
     * This same list instance is handed to the adapter's constructor. Code here mutates it and
     * then calls notifyDataSetChanged to redraw. Each element's flag records whether the row is
     * ticked.
     */
    private List<TrainAddChecklistResultBean.ResultBean> mDataList;
    private TrainingAddChecklistListAdapter rvListAdapter;
    private String msg;
    /**
     * Comes from the "projectId" intent extra and is sent as root_proid in every checklist
     * request. It is null if the caller omitted the extra.
     */
    private String projectId;
    //记录Checklist列表的加载位置
    private int ChecklistListPage = 1;
    //是否需要刷新
    private boolean isRefresh = false;
    /**
     * Inflated once in initView and reused as the dialog content on every showDialog call.
     */
    private View view;
    private DialogContentAdapter adapter;
    private AlertDialog dialog;
    private ArrayList<ProjectBean> proList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_train_add_checklist;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.train_apply_add_checklist_name);
        ImageView titleLeft = (ImageView) findViewById(R.id.title_bar_left_menu);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(this);
        TextView functionText = (TextView) findViewById(R.id.function_text);
        functionText.setOnClickListener(this);
        functionText.setVisibility(View.VISIBLE);
        functionText.setText(getResources().getString(R.string.btn_submit));
        TextView tvInspectionType = (TextView) findViewById(R.id.tv_inspection_type);
        tvInspectionType.setOnClickListener(this);
        tvProjectName = (TextView) findViewById(R.id.tv_project);
        tvProjectName.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mDataList = new ArrayList<>();
        rvListAdapter = new TrainingAddChecklistListAdapter(R.layout.adapter_train_add_checklist_list_item1, mDataList);
        recyclerView.setAdapter(rvListAdapter);
        //设置item里的子view的点击事件
        rvListAdapter.setOnItemChildClickListener(this);
        // Another page is requested once the adapter holds at least one full page of 20 rows.
        // Below that, load-more is ended at once and no request is sent.
        rvListAdapter.setOnLoadMoreListener(() -> {
            if (rvListAdapter.getData().size() >= 20) {
                QueryChecklistListData();
            } else {
                rvListAdapter.loadMoreEnd(false);
            }
        }, recyclerView);
        //创建AlertDialog对象
        dialog = new AlertDialog.Builder(this).create();
        //填充AlertDialog的布局,因为需要自定义Dialog的显示内容,所以此处将list_dialog.xml文件作为内容
        view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        proList = new ArrayList<>();
        // proList backs the project dialog. chooseSpinnerItemOperation reads names from it by the
        // picked position.
        adapter = new DialogContentAdapter(proList, true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Both branches load R.string.processing, so msg is the same whatever
        // GetSystemCurrentVersion returns.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = this.getString(R.string.processing);
        } else {
            msg = this.getString(R.string.processing);
        }
        // projectId must be read before the query, because QueryChecklistListData puts it into the
        // request body.
        projectId = getIntent().getStringExtra("projectId");
        //查询数据
        QueryChecklistListData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_project) {
            showDialog(this.view, adapter);
        } else if (id == R.id.function_text) {
            // Only flagged rows are kept, in list order. For rows flagged true, false, true, two
            // beans are returned, each carrying check_id and type_name_en.
            List<QAAddSelectedChecklistBean> listchecklist = new ArrayList<QAAddSelectedChecklistBean>();
            for (int i = 0; i < mDataList.size(); i++) {
                QAAddSelectedChecklistBean bean = new QAAddSelectedChecklistBean();
                if (mDataList.get(i).isFlag()) {
                    bean.setData_id(mDataList.get(i).getCheck_id());
                    bean.setTitle(mDataList.get(i).getType_name_en());
                    listchecklist.add(bean);
                }
            }
            Logger.e("list", listchecklist.toString());


            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The cast is needed because putSerializable takes a Serializable and the variable is
            // typed as List. The key "tarinchecklist" is what the caller must read.
            bundle.putSerializable("tarinchecklist", (Serializable) listchecklist);
            intent.putExtras(bundle);
            // A custom result code is used rather than RESULT_OK, so the caller must compare
            // against ConstantValue.TrainingAddChecklist.
            setResult(ConstantValue.TrainingAddChecklist, intent);
            finish();
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 根据view的id，来区分点击事件
        int id = view.getId();
        if (id == R.id.rl_content) {
            // Opens the detail screen for this row's check_id, with type "RA".
            Intent intent = new Intent(this, RoutineInspectionListDetailActivity.class);
            intent.putExtra("checkId", mDataList.get(position).getCheck_id());
            intent.putExtra("type", "RA");
            startActivity(intent);
        } else if (id == R.id.chcekbox_item) {
            List<String> list = new ArrayList<>();
            for (int j = 0; j < mDataList.size(); j++) {
                if (mDataList.get(j).isFlag()) {
                    list.add(mDataList.get(j).getCheck_id());
                }
            }
            // Flips the row's flag and the tapped view's selected state together.
            // notifyDataSetChanged then rebinds every row so the display follows the flags.
            if (mDataList.get(position).isFlag()) {
                view.setSelected(false);
                mDataList.get(position).setFlag(false);
            } else {
                view.setSelected(true);
                mDataList.get(position).setFlag(true);
            }
            rvListAdapter.notifyDataSetChanged();
        }
    }

    //弹出显示列表项的对话框
    private void showDialog(View contentView, DialogContentAdapter adapter) {
        tvProjectName.setSelected(true);
        ListView listView = (ListView) contentView.findViewById(R.id.dialog_list);
        listView.setAdapter(adapter);
        dialog.setView(contentView);
        // setOnDismissListener replaces any earlier listener, so repeated openings do not stack
        // listeners.
        dialog.setOnDismissListener(dialog -> {
            if (tvProjectName.isSelected()) {
                tvProjectName.setSelected(false);
            }
        });
        //显示对话框
        dialog.show();
        //处理选择项目中列表项的点击事件
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        if (dialog != null) {
            //当点击了选择项目中列表项的某项后,取消对话框显示
            dialog.dismiss();
        }
        //根据用户选择的项目来切换选择的项目
        chooseSpinnerItemOperation(pos);
    }

    //根据用户选择的项目来切换选择的项目
    private void chooseSpinnerItemOperation(int pos) {
        // The size check keeps proList.get(pos) from being called on an empty list. A pick shows
        // the project name and empties the loaded checklist rows.
        if (proList.size() > 0) {
            tvProjectName.setText(proList.get(pos).getProgramName());
            if (mDataList.size() > 0) {
                mDataList.clear();
            }
        }
    }

    /**
     * 查询培训Checklist列表
     */
    private void QueryChecklistListData() {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            RoutineInspectionListRequestBean requestBean = new RoutineInspectionListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setRoot_proid(projectId);
            // The request asks for module_type "TRA", with empty device_id and type_id, and 20
            // rows per page. That size matches the 20-row threshold in the load-more listener.
            requestBean.setModule_type("TRA");
            requestBean.setDevice_id("");
            requestBean.setType_id("");
            requestBean.setPage(ChecklistListPage + "");
            requestBean.setPagesize("20");
            String json = GsonUtil.GsonString(requestBean);
            String token = loginBean.getToken();
            Logger.e("CMSC0902--查询培训Checklist--上传参数",
                    token == null || token.isEmpty() ? json : json.replace(token, "***"));
            OkHttpUtils.postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.RoutineInspectionDeviceList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The progress dialog is dismissed as soon as a response arrives,
                            // before the body is read or parsed.
                            dismissProgressDialog();
                            String jsonObject = response.body().string();
                            Logger.e("CMSC0902--查询培训Checklist--返回值", jsonObject);
                            TrainAddChecklistResultBean bean = GsonUtil.GsonToBean(jsonObject, TrainAddChecklistResultBean.class);
                            // Every returned row is forced to unticked, so rows from a new page
                            // never arrive preselected.
                            if (bean != null && bean.getResult() != null) {
                                for (int i = 0; i < bean.getResult().size(); i++) {
                                    bean.getResult().get(i).setFlag(false);
                                }
                            }
                            return bean;
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            TrainAddChecklistResultBean resultBean = (TrainAddChecklistResultBean) response;
                            try {
                                int flag = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    // Errno 0 is success. Errno 2 shows the login dialog. Errno 7
                                    // shows the message and ends load-more. Any other errno only
                                    // shows the message. When the version flag is 0, errstr_cn is
                                    // shown; otherwise errstr is shown.
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Both branches advance the page. A refresh replaces
                                            // the rows, while a normal load appends them. For
                                            // example, page 1 with 20 rows sets the page to 2, and
                                            // the next load-more appends page 2's rows after them.
                                            if (isRefresh) {
                                                //下拉刷新
                                                mDataList.clear();
                                                mDataList.addAll(resultBean.getResult());
                                                rvListAdapter.notifyDataSetChanged();
                                                isRefresh = false;
                                                ChecklistListPage++;
                                            } else {
                                                //加载
                                                ChecklistListPage++;
                                                mDataList.addAll(resultBean.getResult());
                                                rvListAdapter.notifyDataSetChanged();
                                            }
                                            // Lets the adapter accept the next load-more trigger.
                                            // It is skipped when the result list is null.
                                            rvListAdapter.loadMoreComplete();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin(TrainAddChecklistActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (flag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                        // loadMoreEnd stops further load-more triggers, so no more
                                        // pages are requested after errno 7.
                                        rvListAdapter.loadMoreEnd();
                                    } else {
                                        if (flag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any exception thrown while applying the response, including one
                                // from the cast or the adapter, ends up as this generic toast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the dialog and the log are touched here. mDataList and
                            // ChecklistListPage stay unchanged, so the next attempt requests the
                            // same page.
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    /**
     * 查询项目下的检查单种类
     */
    public void queryInspectionTypesList(String project_id) {
        String routineInspectionTypeUrl = "https://api.example/dbcms/dbapi" + ConstantValue.RoutineInspectionType;
        showProgressDialog(msg);
        try {
            RoutineInspectionTypeRequestBean requestBean = new RoutineInspectionTypeRequestBean();
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setRoot_proid(project_id);
            String json = GsonUtil.GsonString(requestBean);
            String token = loginBean.getToken();
            Log.e("CMSC0909--查询检查单种类--上传参数",
                    token == null || token.isEmpty() ? json : json.replace(token, "***"));
            OkHttpUtils.postString()
                    .url(routineInspectionTypeUrl)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String jsonObject = response.body().string();
                            MyLog.loger("检查单种类=", "" + jsonObject);
                            return GsonUtil.GsonToBean(jsonObject, RoutineInspectionTypeResultBean.class);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            RoutineInspectionTypeResultBean resultBean = (RoutineInspectionTypeResultBean) response;
                            try {
                                int flag = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        resultBean.getResult();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin(TrainAddChecklistActivity.this);
                                    } else {
                                        if (flag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            // String.valueOf turns a null exception message into the text "null"
                            // instead of throwing.
                            Log.e("Exception", String.valueOf(e.getMessage()));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }
}
