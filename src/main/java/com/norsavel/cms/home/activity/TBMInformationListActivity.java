/*
 * Shows health-declaration records for one project at a time, in a single-tab pager holding a
 * TBMInfoListFragment, with a project picker above it. When data is first loaded, it posts the
 * user's uid and token to the project-list service. The reply fills projectLists, selects the
 * first project and tells the fragment to reload for it. Tapping the project name opens a dialog
 * built on the same projectLists, and a pick there switches mProjectId and reloads the fragment.
 * After the first resume, onResume reloads only when another screen has set the tbm_flag
 * preference to "1", and it then resets the flag to "0".
 */
package com.norsavel.cms.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_tbm.adapter.TitlePagerAdapter;
import com.norsavel.cms.home.adapter.ProjectsListAdapter;
import com.norsavel.cms.home.bean.QueryUserInProjectListRequestBean;
import com.norsavel.cms.home.bean.QueryUserInProjectListResultBean;
import com.norsavel.cms.home.fragment.TBMInfoListFragment;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class TBMInformationListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the selected project as a string, empty until the project list arrives or the user
     * picks one; every reloadData call passes it.
     */
    private String mProjectId = "";
    /**
     * Kept so that the dialog pick, the network reply and onResume can all reload the same list
     * fragment.
     */
    private TBMInfoListFragment tbmInfoListFragment;
    private TextView tv_project_name;
    /**
     * Shared list behind the project dialog, filled in place by the network reply; the dialog
     * shows nothing until that reply has arrived.
     */
    private ArrayList<QueryUserInProjectListResultBean.ResultBean> projectLists;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tbminformation_list;
    }

    @Override
    public void initView() {

        // Registered in the application-wide activity list; onDestroy removes it again, so the two
        // calls must stay paired.
        CmsApplication.activityList.add(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.tbm_health_declaration));
        ImageView title_bar_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setVisibility(View.VISIBLE);
        tv_project_name = findViewById(R.id.tv_project_name);
        tv_project_name.setOnClickListener(this);
        SlidingTabLayout tablayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Only one tab exists: the info-list fragment under the approval title.
        ArrayList<BaseVisibleInitFragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.examination_and_approval));
        tbmInfoListFragment = new TBMInfoListFragment();
        fragmentList.add(tbmInfoListFragment);
        TitlePagerAdapter adapter = new TitlePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        tablayout.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(2);
        // Must exist before the network reply adds to it or the dialog wraps it in an adapter.
        projectLists = new ArrayList<>();
    }

    @Override
    public void initData() {
        QueryUserInProjectList();
    }

    public void onFinish(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_project_name) {
            showProjectDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    /**
     * The first onResume follows creation, when initData's request already drives the first load,
     * so it is skipped.
     */
    private boolean isFirst = true;
    /**
     * While true, the next resume clears it and skips the preference-driven reload.
     */
    private boolean isFilter = false; // 是否是筛选返回的。

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("requestCode==", requestCode + "");
        Logger.e("resultCode==", resultCode + "");
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result (resultCode 0) from the filter screen clears isFilter, so the
        // following resume may reload again.
        if (requestCode == ConstantValue.AllFilter && resultCode == 0) {
            isFilter = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: on the first resume only isFirst is cleared. On a later resume with isFilter
        // false and tbm_flag "1", the fragment reloads and the flag drops to "0". A resume after
        // that, with no new "1", does nothing.
        if (isFirst) {
            isFirst = false;
        } else {
            if (isFilter) {
                isFilter = false;
            } else {
                Logger.e("非筛选", "非筛选");
                String tbm_flag = PreferenceUtils.getString(this, ConstantValue.tbm_flag);
                Logger.e("tbm_flag==", "tbm_flag==" + tbm_flag);
                if (tbm_flag.equals("1")) {
                    // Unlike the other reloads, this one passes an empty third argument instead of
                    // "0".
                    tbmInfoListFragment.reFreshData(mProjectId, "", "", 1, 0);
                    // Resetting to "0" makes the reload happen once per "1" written by another
                    // screen.
                    PreferenceUtils.putString(this, ConstantValue.tbm_flag, "0");
                }
            }
        }
    }

    public void showProjectDialog() {
        // A new dialog and adapter are built on each tap, both reading the current contents of
        // projectLists.
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.dialog_project_title));
        ListView dialog_list = (ListView) dialogView.findViewById(R.id.dialog_list);
        ProjectsListAdapter mAdapter = new ProjectsListAdapter(projectLists);
        dialog_list.setAdapter(mAdapter);
        dialog_list.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked position indexes projectLists directly, because that list backs the
            // adapter; the numeric id is turned into a string.
            mProjectId = projectLists.get(position).getProject_id() + "";
            tv_project_name.setText(projectLists.get(position).getProject_name());
            tbmInfoListFragment.reFreshData(mProjectId, "", "0", 1, 0);
            mDialog.dismiss();
        });
        mDialog.setView(dialogView);
        mDialog.show();
        Utils.setAlertDialogConner(mDialog);
        Utils.setAlertDialogSize(this, mDialog, 0);
    }

    /**
     * Reads the stored login bean and sends its uid and token, plus the info string "Android", as
     * a JSON body. If reading the bean or building the request throws, the exception is only
     * printed and no request is sent.
     */
    private void QueryUserInProjectList() {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryUserInProjectListRequestBean requestBean = new QueryUserInProjectListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setInfo("Android");
            String string = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0115--查询登录用户可进行Health Declaration的项目列表--上传参数", string);
            OkHttpUtils.postString().
                    url(ConstantValue.QueryUserInProjectList).
                    mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(string)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            String string = response.body().string();
                            MyLog.loger("CMSC0115--查询登录用户可进行Health Declaration的项目列表--返回值", string);
                            // An empty object in "result" is rewritten as an empty array so Gson
                            // can map it onto the list. For example, {"errno":0,"result":{}}
                            // becomes {"errno":0,"result":[]}. Only that exact spelling, with no
                            // spaces, is matched.
                            String replace = string.replace("\"result\":{}", "\"result\":[]");
                            QueryUserInProjectListResultBean resultBean = GsonUtil.GsonToBean(replace, QueryUserInProjectListResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            showToast(getResources().getString(R.string.check_net));

                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            QueryUserInProjectListResultBean resultBean = (QueryUserInProjectListResultBean) response;
                            try {
                                if (resultBean != null) {
                                    // errno 0 means success. errno 2 opens the login dialog. Every
                                    // other code, 7 included, shows the server's error text.
                                    if ((resultBean.getErrno()) == (0)) {
                                        if (resultBean.getResult() != null) {
                                            // Clearing before addAll makes a repeated load replace
                                            // the list rather than append to it, while keeping the
                                            // same list object the dialog reads.
                                            if (projectLists.size() > 0) {
                                                projectLists.clear();
                                            }
                                            projectLists.addAll(resultBean.getResult());
                                            // An empty result leaves the previous project id,
                                            // label and fragment contents as they were.
                                            if (projectLists.size() > 0) {
                                                mProjectId = projectLists.get(0).getProject_id() + "";
                                                tv_project_name.setText(projectLists.get(0).getProject_name());
                                                tbmInfoListFragment.reFreshData(mProjectId, "", "0", 1, 0);
                                            }
                                        }
                                    } else if ((resultBean.getErrno()) == (2)) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(TBMInformationListActivity.this);
                                    } else if ((resultBean.getErrno()) == (7)) {
                                        showToast(resultBean.getErrstr());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
