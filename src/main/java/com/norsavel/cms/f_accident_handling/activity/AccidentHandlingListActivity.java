/*
 * Hosts three tabs of accident records (pending, completed, draft) in a non-swipeable pager and
 * starts new accident, incident or environment applications. initData passes the company type to
 * each fragment, reads the current project from preferences into instance and static fields, and
 * asks the visible tab to switch project and reload. The refresh button reloads whichever tab is
 * shown, with the same project id. The add button opens a dialog built from three guide entries,
 * and picking one launches AccidentHandlingBasicApplyActivity with the project, form type and
 * accident type. A static Handler, holding the activity through a weak reference, delivers the
 * delayed reload of the pending tab.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.f_accident_handling.adapter.AccidentTypeSelectionAdapter;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandingGuideBean;
import com.norsavel.cms.f_accident_handling.fragment.AccidentHandlingCompletedFragment;
import com.norsavel.cms.f_accident_handling.fragment.AccidentHandlingDraftFragment;
import com.norsavel.cms.f_accident_handling.fragment.AccidentHandlingPendingFragment;
import com.norsavel.cms.f_tbm.adapter.TitlePagerAdapter;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 事故处理界面
 */
public class AccidentHandlingListActivity extends BaseActivity implements View.OnClickListener {

    //-----------fragment------------------------tablayout_ViewPager_Fragment--------
    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager mVpContent;
    /**
     * Positions 0, 1 and 2 must stay pending, completed and draft, because the tab titles, the
     * refresh button and initViewPagerFragment all choose the fragment by that index.
     */
    private ArrayList<BaseVisibleInitFragment> recordList;
    private AccidentHandlingPendingFragment accidentHandlingPendingFragment;
    private AccidentHandlingCompletedFragment accidentHandlingCompletedFragment;
    private AccidentHandlingDraftFragment accidentHandlingDraftFragment;

    private String msg, type, projectId, acciType,projectName;
    /**
     * Static, so these values outlive this instance and are overwritten whenever initData runs
     * again; companyType becomes null if the launch extras lack "company_type".
     */
    public static String companyType = "";
    public static String rootProId = "";//当前项目id
    public static String rootName = "";//当前项目名称

    /**
     * Static and replaced on each initView, so when a newer instance exists, the older one's
     * onDestroy sees a different activity in the handler and leaves its messages alone.
     */
    private static MyHandler myHandler;
    private AlertDialog showAccidentTypeDialog;
    /**
     * Row positions in the add dialog index straight into this list, since the dialog adapter is
     * built from it.
     */
    private ArrayList<AccidentHandingGuideBean> mGuideList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handling_list;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        //初始化
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView title_bar_left_menu = findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setOnClickListener(this);
        title_bar_left_menu.setVisibility(View.VISIBLE);
        ImageView title_bar_right_menu = findViewById(R.id.title_bar_right_menu);
        title_bar_right_menu.setVisibility(View.VISIBLE);
        title_bar_right_menu.setOnClickListener(this);
        ImageView refresh_btn = findViewById(R.id.refresh_btn);
        refresh_btn.setVisibility(View.VISIBLE);
        refresh_btn.setOnClickListener(this);
        //tablayout
        mSlidingTabLayout = findViewById(R.id.tablayout);
        mVpContent = findViewById(R.id.vp_content);
        //Fragment管理
        recordList = new ArrayList<>();
        // Must be created before initData, because initViewPagerFragment posts a delayed message
        // through it.
        myHandler = new MyHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending message only when the handler still belongs to this instance, so a
        // delayed refresh cannot reach a destroyed activity.
        if (myHandler != null && myHandler.menReference.get() == this) {
            myHandler.removeCallbacksAndMessages(null);
        }
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw; the "type" value read into itemType is not used further in this method.
        Bundle bundle = getIntent().getExtras();
        String itemType = bundle.getString("type");
        companyType = bundle.getString("company_type");
        Logger.e("AccidentHandlingListActivity company_type==", companyType);
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = this.getString(R.string.processing);

        } else {
            msg = this.getString(R.string.processing);
        }
        // Title order must match the order the fragments are added to recordList below.
        List<String> stringList = new ArrayList<>();
        stringList.add(getResources().getString(R.string.a_h_list_title_pending));/**Pending:待处理>>默认*/
        stringList.add(getResources().getString(R.string.qa_completed));/**Completed:已完成*/
        stringList.add(getResources().getString(R.string.a_h_draft));//草稿


        accidentHandlingPendingFragment = new AccidentHandlingPendingFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("type",companyType);
        accidentHandlingPendingFragment.setArguments(bundle0);

        accidentHandlingCompletedFragment = new AccidentHandlingCompletedFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type",companyType);//这里要以企业类型为键
        accidentHandlingCompletedFragment.setArguments(bundle1);

        accidentHandlingDraftFragment = new AccidentHandlingDraftFragment();
        Bundle bundle2 = new Bundle();
        // acciType is still null on first creation, because it is only assigned in the add
        // dialog's item listener.
        bundle2.putString("acci_type",acciType);
        bundle2.putString("type",companyType);//这里要以企业类型为键
        accidentHandlingDraftFragment.setArguments(bundle2);

        recordList.add(accidentHandlingPendingFragment);
        recordList.add(accidentHandlingCompletedFragment);
        recordList.add(accidentHandlingDraftFragment);
        TitlePagerAdapter pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), recordList, stringList);
        mVpContent.setAdapter(pagerAdapter);
        mSlidingTabLayout.setViewPager(mVpContent);
        // With a limit of 3, all three tab fragments are kept alive, so the refresh button can
        // call any of them without it being recreated.
        mVpContent.setOffscreenPageLimit(3);
        // Page 0 is set before initViewPagerFragment runs, so the first load always takes the
        // pending-tab branch.
        mVpContent.setCurrentItem(0);
        initViewPagerListener();

        // If no project is stored, the cast or getter throws, the error is only printed, projectId
        // stays null and no tab is loaded.
        try {
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.
                    stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            projectId = projectAndPermissionBean.getProject_id();
            projectName = projectAndPermissionBean.getProject_name();
            // Copied to the static fields so they hold the project read by the most recent
            // initData.
            rootProId = projectId;
            rootName = projectName;
            Logger.e("projectId", "" + projectId);
            initViewPagerFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //--------选项-------增加事故-----数据-----------
        mGuideList = new ArrayList<>();
        //事故
        AccidentHandingGuideBean bean1 = new AccidentHandingGuideBean();
        bean1.setIcon(R.mipmap.accident_treatment);
        bean1.setName(getResources().getString(R.string.a_h_list_add_accident));
        bean1.setType("ACC-FORM");//上传参数
        bean1.setAcci_type("ACC");//上传参数
        mGuideList.add(bean1);
        //事件
        AccidentHandingGuideBean bean2 = new AccidentHandingGuideBean();
        bean2.setIcon(R.mipmap.accident_treatment);
        bean2.setName(getResources().getString(R.string.a_h_list_add_incident));
        bean2.setType("INC-FORM");//上传参数
        bean2.setAcci_type("INC");//上传参数
        mGuideList.add(bean2);
        AccidentHandingGuideBean bean3 = new AccidentHandingGuideBean();
        bean3.setIcon(R.mipmap.accident_treatment);
        bean3.setName(getResources().getString(R.string.a_h_list_add_environment));
        bean3.setType("ENV-FORM");//上传参数
        bean3.setAcci_type("ENV");//上传参数
        mGuideList.add(bean3);

    }

    //监听点击事件
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_bar_left_menu) {//返回
            finish();
        } else if (viewId == R.id.title_bar_right_menu) {//新增
            ShowAccidentTypeDialog();
        } else if (viewId == R.id.refresh_btn) {//刷新
            // Reloads only the visible tab, with the projectId read in initData.
            int currentItem = mVpContent.getCurrentItem();
            if (currentItem == 0) {
                accidentHandlingPendingFragment.refreshData(projectId);
            } else if (currentItem == 1) {
                accidentHandlingCompletedFragment.refreshData(projectId);
            } else if (currentItem == 2) {
                accidentHandlingDraftFragment.refreshData(projectId);
            }
        }
    }

    /***
     * viewPager的Fragment选项
     */
    private void initViewPagerFragment() {
        //判断是哪个页面才刷新它
        int currentItem = mVpContent.getCurrentItem();
        if (currentItem == 0) {
            accidentHandlingPendingFragment.ChangeProjectValue();
            try {
                // Blocks the UI thread for 200 ms after ChangeProjectValue and before the delayed
                // message is queued.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.what = 10;//延时刷新待处理列表
            // Message 10 makes MyHandler call refreshData on the pending fragment about 500 ms
            // later, roughly 700 ms after ChangeProjectValue when the sleep is counted.
            myHandler.sendMessageDelayed(msg, 500);
        } else if (currentItem == 1) {
            accidentHandlingCompletedFragment.ChangeProjectValue();
            accidentHandlingCompletedFragment.refreshData(projectId);
        } else if (currentItem == 2) {//草稿
            accidentHandlingDraftFragment.ChangeProjectValue();
            accidentHandlingDraftFragment.changeProject(projectId);

        }
    }


    private void initViewPagerListener() {
    }


    /**
     * Static with a weak reference, so queued messages do not keep a finished activity from being
     * collected.
     */
    static class MyHandler extends Handler {
        WeakReference<AccidentHandlingListActivity> menReference;

        public MyHandler(AccidentHandlingListActivity activity) {
            super();
            menReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been collected, in which case the message is dropped.
            AccidentHandlingListActivity activity = menReference.get();
            if (activity != null) {
                // Only what == 10 is handled; any other message is ignored.
                if (msg.what == 10) {
                    activity.accidentHandlingPendingFragment.refreshData(activity.projectId);
                }
            }

        }

    }


    /**
     * 选择添加类型，跳转事故处理申请
     * */
    public void ShowAccidentTypeDialog() {
        // A new dialog is built on every tap, and the field keeps the latest one so the item
        // listener can dismiss it.
        showAccidentTypeDialog = new AlertDialog.Builder(this).create();
        View mView = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        TextView tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.a_h_list_add_apply_title));//选择申请
        ListView lv_photo_selection = mView.findViewById(R.id.lv_photo_selection);
        lv_photo_selection.setAdapter(new AccidentTypeSelectionAdapter(mGuideList));
        showAccidentTypeDialog.setView(mView);
        showAccidentTypeDialog.show();
        lv_photo_selection.setOnItemClickListener((parent, view, position, id) -> {
            // position is valid for mGuideList because the list adapter was built from that same
            // list.
            type = mGuideList.get(position).getType();
            acciType = mGuideList.get(position).getAcci_type();
            Logger.e("type==", type);
            Logger.e("acciType==", acciType);
            Intent intent = new Intent(AccidentHandlingListActivity.this,AccidentHandlingBasicApplyActivity.class);
            intent.putExtra("projectId",projectId);
            intent.putExtra("projectName",projectName);
            intent.putExtra("type",type);
            intent.putExtra("acci_type",acciType);
            intent.putExtra("apply_id","");//新加的从列表跳转的都是空
            // The company type goes out under the key "companyType", while this activity itself
            // received it as "company_type".
            intent.putExtra("companyType",companyType);
            Logger.e("传递的company_type==",companyType);
            startActivity(intent);
            // Dismissed after startActivity, so the dialog closes once the apply screen has been
            // requested.
            showAccidentTypeDialog.dismiss();
        });
        //---------解决圆角
        Utils.setAlertDialogConner(showAccidentTypeDialog);
        //---------设置弹框大小
        Utils.setAlertDialogSize(AccidentHandlingListActivity.this, showAccidentTypeDialog, 0);
    }
}
