/*
 * Shows one PTW application, identified by the apply_id extra, and lets the signed-in user act on
 * it. initView binds the widgets and reads applyId. initData then loads cached project settings
 * and sends two independent POSTs: the detail reply goes through dealPTWDetailsData into
 * ptwSubmitBean and is drawn by setUIDetails, and the button reply goes through judgeButtonStype,
 * which decides which actions are shown. Agree, disagree, revoke and close gather a remark,
 * uploaded photo paths, a chosen next handler, an attached checklist and the last location fix in
 * shared fields. They then submit through ExaminationPTWApi_0404 or rejectPTW. Location comes from
 * the shared LocationService, which is stopped in onStop and started again in onRestart.
 */
package com.norsavel.cms.f_ptw.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.blankj.utilcode.util.PermissionUtils;
import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.adapter.BlockAdapter;
import com.norsavel.cms.adapter.BlockAdapter1;
import com.norsavel.cms.adapter.EquipmentAdapter;
import com.norsavel.cms.adapter.MemberListAdapter;
import com.norsavel.cms.api.ExaminationPTWApi_0404;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.BDLocationBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.StepBean;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.f_ptw.adapter.PTWApproveAdapter;
import com.norsavel.cms.f_ptw.adapter.PTWCheckListAdapter1;
import com.norsavel.cms.f_ptw.adapter.PTWChecklistTypeAdapter;
import com.norsavel.cms.f_ptw.adapter.PTWStepAdapter;
import com.norsavel.cms.f_ptw.adapter.PTWTypeRecordListAdapter;
import com.norsavel.cms.f_ptw.bean.PTWApplyChecklistJsonBean;
import com.norsavel.cms.f_ptw.bean.PTWApproveRequestBean;
import com.norsavel.cms.f_ptw.bean.PTWApproveResultBean;
import com.norsavel.cms.f_ptw.bean.PTWDetailBean;
import com.norsavel.cms.f_ptw.bean.PTWLockBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_ptw.bean.PTWRevokeResultBean;
import com.norsavel.cms.f_ptw.bean.PTWSafeBean;
import com.norsavel.cms.f_ptw.bean.PTWStepMsgBean;
import com.norsavel.cms.f_ptw.bean.QueryChecklistTypeRequestBean;
import com.norsavel.cms.f_ptw.bean.QueryChecklistTypeResultBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWBtnResultBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWDeclarationRequestBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWDeclarationResultBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWTypeRecordListBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWTypeRecordListResultBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWdetailRequestBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWdetailResultBean;
import com.norsavel.cms.f_qa.adapter.DetailsPhotoAdapter;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_safecheck.adapter.SafeAdapter;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.home.bean.GeneralRequestBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.imageeditor.ImageEditorActivity;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.ImageUtils;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.norsavel.service.LocationService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as click listener for its buttons and as item listener for the equipment and member
 * lists. onClick and onItemClick both dispatch on the id of the view that was touched.
 */
public class PTWDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Read-only text views. setUIDetails fills them from ptwSubmitBean once the detail reply has
     * been mapped.
     */
    private TextView tvProjcet,tvType,tvName,tvDesc,tvPtwDate,tvDateFrom,tvDateTo,tvEndDate,tvRemarks;
    private TextView mTvDeclarationContent, tv_top_location, tv_record_id;
    private TextView mTvChecklistFile;
    private EditText et_reply_content;
    /**
     * Starts as the project id from the cached projectAndPermission bean. setUIDetails then
     * overwrites it with the application's own program id, so every query sent after the detail
     * arrives carries the application's project.
     */
    private String programId = "";
    /**
     * Non-scrolling lists inside the page. setUIDetails gives each one an adapter; the equipment
     * and member lists also route item taps to onItemClick.
     */
    private MyListView stepListView, safeList, equitmentList, memberList, lvCheckList, docListview, lvWorkLocation;
    private Button closeBtn, bt_close_reject, agreebtn;
    /**
     * Holds the most recent dialog from showConfirmDialog(int), so examinationPTWResultCallBack
     * can dismiss it in mode C.
     */
    private AlertDialog dialog;
    private Button disagreeBtn;
    /**
     * Sections whose visibility is set by judgeButtonStype (action areas) and by setUIDetails
     * (content sections). Neither method hides a section it does not name, so the layout's initial
     * visibility applies there.
     */
    private LinearLayout applyCloseLinearLayout, rejectLinearLayout, llCloseApply, ll_photos_content,
            llSafeConditionReamrks, llCheckListContent, llDocContent,
            llWorkLocation;
    /**
     * Records from QueryPTWTypeRecordList. Each reply appends to this list and nothing clears it.
     * showDialog() lists the records, and tapping one opens another detail screen for that record.
     */
    private List<QueryPTWTypeRecordListResultBean.ResultBean.RecordsBean> ptwTypeRecordLists;
    private TextView tv_alert, tv_total_working_hours, tvPersonTotal, applyAddressText;
    /**
     * Members copied from ptwSubmitBean in setUIDetails. onItemClick reads it by position, so it
     * must match the member adapter's order.
     */
    private List<PTWMemberBean> ptwMemberList;
    private LinearLayout memberLin;
    /**
     * Devices copied from ptwSubmitBean in setUIDetails. onItemClick reads it by position to open
     * a device; it is null until the first render.
     */
    private List<InspectionDeviceBean> deviceList;
    /**
     * Checklists of the application. It is only built when the project is not lite (is_lite equals
     * "0"), and the list tap handler reads it by position.
     */
    private ArrayList<RoutineInspectionListResultBean.ResultBean> PTWCheckList;
    /**
     * Photos the user attaches to the current action. The last entry is always the itemType 1
     * placeholder added in initView, and every new photo is inserted at size()-1 so the
     * placeholder stays last. upLoadPic collects only itemType 0 entries.
     */
    private List<AddPhotoBean> mAddPhotosList;
    /**
     * Photo paths of the application itself, split from the pipe-separated pic field by
     * setImageWidth and shown read-only in a three-column grid.
     */
    private List<String> mPhotosList;
    private DetailsPhotoAdapter mDetailsPhotoAdapter;
    private AddPhotoAdapter mAddPhotoAdapter;
    private RelativeLayout rl_location_content;
    private TextView tvNextUserName;

    /**
     * Shared by the approver picker dialog in showDialog(View). It wraps mApproveListDatas, so
     * clearing or refilling that list and then notifying updates the dialog.
     */
    private PTWApproveAdapter mPtwApptoveAdapter;
    /**
     * Approvers currently displayed: the full server result, or the subset DealNameToSelected kept
     * for the typed keyword.
     */
    private List<PTWApproveResultBean.ResultBean> mApproveListDatas;
    /**
     * Checklist types allowed for PTW approval. QueryChecklistType fills it and showChecklistType
     * lists it.
     */
    private List<QueryChecklistTypeResultBean.ResultBean> mPtwChecklistDatas;
    /**
     * Attachments of the application, rebuilt by setUIDetails; the document list tap handler reads
     * it by position.
     */
    private ArrayList<DocBean> docFiles = new ArrayList<>();
    private TextView mTVApprove;
    /**
     * The approver row and the add-checklist row are shown only in mode C for button codes 1 and 2
     * (mTVApprove also for code 10). The declaration row is shown only for codes 1 and 2.
     */
    private LinearLayout mllAddChecklistContent,mllDeclarationContent,llNextPersonInChargeContent;
    private LinearLayout llAddChecklistChildContent;
    /**
     * Unfiltered source for the approver keyword filter. DealNameToSelected rebuilds
     * mApproveListDatas from it. QueryApprove appends to it without clearing.
     */
    private final List<PTWApproveResultBean.ResultBean> TempLists = new ArrayList<>();

    /**
     * Holds at most one checklist picked in PTWApplyChecklistActivity: onActivityResult clears it
     * before adding. examinationPTW sends it, and the tv_checklist_file click reads index 0.
     */
    private final List<PTWApplyChecklistJsonBean> ptwApplyChecklistJsonBean = new ArrayList<>();
    private LinearLayout deviceLin;

    /**
     * The mapped application: built by dealPTWDetailsData, read by setUIDetails and onClick, and
     * serialized by savePTWProcess. It is null until the detail reply is parsed.
     */
    private PTWDetailBean ptwSubmitBean;

    /**
     * Taken from the launching Intent in initView. Every query and submission is keyed by it; when
     * it is null, initData skips loading and examinationPTW refuses to submit.
     */
    private String applyId;
    private UploadApi uploadApi;

    /**
     * Button code from QueryPTWBtn. onClick and showConfirmDialog call equals on it, so the agree
     * and close buttons depend on the button reply having been handled first.
     */
    private String buttonString;
    /**
     * Mode from the button reply, compared with "A" and "C" throughout. It is passed as the mode
     * argument of each examination request.
     */
    private String buttonType;
    private ExaminationPTWApi_0404 examinationPTWApi;
    /**
     * Mode from the detail reply. It is handed to PTWStepAdapter and sent as "type" when a
     * checklist is opened from the list.
     */
    private String ptw_mode = "";
    /**
     * Cached project settings read in initData. setUIDetails reads is_lite from it and
     * judgeButtonStype reads location_require from it.
     */
    private ProjectAndPermissionBean projectAndPermissionBean;
    private String programName = "";
    /**
     * Server paths of the uploaded photos, joined with '|', sent as the pic field. imBack writes
     * it for agree, and the reason screen's result overwrites it for disagree and revoke.
     */
    private String upLoadImgURL = "";
    /**
     * Remark sent with the decision: the trimmed reply text for agree and close, or the reason
     * returned by PTWRejectReasonActivity for disagree and revoke.
     */
    private String rejectReason = "";
    /**
     * Text shown in every progress dialog this screen opens.
     */
    private String msg = "";

    /**
     * Last accepted fix from mListener, kept as text. These stay empty strings until a fix arrives
     * and are sent unchanged with examination and revoke requests.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    private String mLocation = "";
    /**
     * Set to 1 just before each examination request. The success callback parses the reply only
     * when the flag is 1, so a reply arriving before any request is ignored.
     */
    private int resultFlag = -1;

    /**
     * When "1", upLoadPic and imBack stop at the agree confirm dialog instead of submitting at
     * once. onClick sets it for button codes 1 and 2 in mode C, and no code sets it back to "0".
     */
    private String showConfrimDialog = "0";
    /*百度地图使用的类*/
    private LocationService locationService;
    private final double longitude = 0;
    private final double latitude = 0;

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_detail;
    }

    /**
     * Reads the cached project settings and starts loading. It relies on initView having already
     * assigned applyId and llNextPersonInChargeContent. A missing or unreadable settings entry, or
     * a null mode, is caught and printed; programId and ptw_assess_photo then keep their earlier
     * values.
     */
    @Override
    public void initData() {
        if(Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        }else {
            msg = getString(R.string.processing);
        }

        try {
            // The settings are stored as a serialized string; Utils.stringToObject returns the
            // object, which is cast to ProjectAndPermissionBean.
            String result  = Preference.getSysparamFromSp("projectAndPermission");
            projectAndPermissionBean  = (ProjectAndPermissionBean) Utils.stringToObject(result);
            programId = projectAndPermissionBean.getProject_id();
            String mode = projectAndPermissionBean.getPtw_mode();
            // Later decides whether the photo section appears for button code 1.
            ptw_assess_photo = projectAndPermissionBean.getPtw_assess_photo();
            // Mode C shows the next-person-in-charge row; any other mode hides it.
            if(mode.equals("C")) {
                llNextPersonInChargeContent.setVisibility(View.VISIBLE);
            }else {
                llNextPersonInChargeContent.setVisibility(View.GONE);
            }
            Logger.e("projectAndPermissionBean.getContractor_id()="+projectAndPermissionBean.getContractor_id());
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Without an apply_id nothing is fetched. The two requests are asynchronous and
        // independent, so the detail and the button state may be applied in either order.
        if(applyId != null) {
            QueryPTWdetails();
            QueryPTWBtn();
        }
    }

    /**
     * Closes the screen. It takes a View so it can serve as a click handler.
     */
    public void onFinish(View view) {
        finish();
    }

    /**
     * Registers this activity in CmsApplication.activityList, binds the views, sets click
     * listeners, reads applyId and prepares both photo grids. initData depends on the fields
     * assigned here, so this must run first.
     */
    @Override
    public void initView() {
        // Removed again in onDestroy, so the list holds this screen only while it exists.
        CmsApplication.activityList.add(this);
        llSafeConditionReamrks = findViewById(R.id.ll_safe_condition_remarks);
        deviceLin = findViewById(R.id.device_lin);
        memberLin = findViewById(R.id.ll_member);
        llCloseApply = findViewById(R.id.llCloseApply);
        rejectLinearLayout = findViewById(R.id.reject);
        applyCloseLinearLayout = findViewById(R.id.apply_close);
        llCheckListContent = findViewById(R.id.ll_checklist_content);
        llWorkLocation = findViewById(R.id.ll_work_location);
        tvRemarks = findViewById(R.id.tv_remarks);
        tv_record_id = findViewById(R.id.tv_record_id);
        tv_total_working_hours = findViewById(R.id.tv_total_working_hours);
        tvPersonTotal = findViewById(R.id.tv_person_total);

        TextView tv_title = findViewById(R.id.tv_title);
        tvProjcet = findViewById(R.id.tv_projcet);
        tvType = findViewById(R.id.tv_type);
        tvName = findViewById(R.id.tv_name);
        tvDesc = findViewById(R.id.tv_desc);

        tvPtwDate = findViewById(R.id.tvPtwDate);
        tvEndDate = findViewById(R.id.tv_end_date);
        tvDateFrom = findViewById(R.id.tvPtwFromTime);
        tvDateTo = findViewById(R.id.tvPtwToTime);

        applyAddressText = findViewById(R.id.apply_address);
        applyAddressText = findViewById(R.id.apply_address);
        tvNextUserName = findViewById(R.id.tv_next_user_name);

        TextView function_text = findViewById(R.id.function_text);
        ImageView title_bar_left_menu =  findViewById(R.id.title_bar_left_menu);
        ImageView title_bar_right_menu =  findViewById(R.id.title_bar_right_menu);
        disagreeBtn = findViewById(R.id.disagreeBtn);
        agreebtn = findViewById(R.id.agreebtn);
        Button rejectBtn = findViewById(R.id.rejectBtn);
        closeBtn = findViewById(R.id.close_btn);
        bt_close_reject =findViewById(R.id.bt_close_reject);
        safeList = findViewById(R.id.safe_list);
        equitmentList = findViewById(R.id.equitment_list);
        memberList = findViewById(R.id.member_list);
        stepListView = findViewById(R.id.stepList);
        lvCheckList = findViewById(R.id.lv_checklist);
        lvWorkLocation = findViewById(R.id.lv_work_location);
        llDocContent = findViewById(R.id.ll_doc_content);
        docListview = findViewById(R.id.doc_listview);

        tv_alert = findViewById(R.id.tv_alert);
        tv_alert.setOnClickListener(this);
        ll_photos_content = findViewById(R.id.ll_photos_content);
        /** 将焦点固定在头布局中*/
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        tv_title.requestFocus();

        tv_title.setText(getResources().getString(R.string.home_ptw_approval));

        mllDeclarationContent = findViewById(R.id.ll_declaration_content);
        mTvDeclarationContent = findViewById(R.id.tv_declaration_content);

        llNextPersonInChargeContent = findViewById(R.id.ll_next_person_in_charge_content);
        rl_location_content = findViewById(R.id.rl_location_content);

        TextView tv_top_reset_location = findViewById(R.id.tv_top_reset_location);
        tv_top_reset_location.setOnClickListener(this);
        tv_top_location = findViewById(R.id.tv_top_location);

        title_bar_left_menu.setVisibility(View.VISIBLE);
        function_text.setVisibility(View.VISIBLE);
        title_bar_right_menu.setVisibility(View.VISIBLE);
        // The right title-bar icon copies this application into a new draft through
        // savePTWProcess.
        title_bar_right_menu.setImageResource(R.mipmap.copy_record);
        title_bar_right_menu.setOnClickListener(this);

        // getExtras() is dereferenced directly, so the launching Intent must carry a bundle. A
        // bundle without apply_id leaves applyId null, which initData and examinationPTW both
        // check.
        applyId = getIntent().getExtras().getString("apply_id");

        disagreeBtn.setOnClickListener(this);
        agreebtn.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        bt_close_reject.setOnClickListener(this);

        RecyclerView rv_photo_view = findViewById(R.id.rv_photo_view);
        mPhotosList = new ArrayList<>();

        // Read-only grid of the application's photos, three per row; setImageWidth refills
        // mPhotosList and notifies this adapter.
        rv_photo_view .setLayoutManager(new GridLayoutManager(this, 3));
        mDetailsPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, mPhotosList, this);
        rv_photo_view .setAdapter(mDetailsPhotoAdapter);
        rv_photo_view.setNestedScrollingEnabled(false);

        mPtwChecklistDatas = new ArrayList<>();

        // A TextView with the id approve_spinner. Tapping it opens PTWSelectedApproveListActivity,
        // and the chosen name is written back into it.
        mTVApprove =  findViewById(R.id.approve_spinner);
        mApproveListDatas = new ArrayList<>();
        // Adapter for the approver picker dialog, created here so QueryApprove and
        // DealNameToSelected can notify it before the dialog is opened.
        mPtwApptoveAdapter  = new PTWApproveAdapter(mApproveListDatas);
        mTVApprove.setOnClickListener(this);

        mllAddChecklistContent = findViewById(R.id.ll_add_checklist_content);

        TextView tv_add_checklist = findViewById(R.id.tv_add_checklist);
        tv_add_checklist.setOnClickListener(this);

        llAddChecklistChildContent = findViewById(R.id.ll_add_checklist_child_content);
        mTvChecklistFile = findViewById(R.id.tv_checklist_file);
        mTvChecklistFile.setOnClickListener(this);

        et_reply_content = findViewById(R.id.et_reply_content);

        /*添加图片*/
        RecyclerView rv_photo_view1 = findViewById(R.id.rv_photo_view1);
        mAddPhotosList = new ArrayList<>();
        rv_photo_view1 .setLayoutManager(new GridLayoutManager(this, 3));
        // Editable grid of attached photos. The same 9 is passed as the count argument of
        // PhotoUtils.showPhotoSelectionDialog below.
        mAddPhotoAdapter = new AddPhotoAdapter(mAddPhotosList, this, 9);
        rv_photo_view1 .setAdapter(mAddPhotoAdapter);
        // Child taps on a photo cell. Tapping a photo opens the editor with its path and position;
        // the edited file returns under ImageEditorCode and replaces that position. The delete
        // icon removes the entry, and the add cell opens the selection dialog.
        mAddPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_photo) {
                    Logger.e("图片编辑","图片编辑");
                    String imageEditorPic = mAddPhotosList.get(position).getPic();
                    Intent intent = new Intent(PTWDetailActivity.this, ImageEditorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imageEditorPic", imageEditorPic);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ConstantValue.ImageEditorCode);
                } else if (view.getId() == R.id.iv_del_photo) {
                    Logger.e("删除照片","删除照片");
                    // Removing shifts every later photo down one position, so any position handed
                    // to the editor earlier no longer refers to the same photo.
                    mAddPhotosList.remove(position);
                    mAddPhotoAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.iv_add_photo) {
                    Logger.e("添加照片","添加照片");
                    PhotoUtils.showPhotoSelectionDialog(PTWDetailActivity.this, 9, "PTW");
                }
            }
        });
        rv_photo_view1.setNestedScrollingEnabled(false);
        // Seeds the grid with the itemType 1 entry that has an empty pic. Inserts go at size()-1
        // to keep it last, and upLoadPic skips it because only itemType 0 entries are uploaded.
        AddPhotoBean photoBean = new AddPhotoBean();
        photoBean.setItemType(1);
        photoBean.setPhotoTitle("");
        photoBean.setPic("");
        mAddPhotosList.add(photoBean);
        mAddPhotoAdapter.notifyDataSetChanged();

        // Created here so QueryPTWTypeRecordList can append before showDialog() ever runs.
        ptwTypeRecordLists = new ArrayList<>();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    /**
     * Copies the loaded application into a new draft. ptwSubmitBean is serialized into preferences
     * under pyw_basic_save_info and Config.PTW_COPY_TAG is raised. PTWAppalyActivity then opens
     * with COPY true, id "-1" and apply_type "0", and this screen finishes. Before the detail
     * reply ptwSubmitBean is null and only the failure toast shows; a serialization error also
     * ends in that toast.
     */
    private void savePTWProcess() {
        if(ptwSubmitBean != null) {
            try {
                String pyw_basic_save_info = Utils.objectToString(ptwSubmitBean);
                Preference.saveSysparamsToSp("pyw_basic_save_info",pyw_basic_save_info);
                Config.PTW_COPY_TAG = true;
                Intent intent =  new Intent(this, PTWAppalyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("COPY", true);
                bundle.putString("id", "-1");
                bundle.putString("apply_type","0");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                Toast.makeText(this,getString(R.string.copy_success),Toast.LENGTH_SHORT).show();
            }catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this,getString(R.string.copy_fail),Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this,getString(R.string.copy_fail),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the server detail into ptwSubmitBean. Scalar fields are copied one to one, and each
     * nested list (blocks, documents, conditions, staff, devices, checklists, steps) is converted
     * item by item into the app's own beans, in server order. setUIDetails then renders it. The
     * lists are iterated without null checks; QueryPTWdetails rewrites empty {} values to []
     * first, and any exception here propagates to the onResponse catch, which shows the
     * unknown-error toast.
     */
    private void dealPTWDetailsData(QueryPTWdetailResultBean.ResultBean data) {
        ptwSubmitBean = new PTWDetailBean();
        ptwSubmitBean.setTitle(data.getTitle());
        ptwSubmitBean.setWorkContent(data.getWork_content());
        // String concatenation turns the program id into the text form PTWDetailBean stores; the
        // contractor id below is handled the same way.
        ptwSubmitBean.setProgromId(data.getProgram_id() + "");
        ptwSubmitBean.setPtw_mode(data.getPtw_mode());

        ptwSubmitBean.setTotal_working_hours(data.getTotal_working_hours());

        ptwSubmitBean.setCurrentStep(data.getCurrent_step());
        ptwSubmitBean.setApplyAddress(data.getAddress());

        ptwSubmitBean.setApply_contractor_id(data.getApply_contractor_id() + "");

        ptwSubmitBean.setPic(data.getPic());

        ptwSubmitBean.setPtw_remarks(data.getPtw_remark());

        ptwSubmitBean.setStartDate(data.getStart_date());
        ptwSubmitBean.setEndDate(data.getEnd_date());
        ptwSubmitBean.setApplyId(data.getApply_id());
        ptwSubmitBean.setStartTime(data.getStart_time());
        ptwSubmitBean.setEndTime(data.getEnd_time());
        ptwSubmitBean.setTypeNameCn(data.getType_name());
        ptwSubmitBean.setTypeNameEn(data.getType_name_en());
        ptwSubmitBean.setProgramName(data.getProgram_name());
        ptwSubmitBean.setTypeID(data.getType_id());
        ptwSubmitBean.setRootProID(data.getRoot_proid());

        ptwSubmitBean.setNext_user_name(data.getNext_user_name());

        ptwSubmitBean.setRootProName(data.getRoot_proname());
        // 封装Lock
        ArrayList<PTWLockBean> workLocationList = new ArrayList<>();
        List<QueryPTWdetailResultBean.ResultBean.BlockListBean> blockList = data.getBlock_list();

        for (int i = 0; i < blockList.size(); i++) {
            PTWLockBean ptwLockBean = new PTWLockBean();
            ptwLockBean.setLockName(blockList.get(i).getBlock());
            ptwLockBean.setSecondary_region(blockList.get(i).getSecondary_region());
            workLocationList.add(ptwLockBean);
        }

        ptwSubmitBean.setWorkLocationList(workLocationList);
        // 封装附件

        ArrayList<DocBean> docBeans = new ArrayList<>();
        List<QueryPTWdetailResultBean.ResultBean.DocListBean> docLists = data.getDoc_list();
        for (int i = 0; i < docLists.size(); i++) {
            DocBean docBean = new DocBean();
            docBean.setDocId(docLists.get(i).getDoc_id());
            docBean.setDocName(docLists.get(i).getDoc_name());
            docBean.setDocPath(docLists.get(i).getDoc_path());
            docBean.setDocType(docLists.get(i).getDoc_type());
            docBeans.add(docBean);
        }
        ptwSubmitBean.setDocFiles(docBeans);

        // 封装安全条件
        List<PTWSafeBean> sBeanList = new ArrayList<>();
        List<QueryPTWdetailResultBean.ResultBean.ConditionSetBean> conditionSetBeanList = data.getCondition_set();
        for (int i = 0; i < conditionSetBeanList.size(); i++) {
            PTWSafeBean safeBean = new PTWSafeBean();
            safeBean.setCheckPos(conditionSetBeanList.get(i).getCheck());
            safeBean.setConditionId(conditionSetBeanList.get(i).getId());
            safeBean.setConditionNameCn(conditionSetBeanList.get(i).getName());
            safeBean.setConditionNameEn(conditionSetBeanList.get(i).getName_en());
            sBeanList.add(safeBean);
        }
        ptwSubmitBean.setPtwSafeList(sBeanList);
        //封装人员
        List<PTWMemberBean> mPTWMemberList = new ArrayList<>();
        List<QueryPTWdetailResultBean.ResultBean.StaffListBean> staffListBeanList = data.getStaff_list();

        for (int i = 0; i < staffListBeanList.size(); i++) {

            PTWMemberBean mPTWMemberBean = new PTWMemberBean();
            mPTWMemberBean.setUserId(staffListBeanList.get(i).getUser_id());
            mPTWMemberBean.setUserName(staffListBeanList.get(i).getUser_name());
            mPTWMemberBean.setWorkNo(staffListBeanList.get(i).getWork_no());
            mPTWMemberBean.setRoleNameCn(staffListBeanList.get(i).getRole_name());
            mPTWMemberBean.setRoleNameEn(staffListBeanList.get(i).getRole_name_en());
            mPTWMemberList.add(mPTWMemberBean);
        }

        ptwSubmitBean.setPtwMemberList(mPTWMemberList);
        // 封装设备数据
        List<InspectionDeviceBean> deviceBeans = new ArrayList<>();

        List<QueryPTWdetailResultBean.ResultBean.DeviceListBean> deviceLists = data.getDevice_list();
        for (int i = 0; i < deviceLists.size(); i++) {
            InspectionDeviceBean bean = new InspectionDeviceBean();
            bean.setDevice_type_ch(deviceLists.get(i).getDevice_type_ch());
            bean.setDevice_type_en(deviceLists.get(i).getDevice_type_en());
            bean.setType_no(deviceLists.get(i).getType_no());

            bean.setDevice_id(deviceLists.get(i).getDevice_id());
            bean.setDevice_name(deviceLists.get(i).getDevice_name());
            deviceBeans.add(bean);
        }

        ptwSubmitBean.setDevList(deviceBeans);

        // 封装检查单数据
        List<RoutineInspectionListResultBean.ResultBean> CheckLists = new ArrayList<>();
        List<QueryPTWdetailResultBean.ResultBean.CheckListBean> checkLists = data.getCheck_list();
        for (int i = 0; i < checkLists.size(); i++) {
            RoutineInspectionListResultBean.ResultBean bean = new RoutineInspectionListResultBean.ResultBean();
            bean.setApply_time(checkLists.get(i).getApply_time());
            bean.setCheck_id(checkLists.get(i).getCheck_id());
            bean.setContractor_id(checkLists.get(i).getContractor_id());
            bean.setContractor_name(checkLists.get(i).getContractor_name());
            bean.setType_id(checkLists.get(i).getType_id());
            bean.setType_name(checkLists.get(i).getType_name());
            bean.setType_name_en(checkLists.get(i).getType_name_en());
            // A blank or null device name is stored as "", so the bean never carries null for it.
            if(TextUtils.isEmpty(checkLists.get(i).getDevice_name())) {
                bean.setDevice_name("");
            }else {
                bean.setDevice_name(checkLists.get(i).getDevice_name());
            }
            CheckLists.add(bean);
        }

        ptwSubmitBean.setChecklist(CheckLists);

        // 封装流程数据
        List<PTWStepMsgBean> stepBeanList = new ArrayList<>();
        List<QueryPTWdetailResultBean.ResultBean.DetailListBean> detailList = data.getDetail_list();
        for (int i = 0; i < detailList.size(); i++) {
            PTWStepMsgBean stepBean = new PTWStepMsgBean();
            stepBean.setStep(detailList.get(i).getStep()+"");
            stepBean.setUserName(detailList.get(i).getUser_name());

            stepBean.setDealUserId(detailList.get(i).getDeal_user_id());

            stepBean.setDealTime(detailList.get(i).getDeal_time());
            stepBean.setStatus(detailList.get(i).getStatus());
            stepBean.setPtwRole(detailList.get(i).getPtw_role());
            stepBean.setDealType(detailList.get(i).getDeal_type());

            stepBean.setRole_name(detailList.get(i).getRole_name());
            stepBean.setRole_name_en(detailList.get(i).getRole_name_en());
            stepBean.setContractor_name(detailList.get(i).getContractor_name());

            stepBean.setRemark(detailList.get(i).getRemark());
            stepBean.setPic(detailList.get(i).getPic());
            stepBean.setAddress(detailList.get(i).getAddress());
            stepBean.setDetail_check_list(detailList.get(i).getCheck_list());

            stepBeanList.add(stepBean);
        }

        ptwSubmitBean.setPtwStepMsgBeanList(stepBeanList);
        setUIDetails();

    }

    /**
     * Draws ptwSubmitBean into the views and wires the list taps; it also starts
     * QueryChecklistType for the add-checklist dialog. The whole body sits in one try block, so an
     * exception in any section, such as a null remarks string, leaves every later section unfilled
     * while earlier ones stay drawn.
     */
    private void setUIDetails() {
        try {
            int ver  = Utils.GetSystemCurrentVersion();
            ptw_mode = ptwSubmitBean.getPtw_mode();
            tvProjcet.setText(ptwSubmitBean.getProgramName());
            // From here on programId and programName come from the application, so the
            // checklist-type query just below and later queries use its project.
            programId = ptwSubmitBean.getProgromId();
            programName = ptwSubmitBean.getProgramName();

            tvNextUserName.setText(ptwSubmitBean.getNext_user_name());
            tv_record_id.setText(ptwSubmitBean.getApplyId());
            // Placed after programId is updated so the checklist types are fetched for the
            // application's project.
            QueryChecklistType();

            // When Utils.GetSystemCurrentVersion() returns 0 the Cn type name is shown; any other
            // value shows the En name.
            if(ver == 0) {
                tvType.setText(ptwSubmitBean.getTypeNameCn());
            }else {
                tvType.setText(ptwSubmitBean.getTypeNameEn());
            }


            // The stored login bean supplies the uid compared with each step's handler below.
            String temp  = Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean  = (LoginBean) Utils.stringToObject(temp);
            List<StepBean> mStepBeanList = new ArrayList<>();
            List<PTWStepMsgBean> ptwStepMsgBeanList = ptwSubmitBean.getPtwStepMsgBeanList();

            // Builds one StepBean per process step, in server order, for PTWStepAdapter.
            for (int i = 0; i < ptwStepMsgBeanList.size(); i++) {
                PTWStepMsgBean ptwStepMsgBean = ptwStepMsgBeanList.get(i);
                if(loginBean.getUid().equals(ptwStepMsgBean.getDealUserId())) {
                    ptwStepMsgBean.getStep();
                }
                StepBean stepBean = new StepBean();
                stepBean.setStep(ptwStepMsgBean.getStep());
                stepBean.setName(ptwStepMsgBean.getUserName());
                stepBean.setDealTime(ptwStepMsgBean.getDealTime());
                stepBean.setStatus(ptwStepMsgBean.getStatus());
                stepBean.setDealType(ptwStepMsgBean.getDealType());
                stepBean.setAddress(ptwStepMsgBean.getAddress());
                stepBean.setDetail_check_list(ptwStepMsgBean.getDetail_check_list());

                stepBean.setRole_name(ptwStepMsgBean.getRole_name());
                stepBean.setRole_name_en(ptwStepMsgBean.getRole_name_en());
                stepBean.setContractor_name(ptwStepMsgBean.getContractor_name());

                stepBean.setPic(ptwStepMsgBean.getPic());
                stepBean.setRemark(ptwStepMsgBean.getRemark());

                Logger.e("ptwStepMsgBean.getPic()",""+ptwStepMsgBean.getPic());

                // An empty ptw role labels the step "Assessor", any other value "Applicant". A
                // null role would throw and end rendering through the outer catch.
                if(ptwStepMsgBean.getPtwRole().equals("")) {
                    stepBean.setAct("Assessor");
                }else {
                    stepBean.setAct("Applicant");
                }

                mStepBeanList.add(stepBean);
            }

            PTWStepAdapter ptwStepAdapter = new PTWStepAdapter(mStepBeanList, this, ptw_mode);
            stepListView.setAdapter(ptwStepAdapter);

            ptwStepAdapter.notifyDataSetChanged();

            // pic is a '|' separated list. Old entries are cleared first so that a second render
            // does not show each photo twice.
            String pic = ptwSubmitBean.getPic();
            if(mPhotosList.size() > 0) {
                mPhotosList.clear();
            }
            setImageWidth(pic);

            tvName.setText(ptwSubmitBean.getTitle());
            tvDesc.setText(ptwSubmitBean.getWorkContent());
            // Dates are shown as received when the version value is 0. Otherwise each is converted
            // by DateFormatUtils.CNStr2ENStrNoTime; start and end times are shown unchanged in
            // both cases.
            if(ver == 0) {
                tvPtwDate.setText(ptwSubmitBean.getStartDate());
                tvEndDate.setText(ptwSubmitBean.getEndDate());
            }else {
                String ptwStartDate = DateFormatUtils.CNStr2ENStrNoTime(ptwSubmitBean.getStartDate());
                tvPtwDate.setText(ptwStartDate);
                String ptwEndDate = DateFormatUtils.CNStr2ENStrNoTime(ptwSubmitBean.getEndDate());
                tvEndDate.setText(ptwEndDate);
            }

            tvDateFrom.setText(ptwSubmitBean.getStartTime());
            tvDateTo.setText(ptwSubmitBean.getEndTime());
            // 申请地址
                if(!(ptwSubmitBean.getApplyAddress()==null || ptwSubmitBean.getApplyAddress().equals(""))) {
                    applyAddressText.setText(ptwSubmitBean.getApplyAddress());
                }

            tv_total_working_hours.setText(ptwSubmitBean.getTotal_working_hours());
            SafeAdapter safeAdapter = new SafeAdapter(ptwSubmitBean.getPtwSafeList());
            safeList.setAdapter(safeAdapter);

            // Empty remarks hide the remarks row. equals is called on the value, so null remarks
            // throw here.
            if(ptwSubmitBean.getPtw_remarks().equals("")) {
                llSafeConditionReamrks.setVisibility(View.GONE);
            }

            tvRemarks.setText(ptwSubmitBean.getPtw_remarks());
            // A fresh list on each render, so onItemClick reads the devices of the latest reply.
            deviceList = new ArrayList<>();
            deviceList.addAll(ptwSubmitBean.getDevList());

            // 设备
            if (deviceList.size() > 0) {
                deviceLin.setVisibility(View.VISIBLE);
            } else {
                deviceLin.setVisibility(View.GONE);
            }

            EquipmentAdapter equipmentAdapter = new EquipmentAdapter(deviceList);
            equitmentList.setAdapter(equipmentAdapter);
            equitmentList.setOnItemClickListener(this);

            ptwMemberList = new ArrayList<>();
            List<PTWMemberBean> ptwMemberBeanList = ptwSubmitBean.getPtwMemberList();
            ptwMemberList.addAll(ptwMemberBeanList);
            if(ptwMemberList.size() > 0) {
                memberLin.setVisibility(View.VISIBLE);
            }else {
                memberLin.setVisibility(View.GONE);
            }

            MemberListAdapter memberListAdapter = new MemberListAdapter(ptwMemberList);
            memberList.setAdapter(memberListAdapter);
            // The member count is shown as plain text, for example 3 members give "3".
            tvPersonTotal.setText(ptwMemberList.size()+"");
            memberList.setOnItemClickListener(this);

            // work_location
            ArrayList<PTWLockBean> workLocationList = ptwSubmitBean.getWorkLocationList();
            Logger.e("workLocationList======",workLocationList.toString());
            ArrayList<String> workLocation = new ArrayList<>();

            for (int i = 0; i < workLocationList.size(); i++) {
                workLocation.add(workLocationList.get(i).getLockName());
            }

            if(workLocation.size()>0) {
                llWorkLocation.setVisibility(View.VISIBLE);
            }else {
                llWorkLocation.setVisibility(View.GONE);
            }

            lvWorkLocation.setFocusable(false);
            // Each pass replaces the adapter, so the last block decides. A name containing "--"
            // gives BlockAdapter over the plain names; otherwise BlockAdapter1 gets the full beans
            // with their secondary regions. With no blocks no adapter is set.
            for (int i = 0; i < workLocationList.size(); i++) {
                if (workLocation.get(i).contains("--")) {
                    BlockAdapter adapter = new BlockAdapter(workLocation);
                    lvWorkLocation.setAdapter(adapter);
                }else {
                    BlockAdapter1 adapter = new BlockAdapter1(workLocationList);
                    lvWorkLocation.setAdapter(adapter);
                }
            }

            // Checklists are handled only when is_lite equals "0". In that case an empty checklist
            // leaves the section's visibility as it was, while any other is_lite value hides the
            // section.
            if (projectAndPermissionBean.getIs_lite().equals("0")) {
                PTWCheckList = new ArrayList<>();
                if (ptwSubmitBean.getChecklist().size() > 0) {
                    PTWCheckList.addAll(ptwSubmitBean.getChecklist());
                    llCheckListContent.setVisibility(View.VISIBLE);

                    PTWCheckListAdapter1 ptwCheckListAdapter = new PTWCheckListAdapter1(PTWCheckList);
                    lvCheckList.setAdapter(ptwCheckListAdapter);

                    // Opens the tapped checklist with its check_id, sending ptw_mode as "type".
                    lvCheckList.setOnItemClickListener((parent, view, position, id) -> {
                        if (PTWCheckList.size() > 0) {
                            String activity_checkId = PTWCheckList.get(position).getCheck_id();
                            Intent intent = new Intent(PTWDetailActivity.this, RoutineInspectionListDetailActivity.class);
                            intent.putExtra("checkId", activity_checkId);
                            intent.putExtra("type", ptw_mode);
                            startActivity(intent);
                        }
                    });

                }
            }else {
                llCheckListContent.setVisibility(View.GONE);
            }

            // Documents
            if(docFiles.size() > 0) {
                docFiles.clear();
            }

            docFiles.addAll(ptwSubmitBean.getDocFiles());
            Logger.e("docFiles",docFiles.toString());
            if (docFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
                TrainingMeetingFilesAdapter ptwDocAdapter = new TrainingMeetingFilesAdapter(docFiles);
                docListview.setAdapter(ptwDocAdapter);
            }else {
                Logger.e("docFiles.size()<0",""+docFiles.size());
            }


            // Opens a tapped attachment by type. "pdf" goes to DataBasePDFDActivity with
            // Config.PDF_CATALOG_PATH_2 + docPath. Types accepted by judgeColor go to
            // DatabaseImgActivity with Config.PDF_CATALOG_PATH_2 + "/" + docPath. Other types open
            // nothing. doc_type must be non-null because equals is called on it.
            docListview.setOnItemClickListener((parent, view, position, id) -> {
                DocBean docBean = docFiles.get(position);
                String doc_type = docBean.getDocType(); // 文件类型
                String docPath = docBean.getDocPath();  // 文件路径
                if (doc_type.equals("pdf")) {
                    Intent intent  = new Intent(PTWDetailActivity.this, DataBasePDFDActivity.class);
                    Bundle bundle  = new Bundle();
                    bundle.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (judgeColor(doc_type)) {
                    Intent intent  = new Intent(PTWDetailActivity.this, DatabaseImgActivity.class);
                    Bundle bundle  = new Bundle();
                    bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Logger.e("A","A");
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits pic on '|', escaped because split takes a regex, and appends each part to mPhotosList
     * before refreshing the grid. For example "a.jpg|b.jpg" adds two entries and "" adds none. A
     * null pic throws, and setUIDetails' catch stops rendering.
     */
    private void setImageWidth(String pic) {
        if(!pic.isEmpty()) {
            String[] strs = pic.split("\\|");
            for (String str : strs) {
                mPhotosList.add(str);
            }
        }
        Logger.e("mPhotosList.toString()",mPhotosList.toString());
        mDetailsPhotoAdapter.notifyDataSetChanged();
    }
    /**
     * Case-insensitive membership test of doc_type against Config.img. For example, if Config.img
     * holds "jpg", then "JPG" matches. Returns false when no entry matches.
     */
    private boolean judgeColor(String doc_type) {
        for (int i = 0; i < Config.img.length; i++) {
            if (doc_type.equalsIgnoreCase(Config.img[i])) {
                return true;
            }
        }
        return false;
    }
    /**
     * Dispatches every click on the screen by view id. Decision buttons end in either a confirm
     * dialog, a photo upload followed by submission, or an immediate examination request.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_checklist_file) {
            // Reads index 0, the single checklist stored by onActivityResult after
            // PTWApplyChecklistActivity returns. The check is opened with type "PTW".
            String check_id = ptwApplyChecklistJsonBean.get(0).getCheck_id();
            Intent intent  = new Intent(this, RoutineInspectionListDetailActivity.class);
            intent.putExtra("checkId", check_id);
            intent.putExtra("type", "PTW");
            startActivity(intent);
        } else if (viewId == R.id.tv_add_checklist) { // 添加检查单
            showChecklistType();
        } else if (viewId == R.id.approve_spinner) {
            // Sends the applicant's contractor id. The chosen user returns under
            // PTWSelectedApproveCode and sets dealUserId and next_deal_type.
            Intent spinnerIntent = new Intent(this, PTWSelectedApproveListActivity.class);
            spinnerIntent.putExtra("apply_contractor_id",ptwSubmitBean.getApply_contractor_id());
            startActivityForResult(spinnerIntent,ConstantValue.PTWSelectedApproveCode);
        } else if (viewId == R.id.disagreeBtn) {
            // Disagree goes through confirm dialog 2, then the reason screen, then
            // examinationPTW("2").
            showConfirmDialog(2);
        } else if (viewId == R.id.agreebtn) {
            // For button codes 1 and 2 in mode C, the flag makes the flow pause at a confirm
            // dialog after any photo upload. In other cases upLoadPic submits as soon as photos,
            // if any, are uploaded.
            if ((buttonString.equals("1") || buttonString.equals("2")) && buttonType.equals("C")) {
                showConfrimDialog = "1";
                upLoadPic();
            }else {
                upLoadPic();
            }
        } else if (viewId == R.id.rejectBtn) {
            // The reject button goes through confirm dialog 3, then the reason screen, then
            // rejectPTW.
            showConfirmDialog(3);
        } else if (viewId == R.id.bt_close_reject) {
            showConfirmDialog(2);
        } else if (viewId == R.id.close_btn) {
            // Mode C confirms the close first; the dialog title depends on button code 5 or 10.
            // Other modes submit at once with is_sign "1" and the trimmed reply text.
            if(buttonType.equals("C")) {
                showConfirmDialog(4);
            }else {
                resultOnclick = 4;
                rejectReason = et_reply_content.getText().toString().trim();
                examinationPTW("1");
            }
        } else if (viewId == R.id.title_bar_right_menu) { // 拷贝并保存
            savePTWProcess();
        } else if (viewId == R.id.tv_top_reset_location) {
            // Reuses the existing location service when one has been obtained. Otherwise it runs
            // the full GPS check, which may open the settings prompt.
            if (locationService != null) {
                locationService.start();
            } else {
                getGPSService();
            }
        } else if (viewId == R.id.tv_alert) {
            // Lists the other records returned by QueryPTWTypeRecordList.
            showDialog();
        }
    }
    /**
     * Confirm dialog for action codes 1 agree, 2 disagree, 3 revoke and 4 close. On confirm, 1 and
     * 4 submit examinationPTW("1") with the trimmed reply text; 2 and 3 open
     * PTWRejectReasonActivity under request 4097. The parameter shadows the field of the same
     * name, so the confirm handler stores the choice through PTWDetailActivity.this for
     * onActivityResult to read.
     */
    public void showConfirmDialog(int resultOnclick) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.buttonDialog);
        View view = mInflater.inflate(R.layout.ptw_confirm_dialog1, null);
        builder.setView(view);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        if (resultOnclick == 1) {
            // 同意
            tv_dialog_title.setText(getResources().getString(R.string.ptw_dialog_approver_necessary));
        } else if (resultOnclick == 2) {
            tv_dialog_title.setText(getResources().getString(R.string.ptw_dialog_reject));
        } else if (resultOnclick == 3) {
            // 撤销
            tv_dialog_title.setText(getResources().getString(R.string.ptw_dialog_revoke));
        }else if(resultOnclick == 4) {
            // For close, button code 5 and code 10 each have their own title; any other code keeps
            // the layout's default title.
            if(buttonString.equals("5")) {
                tv_dialog_title.setText(getResources().getString(R.string.ptw_dialog_closed));
            }else if(buttonString.equals("10")) {
                tv_dialog_title.setText(getResources().getString(R.string.ptw_dialog_approver_necessary));
            }
        }

        TextView tv_dialog_cancle = view.findViewById(R.id.tv_dialog_cancle);
        TextView tv_dialog_confirm = view.findViewById(R.id.tv_dialog_confirm);

        // Kept in the field so examinationPTWResultCallBack can also close it in mode C.
        dialog = builder.show();
        tv_dialog_cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_dialog_confirm.setOnClickListener(v -> {
            if (resultOnclick == 1) {
                // 同意
                PTWDetailActivity.this.resultOnclick = 1;
                rejectReason = et_reply_content.getText().toString().trim();
                examinationPTW("1");

            } else if (resultOnclick == 2) {
                // 不同意
                PTWDetailActivity.this.resultOnclick = 2;
                rejectPTWReason();
            } else if (resultOnclick == 3) {
                PTWDetailActivity.this.resultOnclick = 3;
                Intent intent = new Intent(this, PTWRejectReasonActivity.class);
                startActivityForResult(intent, 4097);
            }else if(resultOnclick == 4) {
                PTWDetailActivity.this.resultOnclick = 4;
                // 关闭
                rejectReason = et_reply_content.getText().toString().trim();
                examinationPTW("1");
            }
            // Every confirm choice closes the dialog after its action has started.
            dialog.dismiss();
        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);
    }

    /**
     * Action in progress: 1 agree, 2 disagree, 3 revoke, 4 close. It must be set before
     * PTWRejectReasonActivity starts, because the 4097 result branch uses it to choose between
     * examinationPTW("2") and rejectPTW.
     */
    private int resultOnclick = 0;

    /**
     * Opens the reason screen; only a result code of 4097 is acted on in onActivityResult.
     */
    public void rejectPTWReason() {
        Intent intent = new Intent(this, PTWRejectReasonActivity.class);
        startActivityForResult(intent, 4097);
    }

    /**
     * Submits the current decision through one reused ExaminationPTWApi_0404. Besides is_sign ("1"
     * for agree and close, "2" for disagree), every argument comes from shared fields: handler and
     * next_deal_type from the approver picker, buttonType, the photo path string, rejectReason,
     * the attached checklist and the last fix. The two "0.0" arguments are passed as fixed
     * strings.
     */
    public void examinationPTW(String is_sign) {
        if(examinationPTWApi == null) {
            examinationPTWApi = new ExaminationPTWApi_0404(this);
        }
        showProgressDialog(msg);
        // A null applyId closes the progress dialog and shows a generic toast instead of sending.
        if(applyId != null) {
            resultFlag = 1;
            examinationPTWApi.request(dealUserId,next_deal_type,buttonType,applyId,"0.0","0.0", upLoadImgURL,is_sign,rejectReason, ptwApplyChecklistJsonBean,mLatitude,mLongitude,mLocation, examinationPTWResultCallBack);
        }else {
            dismissProgressDialog();
            Toast.makeText(this, "unknown error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the examination reply. The progress dialog is closed, then on the UI thread a
     * successful bean sets the result ConstantValue.PTWFilterListData and finishes the screen. A
     * failed bean shows its error text, and a null bean shows a generic message.
     */
    private final BaseApi.ResultCallBack examinationPTWResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            dismissProgressDialog();
            runOnUiThread(() -> {
                // Closes any confirm dialog still open in mode C before the result is shown.
                if(buttonType.equals("C") && dialog != null) {
                    dialog.dismiss();
                }
                DataSuccessBean bean = null;
                if(resultFlag == 1) {
                    bean = examinationPTWApi.response(response);
                }
                if(bean != null) {
                    if(bean.isSuccess()) {
                        Toast.makeText(PTWDetailActivity.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                        setResult(ConstantValue.PTWFilterListData);
                        finish();
                    }else {
                        Toast.makeText(PTWDetailActivity.this, bean.getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(PTWDetailActivity.this, "Unknown error", Toast.LENGTH_SHORT).show();
                }
            });
        }
        @Override
        public void OnFail(String string, String message) {
            dismissProgressDialog();
            Common.showToast(PTWDetailActivity.this, string);
        }
    };
    /**
     * Equipment rows open AudioEquipmentActivity with the device id and the application's root
     * project id. Member rows open ResourceAduitMsgActivity with the user id. Each list is read by
     * the tapped position, so it must match the order its adapter shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == R.id.equitment_list) {
            if (deviceList != null) {
                Intent intent = new Intent(PTWDetailActivity.this, AudioEquipmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("device_id", deviceList.get(position).getDevice_id());
                bundle.putString("rootProId", ptwSubmitBean.getRootProID());
                intent.putExtra("qrflag", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (parentId == R.id.member_list) {
            if (ptwMemberList != null) {
                Intent intent = new Intent(PTWDetailActivity.this, ResourceAduitMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", ptwMemberList.get(position).getUserId());
                bundle.putString("qrflag", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
    /**
     * Turns the button reply into screen state. buttonString selects which action areas show and
     * what the buttons say, and buttonType refines that for modes A and C. Codes 0, 5 and 6 never
     * start location. Any other code starts it only when the project's location_require is "1";
     * otherwise the location row is hidden. Codes other than 0 to 6 and 10 leave the action areas
     * as the layout set them.
     */
    private void judgeButtonStype(QueryPTWBtnResultBean resultBean) {
        buttonString  = resultBean.getButton();
        buttonType  = resultBean.getPtw_mode();
        if(!buttonString.equals("0")) {
            Logger.e("0","0");
        }

        String location_require = projectAndPermissionBean.getLocation_require();

        Logger.e("------------------------------");
        Logger.e("A===="+(!buttonString.equals("0")));
        Logger.e("B===="+(!buttonString.equals("6")));
        Logger.e("C===="+(!buttonString.equals("0") && !buttonString.equals("6")));

        Logger.e("------------------------------");
        if((!buttonString.equals("0")) && (!buttonString.equals("6")) && (!buttonString.equals("5"))) {
            if(location_require.equals("1")) {
                getGPSService();
            }else {
                rl_location_content.setVisibility(View.GONE);
            }
        }else {
            rl_location_content.setVisibility(View.GONE);
        }

        // Code 0 is read-only: every action area, the reply box, the declaration and the approver
        // and checklist rows are hidden.
        if("0".equals(buttonString)) {
            Logger.e("0","0");
            llCloseApply.setVisibility(View.GONE);
            et_reply_content.setVisibility(View.GONE);
            mllDeclarationContent.setVisibility(View.GONE);

            applyCloseLinearLayout.setVisibility(View.GONE);
            rejectLinearLayout.setVisibility(View.GONE);
            bt_close_reject.setVisibility(View.GONE);
            mTVApprove.setVisibility(View.GONE);
            mllAddChecklistContent.setVisibility(View.GONE);
        }else if("1".equals(buttonString)) {
            llCloseApply.setVisibility(View.VISIBLE);
            et_reply_content.setVisibility(View.VISIBLE);
            disagreeBtn.setText(getResources().getString(R.string.ptw_details_operate_reject));
            agreebtn.setText(getResources().getString(R.string.ptw_details_operate_assessed));
            mllDeclarationContent.setVisibility(View.VISIBLE);
            QueryPTWDeclaration("2");
            if(buttonType.equals("C")) {
                mTVApprove.setVisibility(View.VISIBLE);
                mllAddChecklistContent.setVisibility(View.VISIBLE);
            }else {
                mTVApprove.setVisibility(View.GONE);
                mllAddChecklistContent.setVisibility(View.GONE);
                QueryPTWTypeRecordList();
            }

            if(ptw_assess_photo.equals("1")) {
                ll_photos_content.setVisibility(View.VISIBLE);
            }else {
                ll_photos_content.setVisibility(View.GONE);
            }

        }else if("2".equals(buttonString)) {
            llCloseApply.setVisibility(View.VISIBLE);
            et_reply_content.setVisibility(View.VISIBLE);
            disagreeBtn.setText(getResources().getString(R.string.ptw_details_operate_reject));
            agreebtn.setText(getResources().getString(R.string.ptw_details_operate_approve));
            mllDeclarationContent.setVisibility(View.VISIBLE);
            QueryPTWDeclaration("3");
            if(buttonType.equals("C")) {
                mTVApprove.setVisibility(View.VISIBLE);
                mllAddChecklistContent.setVisibility(View.VISIBLE);
            }else {
                mTVApprove.setVisibility(View.GONE);
                mllAddChecklistContent.setVisibility(View.GONE);
                QueryPTWTypeRecordList();
            }
        }else if("3".equals(buttonString)) {

            if(buttonType.equals("A")) {
                llCloseApply.setVisibility(View.VISIBLE);
                et_reply_content.setVisibility(View.VISIBLE);
                disagreeBtn.setText(getResources().getString(R.string.ptw_details_operate_reject));
                agreebtn.setText(getResources().getString(R.string.ptw_details_operate_closure_accepted));
                mllDeclarationContent.setVisibility(View.GONE);
            }else {
                llCloseApply.setVisibility(View.VISIBLE);
                et_reply_content.setVisibility(View.VISIBLE);
                disagreeBtn.setText(getResources().getString(R.string.ptw_details_operate_reject));
                agreebtn.setText(getResources().getString(R.string.ptw_details_operate_closure_approve));
                mllDeclarationContent.setVisibility(View.GONE);
            }
            QueryPTWTypeRecordList();
        }else if("4".equals(buttonString)){

            if(buttonType.equals("A")) {
                llCloseApply.setVisibility(View.VISIBLE);
                et_reply_content.setVisibility(View.VISIBLE);
                disagreeBtn.setText(getResources().getString(R.string.ptw_details_operate_reject));
                agreebtn.setText(getResources().getString(R.string.ptw_details_operate_closure_approve));
                mllDeclarationContent.setVisibility(View.GONE);
            }else {
                llCloseApply.setVisibility(View.VISIBLE);
                et_reply_content.setVisibility(View.VISIBLE);
                disagreeBtn.setText(getResources().getString(R.string.ptw_details_operate_reject));
                agreebtn.setText(getResources().getString(R.string.ptw_details_operate_closure_accepted));
                mllDeclarationContent.setVisibility(View.GONE);
            }
            QueryPTWTypeRecordList();
        }else if("5".equals(buttonString)) {
            llCloseApply.setVisibility(View.GONE);
            et_reply_content.setVisibility(View.GONE);
            rejectLinearLayout.setVisibility(View.GONE);
            bt_close_reject.setVisibility(View.GONE);
            mTVApprove.setVisibility(View.GONE);
            mllAddChecklistContent.setVisibility(View.GONE);
            applyCloseLinearLayout.setVisibility(View.VISIBLE);
            mllDeclarationContent.setVisibility(View.GONE);
            QueryPTWTypeRecordList();
        }else if("6".equals(buttonString)) {
            llCloseApply.setVisibility(View.GONE);
            et_reply_content.setVisibility(View.GONE);
            applyCloseLinearLayout.setVisibility(View.GONE);
            bt_close_reject.setVisibility(View.GONE);
            mTVApprove.setVisibility(View.GONE);
            mllAddChecklistContent.setVisibility(View.GONE);
            rejectLinearLayout.setVisibility(View.VISIBLE);
            mllDeclarationContent.setVisibility(View.GONE);
        }else if("10".equals(buttonString)) {
            llCloseApply.setVisibility(View.GONE);
            rejectLinearLayout.setVisibility(View.GONE);
            mllAddChecklistContent.setVisibility(View.GONE);
            if(buttonType.equals("C")) {
                mTVApprove.setVisibility(View.VISIBLE);
            }else {
                mTVApprove.setVisibility(View.GONE);
            }

            applyCloseLinearLayout.setVisibility(View.VISIBLE);
            mllDeclarationContent.setVisibility(View.GONE);
            closeBtn.setText(getResources().getString(R.string.ptw_acknowledge));
            et_reply_content.setVisibility(View.VISIBLE);
            bt_close_reject.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Single handler for every screen this one starts. Most branches require matching request and
     * result codes. Album selection needs RESULT_OK, and the multi-image selector only needs
     * non-null data. The location-settings check runs independently of the chain below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from system location settings without a running listener: the GPS check runs again
        // and either starts locating or shows the prompt once more.
        if (requestCode == ConstantValue.GPSLocationServiceCode && !GPSOpen) {
            getGPSService();
        }
        if (requestCode == 4097 && resultCode == 4097) {
            // Disagree: submits examinationPTW("2") with the returned reason and photo paths, but
            // only when the reason is not empty.
            if (resultOnclick == 2) {
                upLoadImgURL = data.getStringExtra("upLoadImgURL");
                rejectReason = data.getStringExtra("rejectReason");
                Logger.e("upLoadImgURL", upLoadImgURL);
                Logger.e("rejectReason", rejectReason);

                if (!TextUtils.isEmpty(rejectReason)) {
                    examinationPTW("2");
                } else {
                    Logger.e("error", "未知错误");
                }

            } else if (resultOnclick == 3) {
                upLoadImgURL = data.getStringExtra("upLoadImgURL");
                rejectReason = data.getStringExtra("rejectReason");

                if(!TextUtils.isEmpty(rejectReason)) {
                    rejectPTW(rejectReason, upLoadImgURL);
                }else {
                    Logger.e("error", "未知错误");
                }
            }

        }else if(requestCode == ConstantValue.PTWApplyChecklist && resultCode == ConstantValue.PTWApplyChecklist) {
            String check_id = data.getStringExtra("checkId");
            String type_name = data.getStringExtra("typeName");
            String typeNameEn  = data.getStringExtra("typeNameEn");

            llAddChecklistChildContent.setVisibility(View.VISIBLE);
            if(Utils.GetSystemCurrentVersion()==0) {
                mTvChecklistFile.setText(type_name);
            }else {
                mTvChecklistFile.setText(typeNameEn);
            }

            if(ptwApplyChecklistJsonBean.size() > 0) {
                ptwApplyChecklistJsonBean.clear();
            }

            PTWApplyChecklistJsonBean ptwApplyChecklistJson = new PTWApplyChecklistJsonBean();
            ptwApplyChecklistJson.setCheck_id(check_id);
            ptwApplyChecklistJson.setType_name(type_name);
            ptwApplyChecklistJson.setType_name_en(typeNameEn);
            ptwApplyChecklistJsonBean.add(ptwApplyChecklistJson);

        }else if(requestCode == ConstantValue.PTWSelectedApproveCode && resultCode == ConstantValue.PTWSelectedApproveCode) {
            String user_id  = data.getStringExtra("user_id");
            String user_name  = data.getStringExtra("user_name");

            next_deal_type = data.getStringExtra("next_deal_type");

            Logger.e("------------------------------");
             Logger.e("user_id===="+user_id);
             Logger.e("user_name===="+user_name);
            Logger.e("next_deal_type===="+next_deal_type);

            Logger.e("------------------------------");
            dealUserId = user_id;
            mTVApprove.setText(user_name);

        }else if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调","拍照的回调");
            try {
                String path = data.getStringExtra("image_path");
                Log.e("拍照的回调==", path);

                PhotoUtils.DealTakePhoto(Utils.DealTakePhoto(mContentResolver, path), path);

                Luban.with(this)
                        .load(path)
                        .ignoreBy(40)
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);
                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(path);
                                // size()-1 keeps the placeholder last. For example [placeholder]
                                // becomes [photo, placeholder], and the next photo becomes [photo,
                                // photo2, placeholder].
                                mAddPhotosList.add(mAddPhotosList.size() - 1, addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        })
                        .launch();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestCode == ConstantValue.ImageEditorCode && resultCode == ConstantValue.ImageEditorCode) {
            String filePath = data.getStringExtra("ImageEditorFinishPic");
            int position = data.getIntExtra("position", -1);
            AddPhotoBean addPhotoBean = new AddPhotoBean();
            addPhotoBean.setItemType(0);
            addPhotoBean.setPhotoTitle("");
            addPhotoBean.setPic(filePath);
            mAddPhotosList.set(position, addPhotoBean);
            mAddPhotoAdapter.notifyDataSetChanged();
        }else if (requestCode == ConstantValue.selectPhotoFromAlbum && resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = data.getData();
                Logger.d("Tianma", "Uri = " + uri);
                String path = ImageUtils.getRealPathFromUri(this, uri);
                Logger.e("图片路径=", path);
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(0);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic(path);
                mAddPhotosList.add(mAddPhotosList.size() - 1, addPhotoBean);
                mAddPhotoAdapter.notifyDataSetChanged();
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null){
            try {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());

                File parent = new File(Config.PHOTO_SRC);
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                Luban.with(this)
                        .load(images)
                        .ignoreBy(40)
                        .setTargetDir(parent.getAbsolutePath())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);
                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(path);
                                mAddPhotosList.add(mAddPhotosList.size() - 1, addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * While the screen is hidden, location is stopped and a restart is noted. GPSOpen guards
     * against unregistering a listener that was never registered.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //----------location config ------------
        if (GPSOpen) {
            unregistBDLocationListener();
            GPSOpen = false;
            restartLocation = true;
        }
    }

    /**
     * Set by onStop when location was running; onRestart clears it and runs the GPS check again.
     */
    private boolean restartLocation = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (restartLocation) {
            restartLocation = false;
            getGPSService();
        }
    }

    /**
     * Checks the system GPS provider. When it is enabled, locating starts; otherwise the settings
     * prompt appears.
     */
    private void getGPSService() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Logger.e("判断是否打开了GPS==",""+gps);
        if(gps) {
            getBDLocation();
        }else {
            showConfirmDialog();
        }
    }
    /**
     * Prompt to turn on location. Confirm opens the system location settings under
     * GPSLocationServiceCode, whose return reruns the check. Outside touches do not dismiss it.
     * Back dismisses it and finishes the whole screen if GPS is still off.
     */
    public void showConfirmDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.gps_service_remind_dialog,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        TextView tv_dialog_title  =  view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(getResources().getString(R.string.gps_dialog_title));

        TextView tv_dialog_content  =  view.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(getResources().getString(R.string.gps_dialog_content));

        TextView tv_dialog_confirm  = view.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_confirm.setText(getResources().getString(R.string.gps_dialog_confirm));

        AlertDialog dialog  = builder.show();
        tv_dialog_confirm.setOnClickListener(v -> {
            Intent intent  = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, ConstantValue.GPSLocationServiceCode);
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(false);
        // Acts only on the first key-up of back; returning false leaves any further key handling
        // to the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    dialog1.dismiss();
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    Logger.e("判断是否打开了GPS==",""+gps);
                    if(!gps) {
                        finish();
                    }
                }
            }
            return false;
        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);
    }

    /**
     * True while mListener is registered on the location service. getBDLocation sets it, onStop
     * clears it, and onActivityResult reruns the check only while it is false.
     */
    private boolean GPSOpen = false;

    /*获取定位信息*/
    private void getBDLocation() {
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            GPSOpen = true;
            openLocation(PTWDetailActivity.this);
        }else {
            GPSOpen = true;
            openLocation(PTWDetailActivity.this);
        }
    }
    /**
     * Takes the location service shared through CmsApplication, registers mListener and starts it.
     * The Intent extra "from" picks the option: 0 or missing uses the default client option, 1
     * uses getOption(), and any other value keeps the option the service already had.
     */
    private void openLocation(Activity activity) {
        /******* *百度地图******/
        locationService = ((CmsApplication) activity.getApplication()).locationService;
        //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
        locationService.registerListener(mListener);
        //注册监听
        int type = activity.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    /**
     * Needs locationService to be set, which holds whenever GPSOpen is true because openLocation
     * assigns it first.
     */
    private void unregistBDLocationListener() {
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
    }

    /**
     * Receives fixes from the location service. For an accepted fix it stores the coordinates and
     * location text used by submissions, shows the address and stops the service, so each start
     * yields at most one accepted update.
     */
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            BDLocationBean locationBean = new BDLocationBean();
            // Null, TypeServerError, TypeNetWorkException and TypeCriteriaException are dropped.
            // Every other location type updates mLatitude and
            // mLongitude. The StringBuffer is built only for the log line.
            if (null != location && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\nStreetNumber:");// 门牌
                sb.append(location.getStreetNumber());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName()).append(";");
                    }
                }

                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                // locationBean is built only for the log line below; submissions read mLatitude,
                // mLongitude and mLocation.
                locationBean.setLatitude(location.getLatitude() + "");
                locationBean.setLontitude(location.getLongitude() + "");
                mLatitude = location.getLatitude()+"";
                mLongitude = location.getLongitude()+"";
                // mLocation is the locType, '|', the street, ",Near by " and the first POI name.
                // For example locType L, street S and POI P give "L|S,Near by P", and the top
                // label shows "S,Near by P". Without POIs both keep their previous values.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    Poi poi = location.getPoiList().get(0);
                    mLocation = location.getLocType()+"|"+location.getStreet() + ",Near by " + poi.getName();
                    locationBean.setAddress(location.getLocType()+"|"+location.getStreet() + ",Near by " + poi.getName());
                    tv_top_location.setText(location.getStreet() + ",Near by " + poi.getName());
                }

                Logger.e("百度定位保存的数值===", locationBean.toString());
                // Stopping after the first accepted fix means a later refresh needs
                // tv_top_reset_location or a restart of the screen.
                locationService.stop();
            }
        }
    };

    /**
     * Looks up approvers for the project matching keywords, with moduletype "PTW". A success
     * replaces the displayed list and appends to TempLists without clearing it. errno 2 opens the
     * login dialog. Other errno values, a null bean or a handling error clear or keep the list and
     * show a message.
     */
    private void QueryApprove(String keywords) {
        try {
            String loginBean = Preference.getSysparamFromSp("login_bean");
            LoginBean bean  = (LoginBean) Utils.stringToObject(loginBean);

            PTWApproveRequestBean requestBean  = new PTWApproveRequestBean();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            requestBean.setRoot_proid(programId);
            requestBean.setModuletype("PTW");
            requestBean.setKeywords(keywords);

            String jsonString  = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0411--查询审批人,批准人--上传参数", jsonString);
            // Posted as JSON. parseNetworkResponse reads and parses the body, and the parsed bean
            // is handed to onResponse; transport errors go to onError.
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.queryApprove)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            MyLog.loger("CMSC0411--查询审批人,批准人--返回值", string);
                            PTWApproveResultBean resultBean  = GsonUtil.GsonToBean(string, PTWApproveResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("Exception", e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            PTWApproveResultBean resultBean = (PTWApproveResultBean) response;
                            try {
                                int ver = Utils.GetSystemCurrentVersion();

                                if(resultBean != null) {
                                    if(resultBean.getErrno() == 0) {
                                        if(resultBean.getResult() != null) {
                                            if(mApproveListDatas.size() > 0) {
                                                mApproveListDatas.clear();
                                            }
                                            mApproveListDatas.addAll(resultBean.getResult());
                                            TempLists.addAll(resultBean.getResult());
                                            mPtwApptoveAdapter.notifyDataSetChanged();
                                        }
                                    }else if(resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()==2",""+resultBean.getErrno());
                                        Util.showDialogLogin(PTWDetailActivity.this);
                                    }else if(resultBean.getErrno() == 7) {
                                        if(ver == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        }else {
                                            showToast(resultBean.getErrstr());
                                        }
                                        if(mApproveListDatas.size() > 0) {
                                            mApproveListDatas.clear();
                                        }
                                        mPtwApptoveAdapter.notifyDataSetChanged();
                                    }else {
                                        if(ver == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        }else {
                                            showToast(resultBean.getErrstr());
                                        }
                                        if(mApproveListDatas.size() > 0) {
                                            mApproveListDatas.clear();
                                        }
                                        mPtwApptoveAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    showToast("NO DATA");
                                    if(mApproveListDatas.size() > 0) {
                                        mApproveListDatas.clear();
                                    }
                                    mPtwApptoveAdapter.notifyDataSetChanged();
                                }
                            }catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Approver picker over mPtwApptoveAdapter. Tapping a row sets dealUserId and the row label.
     * The keyword box filters locally through DealNameToSelected on every text change and on the
     * search action, without a server query. The view parameter is not read.
     */
    private void showDialog(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View inflate = this.getLayoutInflater().inflate(R.layout.list_research_dialog, null);


        TextView tv_title = inflate.findViewById(R.id.title);
        ListView list = (ListView) inflate.findViewById(R.id.dialog_list);
        EditText et_keywords_name = inflate.findViewById(R.id.et_keywords_name);

        tv_title.setText(getResources().getString(R.string.ptw_approves_title));
        list.setAdapter(mPtwApptoveAdapter);

        dialog.setView(inflate);
        dialog.show();

        list.setOnItemClickListener((parent, view1, position, id) -> {
            // Reads from the filtered list, so the tapped position matches the row shown.
            String user_id  = mApproveListDatas.get(position).getUser_id()+"";
            dealUserId = user_id;

            mTVApprove.setText(mApproveListDatas.get(position).getUser_name());
            dialog.dismiss();
        });

        et_keywords_name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWords = et_keywords_name.getText().toString();
                DealNameToSelected(keyWords);
                return true;
            }
            return false;
        });

        et_keywords_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyWord = et_keywords_name.getText().toString();
                DealNameToSelected(keyWord);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);
    }

    /**
     * Lists mPtwChecklistDatas; it is empty until QueryChecklistType replies. Tapping a row opens
     * PTWApplyChecklistActivity with the project and type. Its result under PTWApplyChecklist
     * attaches the checklist in onActivityResult.
     */
    private void showChecklistType() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.ptw_list_dialog, null);
        RecyclerView list = inflate.findViewById(R.id.dialog_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(linearLayoutManager);

        TextView tv_title  = inflate.findViewById(R.id.title);
        tv_title.setText(getResources().getString(R.string.ptw_form_type));

        PTWChecklistTypeAdapter adapter = new PTWChecklistTypeAdapter(R.layout.text_item,mPtwChecklistDatas);
        list.setAdapter(adapter);

        dialog.setView(inflate);
        dialog.show();

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.rel_bg) {
                Intent intent  = new Intent(PTWDetailActivity.this, PTWApplyChecklistActivity.class);
                intent.putExtra("programId", programId);
                intent.putExtra("programName", programName);
                intent.putExtra("typeId", mPtwChecklistDatas.get(position).getType_id());
                intent.putExtra("typeName", mPtwChecklistDatas.get(position).getType_name());
                intent.putExtra("typeNameEn", mPtwChecklistDatas.get(position).getType_name_en());

                startActivityForResult(intent,ConstantValue.PTWApplyChecklist);
                dialog.dismiss();
            }
        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);
    }

    /**
     * Fetches the checklist types for module type "PTW-APPROVE" in the current project. A
     * successful non-null result replaces mPtwChecklistDatas. errno 2 opens the login dialog, and
     * any other errno shows the error text in the current language.
     */
    private void QueryChecklistType() {
        try {
            String loginBean = Preference.getSysparamFromSp("login_bean");
            LoginBean bean  = (LoginBean) Utils.stringToObject(loginBean);

            QueryChecklistTypeRequestBean requestBean  = new QueryChecklistTypeRequestBean();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            requestBean.setRoot_proid(programId);

            requestBean.setModule_type("PTW-APPROVE");

            String jsonString  = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0910--获取不同场景下可用的检查单种类--上传参数", jsonString);
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryDiffrentChecklistType)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Logger.e("CMSC0910--获取不同场景下可用的检查单种类--返回值", string);
                            QueryChecklistTypeResultBean resultBean  = GsonUtil.GsonToBean(string, QueryChecklistTypeResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryChecklistTypeResultBean resultBean = (QueryChecklistTypeResultBean) response;
                            try {
                                int ver = Utils.GetSystemCurrentVersion();

                                if(resultBean != null) {
                                    if(resultBean.getErrno() == 0) {
                                        if(resultBean.getResult() != null) {
                                            if(mPtwChecklistDatas.size() > 0) {
                                                mPtwChecklistDatas.clear();
                                            }
                                            mPtwChecklistDatas.addAll(resultBean.getResult());
                                        }
                                    }else if(resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2",""+resultBean.getErrno());
                                        Util.showDialogLogin(PTWDetailActivity.this);
                                    }else if(resultBean.getErrno() == 7) {
                                        if(ver == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        }else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if(ver == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        }else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                }
                            }catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring filter from TempLists into mApproveListDatas. For example keyWord
     * "an" keeps "BAND" and "plan"; an empty keyWord keeps every entry. A null user_name throws.
     */
    private void DealNameToSelected(String keyWord) {
        if(mApproveListDatas.size() > 0) {
            mApproveListDatas.clear();
        }
        for (int i = 0; i < TempLists.size(); i++) {
            String user_name  = TempLists.get(i).getUser_name();

            if(user_name.toLowerCase().contains(keyWord.toLowerCase())) {
                mApproveListDatas.add(TempLists.get(i));
            }
        }

        mPtwApptoveAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the declaration text: declare_type "2" for button code 1 and "3" for code 2. A success
     * shows the Cn or En content by version value. errno 2 opens the login dialog, and other errno
     * values change nothing.
     */
    private void QueryPTWDeclaration(String declareType) {
        try {
            String loginBean = Preference.getSysparamFromSp("login_bean");
            LoginBean bean  = (LoginBean) Utils.stringToObject(loginBean);

            QueryPTWDeclarationRequestBean requestBean  = new QueryPTWDeclarationRequestBean();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            requestBean.setProject_id(programId);
            requestBean.setDeclare_type(declareType);

            String jsonString  = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0417--查询声明--上传参数", jsonString);
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryPTWDeclaration)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Logger.e("CMSC0417--查询声明--返回值", string);
                            QueryPTWDeclarationResultBean resultBean  = GsonUtil.GsonToBean(string, QueryPTWDeclarationResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryPTWDeclarationResultBean resultBean = (QueryPTWDeclarationResultBean) response;
                            try {
                                int ver = Utils.GetSystemCurrentVersion();

                                if(resultBean != null) {
                                    if(resultBean.getErrno() == 0) {
                                        if(resultBean.getResult() != null) {
                                            if(ver == 0) {
                                                mTvDeclarationContent.setText(resultBean.getResult().getDeclare_content());
                                            }else {
                                                mTvDeclarationContent.setText(resultBean.getResult().getDeclare_content_en());
                                            }
                                        }

                                    }else if(resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2",""+resultBean.getErrno());
                                        Util.showDialogLogin(PTWDetailActivity.this);
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reused buffer of local photo paths for one upload; upLoadPic clears it on each call.
     */
    private final ArrayList<String> fileStr = new ArrayList<>();

    /**
     * Collects the itemType 0 photos. If there are any, it uploads them and continues in imBack.
     * If there are none, it sets resultOnclick to 1 and rejectReason to the trimmed reply text,
     * then shows the agree confirm dialog when showConfrimDialog is "1" or submits
     * examinationPTW("1") otherwise.
     */
    private void upLoadPic() {

        if(fileStr.size() > 0) {
            fileStr.clear();
        }
        for (int i = 0; i <mAddPhotosList.size() ; i++) {
            if(mAddPhotosList.get(i).getItemType() == 0) {
                fileStr.add(mAddPhotosList.get(i).getPic());
            }
        }

        Logger.e("------------------------------");
        Logger.e("fileStr===="+fileStr.size());

        Logger.e("------------------------------");
        if(fileStr.size()>0) {
            if(uploadApi==null)
                uploadApi = new UploadApi();
            showProgressDialog(msg);
            uploadApi.request(fileStr,imBack);
        }else {
            PTWDetailActivity.this.resultOnclick = 1;
            rejectReason = et_reply_content.getText().toString().trim();
            if(showConfrimDialog.equals("1")) {
                showConfirmDialog(1);
            }else {
                examinationPTW("1");
            }
        }
    }

    /**
     * Upload reply. A non-empty path list is joined into upLoadImgURL and the flow continues like
     * upLoadPic's no-photo branch. An empty list stops silently after the progress dialog closes.
     * A DataSuccessBean, an exception or a transport failure clears Config.upload_img and shows
     * the picture-failure toast.
     */
    private final UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject response) {
            dismissProgressDialog();
            // 更新view 注意多线程
            runOnUiThread(() -> {
                try {
                    Object obj  = uploadApi.response(response);
                    Logger.e("Object",""+obj);
                    if (obj instanceof List) {
                        List<String> bean  = (List<String>) obj;
                        if(bean.size() > 0) {
                            PTWDetailActivity.this.resultOnclick = 1;
                            rejectReason = et_reply_content.getText().toString().trim();

                            Log.e("error", "size:"+bean.size());
                            upLoadImgURL = "";
                            // Puts '|' between paths only, for example [p1, p2, p3] gives
                            // "p1|p2|p3" with no trailing separator.
                            for (int i = 0; i < bean.size(); i++) {
                                upLoadImgURL = upLoadImgURL+bean.get(i);
                                if(i!= bean.size()-1) {
                                    upLoadImgURL= upLoadImgURL+"|";
                                }
                            }
                            if(showConfrimDialog.equals("1")) {
                                showConfirmDialog(1);
                            }else {
                                examinationPTW("1");
                            }
                        }

                    } else if (obj instanceof DataSuccessBean) {
                        Config.upload_img = false;
                        Common.showToast(PTWDetailActivity.this, getString(R.string.picture_fail));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    Config.upload_img = false;
                    Common.showToast(PTWDetailActivity.this, getString(R.string.picture_fail));
                }
            });
        }

        @Override
        public void OnFail(String s, String message) {
            Logger.e("AAA",s);
            dismissProgressDialog();
            Config.upload_img = false;
            Common.showToast(PTWDetailActivity.this, getString(R.string.picture_fail));
        }
    };

    /**
     * Project flag read in initData; "1" shows the photo section for button code 1.
     */
    private String ptw_assess_photo = "";
    /**
     * Asks the server for other records linked to this apply id and project. The returned records
     * are appended to ptwTypeRecordLists, and tv_alert is shown when type_info.diff_cnt is above
     * 0. The progress dialog opened here is closed in parseNetworkResponse or onError.
     */
    private void QueryPTWTypeRecordList() {
        showProgressDialog(msg);
        try {
            String loginBean = Preference.getSysparamFromSp("login_bean");
            LoginBean bean  = (LoginBean) Utils.stringToObject(loginBean);

            QueryPTWTypeRecordListBean requestBean  = new QueryPTWTypeRecordListBean();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            requestBean.setApply_id(applyId);
            requestBean.setProgram_id(programId);

            String jsonString  = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0418--查询相同位置相同时间是否有不同类型的PTW--上传参数", jsonString);
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryPTWTypeRecordList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC0418--查询相同位置相同时间是否有不同类型的PTW--返回值", string);
                            return GsonUtil.GsonToBean(string, QueryPTWTypeRecordListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryPTWTypeRecordListResultBean bean = (QueryPTWTypeRecordListResultBean) response;
                            if(bean != null) {
                                try {
                                    if(bean.getErrno() == 0) {
                                        if(bean.getResult() != null) {
                                            // Appended rather than replaced, so each call adds its
                                            // records to those already held.
                                            ptwTypeRecordLists.addAll(bean.getResult().getRecords());

                                            if(bean.getResult().getType_info().getDiff_cnt() > 0) {
                                                tv_alert.setVisibility(View.VISIBLE);
                                            }else {
                                                tv_alert.setVisibility(View.GONE);
                                            }

                                        }
                                    }else if(bean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()==2",""+bean.getErrno());
                                        Util.showDialogLogin(PTWDetailActivity.this);
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept in a field so the row and close handlers can dismiss the dialog they belong to.
     */
    private AlertDialog typeDialog;
    /**
     * Lists ptwTypeRecordLists. Tapping a row opens another PTWDetailActivity for that record's
     * apply_id on top of this one and closes the dialog.
     */
    private void showDialog() {
        typeDialog = new AlertDialog.Builder(this).create();
        View inflate = this.getLayoutInflater().inflate(R.layout.dialog_ptw_type_record_list, null);

        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_closed = inflate.findViewById(R.id.tv_closed);
        RecyclerView rv_list  = inflate.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);

        tv_title.setText(R.string.ptw_alert);
        PTWTypeRecordListAdapter adapter  = new PTWTypeRecordListAdapter(R.layout.adapter_ptw_type_record_list_item, ptwTypeRecordLists);
        rv_list.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if(view.getId()==R.id.ll_content) {
                Intent intent = new Intent(PTWDetailActivity.this, PTWDetailActivity.class);
                Bundle bundle  = new Bundle();
                bundle.putString("apply_id",ptwTypeRecordLists.get(position).getApply_id());
                intent.putExtras(bundle);
                startActivity(intent);
                typeDialog.dismiss();
            }
        });
        tv_closed.setOnClickListener(v -> {
            typeDialog.dismiss();
        });

        typeDialog.setView(inflate);
        typeDialog.show();
        Utils.setAlertDialogConner(typeDialog);
        Utils.setAlertDialogSize(this, typeDialog, 0);
    }
    /**
     * Both are empty until the approver picker returns; examinationPTW sends them as they are.
     */
    private String next_deal_type = "";
    private String dealUserId = "";

    /**
     * Fetches the detail for applyId. Before parsing, each of the seven list fields that may
     * arrive as an empty object is rewritten to an empty array, because dealPTWDetailsData
     * iterates them as lists. For example "staff_list":{} becomes "staff_list":[]. Only the exact
     * text without spaces is matched.
     */
    private void QueryPTWdetails() {
        showProgressDialog(msg);
        try {
            String loginBean = Preference.getSysparamFromSp("login_bean");
            LoginBean bean  = (LoginBean) Utils.stringToObject(loginBean);
            QueryPTWdetailRequestBean queryPTWdetailRequestBean  = new QueryPTWdetailRequestBean();
            queryPTWdetailRequestBean.setUid(bean.getUid());
            queryPTWdetailRequestBean.setToken(bean.getToken());
            queryPTWdetailRequestBean.setApply_id(applyId);
            String jsonString  = GsonUtil.GsonString(queryPTWdetailRequestBean);
            Logger.e("CMSC0403--PTW详情--上传参数", jsonString);
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryPTWDetails)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            String replace0 = string.replace("\"condition_set\":{}","\"condition_set\":[]");
                            String replace1 = replace0.replace("\"staff_list\":{}","\"staff_list\":[]");
                            String replace2 = replace1.replace("\"detail_list\":{}","\"detail_list\":[]");
                            String replace3 = replace2.replace("\"doc_list\":{}","\"doc_list\":[]");
                            String replace4 = replace3.replace("\"check_list\":{}","\"check_list\":[]");
                            String replace5 = replace4.replace("\"block_list\":{}","\"block_list\":[]");
                            String replace6 = replace5.replace("\"device_list\":{}","\"device_list\":[]");
                            MyLog.loger("CMSC0403--PTW详情--返回值", string);
                            return GsonUtil.GsonToBean(replace6, QueryPTWdetailResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryPTWdetailResultBean resultBean = (QueryPTWdetailResultBean) response;
                            try {
                                int ver = Utils.GetSystemCurrentVersion();

                                // errno 0 with a result maps and renders the detail, and errno 2
                                // opens the login dialog. Other errno values show the error in the
                                // current language.
                                if (resultBean.getErrno() == 0) {
                                    if(resultBean.getResult()!=null) {
                                        dealPTWDetailsData(resultBean.getResult());
                                    }
                                }else if(resultBean.getErrno() == 2) {
                                   Logger.e("resultBean.getErrno() == 2",""+resultBean.getErrno());
                                   Util.showDialogLogin(PTWDetailActivity.this);
                                }else if(resultBean.getErrno() == 7) {
                                    dismissProgressDialog();
                                    if(ver == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    }else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }else {
                                    if(ver == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    }else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the detail request bean plus moduletype "PTW". "result":{} is rewritten to [] before
     * parsing, and errno 0 hands the bean to judgeButtonStype, which sets the actions and may
     * start location.
     */
    private void QueryPTWBtn() {
        showProgressDialog(msg);
        try {
            String loginBean = Preference.getSysparamFromSp("login_bean");
            LoginBean bean  = (LoginBean) Utils.stringToObject(loginBean);
            QueryPTWdetailRequestBean queryPTWdetailRequestBean  = new QueryPTWdetailRequestBean();
            queryPTWdetailRequestBean.setUid(bean.getUid());
            queryPTWdetailRequestBean.setToken(bean.getToken());
            queryPTWdetailRequestBean.setApply_id(applyId);
            queryPTWdetailRequestBean.setModuletype("PTW");

            String jsonString  = GsonUtil.GsonString(queryPTWdetailRequestBean);
            Logger.e("CMSC0413--PTW审批按钮--上传参数", jsonString);
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryPTWBtn)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            String replace = string.replace("\"result\":{}","\"result\":[]");

                            Logger.e("CMSC0413--PTW审批按钮--返回值", string);
                            return GsonUtil.GsonToBean(replace, QueryPTWBtnResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryPTWBtnResultBean resultBean = (QueryPTWBtnResultBean) response;
                            try {
                                int ver = Utils.GetSystemCurrentVersion();
                                if (resultBean.getErrno() == 0) {
                                    judgeButtonStype(resultBean);
                                }else if (resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2",""+resultBean.getErrno());
                                    Util.showDialogLogin(PTWDetailActivity.this);
                                }else if(resultBean.getErrno() == 7) {
                                    dismissProgressDialog();
                                    if(ver == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    }else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }else {
                                    if(ver == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    }else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts a revoke with deal_result "2", the reason, the photo paths and the last fix to
     * ConstantValue.PTWRevoke. Success sets the result ConstantValue.PTWFilterListData and
     * finishes, as the examination path does. errno 2 opens the login dialog, and other errno
     * values show the error text.
     */
    private void rejectPTW(String rejectReason,String upLoadImgURL) {
        showProgressDialog(msg);
        try {
            String loginBean = Preference.getSysparamFromSp("login_bean");
            LoginBean bean  = (LoginBean) Utils.stringToObject(loginBean);
            GeneralRequestBean generalRequestBean  = new GeneralRequestBean();
            generalRequestBean.setUid(bean.getUid());
            generalRequestBean.setToken(bean.getToken());
            generalRequestBean.setApply_id(applyId);
            generalRequestBean.setDeal_result("2");
            generalRequestBean.setRemark(rejectReason);
            generalRequestBean.setPic(upLoadImgURL);

            generalRequestBean.setLongitude(mLongitude);
            generalRequestBean.setLatitude(mLatitude);
            generalRequestBean.setAddress(mLocation);

            String jsonString  = GsonUtil.GsonString(generalRequestBean);
            Logger.e("CMSC0410-PTW驳回-上传参数", jsonString);
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.PTWRevoke)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            Logger.e("CMSC0410-PTW驳回--返回值", string);
                            return GsonUtil.GsonToBean(string, PTWRevokeResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            PTWRevokeResultBean resultBean = (PTWRevokeResultBean) response;
                            try {
                                int ver = Utils.GetSystemCurrentVersion();
                                if (resultBean.getErrno() == 0) {
                                    Toast.makeText(PTWDetailActivity.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                                    setResult(ConstantValue.PTWFilterListData);
                                    finish();

                                }else if(resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2",""+resultBean.getErrno());
                                    Util.showDialogLogin(PTWDetailActivity.this);
                                }else if(resultBean.getErrno() == 7) {
                                    dismissProgressDialog();
                                    if(ver == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    }else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }else {
                                    if(ver == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    }else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
