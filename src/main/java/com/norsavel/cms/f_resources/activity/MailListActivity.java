/*
 * Shows the current project's contacts in an expandable list grouped by ProjectContactBean and
 * lets the user call a contact by tapping them. initView reads the Intent's "type" extra to set
 * operationTag and the title, takes the project id from the cached "projectAndPermission"
 * preference, and for type 1 queries contacts at once; pull-to-refresh repeats the query.
 * queryProjectContact sends the request through QueryProjectContactApi_0103, and the shared
 * callback clears and refills proConList, then notifies the adapter built on it. Only operationTag
 * 1 makes a child tap place a call.
 */
package com.norsavel.cms.f_resources.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.adapter.AboutProjectExpandViewAdapter;
import com.norsavel.cms.api.QueryProjectContactApi_0103;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.ContactMsgBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.ProjectContactBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 联系人列表
 */
public class MailListActivity extends BaseActivity implements
        View.OnClickListener, ExpandableListView.OnChildClickListener {

    //列表类型：1联系人 2会议成员 3设备列表
    private int operationTag = -1;
    private SwipeRefreshLayout mSwiplayout;
    private ExpandableListView msgExpanListView;
    private AboutProjectExpandViewAdapter aboutProjectExpandViewAdapter;
    /**
     * Backing list of the adapter; the callbacks clear and refill this same list before notifying
     * the adapter.
     */
    private List<ProjectContactBean> proConList;
    /**
     * Progress dialog text set in initView; both branches there load the same string.
     */
    private String msg;

    /**
     * Stays empty if the cached project bean cannot be read, and refreshes then query with an
     * empty id.
     */
    private String projectId = "";
    // 联系人查询接口
    private QueryProjectContactApi_0103 queryProjectContactApi;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_msg1;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        ImageView title_bar_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        mSwiplayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
        msgExpanListView = (ExpandableListView) findViewById(R.id.expand_list);

        Intent intent = getIntent();

        // Maps the Intent type to operationTag: 1 gives 1 (contacts), 100 gives 2 (meeting
        // members), 101 gives 3 (devices); any other value leaves -1 and the title unset.
        int type = intent.getIntExtra("type", -1);

        if (type == 1) { //联系人
            operationTag = 1;
            tv_title.setText(getString(R.string.home_pro_staff_list));
        } else if (type == 100) {//会议成员
            operationTag = 2;
            tv_title.setText(getString(R.string.members));
        } else if (type == 101) {//设备列表
            operationTag = 3;
            tv_title.setText(getString(R.string.ptw_device_list));
        }

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }


        // Any failure reading or casting the cached bean is caught and printed, leaving projectId
        // empty and no first query sent.
        try {
            //从缓存中获取项目ID
            ProjectAndPermissionBean projectAndPermissionBean =
                    (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            projectId = projectAndPermissionBean.getProject_id();

            // Only the contacts type loads at start; other types show an empty list until a
            // pull-to-refresh.
            if (type == 1) { //联系人
                operationTag = 1;
                tv_title.setText(getString(R.string.home_pro_staff_list));


                try {
                    queryProjectContact(projectId, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        title_bar_left_menu.setVisibility(View.VISIBLE);


        proConList = new ArrayList<>();

        aboutProjectExpandViewAdapter = new AboutProjectExpandViewAdapter(proConList);
        //去掉控件中自带的指示符
        msgExpanListView.setGroupIndicator(null);
        msgExpanListView.setAdapter(aboutProjectExpandViewAdapter);
        msgExpanListView.setOnChildClickListener(this);


        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // Lets the refresh spinner scale in while it travels from 0 to 80 pixels below the top.
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        // 设定下拉圆圈的颜色
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // 设定下拉监听
        mSwiplayout.setOnRefreshListener(() -> {
            // Refresh always queries contacts for the cached projectId with an empty label id,
            // whatever the list type.
            try {
                queryProjectContact(projectId, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }


    /***
     * 拨打电话
     */
    private void call(final String mobile) {

        // An empty number places no call; ACTION_CALL dials directly and needs the CALL_PHONE
        // permission.
        if (mobile.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
            startActivity(intent);
        }
    }

    /**
     * 该方法用于处理返回按钮的UI展示和逻辑执行，在这里执行返回时逻辑操作,用于左上角和系统返回键
     */
    private void onBack() {
        finish();
    }

    /**
     * 该方法主要用于处理"返回键"的点击事件，在此直接调用onBack方法
     */
    @Override
    public void onBackPressed() {
        // 直接调用onBack()
        onBack();
    }

    /**
     * 监听button点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                // 调用onBack()方法
                onBack();
                break;
        }
    }

    /**
     * 联系人子项点击事件
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Only the contacts list (operationTag 1) reacts: the child at childPosition in that
        // group's contact list supplies the phone number.
        if (operationTag != -1) {
            if (operationTag == 1) {//拨打联系人电话

                ContactMsgBean contactMsgBean = proConList.get(groupPosition).getConList().get(childPosition);
                String phoneNum = contactMsgBean.getUserPhone();
                if (phoneNum.length() > 0) {
                    call(phoneNum);
                }
            }
        }

        // Returning true marks the click as handled for every list type.
        return true;
    }

    private final BaseApi.ResultCallBack queryProjectContactResultCallBack = new BaseApi.ResultCallBack() {
        /**
         *
         * @param result
         *            返回字符是为json
         */
        @Override
        public void onSuccess(final JSONObject result) {
            // Results are processed on the UI thread because they touch the views and the adapter.
            runOnUiThread(() -> {
                //刷新框停止刷新
                mSwiplayout.setRefreshing(false);
                dismissProgressDialog();
                try {
                    // The parser yields a List of ProjectContactBean on success or a
                    // DataSuccessBean carrying an error text; any other object leaves the list
                    // unchanged.
                    Object mObject = queryProjectContactApi.response(result);

                    if (mObject instanceof List) {
                        List<ProjectContactBean> proContactList = (List<ProjectContactBean>) mObject;
                        if (proConList.size() > 0) {
                            proConList.clear();
                        }
                        proConList.addAll(proContactList);

                        aboutProjectExpandViewAdapter.setContact(true);
                        aboutProjectExpandViewAdapter.notifyDataSetChanged();

                        //关闭其他组
                        for (int i = 0; i < msgExpanListView.getCount(); i++) {
                            msgExpanListView.collapseGroup(i);
                        }
                        //扩展第一个组
                        if (proConList.size() > 0) {
                            msgExpanListView.expandGroup(0);
                        }

                    } else if (mObject instanceof DataSuccessBean) {
                        //联系人查询接口异常
                        DataSuccessBean dataSuccessBean = (DataSuccessBean) mObject;
                        // The list is emptied so stale contacts are not shown beside the error
                        // toast.
                        if (proConList.size() > 0) {
                            proConList.clear();
                        }
                        aboutProjectExpandViewAdapter.setContact(true);
                        aboutProjectExpandViewAdapter.notifyDataSetChanged();

                        Toast.makeText(MailListActivity.this, dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // A parse failure is handled like an error result: empty list plus the
                    // exception message as a toast.
                    if (proConList.size() > 0) {
                        proConList.clear();
                    }
                    aboutProjectExpandViewAdapter.setContact(true);
                    aboutProjectExpandViewAdapter.notifyDataSetChanged();
                    Toast.makeText(MailListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            });

        }

        @Override
        public void OnFail(final String message, final String errorCode) {
            //刷新框停止刷新
            mSwiplayout.setRefreshing(false);
            dismissProgressDialog();

            // The server message is shown, then the list is emptied so the screen shows no result.
            Common.showToast(MailListActivity.this, message);

            runOnUiThread(() -> {
                //联系人查询出错 显示查询结果为空
                if (proConList.size() > 0) {
                    proConList.clear();
                }

                aboutProjectExpandViewAdapter.setContact(true);
                aboutProjectExpandViewAdapter.notifyDataSetChanged();
            });

        }
    };


    /**
     * 联系人查询
     */
    private void queryProjectContact(final String projectId, final String extendLabelId) throws Exception {

        // The API object is created on first use and reused, since the success callback calls
        // response on this same instance.
        if (queryProjectContactApi == null) {
            queryProjectContactApi = new QueryProjectContactApi_0103(this);
        }

        showProgressDialog(msg);
        // projectId is passed twice and two arguments are empty; the outcome arrives in
        // queryProjectContactResultCallBack.
        queryProjectContactApi.request(projectId, extendLabelId, projectId, "", "", queryProjectContactResultCallBack);

    }

}
