/*
 * Shows a project's permit-to-work records in three tabbed pages (all records, the user's records,
 * drafts) and keeps one shared set of filter values that it passes to the record pages. initView
 * reads the stored role and project beans to decide whether the create menu shows. initData builds
 * the three fragments with the project name and id, attaches them to the tab layout, then requests
 * the subcontractor list, which fills subList when the response arrives. The filter values change
 * through the filter screen's result, the subcontractor dialog and the refresh button. onResume
 * reloads the visible record page when the stored ptw flag is "1".
 */
package com.norsavel.cms.f_ptw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavel.cms.adapter.PhotoSelectionAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.f_ptw.fragment.PTWDraftFragment;
import com.norsavel.cms.f_ptw.fragment.PTWRecordFragment;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.norsavel.cms.f_tbm.adapter.TitlePagerAdapter;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.home.bean.UserInProjectRoleBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.NoScrollViewPager;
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

/**
 * description: PTW列表界面
 */


public class PTWListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the project name read from the stored project bean in initData.
     */
    private TextView choiceSpinner;
    private NoScrollViewPager mVpContent;
    /**
     * Holds the pages in the order all records, my records, drafts; indexes 0, 1 and 2 in onClick,
     * onActivityResult and onResume rely on this order.
     */
    private ArrayList<BaseVisibleInitFragment> recordList;
    private SlidingTabLayout mSlidingTabLayout;
    private AlertDialog applyTypeDialog;
    private String msg = "";
    /**
     * subId through filterStatus, with sortValue and blockStr below, form the filter state sent to
     * PTWFilterActivity and read back from its result; the Pos fields are list positions, where
     * subIdPos -1 means no subcontractor chosen.
     */
    private String subId = "";//分包ID
    private String checkTypeId = "";//审查类别ID
    private TextView tv_sub_con_name;
    private int subIdPos = -1;//分包ID用到
    private int checkTypeIdPos = 0;//审查类别ID
    private int workLocationPos = 0;
    private String selectionDay = "";//开始时间
    private String selectionEndDay = "";//结束时间
    private String filterStatus = "";//状态id
    /**
     * Lets onResume skip the reload on the first resume, when initData has just set up the pages.
     */
    private boolean isFirst = true;
    /**
     * Set while onActivityResult applies a filter result and cleared again before it returns;
     * onResume also clears it when it finds it set.
     */
    private boolean isFilter = false;
    /**
     * rootProId starts as "", then comes from the "progromID" extra, is replaced from the stored
     * project bean in initData, and can be replaced again by a filter result.
     */
    private String projectName, rootProId = "";
    private PTWRecordFragment ptwAllRecordFragment;//全部记录
    private PTWRecordFragment ptwMyRecordFragment;//我的记录
    private PTWDraftFragment ptwDraftFragment;//草稿
    private String blockStr = "";
    private String sortValue = "";//排序项
    private String secondaryRegionStr = "";
    /**
     * Filled only by querySubList's response, so it stays empty until then; the dialog and
     * onActivityResult index into it by position.
     */
    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_list;
    }

    @Override
    public void initView() {
        // Registers the screen in the shared activity list; onDestroy removes it, so the two calls
        // stay paired.
        CmsApplication.activityList.add(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        choiceSpinner = (TextView) findViewById(R.id.choiceSpinner);
        TextView tv_filter = (TextView) findViewById(R.id.tv_filter);
        ImageView title_bar_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        ImageView title_bar_right_menu = (ImageView) findViewById(R.id.title_bar_right_menu);
        ImageView refresh_btn = (ImageView) findViewById(R.id.refresh_btn);
        tv_sub_con_name = (TextView) findViewById(R.id.tv_sub_con_name);
        tv_sub_con_name.setOnClickListener(this);

        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mVpContent = (NoScrollViewPager) findViewById(R.id.vp_content);

        Intent intent = getIntent();
        // The "position" extra is only logged; -1 is its default when absent.
        int bundleData = intent.getIntExtra("position", -1);
        Logger.e("bundlePos", bundleData + "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            rootProId = bundle.getString("progromID");
        }
        // Bundle.getString gives null when the key is missing, so the field is reset to "" to keep
        // it non-null.
        if (rootProId == null) {
            rootProId = "";
        }

        tv_title.setText(getResources().getString(R.string.home_ptw_submit));
        title_bar_left_menu.setVisibility(View.VISIBLE);
        // The right menu starts visible; the role check below may hide it again.
        title_bar_right_menu.setVisibility(View.VISIBLE);
        refresh_btn.setVisibility(View.VISIBLE);
        title_bar_right_menu.setOnClickListener(this);
        tv_filter.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);

        // Any failure while reading the stored role or project beans hides the create menu.
        try {
            UserInProjectRoleBean userInProjectRoleBean = ((UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role")));
            ProjectAndPermissionBean projectAndPermissionBean = ((ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission")));
            String ptw_role = userInProjectRoleBean.getPtw_role();
            // isContract holds only when the role is "5" and the stored contractor id is "595";
            // with role "1" the menu shows whatever the contractor is, any other role hides it.
            boolean isContract = ptw_role.equals("5") && projectAndPermissionBean.getContractor_id().equals("595");
            Logger.e("------------------------------");
            Logger.e("projectAndPermissionBean.getContractor_id()====" + projectAndPermissionBean.getContractor_id());
            Logger.e("------------------------------");
            if (ptw_role.equals("1") || isContract) {
                //可创建PTW
                title_bar_right_menu.setVisibility(View.VISIBLE);
            } else {
                //隐藏 创建PTW
                title_bar_right_menu.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            title_bar_right_menu.setVisibility(View.GONE);
        }

        // initData adds the pages and querySubList's callback adds subcontractors to these lists,
        // so both must exist first.
        recordList = new ArrayList<>();
        subList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
        // Drops the stored list position when the screen closes; choosing a new application in
        // showApplyTypeDialog drops it as well.
        PreferenceUtils.remove(this, ConstantValue.listPos);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        // If the stored project bean cannot be read, rootProId keeps its intent value and
        // projectName stays null, and those values go into the page bundles below.
        try {
            ProjectAndPermissionBean projectAndPermissionBean = ((ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission")));
            rootProId = projectAndPermissionBean.getProject_id();
            projectName = projectAndPermissionBean.getProject_name();
            choiceSpinner.setText(projectName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.ptw_list_all_record));
        titles.add(getResources().getString(R.string.ptw_list_me_record));
        titles.add(getResources().getString(R.string.ptw_list_draft));
        // The all-records page is built with "" and the my-records page with "1"; each gets the
        // project name and id as arguments.
        ptwAllRecordFragment = new PTWRecordFragment("");
        Bundle bundle1 = new Bundle();
        bundle1.putString("projectName", projectName);
        bundle1.putString("projectId", rootProId);
        ptwAllRecordFragment.setArguments(bundle1);

        ptwMyRecordFragment = new PTWRecordFragment("1");
        Bundle bundle2 = new Bundle();
        bundle2.putString("projectName", projectName);
        bundle2.putString("projectId", rootProId);
        ptwMyRecordFragment.setArguments(bundle1);

        ptwDraftFragment = new PTWDraftFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("projectName", projectName);
        bundle3.putString("projectId", rootProId);
        ptwDraftFragment.setArguments(bundle3);

        recordList.add(ptwAllRecordFragment);
        recordList.add(ptwMyRecordFragment);
        recordList.add(ptwDraftFragment);
        // The adapter takes pages and titles as parallel lists, so a tab's title must sit at the
        // same index as its page.
        TitlePagerAdapter titlePagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), recordList, titles);
        mVpContent.setAdapter(titlePagerAdapter);
        mSlidingTabLayout.setViewPager(mVpContent);
        // Returning false leaves every touch event unconsumed, so normal touch handling goes on.
        mVpContent.setOnTouchListener((v, event) -> false);
        // With three pages, a limit of 3 keeps the views of the pages not shown alive when
        // switching tabs.
        mVpContent.setOffscreenPageLimit(3);

        mVpContent.setCurrentItem(0);
        // Uses the project id resolved above, so the subcontractor list matches the project shown
        // in choiceSpinner.
        querySubList(rootProId);
    }

    public void onFinish(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_menu:
                showApplyTypeDialog();
                break;
            case R.id.refresh_btn:
                // On the two record tabs the refresh clears every filter value except sortValue,
                // then reloads that page unfiltered; the subcontractor label keeps its text. The
                // drafts tab only refreshes its UI and keeps the filter values.
                int currentItem = mVpContent.getCurrentItem();
                if (currentItem == 0) {
                    //全部记录
                    subId = "";
                    subIdPos = -1;
                    selectionDay = "";
                    selectionEndDay = "";
                    checkTypeId = "";
                    checkTypeIdPos = -1;
                    workLocationPos = -1;
                    blockStr = "";
                    secondaryRegionStr = "";
                    filterStatus = "";
                    ptwAllRecordFragment.refreshData();

                } else if (currentItem == 1) {
                    //我的记录
                    subId = "";
                    subIdPos = -1;
                    selectionDay = "";
                    selectionEndDay = "";
                    checkTypeId = "";
                    checkTypeIdPos = -1;
                    workLocationPos = -1;
                    blockStr = "";
                    secondaryRegionStr = "";
                    filterStatus = "";
                    ptwMyRecordFragment.refreshData();

                } else if (currentItem == 2) {
                    //草稿
                    ptwDraftFragment.refreshUI();
                }

                break;
            case R.id.tv_filter:
                // Passes the whole current filter state so the filter screen opens with the
                // present choices; its answer comes back through onActivityResult under the
                // AllFilter code.
                Intent intent = new Intent(this, PTWFilterActivity.class);
                intent.putExtra("rootProId", rootProId);
                intent.putExtra("projectName", projectName);
                intent.putExtra("subId", subId);
                intent.putExtra("subIdPos", subIdPos);
                intent.putExtra("checkTypeId", checkTypeId);
                intent.putExtra("checkTypeIdPos", checkTypeIdPos);
                intent.putExtra("sortValue", sortValue);
                intent.putExtra("workLocationPos", workLocationPos);
                intent.putExtra("blockStr", blockStr);
                intent.putExtra("secondaryRegionStr", secondaryRegionStr);
                intent.putExtra("filterDate", selectionDay);
                intent.putExtra("filterendDate", selectionEndDay);
                intent.putExtra("filterStatus", filterStatus);
                startActivityForResult(intent, ConstantValue.AllFilter);
                break;
            case R.id.tv_sub_con_name:
                showSubConDialog();
                break;
        }
    }

    /**
     * 点击分包商，弹框展示信息
     */
    public void showSubConDialog() {
        // Lists subList as it stands when the dialog opens, so it shows no entries until
        // querySubList's response has arrived.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        tv_title.setText(getResources().getString(R.string.filter_sub_title));

        ListView dialog_list = (ListView) view.findViewById(R.id.dialog_list);
        SubListAdapter mSubListAdapter = new SubListAdapter(subList);
        dialog_list.setAdapter(mSubListAdapter);
        dialog_list.setOnItemClickListener((parent, view1, position, id) -> {
            //点击分包商后，记录列表按这个分包商筛选
            String subCode = subList.get(position).getContractor_id() + "";
            subId = subCode;
            subIdPos = position;
            tv_sub_con_name.setText(subList.get(position).getContractor_name());
            // Applies the chosen subcontractor with the other current filter values to both record
            // pages, so switching tabs shows the same filter; the drafts page is not filtered.
            ptwAllRecordFragment.refreshFilterListData(subCode,checkTypeId,selectionDay,selectionEndDay,filterStatus,blockStr,secondaryRegionStr,-1,sortValue);
            if(ptwMyRecordFragment!=null)
                ptwMyRecordFragment.refreshFilterListData(subCode,checkTypeId,selectionDay,selectionEndDay,filterStatus,blockStr,secondaryRegionStr,-1,sortValue);
            mAlertDialog.dismiss();
        });
        mAlertDialog.setView(view);
        mAlertDialog.show();
        Utils.setAlertDialogConner(mAlertDialog);
        Utils.setAlertDialogSize(this, mAlertDialog, 0.0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal AllFilter to apply the result; a
        // result code of 0 only clears isFilter and keeps the old filter values.
        if (requestCode == ConstantValue.AllFilter) {
            if (resultCode == ConstantValue.AllFilter) {
                // Every filter field is overwritten from the result; getStringExtra gives null for
                // an absent key, so a string field can become null here.
                selectionDay = data.getStringExtra("filterDate");
                selectionEndDay = data.getStringExtra("filterendDate");
                subIdPos = data.getIntExtra("subIdPos", -1);
                // The defaults (-1 for subIdPos, 0 for the other two positions) match the fields'
                // starting values.
                checkTypeIdPos = data.getIntExtra("checkTypeIdPos", 0);
                workLocationPos = data.getIntExtra("workLocationPos", 0);
                rootProId = data.getStringExtra("rootProId");
                sortValue = data.getStringExtra("sortValue");
                blockStr = data.getStringExtra("blockStr");
                secondaryRegionStr = data.getStringExtra("secondaryRegionStr");
                subId = data.getStringExtra("subId");
                checkTypeId = data.getStringExtra("checkTypeId");
                filterStatus = data.getStringExtra("filterStatus");

                // subIdPos is used as an index into subList; -1, or a position that does not match
                // a subcontractor with this subId in subList, clears the label.
                if(subIdPos>=0 && subIdPos<subList.size() && (subList.get(subIdPos).getContractor_id() + "").equals(subId)) {
                    // For example, subIdPos 1 with two entries in subList, where the second has
                    // contractor id 42 and subId is "42", shows that entry's name.
                    tv_sub_con_name.setText(subList.get(subIdPos).getContractor_name());
                }else {
                    tv_sub_con_name.setText("");
                }
                Logger.e("filterStatus=", filterStatus);
                Logger.e("接收值", rootProId);
                isFilter = true;
                // Only the visible page is reloaded; any index other than 0, the drafts tab
                // included, takes the my-records branch.
                int currentItem = mVpContent.getCurrentItem();
                if (currentItem == 0) {
                    //全部记录
                    if (isFilter) {
                        ptwAllRecordFragment.refreshFilterListData(subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, -1, sortValue);
                    }
                }else {
                    //我的记录
                    if (isFilter) {
                        ptwMyRecordFragment.refreshFilterListData(subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, -1, sortValue);
                    }
                }
                isFilter = false;
            } else if (resultCode == 0) {
                isFilter = false;
            }
        }
    }

    /**
     * Gives the dialog rows in order, so position 0 in the click handler is a new application and
     * position 1 a draft application.
     */
    private final int[] strs = {R.string.ptw_apply_create, R.string.ptw_apply_draft};
    /**
     * 点击创建申请
     */
    public void showApplyTypeDialog() {
        applyTypeDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.ptw_apply_type));
        ListView listView = (ListView) view.findViewById(R.id.lv_photo_selection);
        PhotoSelectionAdapter adapter = new PhotoSelectionAdapter(strs);
        listView.setAdapter(adapter);
        applyTypeDialog.setView(view);
        applyTypeDialog.show();

        //点击新申请/草稿申请
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Both choices open PTWAppalyActivity with COPY false, id "-1" and Config.PTW_PASTE
            // cleared. Position 0 also drops the stored list position, sends apply_type "0" and
            // waits for a result under PTWApplyCode; position 1 sends apply_type "1" and waits for
            // no result.
            if (position != -1) {
                if (position == 0) {
                    PreferenceUtils.remove(this, ConstantValue.listPos);
                    Config.PTW_PASTE = false;
                    Intent intent = new Intent(PTWListActivity.this, PTWAppalyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("COPY", false);
                    bundle.putString("id", "-1");
                    bundle.putString("apply_type", "0");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ConstantValue.PTWApplyCode);
                    applyTypeDialog.dismiss();
                } else if (position == 1) {
                    Config.PTW_PASTE = false;
                    Intent intent = new Intent(PTWListActivity.this, PTWAppalyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("COPY", false);
                    bundle.putString("id", "-1");
                    bundle.putString("apply_type", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    applyTypeDialog.dismiss();
                }
            }

        });
        Utils.setAlertDialogConner(applyTypeDialog);
        Utils.setAlertDialogSize(this, applyTypeDialog, 0.0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //非第一次进入界面，就进行数据的更新
        if (isFirst) {
            isFirst = false;
        } else {
            //筛选完成後返回的不用刷新
            if (isFilter) {
                isFilter = false;
            } else {
                Logger.e("非筛选", "非筛选");
                //ptw 刷新标记
                String ptw_flag = PreferenceUtils.getString(PTWListActivity.this, ConstantValue.ptw_flag);
                Logger.e("ptw_flag==", "ptw_flag==" + ptw_flag);
                //等于1就刷新
                if (ptw_flag.equals("1")) {
                    int currentItem = mVpContent.getCurrentItem();
                    Logger.e("currentItem==", currentItem + "");
                    if (currentItem == 0) {
                        //全部记录
                        ptwAllRecordFragment.refreshFilterListData(subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, -1, sortValue);
                    } else if (currentItem == 1) {
                        ptwMyRecordFragment.refreshFilterListData(subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr, -1, sortValue);
                    }
                        PreferenceUtils.putString(PTWListActivity.this, ConstantValue.ptw_flag, "0");
                }
            }
        }
    }

    /**
     * 查询分包列表
     * rootProId:项目的root_id
     */
    public void querySubList(String rootProId) {
        try {
            // The request body is the stored login uid and token plus root_proid, turned into JSON
            // by Gson and posted as a JSON string.
            String url = "https://cms-server.example/dbcms/dbapi" + ConstantValue.querySubList;
            // If the stored login bean cannot be read, the exception is caught at the end, no
            // request is sent and subList stays empty.
            LoginBean loginBean = ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean")));
            NetRequestBean netRequestBean = new NetRequestBean();
            netRequestBean.setUid(loginBean.getUid());
            netRequestBean.setToken(loginBean.getToken());
            netRequestBean.setRoot_proid(rootProId);
            String inputJson = GsonUtil.GsonString(netRequestBean);
            Logger.e("查询分包_上传的参数= ", "root_proid=" + rootProId);

            OkHttpUtils.postString().url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(inputJson)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is read once here and parsed into the result bean;
                            // onResponse receives that bean as its Object argument.
                            String string = response.body().string();
                            SafeCheckFilterSubListResultBean mSafeCheckFilterSubListResultBean = GsonUtil.GsonToBean(string, SafeCheckFilterSubListResultBean.class);
                            return mSafeCheckFilterSubListResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            SafeCheckFilterSubListResultBean  mSafeCheckFilterSubListResultBean = (SafeCheckFilterSubListResultBean) response;
                            // Entries are added only when errno is 0 and the result list is
                            // non-null; addAll appends, and initData is the only caller, so
                            // subList is filled once per screen.
                            if (mSafeCheckFilterSubListResultBean != null && (mSafeCheckFilterSubListResultBean.getErrno() == 0)) {
                                if(mSafeCheckFilterSubListResultBean.getResult()!=null){
                                    subList.addAll(mSafeCheckFilterSubListResultBean.getResult());
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
