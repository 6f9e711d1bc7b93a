/*
 * Lists permit-to-work records in three tabs and lets the user filter them, pick a subcontractor
 * or start a new application. initView reads the incoming project id and the stored role beans to
 * decide whether the create button shows, and initData builds the tabs and starts the
 * subcontractor query that fills subList. The filter state lives in this activity's fields: it is
 * sent to the filter screen, replaced by onActivityResult, cleared by the refresh button and
 * passed to the record fragments' refreshFilterListData on each reload. onResume reloads the
 * visible record tab only when a stored flag asks for it.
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
import com.norsavel.cms.f_ptw.fragment.PTWDraft_D_TypeFragment;
import com.norsavel.cms.f_ptw.fragment.PTWRecord_D_TypeFragment;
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

public class PTWListActivity1 extends BaseActivity implements View.OnClickListener{


    private String msg = "";
    private TextView tv_sub_con_name;
    /**
     * Subcontractors returned by querySubList; subIdPos indexes into this list, both in the picker
     * dialog and when a filter result comes back.
     */
    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;
    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager mVpContent;
    /**
     * Tab order is fixed by the order fragments are added in initData: 0 all records, 1 my
     * records, 2 drafts, and onClick and onResume branch on those indexes.
     */
    private ArrayList<BaseVisibleInitFragment> recordList;
    private AlertDialog applyTypeDialog;

    private PTWRecord_D_TypeFragment ptwAllRecordFragment;
    private PTWDraft_D_TypeFragment ptwDraftFragment;
    private PTWRecord_D_TypeFragment ptwMyRecordFragment;
    private  TextView choiceSpinner;
    private String projectName;
    private String subId="";
    private String checkTypeId="";

    /**
     * -1 means no subcontractor is chosen; any other value is only used after a bounds check
     * against subList.
     */
    private int subIdPos = -1;
    private int checkTypeIdPos = 0;
    private int workLocationPos = 0;
    private String selectionDay = "";
    private String selectionEndDay = "";
    private String filterStatus = "";
    private int filterStatusPos = -1;
    /**
     * Lets onResume skip the resume that directly follows creation, since initData has just loaded
     * the tabs.
     */
    private boolean isFirst = true;
    /**
     * Set and reset within onActivityResult; onResume clears it if it is still set instead of
     * reloading.
     */
    private boolean isFilter = false;
    private String rootProId = "";
    private String blockStr="";
    private String sortValue = "";
    private String secondaryRegionStr="";
    /**
     * Array order defines the apply-type dialog positions: 0 is a regular application, 1 an
     * emergency one.
     */
    private final int[] strs = new int[]{R.string.ptw_apply_create,R.string.ptw_apply_draft};


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_list;
    }

    @Override
    public void initView() {
        // Registered in the shared activity list here and removed again in onDestroy.
        CmsApplication.activityList.add(this);
        TextView title =  (TextView)findViewById(R.id.tv_title);
        choiceSpinner = (TextView) findViewById(R.id.choiceSpinner);
        TextView tv_filter = (TextView) findViewById(R.id.tv_filter);
        ImageView back =  (ImageView)findViewById(R.id.title_bar_left_menu);
        ImageView rightMenu =  (ImageView)findViewById(R.id.title_bar_right_menu);
        ImageView refresh_btn =  (ImageView)findViewById(R.id.refresh_btn);

        tv_sub_con_name = (TextView) findViewById(R.id.tv_sub_con_name);
        tv_sub_con_name.setOnClickListener(this);

        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mVpContent = (NoScrollViewPager) findViewById(R.id.vp_content);

        Intent myIntent = this.getIntent();
        // The position extra is only logged; nothing else in this activity reads it.
        int listPos = myIntent.getIntExtra("position",-1);
        Logger.e("bundlePos",""+listPos);

        Bundle bundle = myIntent.getExtras();
        if(bundle!=null){
            // The intent value is a fallback; initData replaces rootProId with the stored project
            // bean's id whenever that bean can be read.
            rootProId = bundle.getString("progromID");
        }
        if(rootProId==null){
            rootProId="";
        }
        title.setText(getResources().getString(R.string.home_ptw_submit));
            back.setVisibility(View.VISIBLE);
            rightMenu.setVisibility(View.VISIBLE);
            refresh_btn.setVisibility(View.VISIBLE);

        rightMenu.setOnClickListener(this);
        tv_filter.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);

        // The create button stays visible for ptw_role "1", or for role "5" combined with
        // contractor id "595". If either stored bean is missing or a value is null, the exception
        // hides the button.
        try {
            //我的权限
            UserInProjectRoleBean userInProjectRoleBean = (UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"));

            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            String ptw_role = userInProjectRoleBean.getPtw_role();
            boolean is_sub = false; //默认不可创建ptw
            if (ptw_role.equals("5")){
                if (projectAndPermissionBean.getContractor_id().equals("595")){
                    is_sub = true;
                }
            }

            Logger.e("------------------------------");
            Logger.e("projectAndPermissionBean.getContractor_id()====" + projectAndPermissionBean.getContractor_id());
            Logger.e("------------------------------");

            if (ptw_role.equals("1")  || is_sub)
            {
                rightMenu.setVisibility(View.VISIBLE);
            } else {
                rightMenu.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
            rightMenu.setVisibility(View.GONE);
        }

        // Both lists must exist before initData adds the fragments and before the querySubList
        // callback appends to subList.
        recordList = new ArrayList<>();
        subList = new ArrayList<>();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
        // Clears the stored list position so a later screen does not reuse it after this list is
        // gone.
        PreferenceUtils.remove(PTWListActivity1.this,ConstantValue.listPos);

    }

    @Override
    public void initData() {

        if(Utils.GetSystemCurrentVersion()==0){
            msg = getString(R.string.processing);
        }else{
            msg = getString(R.string.processing);
        }
        try {

            // If the stored bean is missing, the exception is printed, rootProId keeps the intent
            // value and projectName stays null, and those values still go into the fragment
            // arguments below.
            ProjectAndPermissionBean bean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId = bean.getProject_id();
            projectName = bean.getProject_name();
            choiceSpinner.setText(projectName);
        }catch (Exception e){
            e.printStackTrace();
        }

        List<String> titleNames = new ArrayList<>();
        titleNames.add(getResources().getString(R.string.ptw_list_all_record));//全部记录
        titleNames.add(getResources().getString(R.string.ptw_list_me_record));//我的记录
        titleNames.add(getResources().getString(R.string.ptw_list_draft));//显示草稿

        // The first tab's fragment is built with "" and the second with "1"; the tab titles mark
        // them as all records and my records.
        ptwAllRecordFragment = new PTWRecord_D_TypeFragment("");
        Bundle bundle1 = new Bundle();
        bundle1.putString("projectName", projectName);
        bundle1.putString("projectId", rootProId);
        ptwAllRecordFragment.setArguments(bundle1);

        ptwMyRecordFragment = new PTWRecord_D_TypeFragment("1");
        Bundle bundle2 = new Bundle();
        bundle2.putString("projectName", projectName);
        bundle2.putString("projectId", rootProId);
        ptwMyRecordFragment.setArguments(bundle1);

        ptwDraftFragment = new PTWDraft_D_TypeFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("projectName", projectName);
        bundle3.putString("projectId", rootProId);
        ptwDraftFragment.setArguments(bundle3);

        recordList.add(ptwAllRecordFragment);//全部记录
        recordList.add(ptwMyRecordFragment);//我的记录
        recordList.add(ptwDraftFragment);//显示草稿

        TitlePagerAdapter titlePagerAdapter = new TitlePagerAdapter(this.getSupportFragmentManager(), recordList, titleNames);
        mVpContent.setAdapter(titlePagerAdapter);
        mSlidingTabLayout.setViewPager(mVpContent);
        // Returning false leaves touch handling to the pager's normal behaviour.
        mVpContent.setOnTouchListener((v, event) -> false);
        // With only three pages, a limit of 3 retains every tab's fragment instead of recreating
        // it as the user moves between tabs.
        mVpContent.setOffscreenPageLimit(3);
        mVpContent.setCurrentItem(0);//默认选中第一项：全部记录

        // Runs asynchronously, so subList can still be empty if the subcontractor dialog is opened
        // right after start.
        querySubList(rootProId);

    }
    public void onFinish(View v){
        this.finish();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.title_bar_right_menu) {//新增ptw
            showApplyTypeDialog();

        } else if (i == R.id.refresh_btn) {//刷新
            // On the two record tabs every filter field except sortValue is cleared before
            // reloading; the subcontractor label is left as it is.
            int currentIndex = mVpContent.getCurrentItem();//位置从0开始
            if (currentIndex == 0) {
                subId = "";
                subIdPos = -1;
                selectionDay = "";
                selectionEndDay = "";
                checkTypeId = "";
                checkTypeIdPos = -1;
                workLocationPos = -1;

                blockStr ="";
                secondaryRegionStr ="";
                filterStatus ="";
                filterStatusPos = -1;

                ptwAllRecordFragment.refreshData();
            } else if (currentIndex == 1) {
                subId = "";
                subIdPos = -1;
                selectionDay = "";
                selectionEndDay = "";
                checkTypeId = "";
                checkTypeIdPos = -1;
                workLocationPos = -1;

                blockStr ="";
                secondaryRegionStr ="";
                filterStatus ="";
                filterStatusPos = -1;
                ptwMyRecordFragment.refreshData();
            } else if (currentIndex == 2) {
                // The draft tab has its own refresh and the filter fields are kept.
                ptwDraftFragment.refreshUI();
            }
        } else if (i == R.id.tv_filter) {//跳转到筛选页面

            // Sends the whole current filter state so the filter screen can show the existing
            // choices; the answer arrives in onActivityResult under ConstantValue.AllFilter.
            Intent pasteIntent = new Intent(PTWListActivity1.this, PTWFilterActivity1.class);
            pasteIntent.putExtra("rootProId", rootProId);
            pasteIntent.putExtra("projectName", projectName);
            pasteIntent.putExtra("subId", subId);
            pasteIntent.putExtra("subIdPos", subIdPos);
            pasteIntent.putExtra("checkTypeId", checkTypeId);
            pasteIntent.putExtra("checkTypeIdPos", checkTypeIdPos);
            pasteIntent.putExtra("sortValue", sortValue);
            pasteIntent.putExtra("workLocationPos", workLocationPos);
            pasteIntent.putExtra("blockStr", blockStr);
            pasteIntent.putExtra("secondaryRegionStr", secondaryRegionStr);
            pasteIntent.putExtra("filterDate", selectionDay);
            pasteIntent.putExtra("filterendDate", selectionEndDay);
            pasteIntent.putExtra("filterStatus", filterStatus);
            pasteIntent.putExtra("filterStatusPos", filterStatusPos);
            this.startActivityForResult(pasteIntent, ConstantValue.AllFilter);
        } else if (i == R.id.tv_sub_con_name) {//分包商
            showSubConDialog();
        }
    }

    public void showSubConDialog(){

        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.filter_sub_title));

        final ListView dialog_list = (ListView) view.findViewById(R.id.dialog_list);
        SubListAdapter sublistAdapter = new SubListAdapter(this.subList);
        dialog_list.setAdapter(sublistAdapter);
        // Choosing a subcontractor reapplies the current filters with its contractor id to both
        // record tabs. Both subId and subIdPos are stored for the filter screen.
        dialog_list.setOnItemClickListener((parent, view1, position, id) -> {
            // The contractor id is turned into a string and stored with its list position, so the
            // filter screen can later show the same selection.
            String  ptw_id = "";
            ptw_id=""+ subList.get(position).getContractor_id();
            subId = ptw_id;
            subIdPos = position;

            tv_sub_con_name.setText(subList.get(position).getContractor_name());
            // The chosen id is applied to both record tabs together with the other current
            // filters, so switching tabs shows consistent data.
            ptwAllRecordFragment.refreshFilterListData(ptw_id, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr,secondaryRegionStr,-1,sortValue);
            if (ptwMyRecordFragment != null)
                ptwMyRecordFragment.refreshFilterListData(ptw_id, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr,secondaryRegionStr,-1,sortValue);
            dialog1.dismiss();

        });
        dialog1.setView(view);
        dialog1.show();
        Utils.setAlertDialogConner(dialog1);
        Utils.setAlertDialogSize(this, dialog1,0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen reports a confirmed choice with ConstantValue.AllFilter as the result
        // code; the later branch treats result code 0, which is Activity.RESULT_CANCELED, as a
        // cancel.
        if (requestCode == ConstantValue.AllFilter && resultCode == ConstantValue.AllFilter) {
            //接收筛选页面的参数，刷新页面
            selectionDay = data.getStringExtra("filterDate");
            selectionEndDay = data.getStringExtra("filterendDate");
            subIdPos = data.getIntExtra("subIdPos", -1);
            // Missing extras fall back to 0 for these positions and -1 for subIdPos, so a result
            // without them selects the first type and location and no subcontractor.
            checkTypeIdPos = data.getIntExtra("checkTypeIdPos", 0);
            workLocationPos = data.getIntExtra("workLocationPos", 0);
            rootProId = data.getStringExtra("rootProId");

            sortValue = data.getStringExtra("sortValue");
            blockStr = data.getStringExtra("blockStr");
            secondaryRegionStr = data.getStringExtra("secondaryRegionStr");
            subId = data.getStringExtra("subId");
            checkTypeId = data.getStringExtra("checkTypeId");
            filterStatus = data.getStringExtra("filterStatus");
            filterStatusPos = data.getIntExtra("filterStatusPos", 0);

            // Example: subIdPos 2 with three subcontractors loaded shows the third name; subIdPos
            // 3 or -1 clears the label.
            if (subIdPos >= 0 && subIdPos < subList.size())
                this.tv_sub_con_name.setText(subList.get(subIdPos).getContractor_name());
            else
                this.tv_sub_con_name.setText("");
            Logger.e("filterStatus=",filterStatus);
            Logger.e("接收值",rootProId);
            isFilter = true;
            // Only the tab in view is reloaded; any index other than 0, including the draft tab 2,
            // reloads my records.
            if (mVpContent.getCurrentItem() == 0) {
                //刷新全部记录页面的数据：
                if (isFilter)
                    ptwAllRecordFragment.refreshFilterListData(subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr,-1,sortValue);
            } else {
                if (isFilter)
                    ptwMyRecordFragment.refreshFilterListData(subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr,-1,sortValue);
            }
            isFilter = false;

        } else if (requestCode == ConstantValue.AllFilter && resultCode == 0) {

                isFilter = false;

        }
    }


    /**
     * 选择申请PTW类型
     */
    public void showApplyTypeDialog(){
        applyTypeDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.ptw_apply_type));
        ListView listView = (ListView) view.findViewById(R.id.lv_photo_selection);
        PhotoSelectionAdapter selectionAdapter = new PhotoSelectionAdapter(strs);
        listView.setAdapter(selectionAdapter);
        applyTypeDialog.setView(view);
        applyTypeDialog.show();
        // Both choices open the apply screen for a new record with id "-1", no copy, and PTW_PASTE
        // off; only apply_type differs.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (position != -1) {
                if (position == 0){//常规申请 --------默认
                    // A regular application also clears the stored list position and is started
                    // for a result with PTWApplyCode, while the emergency one is started without a
                    // result.
                    PreferenceUtils.remove(PTWListActivity1.this,ConstantValue.listPos);
                    Config.PTW_PASTE = false;
                    Intent pasteIntent = new Intent(PTWListActivity1.this, PTWAppalyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("COPY", false);
                    bundle.putString("id","-1");
                    bundle.putString("apply_type", "0");//0 常规申请 --------默认   1 紧急申请
                    pasteIntent.putExtras(bundle);
                    startActivityForResult(pasteIntent, ConstantValue.PTWApplyCode);//跳转到申请或编辑界面
                    applyTypeDialog.dismiss();
                }else if (position == 1){//紧急申请

                    Config.PTW_PASTE = false;
                    Intent pasteIntent = new Intent(PTWListActivity1.this, PTWAppalyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("COPY", false);
                    bundle.putString("id","-1");
                    bundle.putString("apply_type", "1");//1 紧急申请
                    pasteIntent.putExtras(bundle);
                    startActivity(pasteIntent);
                    applyTypeDialog.dismiss();
                }

            }

        });
        Utils.setAlertDialogConner(applyTypeDialog);
        Utils.setAlertDialogSize(PTWListActivity1.this, applyTypeDialog,0);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so after a filter result isFilter has
        // already been reset and the stored-flag check below still runs.
        if (isFirst) {
            isFirst = false;
        } else {
            if (isFilter) {
                isFilter = false;
            } else {
                Logger.e("非筛选","非筛选");
                String  flag = PreferenceUtils.getString(PTWListActivity1.this, ConstantValue.ptw_flag);
                Logger.e("ptw_flag==","ptw_flag=="+flag);
                // A flag of "1" asks for a reload of the visible record tab with the current
                // filters; the draft tab is not reloaded here.
                if (flag.equals("1")){//0 不变  1 新增后 更新数据

                    int currentItem = mVpContent.getCurrentItem();
                    Logger.e("currentItem==",""+currentItem);

                    if (currentItem == 0) {
                        ptwAllRecordFragment.refreshFilterListData(subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr,-1,sortValue);
                    } else if (currentItem == 1) {
                        ptwMyRecordFragment.refreshFilterListData(subId, checkTypeId, selectionDay, selectionEndDay, filterStatus, blockStr, secondaryRegionStr,-1,sortValue);
                    }

                    // Resetting the flag to "0" makes the reload happen once per request instead
                    // of on every later resume.
                    PreferenceUtils.putString(PTWListActivity1.this, ConstantValue.ptw_flag,"0"); //0 不变  1 新增后 更新数据
                }
            }
        }
    }

    /**
     * 查询分包商
     */
    public void querySubList(String rootProId) {

        try {

            // The endpoint path comes from ConstantValue appended to the fixed service base.
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.querySubList;

            // The stored login bean provides uid and token; if it is missing, the exception is
            // caught below and no request is sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            NetRequestBean netRequestBean = new NetRequestBean();
            netRequestBean.setUid(loginBean.getUid());
            netRequestBean.setToken(loginBean.getToken());
            netRequestBean.setRoot_proid(rootProId);

            String sendStr = GsonUtil.GsonString(netRequestBean);

            Logger.e("查询分包_上传的参数= ",sendStr);
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(sendStr)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Runs on the response before onResponse, turning the JSON body into
                            // the result bean.
                            return GsonUtil.GsonToBean(response.body().string(), SafeCheckFilterSubListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            SafeCheckFilterSubListResultBean infoResultBean = (SafeCheckFilterSubListResultBean) response;
                            if (infoResultBean != null) {
                                int errno = infoResultBean.getErrno();
                                // Only errno 0 is treated as success; any other value leaves
                                // subList unchanged.
                                if (errno == 0) {
                                    List<SafeCheckFilterSubListResultBean.ResultBean> result = infoResultBean.getResult();
                                    if (result!=null){
                                        // Results are appended, not replacing earlier entries, so
                                        // subList holds whatever every successful call has
                                        // returned.
                                        subList.addAll(result);
                                    }
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
