/*
 * Shows safety-check records in three swipeable tabs: all submitted records, the user's own
 * records, and not-yet-submitted records. It keeps one set of filter values in fields and pushes
 * them to the fragments through changeProject. That happens when the filter screen returns a
 * result, when a subcontractor is picked from the dialog, and when refresh is tapped. The project
 * id and name are read from a serialized preference in initData. The subcontractor list is fetched
 * over HTTP into subList, which the dialog and the filter result both index by position. initData
 * uses views that initView looks up, so initView must run first.
 */
package com.norsavel.cms.f_safecheck.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.db.CMSDataEveryMethod;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.norsavel.cms.f_safecheck.fragment.SafeCheckListNoSubmittedFragment;
import com.norsavel.cms.f_safecheck.fragment.SafeCheckListRecordFragment;
import com.norsavel.cms.f_tbm.adapter.TitlePagerAdapter1;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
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

public class SafeCheckListActivity extends BaseActivity implements View.OnClickListener {
    private   TextView title;
    private   TextView tvFilter;
    private ImageView addPtwBtn;
    private ImageView refreshBtn;
    private ImageView leftBtn;
    private ArrayList<BaseFragment> recordList;
    /**
     * Both fragments are the same record type and differ only by the constructor argument, "0" for
     * the submitted tab and "1" for the tab titled for the current user.
     */
    private SafeCheckListRecordFragment safeCheckListSubmittedFragment, safeCheckListMedFragment;
    private SafeCheckListNoSubmittedFragment safeCheckListNoSubmittedFragment;
    /**
     * Both stay empty if the project preference cannot be read or cast in initData, and empty
     * values are then passed to every fragment.
     */
    private String rootProId="",projectName="";
    private String inspectionType;

    private CMSDataEveryMethod cmsDataEveryMethod;// 安检模块离线存储数据
    /**
     * subIdPos of -1 means no subcontractor is chosen. All three positions are sent to the filter
     * screen so it can show the current choices.
     */
    private int subIdPos=-1,checkTypeIdPos=0,findingsPos=0;
    private TextView tv_sub_con_name;
    private final boolean isFirst=true;
    /**
     * Set true when the filter screen returns with a result and false when it returns with result
     * code 0.
     */
    private boolean isFilter=false;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mVpContent;
    /**
     * Filled by the querySubList response; the dialog and onActivityResult look entries up by
     * position in this list.
     */
    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;
    /**
     * These filter values are forwarded to the record fragments, and an empty string means that
     * filter is not set.
     */
    private String subId="";
    private String checkTypeId="";
    private String findingsId="";
    private boolean isOnlySeeOneself=false;
    private String selectionDay="";
    private String selectionEndDay="";
    private String filterStatus="";
    @Override
    public void initView() {
        // Registers this screen in the application-wide list; onDestroy removes it, so the two
        // calls must stay paired.
        CmsApplication.activityList.add(this);
        title = (TextView) findViewById(R.id.tv_title);

        tvFilter = (TextView) findViewById(R.id.tv_filter);
        leftBtn = (ImageView) findViewById(R.id.title_bar_left_menu);
        addPtwBtn = (ImageView) findViewById(R.id.title_bar_right_menu);
        refreshBtn=findViewById(R.id.refresh_btn);
        tv_sub_con_name=findViewById(R.id.tv_sub_con_name);
        tv_sub_con_name.setOnClickListener(this);

        mSlidingTabLayout=findViewById(R.id.tablayout);
        mVpContent=findViewById(R.id.vp_content);

        // Created here, before initData and the network callback add to them.
        recordList=new ArrayList<>();
        subList=new ArrayList<>();
    }
    @Override
    public void initData() {
        title.setText(getResources().getString(R.string.safe_checked));
        leftBtn.setVisibility(View.VISIBLE);
        addPtwBtn.setVisibility(View.VISIBLE);
        addPtwBtn.setOnClickListener(this);
        refreshBtn.setVisibility(View.VISIBLE);
        refreshBtn.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        // Without extras, inspectionType stays null, and that null is passed to every fragment and
        // to the new-record screen.
        Bundle extras=getIntent().getExtras();
        if (extras != null) {
            inspectionType=extras.getString("type");
            Logger.e("SafeCheckListActivity==type===",inspectionType);
        }

        //        离线存储
        initDatabase();

        ProjectAndPermissionBean projectAndPermissionBean;
        try {
            // Any failure here, such as a missing preference or a wrong type, is caught and leaves
            // rootProId and projectName as "".
            projectAndPermissionBean= (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId=projectAndPermissionBean.getProject_id();
            projectName = projectAndPermissionBean.getProject_name();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The titles are added in the same order as the fragments at 143 to 145, so title i labels
        // page i.
        List<String> titleList=new ArrayList<>();
        titleList.add(getResources().getString(R.string.safecheck_submitted));
        titleList.add(getResources().getString(R.string.safecheck_me));
        titleList.add(getResources().getString(R.string.safecheck_no_submitted));

        safeCheckListSubmittedFragment=new SafeCheckListRecordFragment("0");
        Bundle bundle=new Bundle(); //创建Bundle对象
        bundle.putString("projectId",rootProId);
        bundle.putString("type", inspectionType);
        safeCheckListSubmittedFragment.setArguments(bundle);//为fragment传递参数

//        仅且我本人
        safeCheckListMedFragment=new SafeCheckListRecordFragment("1");
        // A new Bundle is made for each fragment so the fragments do not share one arguments
        // object.
        bundle=new Bundle(); //创建Bundle对象
        bundle.putString("projectId",rootProId);
        bundle.putString("type", inspectionType);
        safeCheckListMedFragment.setArguments(bundle);//为fragment传递参数

        safeCheckListNoSubmittedFragment=new SafeCheckListNoSubmittedFragment();
        bundle=new Bundle(); //创建Bundle对象
        bundle.putString("projectId",rootProId);
        // Only the not-submitted fragment receives the project name.
        bundle.putString("projectName",projectName);
        bundle.putString("type", inspectionType);
        safeCheckListNoSubmittedFragment.setArguments(bundle);//为fragment传递参数


        recordList.add(safeCheckListSubmittedFragment);/*0*/
        recordList.add(safeCheckListMedFragment);/*1*/
        recordList.add(safeCheckListNoSubmittedFragment);/*2*/

        //通过标签和fragment组成适配器
        TitlePagerAdapter1 mTitlePagerAdapter = new TitlePagerAdapter1(getSupportFragmentManager(), recordList,titleList);
        mVpContent.setAdapter(mTitlePagerAdapter);
        //初始化ViewPage的必要标签，使得左右滑可以切换fragment
        mVpContent.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mVpContent);
        mVpContent.setCurrentItem(0);
        initViewPagerListener();

//        查询数据
        boolean isNetworkAvailable=Utils.isNetworkAvailable(SafeCheckListActivity.this);
        Logger.e("networkAvailable",isNetworkAvailable+"");
        // When offline, stored data is only read and logged; nothing from it reaches the list or
        // the fragments.
        if (!isNetworkAvailable) {
//            查询离线登陆中存储的项目
            UseOfflineData();
        }
        // Runs online or offline; a failed request leaves subList empty, so the dialog shows no
        // rows.
        querySubList(rootProId);
    }
    public void onFinish(View view) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safechecled_list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_right_menu) {
            //跳转新建
            Intent intent3 = new Intent(this, SafeApplyActivity1.class);
            Bundle bundle3 = new Bundle();
            bundle3.putString("progromName", projectName);
            bundle3.putString("rootProId", rootProId);
            bundle3.putString("progromId", rootProId);
            bundle3.putString("id", "-1");
            bundle3.putString("type", inspectionType);
            Logger.e("传递的type==", inspectionType);
            bundle3.putSerializable("inspection_details_bean", null);
            intent3.putExtras(bundle3);
            startActivity(intent3);
        } else if (id == R.id.refresh_btn) {
            // Refresh clears only the subcontractor and check type; findings, dates, only-self and
            // status are kept. The "me" tab is not refreshed here. checkTypeIdPos becomes -1 here,
            // while its initial value is 0.
            subId="";
            subIdPos=-1;
            tv_sub_con_name.setText("");
            checkTypeId="";
            checkTypeIdPos=-1;
            safeCheckListSubmittedFragment.changeProject(rootProId,"","",findingsId,selectionDay,selectionEndDay,isOnlySeeOneself,filterStatus);
            safeCheckListNoSubmittedFragment.changeProject(rootProId,projectName);
        } else if (id == R.id.tv_filter) {
            //跳转筛选
            Intent intent=new Intent(this,SafeCheckFilterActivity.class);
            // All current filter state goes to the filter screen; the result returns to
            // onActivityResult under the same request code. rootProIdPos is always 0.
            intent.putExtra("rootProId",rootProId);
            intent.putExtra("rootProIdPos",0);
            intent.putExtra("subId",subId);
            intent.putExtra("subIdPos",subIdPos);
            intent.putExtra("checkTypeId",checkTypeId);
            intent.putExtra("checkTypeIdPos",checkTypeIdPos);
            intent.putExtra("findingsId",findingsId);
            intent.putExtra("findingsPos",findingsPos);
            intent.putExtra("isOnlySeeOneself",isOnlySeeOneself);
            intent.putExtra("filterDate",selectionDay);
            intent.putExtra("filterendDate",selectionEndDay);
            intent.putExtra("filterStatus",filterStatus);
            startActivityForResult(intent, ConstantValue.AllFilter);
        } else if (id == R.id.tv_sub_con_name) {
            showSubConDialog();
        }
    }
    public void showSubConDialog() {
        // A new dialog and adapter are built on each tap, wrapping the live subList, so rows that
        // arrive later appear the next time it opens.
        final AlertDialog dlg = new AlertDialog.Builder(SafeCheckListActivity.this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);

        TextView firstTitle = view.findViewById(R.id.title);
        firstTitle.setText(getResources().getString(R.string.filter_sub_title));

        ListView dialogList=view.findViewById(R.id.dialog_list);
        SubListAdapter mSubListAdapter=new SubListAdapter(subList);
        dialogList.setAdapter(mSubListAdapter);
        dialogList.setOnItemClickListener((parent, view1, position, id) -> {
            // The id is turned into a String by concatenation, for example 12 becomes "12".
            String contractorId=""+subList.get(position).getContractor_id();
            subId=contractorId;
            subIdPos=position;
            tv_sub_con_name.setText(subList.get(position).getContractor_name());
            // The new subcontractor is applied together with the other current filters to the
            // submitted tab only. The not-submitted tab reloads by project alone, and the "me" tab
            // is left unchanged.
            safeCheckListSubmittedFragment.changeProject(rootProId,contractorId,checkTypeId,findingsId,selectionDay,selectionEndDay,isOnlySeeOneself,filterStatus);
            safeCheckListNoSubmittedFragment.changeProject(rootProId,projectName);
            dlg.dismiss();
        });
        dlg.setView(view);
        // 对话框 展示
        dlg.show();
        Utils.setAlertDialogConner(dlg);
        Utils.setAlertDialogSize(this,dlg, 0);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal AllFilter for the returned values
        // to apply; a result code of 0 only clears isFilter.
        if (requestCode==ConstantValue.AllFilter&&resultCode == ConstantValue.AllFilter) {
            subIdPos=data.getIntExtra("subIdPos",-1);
            // Every returned value replaces the current state, including rootProId, so the filter
            // screen can switch the project used by all tabs.
            rootProId=data.getStringExtra("rootProId");
            subId=data.getStringExtra("subId");
            checkTypeId=data.getStringExtra("checkTypeId");
            checkTypeIdPos=data.getIntExtra("checkTypeIdPos",0);
            findingsId=data.getStringExtra("findingsId");
            findingsPos=data.getIntExtra("findingsPos",0);
            selectionDay=data.getStringExtra("filterDate");
            selectionEndDay=data.getStringExtra("filterendDate");
            isOnlySeeOneself=data.getBooleanExtra("isOnlySeeOneself",false);
            filterStatus=data.getStringExtra("filterStatus");
            Logger.e("isOnlySeeOneself==",isOnlySeeOneself+"");

            // The position is checked against the loaded list, which may still be empty or
            // shorter. For example, subIdPos 3 with two loaded entries clears the label instead of
            // throwing.
            if (subIdPos != -1 && subIdPos < subList.size()) {
                tv_sub_con_name.setText(subList.get(subIdPos).getContractor_name());
            } else {
                tv_sub_con_name.setText("");
            }
            isFilter = true;

            // Both branches make the same call with the same arguments.
            if (filterStatus.isEmpty()) {
                safeCheckListSubmittedFragment.changeProject(rootProId,subId,checkTypeId,findingsId, selectionDay, selectionEndDay, isOnlySeeOneself, filterStatus);
            } else {
                safeCheckListSubmittedFragment.changeProject(rootProId,subId,checkTypeId,findingsId, selectionDay, selectionEndDay, isOnlySeeOneself, filterStatus);
            }

            safeCheckListNoSubmittedFragment.changeProject(rootProId,projectName);
            // The "me" tab is refreshed with the full filter only on this path.
            safeCheckListMedFragment.changeProject(rootProId,subId,checkTypeId,findingsId,selectionDay,selectionEndDay,isOnlySeeOneself,filterStatus);
        } else if (requestCode==ConstantValue.AllFilter&&resultCode == 0) {
            isFilter = false;
        }
    }

    private void initViewPagerListener() {
        // Every callback is empty, so switching tabs does not trigger a reload; each fragment
        // keeps whatever its last changeProject call loaded.
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }


    //刷新已提交和未提交列表
    private void initViewPagerFragment() {
        // Reapplies the current filter fields to the submitted tab and reloads the not-submitted
        // tab by project; the "me" tab is not included.
        safeCheckListSubmittedFragment.changeProject(rootProId,subId,checkTypeId,findingsId, selectionDay, selectionEndDay, isOnlySeeOneself, filterStatus);
        safeCheckListNoSubmittedFragment.changeProject(rootProId,projectName);
    }

    //        离线存储
    private void initDatabase() {
        cmsDataEveryMethod=new CMSDataEveryMethod(this);
    }

    //离线存储
    private void saveOfflineData(String rootProId, List<ProjectBean.ResultBean> resultBeanList) {
        // Replaces the stored rows for this project key: rows are counted, deleted if any exist,
        // then the list is saved as one JSON string. For example, a count of 1 before gives one
        // delete and one insert. The counts before and after are only logged.
        int DataCount=cmsDataEveryMethod.getCSDDataCount(rootProId, ConstantValue.ProjectAndPermissionsDatabaseIndex);
        Logger.e("离线保存数据之前行数=",rootProId+"--"+DataCount);

        if (DataCount>0) {
            cmsDataEveryMethod.DeleteSelectedDataByProjectId(rootProId, ConstantValue.ProjectAndPermissionsDatabaseIndex);
        }
        String jsonStr = GsonUtil.GsonString(resultBeanList);
        cmsDataEveryMethod.InsAddListInsertData(rootProId,ConstantValue.ProjectAndPermissionsDatabaseIndex,jsonStr);

        int DataCount1=cmsDataEveryMethod.getCSDDataCount(rootProId, ConstantValue.ProjectAndPermissionsDatabaseIndex);
        Logger.e("存储数据之后行数=",""+DataCount1);
    }

    //查询离线存储数据
    private void UseOfflineData(){
        // Reads under the fixed key "safecheck_project_list", not under rootProId, and the result
        // is only written to the log.
        boolean databaseIndex= cmsDataEveryMethod.getCSDDataCount("safecheck_project_list", ConstantValue.ProjectAndPermissionsDatabaseIndex)>0;
        if (databaseIndex) {
            String result=cmsDataEveryMethod.queryInpectionAllData("safecheck_project_list", ConstantValue.ProjectAndPermissionsDatabaseIndex);

            MyLog.loger("查询检查类型库数据",result);
            // The JSON is parsed into a ProjectBean list only to log it.
            MyLog.loger("查询检查类型库数据转换成的json串",GsonUtil.parseString2List(result,ProjectBean.class).toString());
        }
    }


    /**
     * 查询分包信息
     * @param projectId
     */
    public void querySubList(String projectId) {
        try {
            // The full URL is a fixed base address followed by the querySubList path constant.
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.querySubList;
            // If the login preference is missing or of another type, the exception is caught at
            // 386 and no request is sent.
            LoginBean loginBean= (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            NetRequestBean netRequestBean = new NetRequestBean();
            netRequestBean.setUid(loginBean.getUid());
            netRequestBean.setToken(loginBean.getToken());
            netRequestBean.setRoot_proid(projectId);

            String json = GsonUtil.GsonString(netRequestBean);
            Logger.e("查询分包_上传的参数= ", projectId);

            OkHttpUtils
                    .postString().url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    // The body is read once here and turned into the result bean that is passed to
                    // onResponse.
                    return GsonUtil.GsonToBean(response.body().string(), SafeCheckFilterSubListResultBean.class);
                }

                @Override
                public void onResponse(Object o, int i) {
                    SafeCheckFilterSubListResultBean safeCheckFilterSubListResultBean = (SafeCheckFilterSubListResultBean) o;
                    if (safeCheckFilterSubListResultBean != null) {
                        // Entries are added only when errno is 0 and result is non-null. They are
                        // appended, not replaced, so each call adds its entries again.
                        if (safeCheckFilterSubListResultBean.getErrno() == 0 && safeCheckFilterSubListResultBean.getResult() != null) {
                            subList.addAll(safeCheckFilterSubListResultBean.getResult());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
