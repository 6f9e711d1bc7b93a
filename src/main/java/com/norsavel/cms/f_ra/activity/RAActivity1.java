/*
 * Shows a pull-to-refresh, page-by-page list of risk assessment records fetched as JSON over HTTP,
 * with filters for project, work type, contractor and document type. initData reads the saved
 * login and project from preferences, then requests contractors and work types; the work-type
 * reply selects its first entry, and that starts the first list query. Every list query sends the
 * current filter fields plus RAPage, and its reply either replaces or appends rows depending on
 * isClear. The dialogs, the refresh button, the swipe gesture and each return to the screen reset
 * the page to 1 before querying again. loginBean must be loaded before any request is built,
 * because all three requests read uid and token from it.
 */
package com.norsavel.cms.f_ra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.adapter.DialogWorkTypeAdapter;
import com.norsavel.cms.adapter.ProjectCompanyAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProjectCompanyRequestBean;
import com.norsavel.cms.bean.ProjectCompanyResultBean;
import com.norsavel.cms.f_ra.adapter.RAOtherDocumentListAdapter;
import com.norsavel.cms.f_ra.adapter.RaListAdapter;
import com.norsavel.cms.f_ra.bean.RAListRequestBean;
import com.norsavel.cms.f_ra.bean.RAOtherDocumentBean;
import com.norsavel.cms.f_ra.bean.RAQueryProgrameListResultBean;
import com.norsavel.cms.f_ra.bean.RAWorkTypeRequestBean;
import com.norsavel.cms.f_ra.bean.RAWorkTypeResultBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * RA列表相关
 */
public class RAActivity1 extends BaseActivity implements View.OnClickListener {

    private TextView choiceSpinnerWorkType;
    private TextView tvCompany;
    private TextView tv_other_document;
    /**
     * Contractor rows shown in the company dialog; filled once by QueryCompany and shared with
     * mProjectCompanyAdapter.
     */
    private List<ProjectCompanyResultBean.ResultBean> mCompanyList;
    private List<RAOtherDocumentBean> mOtherDoucnmentList;
    private ProjectCompanyAdapter mProjectCompanyAdapter;
    private RAOtherDocumentListAdapter raOtherDocumentListAdapter;
    /**
     * Adapter backing the RecyclerView; it holds rAList, so changing rAList and then notifying
     * redraws the rows.
     */
    private RaListAdapter RAListAdapter1;
    /**
     * Text for the progress dialog shown while a list query runs; set in initView from
     * R.string.processing.
     */
    private String msg;
    private ArrayList<RAWorkTypeResultBean.ResultBean> typeList;
    private List<RAQueryProgrameListResultBean.ResultBean> rAList;
    private SwipeRefreshLayout mSwiplayout;
    private LoginBean loginBean;
    private DialogWorkTypeAdapter typeAdapter;
    /**
     * 选择的参建单位ID
     */
    private String contractorId =  "";
    /**
     * When true, the next successful list reply clears rAList before adding rows, so it replaces
     * the list. When false, the reply appends, which is what load-more needs.
     */
    private boolean isClear = false;

    int currentPosition = -1;

    /**
     * 保存当前选中的项目id
     */
    private String proSelecteItem = "";
    /**
     * 保存当前选中的作业类型
     */
    private String workTypeSelecteItem = "";
    /**
     * 上报人/审核人tab标识
     */
    private String raRole = "";
    /**
     * 选择文档类型
     */
    private String otherDocumentId = "";
    /**
     * Number of the next page to request. It starts at 1, is reset to 1 by every reload, and goes
     * up by one after each successful reply that has a result.
     */
    private int RAPage = 1;
    /**
     * Lets the first onResume skip its reload, since initData already starts the first load.
     */
    private boolean isFirst = true ;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_raactivity1;
    }

    @Override
    public void initView() {
        // Registers this screen in the application-wide activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        ImageView title_bar_left_menu = (ImageView) this.findViewById(R.id.title_bar_left_menu);
        ImageView refresh_btn = (ImageView) this.findViewById(R.id.refresh_btn);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        choiceSpinnerWorkType = (TextView) this.findViewById(R.id.choiceSpinner_worktype);
        tv_other_document = (TextView) findViewById(R.id.tv_other_document);
        tvCompany = (TextView) this.findViewById(R.id.tv_company);

        tv_other_document.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        title_bar_left_menu.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.risk_assessment_));
        refresh_btn.setVisibility(View.VISIBLE);
        refresh_btn.setOnClickListener(this);
        // Both branches pick the same string, so the version check does not change msg.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        typeList = new ArrayList<>();
        // typeList starts empty and is filled in place by queryWorkTypeList, so this adapter sees
        // the rows without being rebuilt.
        typeAdapter = new DialogWorkTypeAdapter(typeList, false, null);
        choiceSpinnerWorkType.setOnClickListener(this);

        mCompanyList = new ArrayList<>();
        mProjectCompanyAdapter = new ProjectCompanyAdapter(mCompanyList);

        mOtherDoucnmentList = new ArrayList<>();
        raOtherDocumentListAdapter = new RAOtherDocumentListAdapter(mOtherDoucnmentList);



        mSwiplayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        RecyclerView ra_list = (RecyclerView) this.findViewById(R.id.ra_list);
        rAList = new ArrayList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ra_list.setLayoutManager(mLayoutManager);

        // Rows use the ralistitem2 layout. The adapter holds rAList itself, so rAList must only be
        // cleared or added to, never replaced with a new object.
        RAListAdapter1 = new RaListAdapter(R.layout.ralistitem2, rAList );
        ra_list.setAdapter(RAListAdapter1);

        // A tap on a row's child view opens RaDetailActivity. It passes the row's ra_swp_id, the
        // current raRole and the work-type text as shown on screen.
        RAListAdapter1.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, RaDetailActivity.class);
            Bundle bundle = new Bundle();
            // position indexes rAList directly, which is valid because the adapter shows exactly
            // this list.
            bundle.putString("raSwpId", rAList.get(position).getRa_swp_id());
            bundle.putString("raRole",raRole);
            bundle.putString("workTypeStr", choiceSpinnerWorkType.getText().toString()) ;

            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Load-more is tied to ra_list's scrolling. It fetches the next page only once at least
        // one full page of 20 rows is loaded. For example, with 12 rows it calls
        // loadMoreEnd(false) and stops instead of asking for page 2.
        RAListAdapter1.setOnLoadMoreListener(() -> {
            if (RAListAdapter1.getData().size() >= 20) {
                // Appending is required here, so the new page is added after the existing rows.
                isClear = false;
                queryProgrameList();
            } else {
                RAListAdapter1.loadMoreEnd(false);
            }
        }, ra_list);
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // Draws the refresh spinner with scaling, moving from 0 to 80 pixels below the top.
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        //刷新加载
        mSwiplayout.setOnRefreshListener(() -> {
            // Pull-to-refresh reloads page 1 and replaces the list. The spinner is stopped by
            // setRefreshing(false) in both list callbacks.
            isClear = true;

                RAPage = 1;
                Logger.e("onRefresh");
                queryProgrameList();

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in initView so the application list keeps no reference to a destroyed
        // screen.
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        try {
            // The login and project objects are deserialized from strings saved in preferences.
            // Any failure here skips both requests below.
            loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            proSelecteItem = projectAndPermissionBean.getProject_id();
            // QueryCompany reads proSelecteItem, so the project id must be assigned first.
            QueryCompany();

            // The reply to this request selects the first work type, and that selection starts the
            // first RA list query.
            queryWorkTypeList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so the four document types fill in even when reading the
        // preferences fails.
        initOtherDocumentData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn:
                // The refresh button reloads page 1, replaces the list and clears the
                // document-type filter. The contractor and work-type filters are kept.
                RAPage = 1;
                isClear = true;
                otherDocumentId = "";
                tv_other_document.setText("");
                queryProgrameList();
                break;
            case R.id.choiceSpinner_worktype:
                // The page is reset before the dialog opens, so the query started by picking a
                // type requests page 1.
                RAPage = 1;
                showDialogType(typeAdapter);
                break;
            case R.id.tv_company:
                showCompanyDialog();
                break;
            case R.id.tv_other_document:
                showOtherDocumentDialog();
                break;
        }
    }

    /**
     * Shows the work types in a list dialog. Picking one closes the dialog and applies that type
     * through chooseSpinnerItemOperationType.
     */
    private void showDialogType(DialogWorkTypeAdapter adapter) {
        // Keeps the work-type field looking selected while the dialog is open; the dismiss
        // listener turns it back off.
        choiceSpinnerWorkType.setSelected(true);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.list_dialog, null);
        ListView dialog_list = (ListView) view.findViewById(R.id.dialog_list);
        TextView  title = (TextView) view.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.radetail_worktype));
        dialog_list.setAdapter(adapter);
        alertDialog.setView(view);
        alertDialog.setOnDismissListener(dialog -> {
            if (choiceSpinnerWorkType.isSelected()) {
                choiceSpinnerWorkType.setSelected(false);
            }
        });

        alertDialog.show();

        // The listener is attached after show(). It only fires once the user picks an item.
        dialog_list.setOnItemClickListener((parent, view1, position, id) -> {
            alertDialog.dismiss();

            chooseSpinnerItemOperationType(position);
            // Set after the query is started but before its reply is handled, so that reply
            // replaces the list rather than appending to it.
            isClear = true;
        });
        // Both helper calls run on an already shown dialog, to round its corners and set its size.
        Utils.setAlertDialogConner(alertDialog);
        Utils.setAlertDialogSize(this,alertDialog,0);
    }

    /**
     * Lists the contractors loaded by QueryCompany. Picking one stores its id as the contractor
     * filter, shows its name, empties the list and reloads page 1.
     */
    private void showCompanyDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.list_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        ListView dialogList = (ListView) view.findViewById(R.id.dialog_list);

        title.setText(getResources().getString(R.string.a_h_company_title));
        dialogList.setAdapter(mProjectCompanyAdapter);
        dialog.setView(view);
        dialog.show();
        dialogList.setOnItemClickListener((adapterView, view1, position, l) -> {
            // position indexes mCompanyList, which the adapter shows one to one.
            contractorId = mCompanyList.get(position).getContractor_id();
            tvCompany.setText(mCompanyList.get(position).getContractor_name());
            // The list is emptied here instead of setting isClear, so the reply, if isClear is
            // still false, appends onto an empty list.
            if (rAList.size() > 0 ) {
                rAList.clear();
                RAListAdapter1.notifyDataSetChanged();
            }
            RAPage = 1;
            queryProgrameList(); // 刷新ra列表
            dialog.dismiss();
        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this,dialog,0);
    }

    /**
     * Lists the four fixed document types. Picking one stores its id as the attach_type filter and
     * reloads from page 1, the same way the company dialog does.
     */
    private void showOtherDocumentDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.list_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        ListView dialogList = (ListView) view.findViewById(R.id.dialog_list);

        title.setText(getResources().getString(R.string.ra_type_of_other_doucment));
        dialogList.setAdapter(raOtherDocumentListAdapter);
        dialog.setView(view);
        dialog.show();
        dialogList.setOnItemClickListener((adapterView, view1, position, id) -> {

            // The chosen id ("1" to "4", from initOtherDocumentData) is sent as attach_type in
            // every later list query, until the refresh button clears it.
            otherDocumentId = mOtherDoucnmentList.get(position).getOther_document_id();
            tv_other_document.setText(mOtherDoucnmentList.get(position).getOther_document_name());
            if (rAList.size() > 0 ) {
                rAList.clear();
                RAListAdapter1.notifyDataSetChanged();
            }
            RAPage = 1;
            queryProgrameList(); // 重新刷新ra list.
            dialog.dismiss();
        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this,dialog,0);
    }

    /**
     * 应用所选作业类型并刷新RA列表
     *
     * @param position
     */
    private void chooseSpinnerItemOperationType(final int position) {
        // Does nothing while typeList is empty. If the work-type reply brings an empty result, no
        // list query is started from here.
        if (typeList.size() > 0) {
            rAList.clear();
            RAListAdapter1.notifyDataSetChanged();
            // A value of 0 shows type_name; any other value shows type_name_en.
            if (Utils.GetSystemCurrentVersion() == 0) {
                choiceSpinnerWorkType.setText(typeList.get(position).getType_name());
            } else {
                choiceSpinnerWorkType.setText(typeList.get(position).getType_name_en());
            }
            // The type id becomes the type_id filter for this and every later list query.
            workTypeSelecteItem = typeList.get(position).getType_id();
            queryProgrameList();
        }
    }

    /**
     * 查询作业类型列表
     */
    private void queryWorkTypeList() {
        String ENDPOINT = "https://server.example/dbcms/dbapi";
        String URL = ENDPOINT + ConstantValue.RAQueryWorkType;
        RAWorkTypeRequestBean raWorkTypeRequestBean = new RAWorkTypeRequestBean();
        raWorkTypeRequestBean.setToken(loginBean.getToken());
        raWorkTypeRequestBean.setUid(loginBean.getUid());

        // Only uid and token are sent. The reply is parsed in parseNetworkResponse and handled in
        // onResponse.
        String data = GsonUtil.GsonString(raWorkTypeRequestBean);
        OkHttpUtils.postString().url(URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(data).build()
                .execute(new Callback<RAWorkTypeResultBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf keeps the log call working when the exception has no
                        // message.
                        Log.e("Exception", String.valueOf(e.getMessage()));
                        Toast.makeText(RAActivity1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(RAWorkTypeResultBean resultBean, int id) {
                        if (resultBean != null && resultBean.getResult() != null) {

                            // Adds to typeList in place, so typeAdapter shows the new rows.
                            // Selecting index 0 then fills the field and starts the first list
                            // load.
                            typeList.addAll(resultBean.getResult());
                            chooseSpinnerItemOperationType(0);
                        } else {
                            Toast.makeText(RAActivity1.this, "No Data", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public RAWorkTypeResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtil.GsonToBean(response.body().string(), RAWorkTypeResultBean.class);
                    }
                });
    }


    /**
     * RAQueryProgrameList--CMSC0802
     */
    private void queryProgrameList() {
        // The progress dialog is dismissed in both onError and onResponse.
        showProgressDialog(msg);
        String ENDPOINT = "https://server.example/dbcms/dbapi";
        String URL = ENDPOINT + ConstantValue.RAList;
        // The request carries the user's credentials, all four filters, the role, the page number
        // and a fixed page size of 20. The size 20 must match the checks in the load-more listener
        // and in onResponse.
        RAListRequestBean RAListRequestBean = new RAListRequestBean();
        RAListRequestBean.setUid(loginBean.getUid());
        RAListRequestBean.setToken(loginBean.getToken());
        RAListRequestBean.setRa_role(raRole);
        RAListRequestBean.setProgram_id(proSelecteItem);
        // Concatenating with "" turns the value into a String. For example, RAPage 3 is sent as
        // "3".
        RAListRequestBean.setType_id("" + workTypeSelecteItem);
        RAListRequestBean.setContractor_id(contractorId);
        RAListRequestBean.setAttach_type(otherDocumentId);
        RAListRequestBean.setPage("" + RAPage);
        RAListRequestBean.setPagesize("20");

        String data = GsonUtil.GsonString(RAListRequestBean);
        OkHttpUtils.postString().url(URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(data).build()
                .execute(new Callback<RAQueryProgrameListResultBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops both spinners, then marks load-more as failed so the footer lets
                        // the user try the page again.
                        mSwiplayout.setRefreshing(false);
                        dismissProgressDialog();
                        RAListAdapter1.loadMoreFail();
                        Log.e("Exception", String.valueOf(e.getMessage()));
                        Toast.makeText(RAActivity1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(RAQueryProgrameListResultBean resultBean, int id) {
                        mSwiplayout.setRefreshing(false);
                        dismissProgressDialog();
                        if (resultBean != null) {
                            if (resultBean.getErrno().equals("0")) {
                                if (resultBean.getResult() != null) {
                                    // isClear is only read, not reset here, so a reload keeps
                                    // replacing until load-more or another handler sets it to
                                    // false.
                                    if (isClear) {
                                        rAList.clear();
                                    }
                                    // The page count goes up only when a result arrives, so a
                                    // failed page is requested again with the same number.
                                    RAPage++;
                                    rAList.addAll(resultBean.getResult());
                                    RAListAdapter1.notifyDataSetChanged();
                                    // A short page means the server has no more rows. For example,
                                    // 20 rows then 7 rows: RAPage becomes 3 and load-more ends.
                                    // Exactly 20 keeps load-more on.
                                    if (resultBean.getResult().size() < 20) {
                                        RAListAdapter1.loadMoreEnd(false);
                                    } else {
                                        RAListAdapter1.loadMoreComplete();
                                    }
                                } else {
                                    RAListAdapter1.loadMoreEnd(false);
                                }
                            } else if (resultBean.getErrno().equals("2")) {
                                // Error number "2" opens the login dialog through
                                // Util.showDialogLogin. Load-more is still completed so the footer
                                // does not stay in the loading state.
                                Logger.e("resultBean.getErrno()==2", resultBean.getErrno() + "");
                                Util.showDialogLogin(RAActivity1.this);
                                RAListAdapter1.loadMoreComplete();
                            } else {
                                RAListAdapter1.loadMoreComplete();
                            }
                        } else {
                            // A null reply ends load-more using the adapter's default footer
                            // setting.
                            Toast.makeText(RAActivity1.this, "No Data", Toast.LENGTH_SHORT).show();
                            RAListAdapter1.loadMoreEnd();
                        }
                        }

                    @Override
                    public RAQueryProgrameListResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so it is kept in a local variable to be
                        // both logged and parsed.
                        String string = response.body().string();
                        Logger.e("CMSC0802的结果值=", string);
                        return GsonUtil.GsonToBean(string, RAQueryProgrameListResultBean.class);
                    }
                });
    }


    /**
     * Closes the screen. The View argument is not used.
     */
    public void onFinish(View v) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The first resume follows initData's own load, so only later resumes, such as coming back
        // from RaDetailActivity, reload page 1 and replace the list.
        if (isFirst) {
            isFirst = false;
        } else {
            RAPage = 1;
            isClear = true;

            queryProgrameList();
        }
    }

    /**
     * 加载项目参建单位
     */
    private void QueryCompany() {
        // Any exception while building or sending the request is printed and ignored. The company
        // list then stays empty.
        try {
            //查询项目参建单位CMSC0112
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            ProjectCompanyRequestBean projectCompanyRequestBean = new ProjectCompanyRequestBean();
            projectCompanyRequestBean.setUid(loginBean.getUid());
            projectCompanyRequestBean.setToken(loginBean.getToken());
            // The project id read in initData is sent as root_proid, so the contractors belong to
            // that project.
            projectCompanyRequestBean.setRoot_proid(proSelecteItem);
            String data = GsonUtil.GsonString(projectCompanyRequestBean);
            String ENDPOINT = "https://server.example/dbcms/dbapi";
            String URL = ENDPOINT + ConstantValue.queryCompanyList;
            OkHttpUtils.postString().url(URL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(data).build()
                    .execute(new Callback<ProjectCompanyResultBean>() {

                        @Override
                        public ProjectCompanyResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Logger.e("CMSC0112--查询项目下所有公司--返回值", string);
                            return GsonUtil.GsonToBean(string, ProjectCompanyResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(ProjectCompanyResultBean resultBean, int id) {
                            try {
                                int localLan = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    // errno is compared as an int here, while the list reply
                                    // compares it as a String.
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            mCompanyList.addAll(resultBean.getResult());
                                            mProjectCompanyAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin(RAActivity1.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        // Error number 7 and any other nonzero number get the same
                                        // treatment: a toast in the language chosen by
                                        // GetSystemCurrentVersion, with errstr_cn for 0 and errstr
                                        // otherwise.
                                        if (localLan == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (localLan == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    // A null reply shows a toast and leaves mCompanyList as it
                                    // was.
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any exception thrown while handling the reply, in the branches
                                // above, ends in this single toast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化对话框文档类型增加4个子项
     */
    private void initOtherDocumentData() {
        // Builds the four document types locally, with ids "1" to "4" and localized names; no
        // server request is made.
        RAOtherDocumentBean raOtherDocumentBean1 = new  RAOtherDocumentBean();
        raOtherDocumentBean1.setOther_document_id("1");
        raOtherDocumentBean1.setOther_document_name(getResources().getString(R.string.ra_lifting_plan));

        RAOtherDocumentBean raOtherDocumentBean2 = new  RAOtherDocumentBean();
        raOtherDocumentBean2.setOther_document_id("2");
        raOtherDocumentBean2.setOther_document_name(getResources().getString(R.string.ra_fall_prevention_plan));

        RAOtherDocumentBean raOtherDocumentBean3 = new  RAOtherDocumentBean();
        raOtherDocumentBean3.setOther_document_id("3");
        raOtherDocumentBean3.setOther_document_name(getResources().getString(R.string.ra_method_statement));

        RAOtherDocumentBean raOtherDocumentBean4 = new  RAOtherDocumentBean();
        raOtherDocumentBean4.setOther_document_id("4");
        raOtherDocumentBean4.setOther_document_name(getResources().getString(R.string.ra_others));

        // The order added here is the order shown in the dialog, so position 0 is the entry with
        // id "1".
        mOtherDoucnmentList.add(raOtherDocumentBean1);
        mOtherDoucnmentList.add(raOtherDocumentBean2);
        mOtherDoucnmentList.add(raOtherDocumentBean3);
        mOtherDoucnmentList.add(raOtherDocumentBean4);
        raOtherDocumentListAdapter.notifyDataSetChanged();
    }

}
