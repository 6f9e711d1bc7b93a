/*
 * Shows one PTW application, named by the "apply_id" extra, and lets the current user act on it.
 * initData reads the cached project permissions and calls queryPTWdetail. ptwDetailResultCallBack
 * stores the parsed PTWDetailBean in ptwSubmitBean, and setUIDetails fills each section, ending
 * with showActionBtn. When the server returns actions, showActionBtn may start location, shows the
 * reply box and looks up other PTW records for the same place and time. Confirming an action
 * stores actionId and actionType, and upLoadPic then uploads the reply photos, if any, before
 * examinationPTW submits the reply, the photo names, the chosen checklist and the last location
 * fix.
 */
package com.norsavel.cms.f_ptw.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norsavel.cms.api.ExaminationPTWApi_0434;
import com.norsavel.cms.api.QueryPTWDetailApi_0433;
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
import com.norsavel.cms.f_ptw.adapter.PTWActionAdapter;
import com.norsavel.cms.f_ptw.adapter.PTWCheckListAdapter1;
import com.norsavel.cms.f_ptw.adapter.PTWTypeRecordListAdapter;
import com.norsavel.cms.f_ptw.adapter.PTW_DType_StepAdapter;
import com.norsavel.cms.f_ptw.bean.PTWACtionBean;
import com.norsavel.cms.f_ptw.bean.PTWApplyChecklistJsonBean;
import com.norsavel.cms.f_ptw.bean.PTWDetailBean;
import com.norsavel.cms.f_ptw.bean.PTWLockBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_ptw.bean.PTWStepMsgBean;
import com.norsavel.cms.f_ptw.bean.QueryChecklistTypeRequestBean;
import com.norsavel.cms.f_ptw.bean.QueryChecklistTypeResultBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWTypeRecordListBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWTypeRecordListResultBean;
import com.norsavel.cms.f_qa.adapter.DetailsPhotoAdapter;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_safecheck.adapter.SafeAdapter;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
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
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*PTW 的详情*/
public class PTWDetailActivity1 extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Created lazily by examinationPTW. examinationPTWResultCallBack parses the response through
     * this field, which is non-null by then because a request is only sent after it is created.
     */
    private ExaminationPTWApi_0434 examinationPTWApi;
    private TextView tvRemarks;
    private TextView tv_record_id;
    private TextView tv_total_working_hours;
    private TextView tvPersonTotal;
    private LinearLayout memberLin, deviceLin;
    private TextView tvProjcet;
    private TextView tvType;
    private TextView tvName;
    private TextView tvPtwDate;
    private TextView tvEndDate;
    private TextView tvDesc;
    /**
     * Read from the launch extras. When it is null, queryPTWdetail sends no request and
     * examinationPTW shows an error instead of submitting.
     */
    private String applyId;
    private MyListView safeList;
    private MyListView equitmentList;
    private MyListView memberList, stepListView;
    /**
     * Rebuilt from the detail bean in setUIDetails. onItemClick uses the tapped row position as an
     * index into this list.
     */
    private List<InspectionDeviceBean> deviceList;
    /**
     * Stays null until ptwDetailResultCallBack parses a PTWDetailBean, so copying before the
     * detail has loaded only shows the copy-failed toast.
     */
    private PTWDetailBean ptwSubmitBean;
    private TextView tvNextUserName;
    private QueryPTWDetailApi_0433 queryPTWDetailApi;
    /**
     * Only filled when the project is not in lite mode. The checklist click listener indexes it by
     * row position.
     */
    private ArrayList<RoutineInspectionListResultBean.ResultBean> PTWCheckList;
    private LinearLayout llSafeConditionReamrks, llCheckListContent, llWorkLocation;
    private MyListView lvCheckList, lvWorkLocation;
    //附件文档

    private final ArrayList<DocBean> docFiles = new ArrayList<>();
    private LinearLayout llDocContent;
    private MyListView docListview;
    private List<PTWMemberBean> ptwMemberList;
    private TextView tvDateTo;
    private TextView tvDateFrom;
    private RecyclerView mRvActionList;
    /**
     * Backs rvActionAdapter. showActionBtn clears and refills it in place and then notifies the
     * adapter. The confirm dialog reads the action id and type from it at the tapped position.
     */
    private ArrayList<PTWACtionBean> mActionDataList;
    private PTWActionAdapter rvActionAdapter;
    /**
     * Holds at most one entry, because a new checklist result clears it before adding. It is sent
     * with every submission and stays empty if no checklist was picked.
     */
    private final List<PTWApplyChecklistJsonBean> ptwApplyChecklistJsonBean = new ArrayList<>();

    /**
     * Set from the detail bean in setUIDetails, not from preferences. It is passed to the step
     * adapter and sent as the "type" extra when a linked checklist is opened.
     */
    private String ptw_mode = "";

    private TextView applyAddressText;

    /**
     * First taken from the cached project permissions in initData, then replaced by the detail's
     * programme id. It is sent with the submission and with both list queries.
     */
    private String programId = "";
    private UploadApi uploadApi;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_detail;
    }

    /**
     * Binds the views and click listeners, reads apply_id, and sets up the read-only photo grid,
     * the reply photo grid and the action button list. The extras bundle is used without a null
     * check, so the activity has to be started with extras.
     */
    @Override
    public void initView() {
        // Registers this screen in the application-wide activity list. onDestroy removes it again,
        // so the two calls stay paired.
        CmsApplication.activityList.add(this);
        llSafeConditionReamrks = (LinearLayout) findViewById(R.id.ll_safe_condition_remarks);
        deviceLin = (LinearLayout) findViewById(R.id.device_lin);
        memberLin = (LinearLayout) findViewById(R.id.ll_member);
        llCheckListContent = (LinearLayout) findViewById(R.id.ll_checklist_content);
        llWorkLocation = (LinearLayout) findViewById(R.id.ll_work_location);
        tvRemarks = (TextView) findViewById(R.id.tv_remarks);
        tv_record_id = (TextView) findViewById(R.id.tv_record_id);
        tv_total_working_hours = (TextView) findViewById(R.id.tv_total_working_hours);
        tvPersonTotal = (TextView) findViewById(R.id.tv_person_total);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvProjcet = (TextView) findViewById(R.id.tv_projcet);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvPtwDate = (TextView) findViewById(R.id.tvPtwDate);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);

        tvDateFrom = (TextView) findViewById(R.id.tvPtwFromTime);
        tvDateTo = (TextView) findViewById(R.id.tvPtwToTime);
        applyAddressText = (TextView) findViewById(R.id.apply_address);
        applyAddressText = (TextView)findViewById(R.id.apply_address);
        tvNextUserName = (TextView) findViewById(R.id.tv_next_user_name);
        TextView tvFunction = (TextView) findViewById(R.id.function_text);
        ImageView tvBack = (ImageView) findViewById(R.id.title_bar_left_menu);
        ImageView tv_history = (ImageView) findViewById(R.id.title_bar_right_menu);
        Button btnDisagree = (Button) findViewById(R.id.disagreeBtn);
        Button btnAgree = (Button) findViewById(R.id.agreebtn);
        Button btnReject = (Button) findViewById(R.id.rejectBtn);

        Button btnClose = (Button) findViewById(R.id.close_btn);
        Button btnCloseReject = (Button) findViewById(R.id.bt_close_reject);
        stepListView = (MyListView) findViewById(R.id.stepList);


        safeList = (MyListView) findViewById(R.id.safe_list);
        equitmentList = (MyListView) findViewById(R.id.equitment_list);
        memberList = (MyListView) findViewById(R.id.member_list);
        lvCheckList = (MyListView) findViewById(R.id.lv_checklist);
        lvWorkLocation = (MyListView) findViewById(R.id.lv_work_location);

        llDocContent = (LinearLayout) findViewById(R.id.ll_doc_content);
        docListview = (MyListView) findViewById(R.id.doc_listview);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        tv_alert.setOnClickListener(this);
        ll_photos_content = (LinearLayout) findViewById(R.id.ll_photos_content);

        //设置标题栏返回按钮和标题
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        // Requesting focus on the title makes it the first focused view, so other focusable fields
        // such as the reply box do not take focus when the screen opens.
        tvTitle.requestFocus();
        tvTitle.setText(getResources().getString(R.string.home_ptw_approval));

        mllDeclarationContent = (LinearLayout) findViewById(R.id.ll_declaration_content);
        mTvDeclarationContent = (TextView) findViewById(R.id.tv_declaration_content);
        llNextPersonInChargeContent = (LinearLayout) findViewById(R.id.ll_next_person_in_charge_content);

        TextView tv_top_reset_location = (TextView) findViewById(R.id.tv_top_reset_location);
        tv_top_reset_location.setOnClickListener(this);
        tv_top_location = (TextView) findViewById(R.id.tv_top_location);


        //设置标题栏按钮显示情况
        tvBack.setVisibility(View.VISIBLE);
        tvFunction.setVisibility(View.VISIBLE);
        tv_history.setVisibility(View.VISIBLE);
        tv_history.setImageResource(R.mipmap.copy_record);

        tv_history.setOnClickListener(this);


        Bundle bundle = getIntent().getExtras();
        applyId = bundle.getString("apply_id");
        btnDisagree.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnCloseReject.setOnClickListener(this);


        RecyclerView rvPhotoView = (RecyclerView) findViewById(R.id.rv_photo_view);
        mPhotosList = new ArrayList<>();
        //3为每行显示的数量
        rvPhotoView.setLayoutManager(new GridLayoutManager(this, 3));
        // Shows mPhotosList, the "|"-separated picture paths of the application, which
        // setImageWidth fills after the detail loads.
        mDetailsPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, mPhotosList,this);
        rvPhotoView.setAdapter(mDetailsPhotoAdapter);
        rvPhotoView.setNestedScrollingEnabled(false);

        mPtwChecklistDatas = new ArrayList<>();

        TextView mTvApproveSpinner = (TextView) findViewById(R.id.approve_spinner);//显示批准人
        mTvApproveSpinner.setOnClickListener(this);
        TextView tv_add_checklist = (TextView) findViewById(R.id.tv_add_checklist);
        tv_add_checklist.setOnClickListener(this);
        llAddChecklistChildContent = (LinearLayout) findViewById(R.id.ll_add_checklist_child_content);
        mTvChecklistFile = (TextView) findViewById(R.id.tv_checklist_file);
        mTvChecklistFile.setOnClickListener(this);
        et_reply_content = (EditText) findViewById(R.id.et_reply_content);

        //初始化评论提示的RecyclerView
        RecyclerView rvPhotoView1 = (RecyclerView) findViewById(R.id.rv_photo_view1);
        mAddPhotosList = new ArrayList<>();
        //3为每行显示的数量
        rvPhotoView1.setLayoutManager(new GridLayoutManager(this, 3));
        mAddPhotoAdapter = new AddPhotoAdapter(mAddPhotosList, this,9);
        rvPhotoView1.setAdapter(mAddPhotoAdapter);

        // The position indexes mAddPhotosList. The photo view opens the editor, the delete icon
        // removes that entry, and the add tile opens the photo source chooser whose results come
        // back through onActivityResult.
        mAddPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.iv_photo){
                    Logger.e("图片编辑","图片编辑");
                    //图片编辑
                    String pic = mAddPhotosList.get(position).getPic();
                    Intent intent = new Intent(PTWDetailActivity1.this, ImageEditorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imageEditorPic",pic);
                    bundle.putInt("position",position);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ConstantValue.ImageEditorCode);//图片编辑的回调
                }else if(view.getId() == R.id.iv_del_photo){
                    //删除照片
                    Logger.e("删除照片","删除照片");
                    // Only real photo rows show a delete icon in this handler's logic, so the item
                    // type 1 add tile is expected to stay in the list.
                    mAddPhotosList.remove(position);
                    mAddPhotoAdapter.notifyDataSetChanged();
                }else if(view.getId() == R.id.iv_add_photo){
                    Logger.e("添加照片","添加照片");
                    //添加照片
                    PhotoUtils.showPhotoSelectionDialog(PTWDetailActivity1.this,9,"PTW");
                }
            }
        });

        rvPhotoView1.setNestedScrollingEnabled(false);
        //增加一个空 的
        AddPhotoBean addPhotoBean = new AddPhotoBean();
        addPhotoBean.setItemType(1);//提示条目是 添加照片
        addPhotoBean.setPhotoTitle("");
        addPhotoBean.setPic("");
        // This item type 1 tile is the only placeholder. Every photo source inserts new photos at
        // size()-1 so the tile stays last, and upLoadPic skips it because it only uploads item
        // type 0 entries.
        mAddPhotosList.add(addPhotoBean);
        mAddPhotoAdapter.notifyDataSetChanged();

        // Filled by QueryPTWTypeRecordList and shown by showDialog when the alert text is tapped.
        ptwTypeRecordLists = new ArrayList<>();

        mRvActionList = (RecyclerView) findViewById(R.id.rv_action_btn);
        // Two columns is the starting layout. showActionBtn switches to one column when exactly
        // one action is returned.
        mRvActionList.setLayoutManager(lm2);//默认布局为2
        mActionDataList = new ArrayList<>();
        rvActionAdapter = new PTWActionAdapter(R.layout.adapter_ptw_action_item, mActionDataList);
        mRvActionList.setAdapter(rvActionAdapter);
        //RecyclerView 的条目点击事件
        rvActionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the title view of an action item react. They open the confirmation
                // dialog, which stores the chosen action and starts the upload and submit chain.
                if (view.getId() == R.id.tv_title) {
                    showPTWConfirmDialog(position);
                }
            }
        });


    }

    /**
     * Both managers are created once and reused, so showActionBtn can switch between one and two
     * columns without building new managers.
     */
    private GridLayoutManager lm1 = new GridLayoutManager(this, 1);
    private GridLayoutManager lm2 = new GridLayoutManager(this, 2);
    private AddPhotoAdapter mAddPhotoAdapter;
    private List<AddPhotoBean> mAddPhotosList;
    //声明控件
    private EditText et_reply_content;
    private TextView mTvDeclarationContent;
    private List<String> mPhotosList;
    private DetailsPhotoAdapter mDetailsPhotoAdapter;
    private TextView mTvChecklistFile;
    private List<QueryChecklistTypeResultBean.ResultBean> mPtwChecklistDatas;
    private LinearLayout mllDeclarationContent;
    /**
     * A value of 0 picks the Chinese text fields (type name, declaration, checklist name, error
     * text); any other value picks the English fields and English date format.
     */
    private int sysVersion;
    private LinearLayout llNextPersonInChargeContent;
    private LinearLayout llAddChecklistChildContent,ll_photos_content;
    private ProjectAndPermissionBean projectAndPermissionBean;

    @Override
    protected void onDestroy( ) {
        super.onDestroy( );
        // Removes the entry added in initView, so the application-wide list does not keep a
        // finished screen.
        CmsApplication.activityList.remove(this);
    }


    /**
     * Loads the serialized project permissions before starting the detail request, so setUIDetails
     * and showActionBtn can read projectAndPermissionBean. That read is synchronous and the
     * request is asynchronous.
     */
    @Override
    public void initData() {

        sysVersion = Utils.GetSystemCurrentVersion();
        if(sysVersion==0)
        {
            msg = getString(R.string.processing);
        }else {
            msg = getString(R.string.processing);
        }


        // A failure to read or cast the cached bean is only printed, which leaves
        // projectAndPermissionBean null. The later is_lite and location_require reads depend on
        // it.
        try {
            projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));

            // This local variable hides the field of the same name. Only the next-person-in-charge
            // row uses it here; the field is set later from the detail bean.
            String ptw_mode = projectAndPermissionBean.getPtw_mode();
            programId = projectAndPermissionBean.getProject_id();
             // A value of "1" makes showActionBtn show the reply photo area when actions exist;
             // any other value hides it.
             ptw_assess_photo = projectAndPermissionBean.getPtw_assess_photo();//回复添加照片
            // Mode "C" shows the next person in charge row and every other mode hides it, e.g. "B"
            // hides it.
            if (ptw_mode.equals("C")) {
                llNextPersonInChargeContent.setVisibility(View.VISIBLE);
            } else {
                llNextPersonInChargeContent.setVisibility(View.GONE);
            }
            Logger.e("projectAndPermissionBean.getContractor_id()=" + projectAndPermissionBean.getContractor_id());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog shown here is dismissed by ptwDetailResultCallBack on both success
        // and failure.
        queryPTWdetail();



    }

    public void onFinish(View view) {
        finish();
    }

    /**
     * Copies the loaded application into a new one. The whole detail bean is serialized into
     * preferences under "pyw_basic_save_info", the global copy flag is raised, and
     * PTWAppalyActivity is opened with COPY true, id "-1" and apply_type "0" before this screen
     * closes. A serialization error shows the copy-failed toast and keeps this screen open.
     */
    private void savePTWProcess() {

        if (ptwSubmitBean != null) {
            try {
                //保存PTW 基本信息和Checklist的信息
                Preference.saveSysparamsToSp("pyw_basic_save_info", Utils.objectToString(ptwSubmitBean));

                // Set before the apply screen starts, so it sees the copy mode as soon as it
                // opens.
                Config.PTW_COPY_TAG = true;

                Intent intent = new Intent(PTWDetailActivity1.this, PTWAppalyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("COPY", true);
                bundle.putString("id", "-1");
                bundle.putString("apply_type", "0");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                Toast.makeText(PTWDetailActivity1.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(PTWDetailActivity1.this, getString(R.string.copy_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PTWDetailActivity1.this, getString(R.string.copy_fail), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Text shown in every progress dialog on this screen. initData sets it from the processing
     * string.
     */
    private String msg = "";

    /**
     * Creates the detail API on first use and sends the apply id. The result arrives in
     * ptwDetailResultCallBack, which parses it and calls setUIDetails.
     */
    private void queryPTWdetail() {
        if (queryPTWDetailApi == null) {
            queryPTWDetailApi = new QueryPTWDetailApi_0433(PTWDetailActivity1.this);
        }

        showProgressDialog(msg);
        if (applyId != null) {
            queryPTWDetailApi.requeset(applyId, ptwDetailResultCallBack);
        }
    }

    /**
     * Fills every section from ptwSubmitBean in screen order and calls showActionBtn last. All of
     * this runs inside one try block, so an exception in any section only prints and skips every
     * later section, including the action buttons.
     */
    private void setUIDetails() {
        try {
            ptw_mode = ptwSubmitBean.getPtw_mode();
            tvProjcet.setText(ptwSubmitBean.getProgramName());//显示工程名称
            programId = ptwSubmitBean.getProgromId();//获取工程id ，后边回复评论的时候有用

            tvNextUserName.setText(ptwSubmitBean.getNext_user_name());
            tv_record_id.setText(ptwSubmitBean.getApplyId());
            // Reads the language value again locally. 0 selects the Chinese type name and raw
            // dates; anything else selects the English name and converted dates.
            int sysVersion = Utils.GetSystemCurrentVersion();
            if (sysVersion == 0) {
                tvType.setText(ptwSubmitBean.getTypeNameCn());
            } else {
                tvType.setText(ptwSubmitBean.getTypeNameEn());
            }

            //获取登录人的id
            LoginBean loginBean = (LoginBean)Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));



            // Each server step is copied into a StepBean, because the step adapter takes that type
            // and also shows the step's checklist, pictures and remark.
            List<PTWStepMsgBean> ptwStepMsgBeanList = ptwSubmitBean.getPtwStepMsgBeanList();//填充PTW 流程

            //需要把流程和Check list 装到一起，因为步骤的Adapter里面可以填充step操作
            List<StepBean> stepBeanList = new ArrayList<>();

            // Steps keep server order. hasUID compares the logged-in uid with the step's deal user
            // id.
            for (int i = 0; i < ptwStepMsgBeanList.size(); i++) {
                PTWStepMsgBean ptwStepMsgBean = ptwStepMsgBeanList.get(i);
                boolean hasUID = loginBean.getUid().equals(ptwStepMsgBean.getDealUserId());

                if(hasUID){
                    ptwStepMsgBean.getStep();
                }

                StepBean object1 = new StepBean();
                object1.setStep(ptwStepMsgBean.getStep());
                object1.setName(ptwStepMsgBean.getUserName());
                object1.setDealTime(ptwStepMsgBean.getDealTime());
                object1.setStatus(ptwStepMsgBean.getStatus());
                object1.setDealType(ptwStepMsgBean.getDealType());
                object1.setAddress(ptwStepMsgBean.getAddress());
                object1.setDetail_check_list(ptwStepMsgBean.getDetail_check_list());
                object1.setRole_name(ptwStepMsgBean.getRole_name());
                object1.setRole_name_en(ptwStepMsgBean.getRole_name_en());
                object1.setContractor_name(ptwStepMsgBean.getContractor_name());

                object1.setPic(ptwStepMsgBean.getPic());
                object1.setRemark(ptwStepMsgBean.getRemark());
                Logger.e("ptwStepMsgBean.getPic()",""+ptwStepMsgBean.getPic());

                // An empty ptwRole is labelled "Assessor" and any other value "Applicant". For
                // example, "" gives Assessor and "A" gives Applicant.
                if (ptwStepMsgBean.getPtwRole().equals("")) {
                    object1.setAct("Assessor");
                } else {
                    object1.setAct("Applicant");
                }

                object1.setStatus_name(ptwStepMsgBean.getStatus_name());
                object1.setStatus_name_en(ptwStepMsgBean.getStatus_name_en());

                stepBeanList.add(object1);

            }
            // The adapter receives ptw_mode together with the steps.
            PTW_DType_StepAdapter dTypeAdapter = new PTW_DType_StepAdapter(stepBeanList,PTWDetailActivity1.this,ptw_mode);
            stepListView.setAdapter(dTypeAdapter);
            dTypeAdapter.notifyDataSetChanged();

            //获取圖片路劲
            String pic = ptwSubmitBean.getPic();
            // Clearing first means a repeated detail load does not append the same pictures twice.
            if (mPhotosList.size()>0){mPhotosList.clear();}
            setImageWidth(pic);
            tvName.setText(ptwSubmitBean.getTitle());
            tvDesc.setText(ptwSubmitBean.getWorkContent());
            if (sysVersion == 0) {
                tvPtwDate.setText(ptwSubmitBean.getStartDate());
                tvEndDate.setText(ptwSubmitBean.getEndDate());
            } else {
                String tvPtwData = DateFormatUtils.CNStr2ENStrNoTime(ptwSubmitBean.getStartDate());
                tvPtwDate.setText(tvPtwData);
                String tvEndDateData = DateFormatUtils.CNStr2ENStrNoTime(ptwSubmitBean.getEndDate());
                tvEndDate.setText(tvEndDateData);
            }
            tvDateFrom.setText(ptwSubmitBean.getStartTime());
            tvDateTo.setText(ptwSubmitBean.getEndTime());


            // The address text is only replaced when the server value is non-null and non-empty;
            // otherwise the layout text stays.
            if(ptwSubmitBean.getApplyAddress()!=null && !ptwSubmitBean.getApplyAddress().equals(""))
            {
                applyAddressText.setText(ptwSubmitBean.getApplyAddress());
            }

            tv_total_working_hours.setText(ptwSubmitBean.getTotal_working_hours());

            SafeAdapter safeAdapter = new SafeAdapter(ptwSubmitBean.getPtwSafeList());
            safeList.setAdapter(safeAdapter);


            // The remarks section is hidden only when the remarks are empty. This method never
            // makes it visible again.
            if (ptwSubmitBean.getPtw_remarks().equals("")) {
                llSafeConditionReamrks.setVisibility(View.GONE);
            }


            tvRemarks.setText(ptwSubmitBean.getPtw_remarks());


            //设备列表
            deviceList = new ArrayList<>();
            // The devices are copied into a fresh list, so onItemClick works on the set shown by
            // this load.
            deviceList.addAll(ptwSubmitBean.getDevList());
            if (deviceList.size() > 0) {
                deviceLin.setVisibility(View.VISIBLE);
            } else {
                deviceLin.setVisibility(View.GONE);
            }
            EquipmentAdapter adapter = new EquipmentAdapter(deviceList);
            equitmentList.setAdapter(adapter);
            equitmentList.setOnItemClickListener(this);

            //人员列表
            ptwMemberList = new ArrayList<>();
            List<PTWMemberBean> ptwMemberListTabList = ptwSubmitBean.getPtwMemberList();
            ptwMemberList.addAll(ptwMemberListTabList);

            if( ptwMemberList.size() > 0){
                memberLin.setVisibility(View.VISIBLE);
            }else{
                memberLin.setVisibility(View.GONE);
            }
            MemberListAdapter adapter0 = new MemberListAdapter(ptwMemberList);
            memberList.setAdapter(adapter0);
            // The total is the member count shown as text, e.g. three members show "3".
            tvPersonTotal.setText(""+ptwMemberList.size());
            memberList.setOnItemClickListener(this);


            // Builds the list of names from the lock beans. The section is visible only when at
            // least one name exists.
            ArrayList<PTWLockBean> workLocationList = ptwSubmitBean.getWorkLocationList();
            Logger.e("workLocationList======",workLocationList.toString());
            ArrayList<String> workLocationStringList = new ArrayList<>();
            for (int i = 0; i < workLocationList.size(); i++) {
                workLocationStringList.add(workLocationList.get(i).getLockName());
            }
            if (workLocationStringList.size() > 0) {
                llWorkLocation.setVisibility(View.VISIBLE);
            } else {
                llWorkLocation.setVisibility(View.GONE);
            }

            lvWorkLocation.setFocusable(false);
            // The adapter is reset for every entry, so the last entry decides which adapter
            // remains. A name with "--" uses the string-based BlockAdapter and any other name uses
            // BlockAdapter1 with the beans. For example, names "A--1" then "B" end with
            // BlockAdapter1, and an empty list sets no adapter.
            for (int i = 0; i < workLocationList.size(); i++) {
                if (workLocationStringList.get(i).contains("--")) {
                    BlockAdapter blockAdapter = new BlockAdapter(workLocationStringList);
                    lvWorkLocation.setAdapter(blockAdapter);
                } else {
                    BlockAdapter1 blockAdapter = new BlockAdapter1(workLocationList);
                    lvWorkLocation.setAdapter(blockAdapter);
                }
            }


            // Lite value "0" shows the linked checklists and anything else hides the section. In
            // non-lite mode with no checklists, the section's visibility is left as it was.
            if(projectAndPermissionBean.getIs_lite().equals("0")) {
                //关联的checkList
                PTWCheckList = new ArrayList<>();
                if (ptwSubmitBean.getChecklist().size() > 0) {
                    PTWCheckList.addAll(ptwSubmitBean.getChecklist());
                    llCheckListContent.setVisibility(View.VISIBLE);
                    PTWCheckListAdapter1 checkListAdapter = new PTWCheckListAdapter1(PTWCheckList);
                    lvCheckList.setAdapter(checkListAdapter);

                    /**checkList 点击事件*/
                    lvCheckList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The list is non-empty whenever this listener exists, so the position
                            // indexes a loaded checklist.
                            if (PTWCheckList.size() > 0) {
                                String checkId = PTWCheckList.get(position).getCheck_id();
                                Intent intent = new Intent(PTWDetailActivity1.this, RoutineInspectionListDetailActivity.class);
                                intent.putExtra("checkId", checkId);
                                // The PTW mode is passed as the checklist screen's "type" extra.
                                intent.putExtra("type", ptw_mode);// PTW依然用这个type
                                startActivity(intent);
                            }

                        }
                    });
                }
            }else{
                llCheckListContent.setVisibility(View.GONE);

            }

            //填充附件
            if(docFiles.size()>0) {
                // docFiles is final and is cleared here before refilling, so a reload shows each
                // document once. With no documents the section's visibility is left as it was.
                docFiles.clear();
            }
            docFiles.addAll(ptwSubmitBean.getDocFiles());
            Logger.e("docFiles",""+docFiles.toString());

            if (docFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
                TrainingMeetingFilesAdapter adapter1 = new TrainingMeetingFilesAdapter(docFiles);
                docListview.setAdapter(adapter1);
            }else {Logger.e("docFiles.size()<0",""+docFiles.size());}

            // The file type decides the viewer. "pdf", matched case-sensitively, opens the PDF
            // screen with the catalog path joined directly to docPath. Types listed in Config.img,
            // matched case-insensitively, open the image screen with a "/" between the catalog
            // path and docPath. Any other type is only logged.
            docListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DocBean docBean = docFiles.get(position);
                    String docType = docBean.getDocType();//文档类型
                    String docPath = docBean.getDocPath();//文档路径
                    if (docType.equals("pdf")) {//判断是否为PDF文档
                        Intent intent = new Intent(PTWDetailActivity1.this, DataBasePDFDActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (judgeColor(docType)) {//判断是否为图片文档
                        Intent intent = new Intent(PTWDetailActivity1.this, DatabaseImgActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Logger.e("A", "A");
                    }
                }
            });
            //Declaration
            if (ptwSubmitBean.getDeclare().isEmpty()) {
                // An empty declaration hides the block. Otherwise the Chinese or English
                // declaration text is chosen by the language value.
                mllDeclarationContent.setVisibility(View.GONE);
            } else {
                mllDeclarationContent.setVisibility(View.VISIBLE);
                if(sysVersion==0)
                {
                    mTvDeclarationContent.setText(ptwSubmitBean.getDeclare());
                }else {
                    mTvDeclarationContent.setText(ptwSubmitBean.getDeclare_en());
                }

            }
            // Called last because it depends on the project permissions and starts the location
            // and record-list work for the actions this user may take.
            showActionBtn(ptwSubmitBean.getAction());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理图片
     */
    private void setImageWidth(String fileRealPath) {
        // Splits the stored picture string into single paths and appends them to mPhotosList. An
        // empty string adds nothing, but the adapter is still refreshed.
        String[] fileList;
        if (!fileRealPath.isEmpty()) {
            // The bar is escaped because split takes a regular expression. "a.jpg|b.jpg" gives two
            // entries; an unescaped bar would split between every character.
            fileList = fileRealPath.split("\\|");
            mPhotosList.addAll(Arrays.asList(fileList));
        }
        Logger.e("mPhotosList.toString()", mPhotosList.toString());
        mDetailsPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true on the first case-insensitive match between the document type and an entry of
     * Config.img, and false if none match. For example, "JPG" matches an entry "jpg".
     */
    private boolean judgeColor(String url) {
        for (int i = 0; i < Config.img.length; i++) {
            if (url.equalsIgnoreCase(Config.img[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     * Handles the copy icon, the relocate text and the alert text. The action buttons use
     * rvActionAdapter's own listener instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Copying works only after the detail has loaded, because savePTWProcess needs
            // ptwSubmitBean.
            case R.id.title_bar_right_menu://复制

                savePTWProcess();

                break;
            //重新定位
            case R.id.tv_top_reset_location:
                 // Uses the locationService set in openLocation, so it does nothing until location
                 // has been opened.
                 if (locationService != null) {
                     locationService.start();
                 }
                 break;
            // The alert text is visible only when QueryPTWTypeRecordList reported other PTW types.
            // The dialog lists the records that query collected.
            case R.id.tv_alert:
                showDialog();
                break;

        }
    }

    /**
     * Receives the result of the action submission. Parsing and toasts run on the UI thread.
     */
    private BaseApi.ResultCallBack examinationPTWResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(final JSONObject t) {
            dismissProgressDialog();
            PTWDetailActivity1.this.runOnUiThread(new Runnable() {
                public void run() {
                    // A successful result sets result code PTWFilterListData and closes the screen
                    // so the caller can reload its list. A failed result shows the server error
                    // text, and a null parse shows a generic error.
                    DataSuccessBean dataResult1 = examinationPTWApi.response(t);
                    if (dataResult1 != null) {
                        if (dataResult1.isSuccess()) {
                            Toast.makeText(PTWDetailActivity1.this, PTWDetailActivity1.this.getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                            PTWDetailActivity1.this.setResult(ConstantValue.PTWFilterListData);//把公告列表重新刷新一遍
                            PTWDetailActivity1.this.finish();
                        } else {
                            Toast.makeText(PTWDetailActivity1.this, dataResult1.getErrStr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PTWDetailActivity1.this, "Unknown error", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void OnFail(String error_code, String error_message) {
            dismissProgressDialog();
            // Only the error code is shown; the error message is not used here.
            Common.showToast(PTWDetailActivity1.this, error_code);
        }

    };
    /**
     * Project flag read in initData. "1" shows the reply photo area.
     */
    private String ptw_assess_photo = "";//评论照片
    /**CMSC0434上传Assess结果
     * ptw_assess_photo 添加评论 照片
     * */
    public void examinationPTW() {
        // Submits the chosen action. actionId and actionType come from the confirm dialog,
        // upLoadImgURL is empty when no photo was added, and the latitude, longitude and location
        // stay empty strings if no valid fix has arrived yet.
        if (examinationPTWApi == null) {
            examinationPTWApi = new ExaminationPTWApi_0434(PTWDetailActivity1.this);
        }
        showProgressDialog(msg);
        if (applyId != null) {
            // The reply text is read at submit time, so whatever is in the box when the user
            // confirms is sent.
            examinationPTWApi.request(programId,applyId,upLoadImgURL,et_reply_content.getText().toString(),
                    ptwApplyChecklistJsonBean,mLatitude,mLongitude,mLocation,
                    actionId,actionType,examinationPTWResultCallBack);
        } else {
            dismissProgressDialog();
            Toast.makeText(PTWDetailActivity1.this, "unknown error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Set when getBDLocation opens location. onStop uses it to decide whether the listener must be
     * unregistered and restarted later.
     */
    private boolean GPSOpen = false;//是否已打开定位
    /**
     * Rebuilt by upLoadPic for each submission from the real photo entries only.
     */
    private final List<String> fileStr = new ArrayList<>();
    /**
     * Handles the photo upload that comes before the submission. A list result is turned into
     * upLoadImgURL and followed by examinationPTW; a DataSuccessBean result or an exception shows
     * the picture error and clears Config.upload_img.
     */
    private UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject t) {
            dismissProgressDialog();
            PTWDetailActivity1.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Object object = uploadApi.response(t);
                        Logger.e("Object",""+object);


                        // An empty name list matches neither branch, so in that case nothing is
                        // submitted and no message is shown.
                        if (object instanceof List) {
                            List<String> fileNameList = (List<String>) object;
                            if (fileNameList.size() > 0) {
                                Log.e("error", "size:" + fileNameList.size());
                                // Reset before joining, so names from an earlier attempt are not
                                // carried over.
                                upLoadImgURL = "";
                                for (int i = 0; i < fileNameList.size(); i++) {
                                    upLoadImgURL = upLoadImgURL + fileNameList.get(i);

                                    // A bar goes between names but not after the last one, e.g.
                                    // ["x.jpg", "y.jpg"] becomes "x.jpg|y.jpg" and ["x.jpg"] stays
                                    // "x.jpg".
                                    if (i != fileNameList.size() - 1) {
                                        upLoadImgURL = upLoadImgURL + "|";
                                    }
                                }
                                /**上传评论数据*/
                                examinationPTW();
                            }
                        } else if (object instanceof DataSuccessBean) {
                            // Upload failures lower this global flag on every failure path of this
                            // callback.
                            Config.upload_img = false;
                            Common.showToast(PTWDetailActivity1.this, getString(R.string.picture_fail));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Config.upload_img = false;
                        Common.showToast(PTWDetailActivity1.this, getString(R.string.picture_fail));
                    }
                }
            });
        }

        @Override
        public void OnFail(String error_code, String error_message) {
            Logger.e("AAA",error_code);
            dismissProgressDialog();
            Config.upload_img = false;
            Common.showToast(PTWDetailActivity1.this, getString(R.string.picture_fail));
        }

    };

    //Head
    private TextView tv_top_location;
    //使用百度定位
    private LocationService locationService;
    /**
     * The three fix values start empty and are only overwritten by an accepted fix. examinationPTW
     * sends whatever they hold.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    private String mLocation = "";
    /**
     * Receives fixes from the shared LocationService. The builder text is only logged. An accepted
     * fix sets the coordinates and, when POIs exist, the location text, and then stops the service
     * so each start produces one fix.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            BDLocationBean bdLocationBean = new BDLocationBean();
            // A server, network or criteria error fix is ignored completely, so the saved
            // coordinates keep their previous values (empty at first).
            if (null != location && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {

                // The text built here goes only to the log; the saved values are taken from the
                // location object directly.
                StringBuilder sb = new StringBuilder(256);
                sb.append("time : ");
                //定位时间
                sb.append(location.getTime());
                sb.append("\nlocType : ");
                //定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");
                //定位类型描述
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");
                //纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                //经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                //半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");
                //国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");
                //国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");
                //城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");
                //城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");
                //区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");
                //街道
                sb.append(location.getStreet());
                sb.append("\nStreetNumber:");
                //门牌号
                sb.append(location.getStreetNumber());
                sb.append("\naddr : ");
                //地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");
                //室内外判断
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());//方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());//位置语义化信息
                sb.append("\nPoi: ");  //POI信息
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
                    sb.append(location.getGpsAccuracyStatus());// gps质量判断
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度****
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
                Logger.e("定位信息", sb.toString());


                //定位结束后将数据保存
                bdLocationBean.setLatitude("" + location.getLatitude());
                bdLocationBean.setLontitude("" + location.getLongitude());

                // Coordinates are stored as plain strings, e.g. latitude 22.5 becomes "22.5".
                mLatitude = "" + location.getLatitude();
                mLongitude = "" + location.getLongitude();
                // The address is only set when a POI list is present, in the form "<loc
                // type>|<street>,Near by <first POI>", e.g. "<type>|Main St,Near by Gate". Without
                // POIs, mLocation and the header text keep their earlier values.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    Poi poi = location.getPoiList().get(0);
                    mLocation = location.getLocType() + "|" + location.getStreet() + ",Near by " + poi.getName();
                    bdLocationBean.setAddress(location.getLocType() + "|" + location.getStreet() + ",Near by " + poi.getName());

                    //在重新定位区域显示位置信息
                    tv_top_location.setText(location.getStreet() + ",Near by " + poi.getName());
                }


                Logger.e("百度定位保存的数值===", bdLocationBean.toString());

                // Stopping after the first accepted fix means the relocate text has to start the
                // service again to get a new position.
                locationService.stop();
            }
        }
    };

    /**
     * When location is open, the listener is unregistered and the service stopped while the screen
     * is not visible, and restartLocation marks that it must be reopened.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (GPSOpen) {
            unregistBDLocationListener();
            GPSOpen = false;
            restartLocation = true;
        }

    }

    private boolean restartLocation = false;

    /**
     * Restarts location only if onStop closed it. getGPSService checks the provider again and may
     * show the GPS dialog.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (restartLocation) {
            restartLocation = false;
            getGPSService();
        }
    }

    /**
     * 第一步
     */
    private void getGPSService() {
        // Starts the location flow. If the GPS provider is off, the reminder dialog is shown; if
        // it is on, location is opened directly.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //判断GPS模块是否开启，如果没有则开启
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Logger.e("判断是否打开了GPS==", "" + gps);
        if (!gps) {
            showConfirmDialog();
        } else {
            getBDLocation();
        }
    }

    /**
     * Asks the user to turn on GPS. Confirming opens the system location settings, and the
     * GPSLocationServiceCode result runs getGPSService again so the check repeats on return.
     * Pressing back closes the dialog and also closes the screen if GPS is still off.
     */
    public void showConfirmDialog() {
        View dailog = LayoutInflater.from(this)
                .inflate(R.layout.gps_service_remind_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dailog);
        TextView tvDialogTitle = dailog.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText(getResources().getString(R.string.gps_dialog_title));
        TextView tvDialogContent = dailog.findViewById(R.id.tv_dialog_content);
        tvDialogContent.setText(getResources().getString(R.string.gps_dialog_content));
        TextView confirm = (TextView) dailog.findViewById(R.id.tv_dialog_confirm);
        confirm.setText(getResources().getString(R.string.gps_dialog_confirm));

        AlertDialog dlg = builder.show();
        confirm.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, ConstantValue.GPSLocationServiceCode);
            dlg.dismiss();
        });

        // Touches outside the dialog do not close it, so only the confirm button or the back key
        // can leave it.
        dlg.setCanceledOnTouchOutside(false);
        // Only the first back key release is handled, so repeated or key-down events do nothing.
        // Returning false lets the dialog also run its own key handling.
        dlg.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_UP) {
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    LocationManager locationManager = (LocationManager) getSystemService(
                            Context.LOCATION_SERVICE);
                    //判断GPS模块是否开启，如果没有则关闭页面
                    boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    Logger.e("判断是否打开了GPS==", "" + gps);
                    if (!gps) {
                        finish();
                    }
                }
            }
            return false;
        });
        Utils.setAlertDialogConner(dlg);
        Utils.setAlertDialogSize(this, dlg, 0);
    }

    /**
     * 打开定位功能
     */
    private void getBDLocation() {
        //每次都打开GPS模块
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //GPS已授权
            GPSOpen = true;
            // GPSOpen is raised before the service starts, so onStop will unregister the listener
            // even if no fix arrives.
            openLocation(this);
        } else {
            GPSOpen = true;
            //GPS未授权，，
            openLocation(this);
        }
    }

    /**
     * Uses the LocationService held by the application, registers mListener and then starts the
     * service. The "from" extra picks the option: 0 or missing uses the default client option, 1
     * uses getOption, and any other value keeps the service's current option.
     */
    private void openLocation(Activity activity) {
        locationService = ((CmsApplication) activity.getApplication()).locationService;
        locationService.registerListener(mListener);
        //然后，配置定位的参数
        int type = activity.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(
                    locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(
                    locationService.getOption());
        }
        // Calling start again, as the relocate text does, reuses the listener and option already
        // set here.
        locationService.start();
    }

    //取消监听
    private void unregistBDLocationListener() {
        // Paired with openLocation. It uses the same listener instance, so the registration made
        // there is the one removed.
        locationService.unregisterListener(mListener);
        locationService.stop();
    }


    /**
     * 页面返回结果的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires the request code and result code to be the same constant, except
        // the album branch, which checks RESULT_OK, the GPS settings branch, which only checks the
        // request code, and the selector branch, which only checks for data.
        if (requestCode == ConstantValue.PTWApplyChecklist && resultCode == ConstantValue.PTWApplyChecklist) {
            String checkId = data.getStringExtra("checkId");
            String typeName = data.getStringExtra("typeName");
            String typeNameEn = data.getStringExtra("typeNameEn");
            //显示回复的checklist
            llAddChecklistChildContent.setVisibility(View.VISIBLE);

            if (Utils.GetSystemCurrentVersion() == 0) {
                mTvChecklistFile.setText(typeName);
            } else {
                mTvChecklistFile.setText(typeNameEn);
            }

            // Only one checklist is kept for the reply. A second pick replaces the first, and its
            // name is shown in the chosen language.
            if (ptwApplyChecklistJsonBean.size() > 0) {
                ptwApplyChecklistJsonBean.clear();
            }
            PTWApplyChecklistJsonBean ptw = new PTWApplyChecklistJsonBean();
            ptw.setCheck_id(checkId);
            ptw.setType_name(typeName);
            ptw.setType_name_en(typeNameEn);
            ptwApplyChecklistJsonBean.add(ptw);
        }
        //拍照的回回调
        else if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调","拍照的回调");
            try {

                String image_path = data.getStringExtra("image_path");
                Log.e("拍照的回调==", image_path);

                // The photo is processed in place at image_path and then compressed asynchronously
                // into Config.PHOTO_SRC. Files below the 40 KB ignore size are not compressed, and
                // empty paths and GIFs are filtered out. The new entry is added only when
                // compression succeeds.
                Bitmap bitmap = Utils.DealTakePhoto(mContentResolver, image_path);
                /** 拍照完成后压缩处理 */
                PhotoUtils.DealTakePhoto(bitmap, image_path);
                //压缩
                Luban.with(PTWDetailActivity1.this).load(image_path)
                        .ignoreBy(40) //m表示忽略的图片大小
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())
                        .filter(path -> !(TextUtils.isEmpty(path)
                                || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);
                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);//提示和图片条目的类型
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(path);
                                // Inserting at size()-1 keeps the add tile last. A list of [tile]
                                // has size 1, so the photo goes in at index 0 and the list becomes
                                // [photo, tile].
                                mAddPhotosList.add(mAddPhotosList.size()-1,addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode==ConstantValue.ImageEditorCode&&resultCode==ConstantValue.ImageEditorCode){
            //图片编辑的回调
            String imageEditorFinishPic = data.getStringExtra("ImageEditorFinishPic");
            // The position comes back from the editor. The default is -1, which set() would
            // reject, so the editor is expected to return the position it received.
            int position = data.getIntExtra("position",-1);
            AddPhotoBean addPhotoBean = new AddPhotoBean();
            addPhotoBean.setItemType(0);//提示和图片条目的类型
            addPhotoBean.setPhotoTitle("");
            addPhotoBean.setPic(imageEditorFinishPic);
            // The edited picture replaces the original entry instead of being added, so the photo
            // count stays the same.
            mAddPhotosList.set(position,addPhotoBean);
            mAddPhotoAdapter.notifyDataSetChanged();

        }
        //相册-Adapter处理
        else if (requestCode == ConstantValue.selectPhotoFromAlbum && resultCode == RESULT_OK) {
            try {
                // A single album pick is converted to a file path and added without compression,
                // unlike the camera and selector results.
                Uri uri = data.getData();
                Logger.d("Brindle", "Uri = " + uri);
                String gallaryPath = ImageUtils.getRealPathFromUri(PTWDetailActivity1.this, uri);
                Logger.e("图片路径=", gallaryPath);
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(0);//提示和图片条目的类型
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic(gallaryPath);
                mAddPhotosList.add(mAddPhotosList.size()-1,addPhotoBean);
                mAddPhotoAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (requestCode == ConstantValue.GPSLocationServiceCode) {
            // Runs on any return from the location settings, whatever the result code, so GPS is
            // checked again and the dialog reappears if it is still off.
            getGPSService();
        }
        //相册-选择
        else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                // The selector returns several paths. The target folder is created first if it is
                // missing, and each compressed file is inserted before the add tile as its
                // compression finishes.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", "" + images.toString());
                File file = new File(Config.PHOTO_SRC);
                if (!file.exists()) {
                    file.mkdirs();
                }
                //压缩
                Luban.with(PTWDetailActivity1.this).load(images)
                        .ignoreBy(40) //m表示忽略的图片大小
                        .setTargetDir(file.getAbsolutePath())
                        .filter(path -> !(TextUtils.isEmpty(path)
                                || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);
                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);//提示和图片条目的类型
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(path);
                                mAddPhotosList.add(mAddPhotosList.size()-1,addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //Device 和人员列表的点击监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tells the device list and member list apart by view id. The position indexes deviceList
        // or ptwMemberList, which setUIDetails filled.
        int viewId = parent.getId();
        switch (viewId) {
            case R.id.equitment_list:
                //Device 的列表
                if (deviceList != null) {
                    Intent intent = new Intent(PTWDetailActivity1.this, AudioEquipmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("device_id", deviceList.get(position).getDevice_id());
                    bundle.putString("rootProId", ptwSubmitBean.getRootProID());
                    // For devices, qrflag is set directly on the intent while the ids go in the
                    // bundle. For members, qrflag goes in the bundle.
                    intent.putExtra("qrflag", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.member_list:
                if (ptwMemberList != null) {
                    Intent intent = new Intent(PTWDetailActivity1.this, ResourceAduitMsgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", ptwMemberList.get(position).getUserId());
                    bundle.putString("qrflag", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;


        }

    }

    /**
     * 显示Action 的按钮
     */
    private void showActionBtn(ArrayList<PTWACtionBean> data) {
        // Replaces the action list with the server's actions. One action uses one column and two
        // use two. With three or more, the current layout manager is kept, which is two columns
        // unless an earlier call switched it.
        if (mActionDataList.size() > 0) {
            mActionDataList.clear();
        }
        mActionDataList.addAll(data);

        if (mActionDataList.size() == 1) {
            mRvActionList.setLayoutManager(lm1);
        } else if (mActionDataList.size() == 2) {
            mRvActionList.setLayoutManager(lm2);
        }
        rvActionAdapter.notifyDataSetChanged();

        // When actions exist, location starts if the project requires it ("1"), the reply box is
        // shown, the same-place record query runs and the photo area follows the ptw_assess_photo
        // flag. With no actions, only the list and the reply box are hidden.
        if (mActionDataList.size() > 0) {
            mRvActionList.setVisibility(View.VISIBLE);

            //要开启定位
            if(projectAndPermissionBean.getLocation_require().equals("1"))
            {
                //开启定位
                getGPSService();
            }


            //如果存在按钮，还要显示文本框
            et_reply_content.setVisibility(View.VISIBLE);
            //开始获取档案消息
            QueryPTWTypeRecordList();

            if (ptw_assess_photo.equals("1")) {
                ll_photos_content.setVisibility(View.VISIBLE);
            }else{
                ll_photos_content.setVisibility(View.GONE);
            }
        } else {
            mRvActionList.setVisibility(View.GONE);
            et_reply_content.setVisibility(View.GONE);
        }
    }

    /**
     * 上传的数据
     */
    private String upLoadImgURL = "";
    /**
     * Both values are set from the tapped action just before upLoadPic runs, and examinationPTW
     * sends them.
     */
    private String actionId = "";
    private String actionType = "";
    //先上传图片，再提交审核结果
    private void upLoadPic() {
        // Collects only the real photos (item type 0) into fileStr. With photos, the upload runs
        // and imBack submits afterwards; without photos, examinationPTW runs at once. For example,
        // [photoA, photoB, tile] uploads two files.
        if (fileStr.size() > 0) {
            fileStr.clear();
        }
        for (int i = 0;i<mAddPhotosList.size();i++){
            if(mAddPhotosList.get(i).getItemType() == 0){
                fileStr.add(mAddPhotosList.get(i).getPic());
            }
        }
        Logger.e("------------------------------");
        Logger.e("fileStr====" + fileStr.size());
        Logger.e("------------------------------");
        if (fileStr.size() > 0) {   //有图片数据要上传
            if (uploadApi == null) {
                uploadApi = new UploadApi();
            }
            showProgressDialog(msg);
            uploadApi.request(fileStr, imBack);
        } else {
            //直接走CMSC0434
            examinationPTW();
        }
    }

    /**
     * 获取不同场景下可用的检查单种类
     */
    private void QueryChecklistType() {
        // Posts the logged-in uid and token, the programme id and module type "PTW-APPROVE". Errno
        // 0 replaces mPtwChecklistDatas with the result, errno 2 shows the login dialog, and any
        // other errno shows the localized error text.
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            QueryChecklistTypeRequestBean bean = new QueryChecklistTypeRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(programId);
            bean.setModule_type("PTW-APPROVE");
            String jsonlist = GsonUtil.GsonString(bean);
            Logger.e("CMSC0910--获取不同场景下可用的检查单种类--上传参数", "root_proid=" + programId);

            OkHttpUtils.postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QueryDiffrentChecklistType)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonlist)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // parseNetworkResponse reads the body as a string and converts it with
                            // Gson; its return value is the object onResponse receives.
                            String str = response.body().string();
                            Logger.e("CMSC0910--获取不同场景下可用的检查单种类--返回值", str);
                            return GsonUtil.GsonToBean(str, QueryChecklistTypeResultBean.class);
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
                                int sysVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            if (mPtwChecklistDatas.size() > 0) {
                                                mPtwChecklistDatas.clear();
                                            }
                                            mPtwChecklistDatas.addAll(resultBean.getResult());
                                        }
                                    } else if (resultBean.getErrno() == 2) {//重新登录
                                        // Errno 2 means the session must log in again, so the
                                        // login dialog is shown instead of an error toast.
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(PTWDetailActivity1.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (sysVersion == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else if (sysVersion == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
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


    /**
     * Filled by QueryPTWTypeRecordList and passed to the adapter that showDialog builds.
     */
    private List<QueryPTWTypeRecordListResultBean.ResultBean.RecordsBean> ptwTypeRecordLists;
    private AlertDialog typeDialog;
    /**
     * Hidden until a successful record query reports a positive different-type count.
     */
    private TextView tv_alert;

    private void QueryPTWTypeRecordList() {
        // Asks the server for other PTW records for the same place and time. The progress dialog
        // is dismissed in both parseNetworkResponse and onError, so it closes whatever the
        // outcome.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            QueryPTWTypeRecordListBean bean = new QueryPTWTypeRecordListBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setApply_id(applyId);// 上一个CMSC0433 传进来的申请id
            bean.setProgram_id(programId);
            String jsonlist = GsonUtil.GsonString(bean);
            Logger.e("CMSC0418--查询相同位置相同时间是否有不同类型的PTW--上传参数", "apply_id=" + applyId + ",program_id=" + programId);

            OkHttpUtils.postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QueryPTWTypeRecordList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonlist)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String str = response.body().string();
                            MyLog.loger("CMSC0418--查询相同位置相同时间是否有不同类型的PTW--返回值", str);
                            return GsonUtil.GsonToBean(str, QueryPTWTypeRecordListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryPTWTypeRecordListResultBean resultBean = (QueryPTWTypeRecordListResultBean) response;
                            if (resultBean != null) {
                                try {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            /**
                                             * 解析并显示PTW 的记录
                                             */
                                            ptwTypeRecordLists.addAll(resultBean.getResult().getRecords());

                                            // A positive different-type count shows the alert
                                            // text, e.g. 2 shows it and 0 hides it. Errno 2 shows
                                            // the login dialog, and other error codes change
                                            // nothing.
                                            if(resultBean.getResult().getType_info().getDiff_cnt()>0) {
                                                tv_alert.setVisibility(View.VISIBLE);
                                            }else{
                                                tv_alert.setVisibility(View.GONE);
                                            }

                                        }
                                    } else if (resultBean.getErrno() == 2) {//重新登录
                                        Logger.e("resultBean.getErrno()==2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(PTWDetailActivity1.this);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showDialog() {
        // Lists the collected records. Tapping an item opens a new instance of this same screen
        // for that record's apply_id and closes the dialog, so the current screen stays in the
        // back stack.
        typeDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_ptw_type_record_list, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);//标题
        TextView tv_closed = (TextView) view.findViewById(R.id.tv_closed);//关闭
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);//列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        tv_title.setText(R.string.ptw_alert);
        PTWTypeRecordListAdapter ptwTypeRecordListAdapter = new PTWTypeRecordListAdapter(R.layout.adapter_ptw_type_record_list_item, ptwTypeRecordLists);
        rv_list.setAdapter(ptwTypeRecordListAdapter);
        ptwTypeRecordListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_content) {//条目记录的布局
                    Intent intent = new Intent(PTWDetailActivity1.this,PTWDetailActivity1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("apply_id",ptwTypeRecordLists.get(position).getApply_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    typeDialog.dismiss();

                }
            }
        });

        // The close text only dismisses the dialog; the record list is left unchanged.
        tv_closed.setOnClickListener(v -> typeDialog.dismiss());
        typeDialog.setView(view);
        typeDialog.show();
        Utils.setAlertDialogConner(typeDialog);
        Utils.setAlertDialogSize(this, typeDialog, 0);
    }
    //点击Action 按钮弹出的Dailog

    public void showPTWConfirmDialog(int position){
        // Asks for confirmation before the tapped action is submitted. Cancel only closes the
        // dialog.
        LayoutInflater inflater = LayoutInflater.from(PTWDetailActivity1.this);
        AlertDialog.Builder builder = new AlertDialog.Builder(PTWDetailActivity1.this,R.style.buttonDialog);
        View view = inflater.inflate(R.layout.ptw_confirm_dialog1,null);
        builder.setView(view);
        TextView tv_dialog_cancle = (TextView)view.findViewById(R.id.tv_dialog_cancle);
        TextView tv_dialog_confirm= (TextView)view.findViewById(R.id.tv_dialog_confirm);

        AlertDialog d = builder.show();
        //放弃进度
        tv_dialog_cancle.setOnClickListener(v -> d.dismiss());
        tv_dialog_confirm.setOnClickListener(v -> {
            // The action is read from mActionDataList when confirm is pressed. upLoadPic then
            // starts the upload or goes straight to the submission.
            actionId = mActionDataList.get(position).getAction_id();
            actionType = mActionDataList.get(position).getAction_type();
            //先上传图片
            upLoadPic();
            d.dismiss();

        });
        Utils.setAlertDialogConner(d);
        Utils.setAlertDialogSize(this,d,0);

    }
    /***查询PTW详情 API的回调*/

    private BaseApi.ResultCallBack ptwDetailResultCallBack = new BaseApi.ResultCallBack() {
        // Parses the detail response on the UI thread. A PTWDetailBean is stored and shown, a
        // DataSuccessBean shows its error text, and an exception shows the data-parse message.
        @Override
        public void onSuccess(final JSONObject t) {
            dismissProgressDialog();
            PTWDetailActivity1.this.runOnUiThread(() -> {

                try {
                    Object obj = queryPTWDetailApi.response(t);
                    if (obj instanceof PTWDetailBean) {
                        ptwSubmitBean = (PTWDetailBean) obj;
                        setUIDetails();

                    } else if (obj instanceof DataSuccessBean) {
                        DataSuccessBean bean = (DataSuccessBean) obj;
                        Toast.makeText(PTWDetailActivity1.this, bean.getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(PTWDetailActivity1.this, getResources().getString(R.string.data_parse_exception), Toast.LENGTH_SHORT).show();
                }

            });
        }

        @Override
        public void OnFail(String error_code, String error_message) {
            // A failed request only closes the progress dialog, so the screen keeps its empty
            // layout and no action buttons.
            dismissProgressDialog();
        }

    };
}
