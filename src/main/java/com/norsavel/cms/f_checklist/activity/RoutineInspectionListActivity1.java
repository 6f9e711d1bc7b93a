/*
 * Shows a project's inspection checklists in three pager tabs (pending, complete, draft), each
 * held by its own ChecklistListFragment, and lets the user narrow them by checklist type, by
 * device and through a filter screen. initData reads the saved project from preferences, requests
 * that project's checklist types and loads the visible tab. Picking a type in the expandable
 * dialog sets TypeId and isdevice; when isdevice is non-empty, the device button fetches a device
 * list and opens it in the same dialog layout. Filter choices come back through onActivityResult.
 * Selections live in fields and are passed together to the fragment of the page currently shown,
 * never to the other tabs.
 */
package com.norsavel.cms.f_checklist.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.adapter.DialogContentAdapter;
import com.norsavel.cms.adapter.DialogDeviceTypeAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.f_checklist.adapter.RoutineInspectionTypeAdapter;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionOrNonDeviceListTypeRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionOrNonDeviceListTypeResultBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionTypeRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionTypeResultBean;
import com.norsavel.cms.f_checklist.fragment.ChecklistListFragment;
import com.norsavel.cms.f_tbm.adapter.TitlePagerAdapter;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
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
 * description：定期巡检列表
 */

public class RoutineInspectionListActivity1 extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Filter bar labels; tvInspectionList and tvDeviceType are marked selected while their dialog
     * is open and cleared again by dismiss listeners attached after showDialog.
     */
    private TextView tvProjectList;
    private TextView tvInspectionList;
    private TextView tvDeviceType;

    private RoutineInspectionOrNonDeviceListTypeResultBean routineInspectionOrNonDeviceListTypeResultBean;//获取后台返回的查询设备列表

    private int DevicePage = 1;//设备表单一次拉取的页码

    /**
     * Points at the most recent dialog; every showDialog call replaces it, so callers must attach
     * dismiss listeners after showDialog returns.
     */
    private AlertDialog dialog;
    /**
     * One past the index of the last visible dialog row, updated in onScroll and compared with an
     * adapter count to detect the end of the list.
     */
    private int lastVisibleItem = 0;

    private int ChooseFlag = -1;//自定义一个flag来判断选择了项目还是检查单类型,设备List二级界面需要
    private RoutineInspectionTypeResultBean routineInspectionTypeResultBean;//获取后台返回的检查单种类列表
    /**
     * Project list adapter over proList, built at the end of initData; the dialog's scroll
     * listener also reads its count.
     */
    private DialogContentAdapter adapter;
    private ArrayList<ProjectBean> proList;
    private ArrayList<RoutineInspectionTypeResultBean.ResultBean> CheckListTypeList;
    /**
     * Block selections from the filter screen; replaced as a whole on each filter result and
     * passed to every changeProject call.
     */
    private ArrayList<String> SelectedBlockList;
    /**
     * Static and public so other screens can read the current project; set from preferences in
     * initData and overwritten when a project is picked.
     */
    public static String rootProId = "";
    public static String rootName = "";
    private String DeviceId = "";//查询设备表单时需要设备的id
    private String TypeId = "";//查询检查单列表时需要设备的type_id
    private String isdevice = "";//查询检查单列表时需要设备的type_no

    private boolean isChangePrograme = false;//判断切换了项目

    private String msg = "";
    /**
     * Selection indexes forwarded as extras to RoutineInspectionApplyActivity; they start at -1.
     */
    private int ProPosition = -1;
    private int TypeGroupPosition = -1;
    private int TypeChildPosition = -1;
    private int DevicePosition = -1;

    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager mVpContent;
    /**
     * Tab fragments in page order, so an index here matches getCurrentItem in every switch below.
     */
    private ArrayList<BaseVisibleInitFragment> recordList = null;

    private ChecklistListFragment checklistPendingFragment;
    private ChecklistListFragment checklistCompletedFragment;
    private ChecklistListFragment checklistDraftFragment;

    /**
     * Date range from the filter screen, sent back to it on the next open so it can show the
     * current range; empty until a filter result arrives.
     */
    private String selectionDay = "";
    private String selectionEndDay = "";

    private int subIdPos = 0;//子合同在集合里的位置
    private String subId = "";//子合同ID

    /**
     * Set by a successful filter result and cleared by result code 0; while set, onResume does not
     * reload the visible tab.
     */
    private boolean isFilter = false;
    /**
     * Lets onResume skip its first call, which directly follows initData's own load.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_routine_inspection_list_activity1;
    }


    @Override
    public void initView() {
        // Registers in the application's activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        // Title TextView
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.routine_inspection);
        ImageView rightMenu = (ImageView) findViewById(R.id.title_bar_right_menu);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setOnClickListener(this);

        ImageView refreshImage = (ImageView) findViewById(R.id.refresh_btn);
        refreshImage.setVisibility(View.VISIBLE);
        refreshImage.setOnClickListener(this);


        ImageView leftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        leftMenu.setOnClickListener(this);
        leftMenu.setVisibility(View.VISIBLE);

        TextView tvFilter = (TextView) findViewById(R.id.tv_filter);
        tvProjectList = (TextView) findViewById(R.id.tv_projectlist);
        tvInspectionList = (TextView) findViewById(R.id.tv_inspectionlist);
        tvDeviceType = (TextView) findViewById(R.id.tv_devicetype);

        tvFilter.setOnClickListener(this);
        tvInspectionList.setOnClickListener(this);
        tvDeviceType.setOnClickListener(this);

        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mVpContent = (NoScrollViewPager) findViewById(R.id.vp_content);
        // Created here because initData adds the three fragments to it.
        recordList = new ArrayList<>();
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // Lists are created before any request is sent so the network callbacks and dialogs can
        // use them straight away.
        proList = new ArrayList<>();
        CheckListTypeList = new ArrayList<>();
        SelectedBlockList = new ArrayList<>();

        final List<String> stringList = new ArrayList<>();
        stringList.add(getResources().getString(R.string.checklist_status_pending_title));
        stringList.add(getResources().getString(R.string.checklist_status_complete_title));
        stringList.add(getResources().getString(R.string.checklist_status_draft_title));

        // Each tab fragment gets its own constructor argument and an empty Bundle; they are added
        // to recordList in the same order as the titles in stringList, so tab titles line up by
        // index.
        checklistPendingFragment = new ChecklistListFragment("0");
        Bundle bundle = new Bundle();
        checklistPendingFragment.setArguments(bundle);

        checklistCompletedFragment = new ChecklistListFragment("1");
        Bundle bundle1 = new Bundle();
        checklistCompletedFragment.setArguments(bundle1);
        checklistDraftFragment = new ChecklistListFragment("-1");
        Bundle bundle2 = new Bundle();
        checklistDraftFragment.setArguments(bundle2);
        //2.集合
        recordList.add(checklistPendingFragment);
        recordList.add(checklistCompletedFragment);
        recordList.add(checklistDraftFragment);
        //3.TitlePagerAdapter
        TitlePagerAdapter titlePagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), recordList, stringList);
        mVpContent.setAdapter(titlePagerAdapter);
        mSlidingTabLayout.setViewPager(mVpContent);
        // Returning false leaves the touch unconsumed, so the pager's own touch handling still
        // runs.
        mVpContent.setOnTouchListener((v, event) -> false);
        // With three pages a limit of 3 keeps all fragments alive, so the direct references used
        // in the switches stay attached when tabs change.
        mVpContent.setOffscreenPageLimit(3);
        mVpContent.setCurrentItem(0);
        // If no project is saved or the stored string cannot be read, the exception is caught and
        // the title, type query and first load are all skipped.
        try {
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId = projectAndPermissionBean.getProject_id();
            rootName = projectAndPermissionBean.getProject_name();
            tvProjectList.setText(rootName);
            queryInspectionTypesList(rootProId);
            initViewPagerFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built after the try block so the project adapter exists even when loading the saved
        // project failed.
        adapter = new DialogContentAdapter(proList, true, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_filter) {
            // Passes the current project, contract and date range so the filter screen can show
            // them; the answer returns to onActivityResult under request code AllFilter.
            Intent filterintent = new Intent(this, CheckListFilterActivity.class);
            Log.e("rootProId", rootProId);
            filterintent.putExtra("rootProId", rootProId);
            filterintent.putExtra("rootName", rootName);
            filterintent.putExtra("subId", subId);
            filterintent.putExtra("subIdPos", subIdPos);
            filterintent.putExtra("filterDate",selectionDay);
            filterintent.putExtra("filterendDate",selectionEndDay);
            startActivityForResult(filterintent, ConstantValue.AllFilter);
        } else if (id == R.id.tv_inspectionlist) {
            // ChooseFlag must be set before showDialog, which switches on it to show the
            // expandable type list.
            ChooseFlag = 1;
            showDialog();
            // Attached after showDialog because showDialog creates a new dialog each time.
            dialog.setOnDismissListener(dialog -> {
                if (tvInspectionList.isSelected())
                    tvInspectionList.setSelected(false);
            });
        } else if (id == R.id.tv_devicetype) {
            ChooseFlag = 2;
            // isdevice holds the chosen type's device_type; while it is empty (no type or a
            // non-device type) the click only logs and no dialog opens, otherwise the dialog opens
            // from the device list response.
            if (isdevice.equals("")) {
                Log.e("AAA", "非设备");
            } else {
                Log.e("AAA", "设备");
                queryDeviceListOrNonDeviceList();
            }
        } else if (id == R.id.title_bar_right_menu) {
            // checkId is sent empty along with the current selection indexes.
            Intent intent = new Intent(this, RoutineInspectionApplyActivity.class);
            intent.putExtra("ProPosition", ProPosition);
            intent.putExtra("TypeGroupPosition", TypeGroupPosition);
            intent.putExtra("TypeChildPosition", TypeChildPosition);
            intent.putExtra("DevicePosition", DevicePosition);
            intent.putExtra("checkId", "");
            startActivity(intent);
        } else if (id == R.id.refresh_btn) {
            // Reloads only the visible tab, using the current project id.
            switch (mVpContent.getCurrentItem()) {
                case 0:
                    checklistPendingFragment.refreshData(rootProId);
                    break;
                case 1:
                    checklistCompletedFragment.refreshData(rootProId);
                    break;
                case 2:
                    checklistDraftFragment.refreshData(rootProId);
                    break;
            }
        } else if (id == R.id.title_bar_left_menu) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to AllFilter marks an applied filter; a result code of 0 only clears
        // isFilter and leaves the previous selections in place.
        if ((requestCode == ConstantValue.AllFilter) && (resultCode == ConstantValue.AllFilter)) {
            selectionDay = data.getStringExtra("filterDate");
            selectionEndDay = data.getStringExtra("filterendDate");
            subIdPos = data.getIntExtra("subIdPos", 0);
            subId = data.getStringExtra("subId");
            Logger.e("selectionDay", selectionDay);
            Logger.e("selectionEndDay", selectionEndDay);
            Logger.e("contractName", subId);
            // The returned block list replaces the old one rather than adding to it.
            if (SelectedBlockList.size() > 0) SelectedBlockList.clear();
            SelectedBlockList.addAll(data.getStringArrayListExtra("list"));
            isFilter = true;
            // Pushes the new contract, date range and blocks, along with the current type and
            // device, to the visible tab only.
            switch (mVpContent.getCurrentItem()) {
                case 0:
                    checklistPendingFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                    checklistPendingFragment.ChangeProjectValue();
                    break;
                case 1:
                    checklistCompletedFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                    checklistCompletedFragment.ChangeProjectValue();
                    break;
                case 2:
                    checklistDraftFragment.ChangeProjectValue();
                    checklistDraftFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                    break;
            }
        } else if ((requestCode == ConstantValue.AllFilter) && (resultCode == 0)) {
            isFilter = false;
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the click unhandled for the list's default behaviour; the dialog
        // is closed inside chooseRoutineInspectionTypeItemOperation instead.
        chooseRoutineInspectionTypeItemOperation(groupPosition, childPosition);
        return false;
    }

    /**
     * Switches to the project at groupPosition of proList; reached only from the project dialog
     * (ChooseFlag 0) item click.
     */
    private void chooseProjectItemOperation(int groupPosition) {
        //切换了项目替换view
        isChangePrograme = true;
        if (proList.size() > 0) {
            // Clears contract, contract position and start date; selectionEndDay, TypeId and
            // SelectedBlockList keep their values.
            subId = "";
            subIdPos = -1;
            selectionDay = "";
            ProPosition = groupPosition;
            tvProjectList.setText(proList.get(groupPosition).getProgramName());
            String rootpro_id = proList.get(groupPosition).getProgramId();
            String rootpro_name = proList.get(groupPosition).getProgramName();
            // Updates the shared static project fields that the queries and fragment calls read.
            RoutineInspectionListActivity1.rootProId = rootpro_id;
            RoutineInspectionListActivity1.rootName = rootpro_name;
            queryInspectionTypesList(rootpro_id);
            initViewPagerFragment();
        }
    }

    private void chooseRoutineInspectionTypeItemOperation(int groupPosition, int childPosition) {
        // Does nothing when the last type response has no groups or the chosen group has no
        // children, so the dialog then stays open.
        if ((routineInspectionTypeResultBean.getResult().size() > 0) && (routineInspectionTypeResultBean.getResult().get(groupPosition).getList().size() > 0)) {

            TypeGroupPosition = groupPosition;
            TypeChildPosition = childPosition;

            // When Utils.GetSystemCurrentVersion returns 0 the label uses type_name, otherwise
            // type_name_en.
            if (Utils.GetSystemCurrentVersion() == 0)
                tvInspectionList.setText(routineInspectionTypeResultBean.getResult().get(groupPosition).getList().get(childPosition).getType_name());
            else
                tvInspectionList.setText(routineInspectionTypeResultBean.getResult().get(groupPosition).getList().get(childPosition).getType_name_en());

            TypeId = routineInspectionTypeResultBean.getResult().get(groupPosition).getList().get(childPosition).getType_id();
            isdevice = routineInspectionTypeResultBean.getResult().get(groupPosition).getList().get(childPosition).getDevice_type();
            // Shown first, then hidden again below when the chosen type has no device_type.
            tvDeviceType.setVisibility(View.VISIBLE);
            // Non-device type: DeviceId is cleared and the visible tab reloads at once; for a
            // device type the tab is not reloaded here but only after a device is picked from the
            // device dialog.
            if (isdevice.equals("")) {
                tvDeviceType.setVisibility(View.GONE);
                DeviceId = "";
                Log.e("查询非设备列表", "查询非设备列表");
                switch (mVpContent.getCurrentItem()) {
                    case 0:
                        checklistPendingFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                        break;
                    case 1:
                        checklistCompletedFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                        break;
                    case 2:
                        checklistDraftFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                        break;
                }
            } else {
                Log.e("getDevice_type", isdevice + "");
                Log.e("查询设备列表", "查询设备列表1111111");
            }
            // Closed here because onChildClick returns false and the dialog does not close on a
            // child click by itself.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Builds a fresh dialog from list_dialog and, depending on ChooseFlag, shows the flat ListView
     * (0 projects, 2 devices) or the ExpandableListView (1 checklist types); the flat list's item
     * click handles flags 0 and 2 only.
     */
    private void showDialog() {
        dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        ListView dialogList = (ListView) view.findViewById(R.id.dialog_list);
        TextView disalogTitle = (TextView) view.findViewById(R.id.title);
        ExpandableListView expandableListView = (ExpandableListView) view.findViewById(R.id.expand_list);
        switch (ChooseFlag) {
            case 0:
                tvProjectList.setSelected(true);
                dialogList.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                disalogTitle.setText(R.string.home_project_list);
                dialogList.setAdapter(adapter);
                break;
            case 1:
                tvInspectionList.setSelected(true);
                dialogList.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
                disalogTitle.setText(R.string.checklist_dialog_item);
                expandableListView.setAdapter(new RoutineInspectionTypeAdapter(CheckListTypeList));

                expandableListView.setGroupIndicator(null);
                expandableListView.setOnChildClickListener(this);
                break;
            case 2:
                tvDeviceType.setSelected(true);
                dialogList.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                // With an empty isdevice only the title is set and the flat list gets no adapter.
                if (isdevice.equals("")) {
                    disalogTitle.setText(R.string.routine_inspection_non_equipment_check_list_type);
                } else {
                    disalogTitle.setText(R.string.checklist_equipment_list);
                    dialogList.setAdapter(new DialogDeviceTypeAdapter(routineInspectionOrNonDeviceListTypeResultBean.getResult(), true, null));
                }
                break;
        }
        dialog.setView(view);

        dialogList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops at the end: with firstVisibleItem 40 and 10 rows
                // visible, lastVisibleItem is 50, and a count of 50 triggers the next device page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getCount()) {
                    try {
                        if (ChooseFlag == 2) {
                            // Incremented before the query because queryDeviceListOrNonDeviceList
                            // reads DevicePage for the page field.
                            DevicePage += 1;
                            queryDeviceListOrNonDeviceList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
            }
        });
        dialog.show();

        // The listener is attached to the list view, so setting it after show still takes effect;
        // the dialog is dismissed before the choice is applied.
        dialogList.setOnItemClickListener((arg0, arg1, pos, arg3) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (ChooseFlag == 0) {
                // A new project resets both type and device labels to the all-types text and hides
                // the device button until a device-backed type is chosen again.
                tvDeviceType.setVisibility(View.GONE);
                tvInspectionList.setText(R.string.routine_inspection_all_type);
                tvDeviceType.setText(R.string.routine_inspection_all_type);
                chooseProjectItemOperation(pos);
            } else if (ChooseFlag == 2) {
                // pos indexes straight into the result of the last device response, which is what
                // this dialog's adapter was built from.
                tvDeviceType.setText(routineInspectionOrNonDeviceListTypeResultBean.getResult().get(pos).getDevice_name());
                // DeviceId is kept until another device is picked or a non-device type is chosen.
                // A project change does not reset it.
                DeviceId = routineInspectionOrNonDeviceListTypeResultBean.getResult().get(pos).getDevice_id();

                // Sends the chosen device with the current project, type, contract, dates and
                // blocks to the visible tab.
                switch (mVpContent.getCurrentItem()) {
                    case 0:
                        checklistPendingFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                        checklistPendingFragment.ChangeProjectValue();
                        break;
                    case 1:
                        checklistCompletedFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                        checklistCompletedFragment.ChangeProjectValue();
                        break;
                    case 2:
                        checklistDraftFragment.ChangeProjectValue();
                        checklistDraftFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                        break;
                }
            }
        });
        // Corner and size adjustments are applied after show.
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0.0);
    }

    /**
     * Posts uid, token and the given root project id as JSON and fills CheckListTypeList, which
     * the type dialog's adapter reads. parseNetworkResponse runs first, dismisses the progress
     * dialog and parses the body; onResponse then checks errno 0 for success and otherwise shows
     * errstr.
     */
    public void queryInspectionTypesList(String RootProid) {
        String url = "https://server.example/dbcms/dbapi" + ConstantValue.RoutineInspectionType;
        showProgressDialog(msg);
        try {
            RoutineInspectionTypeRequestBean bean = new RoutineInspectionTypeRequestBean();
            // Uid and token come from the login bean saved in preferences; any exception from
            // reading it or building the request is caught below.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(RootProid);
            String json = GsonUtil.GsonString(bean);
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Log.e("Exception", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // The stored result is replaced even when errno is non-zero, and
                            // chooseRoutineInspectionTypeItemOperation indexes into this stored
                            // result.
                            routineInspectionTypeResultBean = (RoutineInspectionTypeResultBean) response;
                            if (routineInspectionTypeResultBean != null) {
                                if (routineInspectionTypeResultBean.getErrno() == 0) {
                                    // Without a project switch the list is only appended to; after
                                    // a switch it is cleared first.
                                    if (isChangePrograme) CheckListTypeList.clear();
                                    if (routineInspectionTypeResultBean.getResult() != null) {
                                        CheckListTypeList.addAll(routineInspectionTypeResultBean.getResult());
                                    } else {
                                        Toast.makeText(RoutineInspectionListActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(RoutineInspectionListActivity1.this, routineInspectionTypeResultBean.getErrstr(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RoutineInspectionListActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            return GsonUtil.GsonToBean(response.body().string(), RoutineInspectionTypeResultBean.class);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the devices for the current project and type_no isdevice, one page of DevicePage
     * with page size 5000 sent as strings; a successful response opens the device dialog with
     * ChooseFlag 2.
     */
    public void queryDeviceListOrNonDeviceList() {
        showProgressDialog(msg);
        try {
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.RoutuneInspectionDeviceListOrNonDeviceListType;
            RoutineInspectionOrNonDeviceListTypeRequestBean bean = new RoutineInspectionOrNonDeviceListTypeRequestBean();
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(rootProId);
            bean.setType_no(isdevice);
            bean.setPage(DevicePage + "");
            bean.setPagesize("5000");
            String json = GsonUtil.GsonString(bean);
            OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Log.e("Exception", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            routineInspectionOrNonDeviceListTypeResultBean = (RoutineInspectionOrNonDeviceListTypeResultBean) response;
                            if (routineInspectionOrNonDeviceListTypeResultBean != null) {
                                // A null result shows the no-data toast before errno is checked,
                                // so errstr only appears when a result list came back.
                                if (routineInspectionOrNonDeviceListTypeResultBean.getResult() != null) {
                                    if (routineInspectionOrNonDeviceListTypeResultBean.getErrno() == 0) {
                                        // Set again so showDialog builds the device layout; each
                                        // successful response, including a later page, builds and
                                        // shows a new dialog over its own result.
                                        ChooseFlag = 2;
                                        showDialog();
                                        dialog.setOnDismissListener(dialog -> {
                                            if (tvDeviceType.isSelected())
                                                tvDeviceType.setSelected(false);
                                        });
                                    } else {
                                        Toast.makeText(RoutineInspectionListActivity1.this, routineInspectionOrNonDeviceListTypeResultBean.getErrstr(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(RoutineInspectionListActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RoutineInspectionListActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            return GsonUtil.GsonToBean(response.body().string(), RoutineInspectionOrNonDeviceListTypeResultBean.class);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume after the first, and only when no filter is active, reloads the visible
        // tab listPos / 20 + 1 times with integer division: listPos 45 gives Allpage 2 and three
        // rounds, a missing value defaults to 0 and gives one round, and -1 skips the reload.
        if (isFirst) {
            isFirst = false;
        } else {
            if (isFilter) {
                Log.e("筛选", "筛选");
            } else {
                int listPos = PreferenceUtils.getInt(this, ConstantValue.listPos, 0);
                Log.e("listPos", "" + listPos);
                if (listPos != -1) {
                    Log.e("AAA", "if");
                    int Allpage = listPos / 20;
                    Log.e("Allpage", "" + Allpage);
                    if (Allpage >= 0) {
                        for (int i = 0; i <= Allpage; i++) {
                            // Each round calls ChangeProjectValue and then changeProject with all
                            // current selections on the visible tab.
                            switch (mVpContent.getCurrentItem()) {
                                case 0:
                                    checklistPendingFragment.ChangeProjectValue();
                                    checklistPendingFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                                    break;
                                case 1:
                                    checklistCompletedFragment.ChangeProjectValue();
                                    checklistCompletedFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                                    break;
                                case 2:
                                    checklistDraftFragment.ChangeProjectValue();
                                    checklistDraftFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                                    break;
                            }
                            try {
                                // Waits 200 ms between rounds.
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e("ok", "ok");
                    }
                } else {
                    Log.e("AAA", "else");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
        // Clears the saved list position so a later instance does not reuse it in onResume.
        PreferenceUtils.remove(this, ConstantValue.listPos);
        CmsApplication.activityList.remove(this);
    }

    /**
     * Loads the visible tab for the current project: tabs 0 and 1 through refreshData with the
     * project id only, tab 2 through changeProject with every current selection; called after the
     * saved project loads and after each project switch.
     */
    private void initViewPagerFragment() {
        switch (mVpContent.getCurrentItem()) {
            case 0:
                checklistPendingFragment.refreshData(rootProId);
                checklistPendingFragment.ChangeProjectValue();
                break;
            case 1:
                checklistCompletedFragment.refreshData(rootProId);
                checklistCompletedFragment.ChangeProjectValue();
                break;
            case 2:
                checklistDraftFragment.ChangeProjectValue();
                checklistDraftFragment.changeProject(rootProId, DeviceId, TypeId, subId, selectionDay, selectionEndDay, SelectedBlockList);
                break;
        }
    }
}
