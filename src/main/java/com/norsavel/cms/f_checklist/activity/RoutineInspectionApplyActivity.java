/*
 * Drives the routine inspection form. The user picks a project, a checklist type and, for device
 * types, a device; the activity then fetches that type's safety conditions, lets the user fill
 * them in, attach photos and work blocks, and saves or submits the checklist. Every picker, scan
 * result or loaded detail overwrites the shared selection fields rootProId, TypeId, isdevice and
 * DeviceId, and queryDeviceSafety reads them afterwards. Safety conditions and checklist details
 * are re-posted through EventBus, so notifyAdaper and setBasicMsg apply them on the main thread.
 * When a checkId extra is present, the stored checklist is loaded in place of a blank form.
 */
package com.norsavel.cms.f_checklist.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.adapter.BlockAdapter;
import com.norsavel.cms.adapter.DialogContentAdapter;
import com.norsavel.cms.adapter.DialogNonDeviceTypeAdapter;
import com.norsavel.cms.api.QueryDeviceInspectionCheckDetailApi_0903;
import com.norsavel.cms.api.QueryDeviceSafetyApi_0907;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.MSGRoutineInspectionConditionBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_checklist.adapter.ChecklistDialogDeviceTypeAdapter;
import com.norsavel.cms.f_checklist.adapter.RoutineInspectionDeviceSafetyAdapter;
import com.norsavel.cms.f_checklist.adapter.RoutineInspectionTypeAdapter;
import com.norsavel.cms.f_checklist.bean.ChecklistDeviceBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionChecklDetailBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionConditionBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionConditionBean1;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionOrNonDeviceListTypeRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionOrNonDeviceListTypeResultBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionRoutineCheckTypeRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionRoutineCheckTypeResultBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionSubmitRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionSubmitResultBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionTypeRequestBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionTypeResultBean;
import com.norsavel.cms.f_ptw.activity.PTWBlockActivity;
import com.norsavel.cms.home.activity.CustomFullScanActivity;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.imageeditor.ImageEditorActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements OnChildClickListener so that the checklist-type dialog's expandable list can report
 * the picked type back to onChildClick.
 */
public class RoutineInspectionApplyActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    private TextView tvProjectList, tvInspectionList, tvDeviceType, mTvPhoto, safeConditionTitle;
    /**
     * Sections whose visibility follows the loaded data: llWorkLocation holds the chosen blocks,
     * llBottomContent the bottom submit area and llRemarkContent the remark box; the last two
     * appear only while safety conditions exist.
     */
    private LinearLayout llWorkLocation, llBottomContent, llRemarkContent;
    /**
     * Whole response of the routine check type query. It stays null until queryRoutineCheckType's
     * onResponse assigns it, and both the non-device branch of showDialog and
     * chooseDeviceItemOperation index into its result list.
     */
    private RoutineInspectionRoutineCheckTypeResultBean routineInspectionRoutineCheckTypeResultBean;
    /**
     * msg is the progress dialog text set in initData. rootProId and proName identify the selected
     * project and go into every request and the submit payload. deviceName is the chosen device's
     * name, and it is null for non-device checklists.
     */
    private String msg, rootProId, proName, deviceName;
    /**
     * Safety conditions backing the device safety list. The list is handed to the adapter once and
     * afterwards only cleared and refilled, never reassigned, with notifyDataSetChanged after each
     * change. While it is empty, save and submit only show a toast.
     */
    private List<RoutineInspectionConditionBean> routineInspectionConditionBeanList;
    private RoutineInspectionDeviceSafetyAdapter routineInspectionDeviceSafetyAdapter;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Photo grid items. itemType 0 is a real photo whose pic is a local file path, and itemType 1
     * is the add-photo placeholder. New photos are inserted at size - 1 so that the placeholder
     * stays last.
     */
    private List<AddPhotoBean> mPhotosList;
    /**
     * Dialog built by the latest showDialog call, which replaces any earlier one. Callers attach
     * their dismiss listener right after showDialog returns.
     */
    private AlertDialog dialog;
    /**
     * Projects listed in the project dialog. initData creates the list empty and wraps it in
     * adapter, and chooseProjectItemOperation reads the entry at the clicked position.
     */
    private ArrayList<ProjectBean> proList;
    private DialogContentAdapter adapter;
    /**
     * Page number sent to the device list query. No shown code changes it, and the page size sent
     * with it is 5000.
     */
    private int DevicePage = 1;
    //创建一个字段标记选取的是哪一个列表
    private int ChooseFlag = -1;
    /**
     * Shared selection state. DeviceId is the chosen device, or empty for none. TypeId is the
     * chosen checklist type, empty until one is picked. isdevice is the type's device flag: empty
     * means a non-device checklist, and anything else makes the device list load.
     * RoutineInspectionType is sent as device_type by queryRoutineCheckType.
     */
    private String DeviceId = "", TypeId = "", isdevice = "", RoutineInspectionType = "";


    /**
     * Checklist type groups shown in the expandable dialog, without the group named 全部种类. Each
     * type query appends to it, and it is cleared first only after the project has been changed.
     */
    private final ArrayList<RoutineInspectionTypeResultBean.ResultBean> CheckListTypeList = new ArrayList<>();

    private EditText etRemarks;
    /**
     * Both API helpers are created on first use and then reused for later requests.
     */
    private QueryDeviceInspectionCheckDetailApi_0903 queryDeviceInspectionCheckDetailApi_0903;
    private QueryDeviceSafetyApi_0907 queryDeviceSafetyApi_0907;

    /**
     * Names of the chosen checklist type, sent on submit. The label shows typeName when
     * Utils.GetSystemCurrentVersion() returns 0 and typeNameEn otherwise.
     */
    private String typeName;
    private String typeNameEn;
    //设备的位置
    private int DevicePosition = -1;

    /**
     * Work block names chosen in PTWBlockActivity or read from a loaded detail. The list is passed
     * back to that screen so it opens with the current choice, and on submit each name becomes one
     * block_list entry.
     */
    private final ArrayList<String> SelectedBlockList = new ArrayList<>();
    private MyListView lvBlockList;
    /**
     * Becomes true after the user picks another project. From then on each type query clears
     * CheckListTypeList before refilling it; before that, the returned types are only appended.
     */
    private boolean isChangePrograme = false;

    /**
     * Local paths of real photos, rebuilt from mPhotosList on each save or submit click just
     * before the upload.
     */
    private final List<String> fileStr = new ArrayList<>();
    private RecyclerView rvPhotoView;

    /**
     * Devices returned by the CMSC0905 query. They are listed in the device dialog, and
     * chooseDeviceItemOperation indexes them by the clicked or preset position.
     */
    private final List<RoutineInspectionOrNonDeviceListTypeResultBean.ResultBean> checklistDeviceLists = new ArrayList<>();
    /**
     * Id of an existing checklist, taken from the launching intent. When it is non-empty, initData
     * loads that checklist, and it is sent as check_id on save and submit.
     */
    private String checkId;
    /**
     * "0" means save as draft and "1" means submit. The click handler sets it before starting the
     * upload so that imBack can pass it on to RoutineInspectionSubmit.
     */
    private String saveOrSubmit = "";
    private UploadApi uploadApi;
    /**
     * Upload callback for save and submit. When the upload returns a list of stored paths, the
     * checklist is sent with them. A DataSuccessBean, an exception or OnFail only show the
     * picture-failure toast, and nothing is sent.
     */
    private final UploadApi.IMAGEResultBack imBack =
            new UploadApi.IMAGEResultBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    //上传图片回调
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        List<String> list = new ArrayList<>();
                        try {
                            // The branches below handle two result shapes: a List of uploaded path
                            // strings and a DataSuccessBean carrying an error.
                            Object response = uploadApi.response(jsonObject);
                            if (response instanceof List) {
                                Logger.e("if", "if");
                                list.addAll((List<String>) response);
                                // An empty path list matches neither inner branch, so no submit
                                // happens and no toast is shown.
                                if (list.size() > 0) {
                                    // Same guard as the no-photo path in onClick: the checklist is
                                    // never sent without safety conditions.
                                    if (routineInspectionConditionBeanList.size() > 0) {
                                        RoutineInspectionSubmit(list, saveOrSubmit);
                                    } else {
                                        Toast.makeText(RoutineInspectionApplyActivity.this, R.string.please_select_the_equipment_after_the_inspection_launched, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (response instanceof DataSuccessBean) {
                                Logger.e("else if", "else if");
                                Common.showToast(RoutineInspectionApplyActivity.this, getString(R.string.picture_fail));
                            }
                        } catch (Exception e) {
                            dismissProgressDialog();
                            Logger.e("Exception", "Exception");
                            e.printStackTrace();
                            Logger.e("error", "异常：" + e.getMessage());
                            Common.showToast(RoutineInspectionApplyActivity.this, getString(R.string.picture_fail));
                        }
                    });
                }

                @Override
                public void OnFail(String errMsg, String rawData) {
                    // Only the progress dialog opened by onClick is closed; the form stays as it
                    // is so the user can try again.
                    dismissProgressDialog();
                    Common.showToast(RoutineInspectionApplyActivity.this, getString(R.string.picture_fail));
                }
            };

    /**
     * Result of the 0907 safety condition query. A list is wrapped in
     * MSGRoutineInspectionConditionBean and posted, and notifyAdaper replaces the displayed
     * conditions. A DataSuccessBean shows the server's error text.
     */
    private final BaseApi.ResultCallBack deviceSafetyResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            dismissProgressDialog();
            try {
                Object response = queryDeviceSafetyApi_0907.response(jsonObject);
                if (response instanceof List) {
                    List<RoutineInspectionConditionBean> allInspectionLists = (List<RoutineInspectionConditionBean>) response;
                    MSGRoutineInspectionConditionBean msgRoutineInspectionConditionBean = new MSGRoutineInspectionConditionBean(allInspectionLists);
                    // Posting rather than touching the list here lets the ThreadMode.MAIN
                    // subscriber notifyAdaper apply the change on the main thread.
                    EventBus.getDefault().post(msgRoutineInspectionConditionBean);
                } else if (response instanceof DataSuccessBean) {
                    DataSuccessBean dataSuccessBean = (DataSuccessBean) response;
                    Common.showToast(RoutineInspectionApplyActivity.this, dataSuccessBean.getErrStr());
                }
            } catch (Exception e) {
                // When parsing fails, the previous conditions are cleared on the UI thread. Save
                // and submit are therefore refused until a later query succeeds.
                runOnUiThread(() -> {
                    e.printStackTrace();
                    e.getStackTrace();
                    if (routineInspectionConditionBeanList.size() > 0) {
                        routineInspectionConditionBeanList.clear();
                    }
                    routineInspectionDeviceSafetyAdapter.notifyDataSetChanged();
                });
                Common.showToast(RoutineInspectionApplyActivity.this, e.getMessage());
            }
        }

        @Override
        public void OnFail(String errMsg, String rawData) {
            dismissProgressDialog();
            Common.showToast(RoutineInspectionApplyActivity.this, errMsg);
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_routine_inspection_apply;
    }

    /**
     * Binds the views and listeners, registers with EventBus and reads the intent extras.
     * getBundle fills checkId and DevicePosition here; initData and the device list handlers read
     * both.
     */
    @Override
    public void initView() {
        // The activity joins the app-wide activity list here and leaves it again in onDestroy.
        CmsApplication.activityList.add(this);
        //EventBus
        EventBus.getDefault().register(this);
        //获取传递过来的值
        getBundle();

        //Title
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title bar serves three roles: left menu finishes the screen, right menu starts the
        // device QR scan.
        tvTitle.setText(R.string.routine_inspection);
        //Left Menu
        ImageView ivLeftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        ivLeftMenu.setOnClickListener(this);
        ivLeftMenu.setVisibility(View.VISIBLE);
        //Right Menu
        ImageView ivRightMenu = (ImageView) findViewById(R.id.title_bar_right_menu);
        // The scan result comes back in onActivityResult under ChecklistDeviceCode and replaces
        // the type and device in one step.
        ivRightMenu.setVisibility(View.VISIBLE);
        ivRightMenu.setImageResource(R.mipmap.checklist_scan);
        ivRightMenu.setOnClickListener(this);
        //底部提交内容
        llBottomContent = (LinearLayout) findViewById(R.id.ll_bottom_content);
        //提交按钮
        TextView btnSubmit = (TextView) findViewById(R.id.submit_btn);
        // Submit and save share onClick and differ only in the saveOrSubmit value they set.
        btnSubmit.setOnClickListener(this);
        //保存数据
        TextView mTvsaveData = (TextView) findViewById(R.id.tv_save);
        mTvsaveData.setOnClickListener(this);
        //设备安全
        RecyclerView rvDeviceSafety = (RecyclerView) findViewById(R.id.device_safety_list);
        //desc
        llRemarkContent = (LinearLayout) findViewById(R.id.ll_remark_content);
        //备注
        llRemarkContent = (LinearLayout) findViewById(R.id.ll_remark_content);
        // The remark text is read once, when the payload is built in RoutineInspectionSubmit;
        // setBasicMsg pre-fills it for a loaded checklist.
        etRemarks = (EditText) findViewById(R.id.et_remarks);
        //工作位置
        TextView tvWorkLocation = (TextView) findViewById(R.id.tv_worklocation);
        //ProjectList
        tvProjectList = (TextView) findViewById(R.id.tv_projectlist);
        //InspectionList
        tvInspectionList = (TextView) findViewById(R.id.tv_inspectionlist);
        //Devicetype
        tvDeviceType = (TextView) findViewById(R.id.tv_devicetype);
        //workloaction
        llWorkLocation = (LinearLayout) findViewById(R.id.ll_work_location);
        //blocklist
        lvBlockList = (MyListView) findViewById(R.id.lv_blocklist);
        //safeconditionadapter
        safeConditionTitle = (TextView) findViewById(R.id.safe_condition);

        // These three fields open pickers: work location opens PTWBlockActivity, the inspection
        // list opens the type dialog, and the device field requeries the devices or safety
        // conditions.
        tvWorkLocation.setOnClickListener(this);
        tvInspectionList.setOnClickListener(this);
        tvDeviceType.setOnClickListener(this);

        //安全条件适配器
        routineInspectionConditionBeanList = new ArrayList<>();

        // The safety list lays out vertically and measures all its rows, because it is shown
        // inside the scrolling form.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //设置智能测量
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvDeviceSafety.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list does not scroll on its own.
        rvDeviceSafety.setHasFixedSize(true);
        rvDeviceSafety.setNestedScrollingEnabled(false);

        // The adapter is built over routineInspectionConditionBeanList, which later code fills in
        // place. RoutineInspectionSubmit reads the rows back through getData().
        routineInspectionDeviceSafetyAdapter = new RoutineInspectionDeviceSafetyAdapter(routineInspectionConditionBeanList);
        rvDeviceSafety.setAdapter(routineInspectionDeviceSafetyAdapter);

        //添加照片
        //标题
        mTvPhoto = (TextView) findViewById(R.id.tv_photo);
        //照片
        rvPhotoView = (RecyclerView) findViewById(R.id.rv_photo_view);
        //照片适配器
        mPhotosList = new ArrayList<>();
        //设置成三列
        GridLayoutManager photoGridView = new GridLayoutManager(this, 3);
        rvPhotoView.setLayoutManager(photoGridView);
        // 9 is passed here as the photo count. The same 9 goes to the picker dialog and caps the
        // placeholder in addPlaceholderWhenDownloadsEnd.
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 9);
        rvPhotoView.setAdapter(mAddPhotoAdapter);
        //照片的点击事件
        mAddPhotoAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // Child clicks are told apart by view id. The photo opens ImageEditorActivity, the
            // delete icon removes that item, and the add icon opens the picker.
            int id1 = view.getId();
            if (id1 == R.id.iv_photo) {//图片编辑
                Logger.e("图片编辑", "图片编辑");
                String imageEditorPic = mPhotosList.get(i).getPic();

                Intent intent = new Intent(RoutineInspectionApplyActivity.this, ImageEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageEditorPic", imageEditorPic);
                // The index goes to the editor and comes back with the edited file, so
                // onActivityResult can replace the same slot.
                bundle.putInt("position", i);
                intent.putExtras(bundle);
                startActivityForResult(intent, ConstantValue.ImageEditorCode);
            } else if (id1 == R.id.iv_del_photo) {//删除照片
                Logger.e("删除照片", "删除照片");
                // Only the grid item is removed; the file on disk is not deleted here.
                mPhotosList.remove(i);
                mAddPhotoAdapter.notifyDataSetChanged();
            } else if (id1 == R.id.iv_add_photo) {//添加照片
                Logger.e("添加照片", "添加照片");
                // Camera and gallery results return to onActivityResult, which handles them under
                // takePhotoCode and CopyWeChatImageSelector.
                PhotoUtils.showPhotoSelectionDialog(this, 9, "CHECKLIST");
            }
        });
        rvPhotoView.setNestedScrollingEnabled(false);


    }

    /**
     * Unregistering from EventBus stops posted safety lists and details from reaching this screen
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
        CmsApplication.activityList.remove(this);
    }

    /**
     * Reads the current project from stored preferences and starts the type query, plus the safety
     * query if a type is already set. It then either loads the checklist named by checkId or seeds
     * the photo grid with the add placeholder.
     */
    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        //获取项目列表
        try {
            // projectAndPermission holds a serialized ProjectAndPermissionBean. If reading it
            // throws, the catch below swallows the error, leaving rootProId and proName unset and
            // skipping both queries in this block.
            ProjectAndPermissionBean permissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId = permissionBean.getProject_id();
            proName = permissionBean.getProject_name();
            tvProjectList.setText(proName);
            // TypeId starts empty, so this runs only if a type was set before initData.
            if (!TypeId.equals("")) {
                //查询安全条件
                queryDeviceSafety();
            }
            //获取检查单类型
            queryInspectionTypesList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //有检查单ID时查询详情
        if (!checkId.isEmpty()) {
            // On this path the placeholder is added later, by setBasicMsg or after the photo
            // downloads, so none is added now.
            queryDeviceInspectionDetail();
        } else {
            // A new form starts with the add-photo placeholder (itemType 1) as its only grid item.
            AddPhotoBean addPhotoBean1 = new AddPhotoBean();
            addPhotoBean1.setItemType(1);
            addPhotoBean1.setPhotoTitle("");
            addPhotoBean1.setPic("");
            mPhotosList.add(addPhotoBean1);
            mAddPhotoAdapter.notifyDataSetChanged();
        }

        // proList and adapter are created here; the project branch of showDialog uses them.
        proList = new ArrayList<>();
        adapter = new DialogContentAdapter(proList, true, null);
    }

    //获取查询详情传递过来的CheckId
    public void getBundle() {
        // DevicePosition defaults to -1. Any other value is a device index to select automatically
        // once the device list loads, while -1 means the device dialog is opened instead. checkId
        // is null when the extra is absent.
        Intent intent = getIntent();
        DevicePosition = intent.getIntExtra("DevicePosition", -1);
        checkId = intent.getStringExtra("checkId");
    }

    //点击项目列表的item
    private void chooseProjectItemOperation(int position) {
        // Switches the project. It updates the label and ids, refreshes safety conditions if a
        // type is set, and reloads the types. Setting isChangePrograme first makes that reload
        // clear the old project's types.
        isChangePrograme = true;
        if (proList.size() > 0) {
            tvProjectList.setText(proList.get(position).getProgramName());
            String programme_name = proList.get(position).getProgramName();
            String programme_id = proList.get(position).getRootProid();
            proName = programme_name;
            rootProId = programme_id;
            if (!TypeId.equals("")) {
                //查询安全条件
                queryDeviceSafety();
            }
            queryInspectionTypesList();
        } else {
            // An empty project list only resets the label; rootProId and proName keep their
            // previous values.
            tvProjectList.setText(R.string.please_select_an_item);
        }
    }

    //点击设备列表的item
    private void chooseDeviceItemOperation(int position) {
        // Non-device mode: the position indexes the routine check type result and only the label
        // changes, TypeId staying as it was. Device mode: it indexes checklistDeviceLists and sets
        // DeviceId and deviceName. Both modes then requery the safety conditions, which depend on
        // TypeId alone.
        if (isdevice.equals("")) {
            Logger.e("非设备", "非设备");
            if (Utils.GetSystemCurrentVersion() == 0) {
                tvDeviceType.setText(routineInspectionRoutineCheckTypeResultBean.getResult().get(position).getType_name());
            } else {
                tvDeviceType.setText(routineInspectionRoutineCheckTypeResultBean.getResult().get(position).getType_name_en());
            }
            RoutineInspectionType = "";
            //查询安全条件
            queryDeviceSafety();
        } else {
            Logger.e("设备", "设备1111");
            tvDeviceType.setText(checklistDeviceLists.get(position).getDevice_name());
            DeviceId = checklistDeviceLists.get(position).getDevice_id();
            deviceName = checklistDeviceLists.get(position).getDevice_name();

            //查询安全条件  TypeId
            Logger.e("AAA", "查询安全条件");
            queryDeviceSafety();
        }
    }

    //点击检查单类型的item
    private void chooseRoutineInspectionTypeItemOperation(int groupPosition, int position) {
        // Applies a type picked in the expandable dialog. It stores the type's id, names and
        // device flag and clears any earlier device. A non-device type then fetches its safety
        // conditions; a device type fetches the device list, whose handler opens the device
        // dialog. Index errors are caught and only logged.
        try {
            if (CheckListTypeList.size() > 0) {
                if (Utils.GetSystemCurrentVersion() == 0) {
                    tvInspectionList.setText(CheckListTypeList.get(groupPosition).getList().get(position).getType_name());
                } else {
                    tvInspectionList.setText(CheckListTypeList.get(groupPosition).getList().get(position).getType_name_en());
                }

                //查询设备列表的标记 检查单点击之后，设备列表给它拦下来 重新做设备查询的操作
                isdevice = CheckListTypeList.get(groupPosition).getList().get(position).getDevice_type();
                Logger.e("isdevice==", isdevice + "--------");
                TypeId = CheckListTypeList.get(groupPosition).getList().get(position).getType_id();
                typeName = CheckListTypeList.get(groupPosition).getList().get(position).getType_name();
                typeNameEn = CheckListTypeList.get(groupPosition).getList().get(position).getType_name_en();
                // Clearing the device here stops a device chosen under the old type from being
                // saved with the new one.
                DeviceId = "";
                deviceName = null;

                if (isdevice.equals("")) {//非设备
                    tvDeviceType.setVisibility(View.GONE);
                    Logger.e("非设备点击", "非设备");
                    //查询安全条件  TypeId
                    queryDeviceSafety();
                } else {//设备
                    Logger.e("设备点击", "设备");
                    queryDeviceListOrNonDeviceList("");
                }
                // The dialog is dismissed only after a successful pick; with an empty type list it
                // stays open.
                if (dialog != null) dialog.dismiss();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Starts the scan screen with the "checklist" flag; the result is matched against
        // ChecklistDeviceCode.
        if (id == R.id.title_bar_right_menu) {//扫码
            Intent intent11 = new Intent(this, CustomFullScanActivity.class);
            intent11.putExtra("flag", "checklist");
            startActivityForResult(intent11, ConstantValue.ChecklistDeviceCode);
        } else if (id == R.id.tv_worklocation) {//工作位置
            // Sends the project id and the current blocks. 0x1001 is used as both the request code
            // here and the expected result code in onActivityResult.
            Intent intent = new Intent(this, PTWBlockActivity.class);
            intent.putExtra("rootId", rootProId);
            intent.putStringArrayListExtra("list", SelectedBlockList);
            startActivityForResult(intent, 0x1001);

        } else if (id == R.id.tv_projectlist) {
            // ChooseFlag tells showDialog and its item listener which list is shown. showDialog
            // highlights the field, and the dismiss listener removes the highlight again.
            ChooseFlag = 0;
            showDialog();
            dialog.setOnDismissListener(dialog -> {
                if (tvProjectList.isSelected()) {
                    tvProjectList.setSelected(false);
                }
            });
        } else if (id == R.id.tv_inspectionlist) {
            ChooseFlag = 1;
            showDialog();
            dialog.setOnDismissListener(dialog -> {
                if (tvInspectionList.isSelected()) {
                    tvInspectionList.setSelected(false);
                }
            });
        } else if (id == R.id.tv_devicetype) {

            // The device field does not open a dialog directly. Non-device types just refresh
            // their safety conditions; device types refetch the device list, whose response opens
            // the device dialog or auto-selects DevicePosition.
            ChooseFlag = 2;
            if (isdevice.equals("")) {//非设备
                Logger.e("AAA", "非设备");
                queryDeviceSafety();
            } else {
                Logger.e("AAA", "设备");
                queryDeviceListOrNonDeviceList("");
            }
        } else if (id == R.id.title_bar_left_menu) {//返回
            finish();
        } else if (id == R.id.submit_btn) {//提交
            PreferenceUtils.remove(this, ConstantValue.listPos);
            // Only real photos (itemType 0) are collected, so the placeholder is skipped: a grid
            // of [photoA, photoB, placeholder] gives fileStr [photoA, photoB]. With photos, the
            // upload runs first and imBack continues to RoutineInspectionSubmit with the stored
            // paths. Without photos the checklist is sent at once, and in both cases only when
            // safety conditions exist.
            saveOrSubmit = "1";
            if (fileStr.size() > 0) {
                fileStr.clear();
            }
            for (int i = 0; i < mPhotosList.size(); i++) {
                if (mPhotosList.get(i).getItemType() == 0) {
                    fileStr.add(mPhotosList.get(i).getPic());
                }
            }
            Logger.e("fileStr.toString()", fileStr.toString());
            if (fileStr.size() > 0) {
                if (uploadApi == null) {
                    uploadApi = new UploadApi();
                }
                showProgressDialog(msg);
                uploadApi.request(fileStr, imBack);
            } else {//无图时调用
                if (routineInspectionConditionBeanList.size() > 0) {
                    RoutineInspectionSubmit(null, saveOrSubmit);
                } else {
                    Toast.makeText(RoutineInspectionApplyActivity.this, R.string.please_select_the_equipment_after_the_inspection_launched, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.tv_save) {//保存
            PreferenceUtils.remove(this, ConstantValue.listPos);
            // Save as draft follows the same flow with saveOrSubmit "0", which
            // RoutineInspectionSubmit maps to the save endpoint.
            saveOrSubmit = "0";
            if (fileStr.size() > 0) {
                fileStr.clear();
            }
            for (int i = 0; i < mPhotosList.size(); i++) {
                if (mPhotosList.get(i).getItemType() == 0) {
                    fileStr.add(mPhotosList.get(i).getPic());
                }
            }
            Logger.e("fileStr.toString()", fileStr.toString());
            if (fileStr.size() > 0) {
                if (uploadApi == null) {
                    uploadApi = new UploadApi();
                }
                showProgressDialog(msg);
                uploadApi.request(fileStr, imBack);
            } else {
                //无图的时候
                if (routineInspectionConditionBeanList.size() > 0) {
                    RoutineInspectionSubmit(null, saveOrSubmit);
                } else {
                    Toast.makeText(RoutineInspectionApplyActivity.this, R.string.please_select_the_equipment_after_the_inspection_launched, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * 点击检查列表的item事件
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true marks the child click as handled by the list.
        chooseRoutineInspectionTypeItemOperation(groupPosition, childPosition);
        return true;
    }

    //create a dialog to show the allProjectList
    private void showDialog() {
        // Builds a fresh dialog for ChooseFlag. 0 shows projects in the plain list, 1 shows
        // checklist types in the expandable list, whose picks go to onChildClick, and 2 shows the
        // non-device types or the searchable device list. Plain-list clicks are routed back
        // through ChooseFlag.
        dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_research_dialog, null);
        ListView listView = view.findViewById(R.id.dialog_list);
        TextView title = view.findViewById(R.id.title);
        ExpandableListView exListView = view.findViewById(R.id.expand_list);
        EditText etKeyWords = view.findViewById(R.id.et_keywords_name);
        etKeyWords.setHint(R.string.checklist_device_et_hint);
        View vv = view.findViewById(R.id.view);

        switch (ChooseFlag) {
            case 0:
                etKeyWords.setVisibility(View.GONE);
                vv.setVisibility(View.GONE);
                // Each case highlights its field while the dialog is open; callers clear the
                // highlight in their dismiss listener.
                tvProjectList.setSelected(true);
                listView.setVisibility(View.VISIBLE);
                exListView.setVisibility(View.GONE);
                //设置标题
                title.setText(R.string.home_project_list);
                listView.setAdapter(adapter);
                break;
            case 1:
                etKeyWords.setVisibility(View.GONE);
                vv.setVisibility(View.GONE);
                tvInspectionList.setSelected(true);
                listView.setVisibility(View.GONE);
                exListView.setVisibility(View.VISIBLE);
                //设置标题
                title.setText(R.string.checklist_dialog_item);
                exListView.setAdapter(new RoutineInspectionTypeAdapter(CheckListTypeList));
                exListView.setGroupIndicator(null);
                //点击item事件和展开某一项事件
                exListView.setOnChildClickListener(this);
                break;
            case 2:
                tvDeviceType.setSelected(true);
                listView.setVisibility(View.VISIBLE);
                exListView.setVisibility(View.GONE);

                // Non-device mode lists routineInspectionRoutineCheckTypeResultBean's result, so
                // that response must already be loaded.
                if (isdevice.equals("")) {//非设备
                    etKeyWords.setVisibility(View.GONE);
                    vv.setVisibility(View.GONE);
                    //设置标题
                    title.setText(R.string.checklist_type);
                    listView.setAdapter(new DialogNonDeviceTypeAdapter(
                            routineInspectionRoutineCheckTypeResultBean.getResult(), true, null));
                } else {
                    etKeyWords.setVisibility(View.VISIBLE);
                    vv.setVisibility(View.VISIBLE);
                    //设置标题
                    title.setText(R.string.checklist_equipment_list);
                    listView.setAdapter(new ChecklistDialogDeviceTypeAdapter(checklistDeviceLists
                            , true, null));
                }
                break;
        }
        dialog.setView(view);
        dialog.show();
        // The listener reads ChooseFlag at click time. Case 1 never reaches it because types are
        // picked in the expandable view.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (ChooseFlag) {
                // A new project resets the type and device labels to the "all types" text and
                // hides the device field before the new project's types load.
                case 0:
                    tvDeviceType.setVisibility(View.GONE);
                    tvInspectionList.setText(R.string.routine_inspection_all_type);
                    tvDeviceType.setText(R.string.routine_inspection_all_type);
                    chooseProjectItemOperation(position);
                    break;
                case 2:
                    chooseDeviceItemOperation(position);
                    break;
            }

            //项目列表，设备列表，检查类型的选择
        });
        // The keyword box is visible only in device mode. A search clears the device list and
        // requeries with the keyword, and the response reopens the dialog with the matches.
        etKeyWords.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索功能
                dialog.dismiss();
                String searchStr = etKeyWords.getText().toString();
                if (checklistDeviceLists.size() > 0) {
                    checklistDeviceLists.clear();
                }
                queryDeviceListOrNonDeviceList(searchStr);
                return true;
            }
            return false;
        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0.0);
    }

    /**
     * CMSC0909--查询检查单种类
     */
    public void queryInspectionTypesList() {
        // Posts uid, token and the project id as JSON. parseNetworkResponse turns the body into
        // RoutineInspectionTypeResultBean, and onResponse then fills CheckListTypeList.
        showProgressDialog(msg);

        String url = "https://server.example/dbcms/dbapi" + ConstantValue.RoutineInspectionType;
        try {
            //请求参数
            RoutineInspectionTypeRequestBean bean = new RoutineInspectionTypeRequestBean();
            // login_bean is a serialized LoginBean in preferences. If reading it throws, the catch
            // below only prints the error and no request is sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(rootProId);
            String result = GsonUtil.GsonString(bean);
            OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8")).content(result).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            // The progress dialog closes as soon as the body arrives, before
                            // parsing.
                            dismissProgressDialog();
                            String str = response.body().string();
                            MyLog.loger("CMSC0909--检查单种类--返回值=", str);
                            return GsonUtil.GsonToBean(str, RoutineInspectionTypeResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.getMessage());
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            RoutineInspectionTypeResultBean routineInspectionTypeResultBean = (RoutineInspectionTypeResultBean) o;
                            //判断解析的数据
                            if (routineInspectionTypeResultBean != null) {
                                if (routineInspectionTypeResultBean.getErrno() == 0) {
                                    // Without a project change, the returned groups are appended
                                    // to the ones already held.
                                    if (isChangePrograme) {
                                        CheckListTypeList.clear();
                                    }
                                    for (int j = 0; j < routineInspectionTypeResultBean.getResult().size(); j++) {
                                        // The group whose name equals the literal 全部种类 is left
                                        // out, so it never appears in the type dialog.
                                        if (routineInspectionTypeResultBean.getResult().get(j).getName().equals("全部种类")) {
                                            Logger.e("全部种类", "全部种类");
                                        } else {
                                            CheckListTypeList.add(routineInspectionTypeResultBean.getResult().get(j));
                                        }
                                    }
                                } else {
                                    // A nonzero errno shows the server message and leaves the type
                                    // list unchanged.
                                    Toast.makeText(RoutineInspectionApplyActivity.this, routineInspectionTypeResultBean.getErrstr(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RoutineInspectionApplyActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CMSC0905--查询设备列表/非设备列表
     */
    public void queryDeviceListOrNonDeviceList(String device_key) {
        // Fetches the items for the current project and device flag. device_key filters them by
        // keyword, with the empty string meaning no filter, and everything comes back in one page
        // of up to 5000. errno 7, errno 0 and any other code each take a separate branch below.
        showProgressDialog(msg);

        //查询设备列表
        try {
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.RoutuneInspectionDeviceListOrNonDeviceListType;
            RoutineInspectionOrNonDeviceListTypeRequestBean bean = new RoutineInspectionOrNonDeviceListTypeRequestBean();
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(rootProId);
            // type_no carries isdevice, the device flag of the chosen type.
            bean.setType_no(isdevice);
            bean.setPage(DevicePage + "");
            bean.setPagesize("5000");
            bean.setKeywords(device_key);

            String str = GsonUtil.GsonString(bean);

            OkHttpUtils.postString().url(url).content(str)
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).build().
                    execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("0905 设备列表 返回", string);
                            return GsonUtil.GsonToBean(string, RoutineInspectionOrNonDeviceListTypeResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.getMessage());
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            RoutineInspectionOrNonDeviceListTypeResultBean routineInspectionOrNonDeviceListTypeResultBean = (RoutineInspectionOrNonDeviceListTypeResultBean) o;
                            if (routineInspectionOrNonDeviceListTypeResultBean != null) {
                                //查询不到数据
                                if (routineInspectionOrNonDeviceListTypeResultBean.getErrno() == 7) {
                                    // errno 7 means nothing matched. The device list and
                                    // conditions are cleared and the form below the pickers is
                                    // hidden. Unless a preset DevicePosition is pending, the
                                    // now-empty device dialog still opens so the user can search
                                    // with another keyword.
                                    if (checklistDeviceLists.size() > 0) {
                                        checklistDeviceLists.clear();
                                    }
                                    Toast.makeText(RoutineInspectionApplyActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                    llRemarkContent.setVisibility(View.GONE);
                                    mTvPhoto.setVisibility(View.GONE);
                                    rvPhotoView.setVisibility(View.GONE);
                                    llBottomContent.setVisibility(View.GONE);
                                    tvDeviceType.setVisibility(View.GONE);
                                    safeConditionTitle.setVisibility(View.GONE);
                                    if (routineInspectionConditionBeanList.size() > 0) {
                                        routineInspectionConditionBeanList.clear();
                                    }
                                    routineInspectionDeviceSafetyAdapter.notifyDataSetChanged();

                                    if (DevicePosition == -1) {
                                        ChooseFlag = 2;
                                        showDialog();
                                        dialog.setOnDismissListener(dialog -> {
                                            if (tvDeviceType.isSelected()) {
                                                tvDeviceType.setSelected(false);
                                            }
                                        });
                                    }

                                } else if (routineInspectionOrNonDeviceListTypeResultBean.getErrno() == 0) {
                                    if (routineInspectionOrNonDeviceListTypeResultBean.getResult() != null) {
                                        Logger.e("checklistDeviceLists==" + checklistDeviceLists.size());
                                        Logger.e("----------------------------");
                                        if (checklistDeviceLists.size() > 0) {
                                            checklistDeviceLists.clear();
                                        }
                                        Logger.e("checklistDeviceLists==" + checklistDeviceLists.size());

                                        checklistDeviceLists.addAll(routineInspectionOrNonDeviceListTypeResultBean.getResult());
                                        tvDeviceType.setVisibility(View.VISIBLE);
                                        //点击dialog的事件
                                        if (DevicePosition != -1) {
                                            //设备点击
                                            chooseDeviceItemOperation(DevicePosition);
                                            // DevicePosition is used only once. For example, a
                                            // launch with DevicePosition 2 selects
                                            // checklistDeviceLists.get(2) on the first load, and
                                            // later loads open the dialog instead.
                                            DevicePosition = -1;
                                        } else {
                                            ChooseFlag = 2;
                                            showDialog();
                                            dialog.setOnDismissListener(dialog -> {
                                                if (tvDeviceType.isSelected()) {
                                                    tvDeviceType.setSelected(false);
                                                }
                                            });
                                        }
                                    } else {
                                        Toast.makeText(RoutineInspectionApplyActivity.this, routineInspectionOrNonDeviceListTypeResultBean.getErrstr(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Any other error code clears the conditions and hides the
                                    // device field, so save and submit are refused until a new
                                    // query fills them.
                                    routineInspectionConditionBeanList.clear();
                                    routineInspectionDeviceSafetyAdapter.notifyDataSetChanged();
                                    tvDeviceType.setVisibility(View.GONE);
                                    Toast.makeText(RoutineInspectionApplyActivity.this, getResources().getString(R.string.wofttngs), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RoutineInspectionApplyActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CMSC0906--获取例行检查类型
     */

    public void queryRoutineCheckType() {
        // Posts RoutineInspectionType and isdevice, and keeps the whole response for the
        // non-device dialog. TypeId and both names are taken from the result entry at index i, the
        // request id the library passes to onResponse.
        showProgressDialog(msg);

        String url = "https://server.example/dbcms/dbapi" + ConstantValue.RoutineInspectionRoutineCheckType;
        RoutineInspectionRoutineCheckTypeRequestBean bean = new RoutineInspectionRoutineCheckTypeRequestBean();
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            // device_type gets RoutineInspectionType, while module_type gets the device flag.
            bean.setDevice_type(RoutineInspectionType);
            bean.setModule_type(isdevice);
            String result = GsonUtil.GsonString(bean);
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(result)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    dismissProgressDialog();
                    String str = response.body().string();
                    Logger.e("0906 获取例行检查类型值 返回值=", str);
                    return GsonUtil.GsonToBean(str, RoutineInspectionRoutineCheckTypeResultBean.class);
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    dismissProgressDialog();
                    Logger.e("Exception=", e.getMessage());
                }

                @Override
                public void onResponse(Object o, int i) {
                    routineInspectionRoutineCheckTypeResultBean = (RoutineInspectionRoutineCheckTypeResultBean) o;
                    if (routineInspectionRoutineCheckTypeResultBean != null) {
                        if (routineInspectionRoutineCheckTypeResultBean.getResult() != null) {
                            if (routineInspectionRoutineCheckTypeResultBean.getErrno() == 0) {
                                //获取typeId
                                TypeId = routineInspectionRoutineCheckTypeResultBean.getResult().get(i).getType_id();
                                Logger.e("TypeId=", TypeId);
                                //获取TypeName
                                typeName = routineInspectionRoutineCheckTypeResultBean.getResult().get(i).getType_name();
                                //获取TypeNameEn
                                typeNameEn = routineInspectionRoutineCheckTypeResultBean.getResult().get(i).getType_name_en();

                                // This method tests the flag against "0" and "1". Any other value,
                                // empty included, stores the type but starts no follow-up query.
                                if (isdevice.equals("0")) {//非设备
                                    //查询安全条件和区块条件
                                    queryDeviceSafety();
                                } else if (isdevice.equals("1")) {//设备
                                    if (DevicePosition != -1) {
                                        //设备点击
                                        tvDeviceType.setVisibility(View.VISIBLE);
                                        chooseDeviceItemOperation(DevicePosition);
                                        DevicePosition = -1;
                                    } else {
                                        tvDeviceType.setVisibility(View.VISIBLE);
                                        ChooseFlag = 2;
                                        showDialog();
                                        dialog.setOnDismissListener(dialog -> {
                                            if (tvDeviceType.isSelected()) {
                                                tvDeviceType.setSelected(false);
                                            }
                                        });
                                    }
                                }
                            } else {
                                Toast.makeText(RoutineInspectionApplyActivity.this, routineInspectionRoutineCheckTypeResultBean.getErrstr(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RoutineInspectionApplyActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RoutineInspectionApplyActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CMSC0911--提交检查单
     */
    public void RoutineInspectionSubmit(List<String> urllist, String saveOrSubmit) {
        // Builds the payload from the shared selection fields, the stored login and user info, the
        // remark, every condition row and the chosen blocks, then posts it. Success shows a toast
        // and finishes the screen; any other errno shows errstr_cn.
        showProgressDialog(msg);

        String SaveOrSubmitUrl;
        // saveOrSubmit chooses the endpoint: "0" uses the save path, "1" the submit path, and any
        // other value leaves an empty URL.
        if (saveOrSubmit.equals("0")) {//保存
            SaveOrSubmitUrl = "https://server.example/dbcms/dbapi" + ConstantValue.ChecklistSave;
        } else if (saveOrSubmit.equals("1")) {//提交
            SaveOrSubmitUrl = "https://server.example/dbcms/dbapi" + ConstantValue.ChecklistSubmit;
        } else {
            SaveOrSubmitUrl = "";
        }

        try {
            RoutineInspectionSubmitRequestBean routineInspectionSubmitRequestBean = new RoutineInspectionSubmitRequestBean();
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // userInfo is a serialized UserInfoBean supplying the contractor id and name. A read
            // failure lands in the catch below, and nothing is posted.
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            routineInspectionSubmitRequestBean.setUid(loginBean.getUid());
            routineInspectionSubmitRequestBean.setToken(loginBean.getToken());
            routineInspectionSubmitRequestBean.setCheck_kind(isdevice);
            routineInspectionSubmitRequestBean.setDevice_id(DeviceId);
            routineInspectionSubmitRequestBean.setDevice_name(deviceName);
            routineInspectionSubmitRequestBean.setRoot_proid(rootProId);
            routineInspectionSubmitRequestBean.setRoot_proname(proName);
            routineInspectionSubmitRequestBean.setContractor_id(userInfoBean.getContractor_id());
            routineInspectionSubmitRequestBean.setContractor_name(userInfoBean.getContractor_name());
            routineInspectionSubmitRequestBean.setType_id(TypeId);
            routineInspectionSubmitRequestBean.setType_name(typeName);
            routineInspectionSubmitRequestBean.setType_name_en(typeNameEn);
            routineInspectionSubmitRequestBean.setCheck_id(checkId);
            //添加拍照的list数据
            StringBuilder builderr = new StringBuilder();
            // Uploaded paths are joined with '|': [a.jpg, b.jpg] becomes "a.jpg|b.jpg". A null
            // list (no photos) gives the empty string. DealPic splits the same format when a
            // checklist is loaded.
            if (urllist != null) {
                Logger.e("error", "size:" + urllist.size());
                for (int i = 0; i < urllist.size(); i++) {
                    builderr.append(urllist.get(i));
                    if (i != urllist.size() - 1)
                        builderr.append("|");
                }
            }
            routineInspectionSubmitRequestBean.setPic(builderr.toString());
            // Latitude and longitude are sent as empty strings.
            routineInspectionSubmitRequestBean.setLatitude("");
            routineInspectionSubmitRequestBean.setLongitude("");
            routineInspectionSubmitRequestBean.setRemark(etRemarks.getText().toString());
            //condition_list
            List<RoutineInspectionConditionBean> dataList = routineInspectionDeviceSafetyAdapter.getData();
            // Every adapter row is copied with its condition id, flat status and remark, including
            // rows the user left untouched.
            List<RoutineInspectionConditionBean1> selectedList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                RoutineInspectionConditionBean1 routineInspectionConditionBean1 = new RoutineInspectionConditionBean1();
                routineInspectionConditionBean1.setCondition_id(dataList.get(i).getCondition_id());
                routineInspectionConditionBean1.setFlatStatus(dataList.get(i).getFlatStatus());
                routineInspectionConditionBean1.setRemarks(dataList.get(i).getRemarks());
                selectedList.add(routineInspectionConditionBean1);
            }
            routineInspectionSubmitRequestBean.setCondition_list(selectedList);

            // Each selected block becomes one BlockListBean with an empty secondary_region.
            ArrayList<RoutineInspectionSubmitRequestBean.BlockListBean> block_list = new ArrayList<>();
            Logger.e("SelectedBlockList", SelectedBlockList.toString());
            for (int i = 0; i < SelectedBlockList.size(); i++) {
                RoutineInspectionSubmitRequestBean.BlockListBean blockListBean = new RoutineInspectionSubmitRequestBean.BlockListBean();
                blockListBean.setBlock(SelectedBlockList.get(i));
                blockListBean.setSecondary_region("");
                block_list.add(blockListBean);
            }
            routineInspectionSubmitRequestBean.setBlock_list(block_list);
            String str = GsonUtil.GsonString(routineInspectionSubmitRequestBean);
            //提交
            OkHttpUtils.postString().url(SaveOrSubmitUrl)
                    .content(str)
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            if (saveOrSubmit.equals("0")) {
                                Logger.e("CMSC0912--保存为草稿--返回值", string);
                            } else if (saveOrSubmit.equals("1")) {
                                Logger.e("CMSC0911--提交检查单--返回值", string);
                            }
                            return GsonUtil.GsonToBean(string, RoutineInspectionSubmitResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            Toast.makeText(RoutineInspectionApplyActivity.this, R.string.check_net, Toast.LENGTH_SHORT).show();
                            Logger.e("onError", e.getMessage());
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            RoutineInspectionSubmitResultBean routineInspectionSubmitResultBean = (RoutineInspectionSubmitResultBean) o;
                            if (routineInspectionSubmitResultBean != null) {
                                if (routineInspectionSubmitResultBean.getErrno() == 0) {
                                    Toast.makeText(RoutineInspectionApplyActivity.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                                    // The screen closes only once the server accepts the
                                    // checklist; on an error the form stays so the user can retry.
                                    finish();
                                } else {
                                    Toast.makeText(RoutineInspectionApplyActivity.this, routineInspectionSubmitResultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RoutineInspectionApplyActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询安全条件和区块
     */
    private void queryDeviceSafety() {
        // Requests conditions by TypeId only; DeviceId is not part of the query. The result
        // travels through deviceSafetyResultCallBack and EventBus to notifyAdaper.
        if (queryDeviceSafetyApi_0907 == null) {
            queryDeviceSafetyApi_0907 = new QueryDeviceSafetyApi_0907(this);
        }
        showProgressDialog(msg);
        queryDeviceSafetyApi_0907.request(TypeId, deviceSafetyResultCallBack);
    }

    /**
     * 通过EventBus来传递List
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyAdaper(MSGRoutineInspectionConditionBean mst) {
        // Replaces the shown conditions with the posted list. A non-empty list reveals the remark,
        // photo, bottom submit and title sections; an empty one hides them, so the form can be
        // finished only once conditions exist.
        if (routineInspectionConditionBeanList.size() > 0) {
            routineInspectionConditionBeanList.clear();
        }
        routineInspectionConditionBeanList.addAll(mst.getRoutineInspectionConditionBeanList());

        if (routineInspectionConditionBeanList.size() > 0) {
            llRemarkContent.setVisibility(View.VISIBLE);
            mTvPhoto.setVisibility(View.VISIBLE);
            rvPhotoView.setVisibility(View.VISIBLE);
            llBottomContent.setVisibility(View.VISIBLE);
            safeConditionTitle.setVisibility(View.VISIBLE);
        } else {
            llRemarkContent.setVisibility(View.GONE);
            mTvPhoto.setVisibility(View.GONE);
            rvPhotoView.setVisibility(View.GONE);
            llBottomContent.setVisibility(View.GONE);
            safeConditionTitle.setVisibility(View.GONE);
        }
        routineInspectionDeviceSafetyAdapter.notifyDataSetChanged();
    }

    //onActivityResult返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results from returning screens by request code: camera photo, edited photo,
        // gallery selection, work blocks (0x1001) and scanned device. Camera and gallery images
        // are compressed with Luban into Config.PHOTO_SRC before they join the grid.
        super.onActivityResult(requestCode, resultCode, data);
        // A camera photo is accepted only when both the request code and the result code equal
        // takePhotoCode; any failure while handling it is caught and only printed.
        if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调", "拍照的回调");
            try {
                String imagePath = data.getStringExtra("image_path");
                Log.e("拍照的回调==", imagePath);

                android.graphics.Bitmap degree = Utils.DealTakePhoto(mContentResolver, imagePath);
                PhotoUtils.DealTakePhoto(degree, imagePath);
                // ignoreBy(40) sets Luban's size threshold below which images are not compressed,
                // and the filter excludes empty paths and GIFs from compression.
                Luban.with(RoutineInspectionApplyActivity.this)
                        .load(imagePath)                                   // 传人要压缩的图片列表
                        .ignoreBy(40)                                  // 忽略不压缩图片的大小
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())                        // 设置压缩后文件存储位置
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))//设置压缩规则
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件

                                String filePath = file.getAbsolutePath();
                                Logger.e("onSuccess", filePath);
                                Logger.e("图片路径=", filePath);
                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(filePath);
                                // The new photo goes at size - 1, just before the trailing
                                // placeholder: [a, placeholder] becomes [a, new, placeholder].
                                // This relies on the placeholder being the last item.
                                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                e.printStackTrace();
                            }
                        }).launch();    //启动压缩
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.ImageEditorCode && resultCode == ConstantValue.ImageEditorCode) {
            // The edited file replaces the photo at the index sent with the editor intent.
            String imagePath = data.getStringExtra("ImageEditorFinishPic");
            int position = data.getIntExtra("position", -1);

            AddPhotoBean addPhotoBean1 = new AddPhotoBean();
            addPhotoBean1.setItemType(0);
            addPhotoBean1.setPhotoTitle("");
            addPhotoBean1.setPic(imagePath);

            // position defaults to -1 when the extra is missing, and -1 is not a valid index for
            // set.
            mPhotosList.set(position, addPhotoBean1);
            mAddPhotoAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            //相册的多选
            try {
                // Gallery results are matched on the request code alone, as long as data is
                // present. Luban compresses each selected path, and every compressed file is
                // inserted on its own.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());
                File FilDir = new File(Config.PHOTO_SRC);
                // The target folder is created if it is missing, before Luban writes into it.
                if (!FilDir.exists()) {
                    FilDir.mkdirs();
                }
                //图片压缩
                Luban.with(RoutineInspectionApplyActivity.this)
                        .load(images)                                   // 传人要压缩的图片列表
                        .ignoreBy(40)                                  // 忽略不压缩图片的大小
                        .setTargetDir(FilDir.getAbsolutePath())                        // 设置压缩后文件存储位置
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))//设置压缩规则
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件

                                String filePath = file.getAbsolutePath();
                                Logger.e("onSuccess", filePath);
                                Logger.e("图片路径=", filePath);
                                AddPhotoBean addPhotoBean1 = new AddPhotoBean();
                                addPhotoBean1.setItemType(0);
                                addPhotoBean1.setPhotoTitle("");
                                addPhotoBean1.setPic(filePath);
                                // Same insertion before the trailing placeholder as in the camera
                                // branch.
                                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean1);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                e.printStackTrace();
                            }
                        }).launch();    //启动压缩
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 0x1001 && resultCode == 0x1001) {
            // A null list leaves the previous blocks untouched. A returned list fully replaces
            // them, and an empty one hides the work location panel.
            if (data.getStringArrayListExtra("list") != null) {
                if (SelectedBlockList.size() > 0) {
                    SelectedBlockList.clear();
                }
                SelectedBlockList.addAll(data.getStringArrayListExtra("list"));
                //显示
                if (SelectedBlockList.size() > 0) {
                    llWorkLocation.setVisibility(View.VISIBLE);
                } else {
                    llWorkLocation.setVisibility(View.GONE);
                }
                // A new BlockAdapter is set on each change rather than the old one being notified.
                BlockAdapter blockAdapter = new BlockAdapter(SelectedBlockList);
                lvBlockList.setAdapter(blockAdapter);
            }
        } else if (requestCode == ConstantValue.ChecklistDeviceCode && resultCode == ConstantValue.ChecklistDeviceCode) {
            //扫码
            ChecklistDeviceBean checklistDeviceBean = (ChecklistDeviceBean) data.getSerializableExtra("device_bean");
            // The scanned device carries its own check kind and type, so the type and device
            // selection are both replaced from the scan, bypassing the pickers.
            isdevice = checklistDeviceBean.getCheck_kind();
            DeviceId = checklistDeviceBean.getDevice_id();
            deviceName = checklistDeviceBean.getDevice_name();
            TypeId = checklistDeviceBean.getType_id();
            typeName = checklistDeviceBean.getType_name();
            typeNameEn = checklistDeviceBean.getType_name_en();

            if (Utils.GetSystemCurrentVersion() == 0) {
                tvInspectionList.setText(typeName);
            } else {
                tvInspectionList.setText(typeNameEn);
            }
            // Safety conditions are requested only when the scan gave a device id; otherwise only
            // the type label changes.
            if (!DeviceId.isEmpty()) {
                if (isdevice.isEmpty()) {
                    tvDeviceType.setVisibility(View.GONE);
                } else {
                    tvDeviceType.setVisibility(View.VISIBLE);
                }
                tvDeviceType.setText(deviceName);
                queryDeviceSafety();
            }
        }
    }

    /**
     * CMSC0903--例行检查单详情
     */
    private void queryDeviceInspectionDetail() {
        // Loads the checklist named by checkId. deviceListDetailResultCallBack posts the detail to
        // setBasicMsg through EventBus.
        if (queryDeviceInspectionCheckDetailApi_0903 == null) {
            queryDeviceInspectionCheckDetailApi_0903 = new QueryDeviceInspectionCheckDetailApi_0903(this);
        }
        showProgressDialog(msg);
        queryDeviceInspectionCheckDetailApi_0903.request(checkId, deviceListDetailResultCallBack);
    }

    /**
     * Detail callback. A RoutineInspectionChecklDetailBean is posted for setBasicMsg; a
     * DataSuccessBean or a parse exception only shows a toast and leaves the form unchanged.
     */
    private final BaseApi.ResultCallBack deviceListDetailResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            dismissProgressDialog();
            try {
                Object response = queryDeviceInspectionCheckDetailApi_0903.response(jsonObject);
                if (response instanceof RoutineInspectionChecklDetailBean) {
                    RoutineInspectionChecklDetailBean routineInspectionChecklDetailBean = (RoutineInspectionChecklDetailBean) response;
                    // Posting lets setBasicMsg fill the form on the main thread.
                    EventBus.getDefault().post(routineInspectionChecklDetailBean);
                } else if (response instanceof DataSuccessBean) {
                    DataSuccessBean dataSuccessBean = (DataSuccessBean) response;
                    Common.showToast(RoutineInspectionApplyActivity.this, dataSuccessBean.getErrStr());
                }
            } catch (Exception e) {
                Logger.e("e", e.getMessage());
                e.printStackTrace();
                Common.showToast(RoutineInspectionApplyActivity.this, e.getMessage());
            }
        }

        @Override
        public void OnFail(String errMsg, String rawData) {
            dismissProgressDialog();
            Common.showToast(RoutineInspectionApplyActivity.this, errMsg);
        }
    };


    /**
     * 通过EventBus来传递检查单详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBasicMsg(RoutineInspectionChecklDetailBean routineInspectionChecklDetailBean) {
        //获取传递过来的基本信息
        isdevice = routineInspectionChecklDetailBean.getCheck_kind();
        // Copies the stored checklist into the shared selection fields, so a later save or submit
        // re-sends the same project, type and device together with checkId.
        DeviceId = routineInspectionChecklDetailBean.getDeviceId();
        deviceName = routineInspectionChecklDetailBean.getDeviceName();
        rootProId = routineInspectionChecklDetailBean.getRootProid();
        proName = routineInspectionChecklDetailBean.getRootProname();
        TypeId = routineInspectionChecklDetailBean.getTypeId();
        typeName = routineInspectionChecklDetailBean.getTypeName();
        typeNameEn = routineInspectionChecklDetailBean.getTypeNameEn();
        //基本信息赋值
        tvProjectList.setText(proName);
        etRemarks.setText(routineInspectionChecklDetailBean.getRemark());
        int systemversion = Utils.GetSystemCurrentVersion();
        // An empty check kind marks a non-device checklist, and the device field is hidden.
        if (isdevice.isEmpty()) {//非设备
            tvDeviceType.setVisibility(View.GONE);
        } else {//设备
            tvDeviceType.setVisibility(View.VISIBLE);
        }
        if (systemversion == 0) {
            tvDeviceType.setText(deviceName);
            tvInspectionList.setText(typeName);
        } else {
            tvDeviceType.setText(deviceName);
            tvInspectionList.setText(typeNameEn);
        }
        //工作区块
        for (int i = 0; i < routineInspectionChecklDetailBean.getWorkLocationList().size(); i++) {
            // Blocks are appended rather than replaced, so the result depends on SelectedBlockList
            // being empty when the detail arrives.
            SelectedBlockList.add(routineInspectionChecklDetailBean.getWorkLocationList().get(i).getLockName());
        }

        if (SelectedBlockList.size() > 0) {
            llWorkLocation.setVisibility(View.VISIBLE);
        } else {
            llWorkLocation.setVisibility(View.GONE);
        }
        BlockAdapter blockAdapter = new BlockAdapter(SelectedBlockList);
        lvBlockList.setAdapter(blockAdapter);
        //安全条件
        routineInspectionConditionBeanList.addAll(routineInspectionChecklDetailBean.getRoutineInspectionConditionBeanList());
        // Same visibility rule as notifyAdaper: the lower form appears only when the loaded
        // checklist has conditions.
        if (routineInspectionConditionBeanList.size() > 0) {
            llRemarkContent.setVisibility(View.VISIBLE);
            mTvPhoto.setVisibility(View.VISIBLE);
            rvPhotoView.setVisibility(View.VISIBLE);
            llBottomContent.setVisibility(View.VISIBLE);
            safeConditionTitle.setVisibility(View.VISIBLE);
        } else {
            llRemarkContent.setVisibility(View.GONE);
            mTvPhoto.setVisibility(View.GONE);
            rvPhotoView.setVisibility(View.GONE);
            llBottomContent.setVisibility(View.GONE);
            safeConditionTitle.setVisibility(View.GONE);
        }
        routineInspectionDeviceSafetyAdapter.notifyDataSetChanged();
        //照片处理
        String pic = routineInspectionChecklDetailBean.getPic();
        // A stored pic string of 4 characters or fewer counts as no photos, and only the
        // placeholder is added; longer strings are split and downloaded.
        if (pic.length() > 4) {
            DealPic(pic);
        } else {
            AddPhotoBean addPhotoBean1 = new AddPhotoBean();
            addPhotoBean1.setItemType(1);
            addPhotoBean1.setPhotoTitle("");
            addPhotoBean1.setPic("");
            mPhotosList.add(addPhotoBean1);
            mAddPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Download state for DealPic. picArr holds the stored names and picFailCount counts failed
     * downloads; addPlaceholderWhenDownloadsEnd checks both against mPhotosList.
     */
    private String[] picArr;
    private int picFailCount;

    /**
     * Splits the '|'-joined names written by RoutineInspectionSubmit and starts one download per
     * name from Config.IMG_SHOW_URL, after resetting the failure count. "a.jpg|b.jpg" gives picArr
     * ["a.jpg", "b.jpg"] and two downloads.
     */
    private void DealPic(String pic) {
        //处理图片
        Logger.e("pic====", pic);
        // The pipe is escaped because String.split takes a regular expression.
        picArr = pic.split("\\|");
        picFailCount = 0;
        Logger.e("picArr====", picArr.length + "");
        for (String s : picArr) {
            Logger.e("图片的地址+i==", Config.IMG_SHOW_URL + s);
            //下载网络图片并渲染界面
            DownLoadPic(Config.IMG_SHOW_URL + s);
            try {
                // The 10 ms sleep runs on the calling thread, so each DownLoadPic call reads a
                // later System.currentTimeMillis() and the saved files get distinct names.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads one photo into Config.PHOTO_SRC, named by the current millisecond time. A success
     * appends it as a photo item and a failure adds to picFailCount; both then run the completion
     * check. Photos therefore appear in the order their downloads finish, not in stored order.
     */
    private void DownLoadPic(String photo_url) {
        OkHttpUtils.get().url(photo_url).build().execute(new FileCallBack(Config.PHOTO_SRC, System.currentTimeMillis() + ".jpg") {
            public void inProgress(float progress) {
                Logger.e("inProgress==", progress + "");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                //下载失败
                picFailCount++;
                addPlaceholderWhenDownloadsEnd();
                Logger.e("onError==", e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                //response为下载后的文件
                Logger.e("onResponse==", response.getAbsolutePath());
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(0);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic(response.getAbsolutePath());
                // Appending at the end is correct here because the placeholder is added only after
                // every download has finished.
                mPhotosList.add(addPhotoBean);
                addPlaceholderWhenDownloadsEnd();

            }
        });
    }

    private void addPlaceholderWhenDownloadsEnd() {
        // The photo list is empty when these downloads start, because initData adds no
        // placeholder when a checkId is present. Its size plus the failed downloads matches
        // picArr.length only after every download has finished. Only then is the add-photo placeholder (item
        // type 1) appended, and only while fewer than 9 photos exist. Example:
        // "a.jpg|b.jpg" starts two downloads; after the second one the list holds both
        // photos and the placeholder.
        if (mPhotosList.size() + picFailCount == picArr.length) {
            // At 9 or more photos no placeholder is appended, so the grid shows no add button; the
            // adapter is refreshed in both branches.
            if (mPhotosList.size() < 9) {
                AddPhotoBean addPhotoBean1 = new AddPhotoBean();
                addPhotoBean1.setItemType(1);
                addPhotoBean1.setPhotoTitle("");
                addPhotoBean1.setPic("");
                mPhotosList.add(addPhotoBean1);
                mAddPhotoAdapter.notifyDataSetChanged();
            } else {
                mAddPhotoAdapter.notifyDataSetChanged();
            }
            Logger.e("mPhotosList.size()====", mPhotosList.size() + "");
        }
    }
}
