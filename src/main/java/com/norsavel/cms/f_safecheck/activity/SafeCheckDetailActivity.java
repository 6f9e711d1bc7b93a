/*
 * Shows one safety-inspection record and lets the current user answer it with text and photos.
 * initData reads the record id, getDataFromNet fetches the detail, and the server's ins_mode picks
 * setBasicMg for "A" or setBTypeBasicMg for anything else. Those two methods fill the views,
 * choose which reply panels show, and set personFlag by comparing the person in charge with the
 * logged-in uid. Photos collect in mPhotosList, which ends with an add tile, and onActivityResult
 * inserts new pictures in front of that tile. A button click copies photo paths into fileStr,
 * uploads them with UploadApi, and then sends the reply: type A goes through submitReply, and
 * other types go through buttonOperate with operation code "0613", "0614" or "0615". dealResult,
 * picUrl and fileStr are set during the click and read later in the asynchronous callbacks, so the
 * click code must set them before the upload starts.
 */
package com.norsavel.cms.f_safecheck.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.PhotoView;
import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.api.SubmitReplyApi_0604;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_ListResultBean;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_safecheck.adapter.SafeBTypeStepAdapter;
import com.norsavel.cms.f_safecheck.adapter.SafeCheckEquipmentBTypeAdapter;
import com.norsavel.cms.f_safecheck.adapter.SafeMemberListBTypeAdapter;
import com.norsavel.cms.f_safecheck.adapter.SafeMemberListInspectedByAdapter;
import com.norsavel.cms.f_safecheck.adapter.TrainingMeetingFilesBTypeAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckBTypeDetailResultBean;
import com.norsavel.cms.f_safecheck.bean.SafeCheckButtonOperateRequestBean;
import com.norsavel.cms.f_safecheck.bean.SafeCheckDetailBean;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean;
import com.norsavel.cms.imageeditor.ImageEditorActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.ImageUtils;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 安全检查的详情页面
 */
public class SafeCheckDetailActivity extends BaseActivity implements View.OnClickListener, SafeBTypeStepAdapter.ImgClick1 {


    private TextView title;
    /**
     * Record id taken from the intent extra "check_id". It goes into the detail request and into
     * every reply or operation request.
     */
    private String checkId = "";

    /**
     * 安全检查的类型（A/B），复制功能时需要传递
     */
    private String inspectedType = "";
    private ImageView leftBtn;
    private TextView blockText;
    private TextView titleText;
    private TextView safePersonText;
    private TextView personInChargeText;
    private TextView applyTimeText;
    private TextView stipulationTimeText;
    private MyListView DocListview, deviceNameList, stepListView, memberList;
    private TextView DeviceName;
    private Button btApplicantReject, btApplicantAgreen;
    /**
     * Decision sent as deal_result, "0" or "1". It is set during a click and read later in an
     * upload callback, so each click handler assigns it before the upload begins.
     */
    private String dealResult = "0";
    private TextView safeView;
    /**
     * Text for the progress dialog. initData sets it, and every network call shows it.
     */
    private String msg;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Local paths of the photos to upload. Each click rebuilds it from the mPhotosList items whose
     * type is 0, so the add tile (type 1) is never uploaded.
     */
    private final List<String> fileStr = new ArrayList<>();
    /**
     * URLs the server returns after an upload. Each upload callback and each no-photo path starts
     * it as a fresh list. submitReply receives it as a list, while buttonOperate joins it with
     * "|".
     */
    private List<String> picUrl = new ArrayList<>();
    private UploadApi uploadApi;
    private SubmitReplyApi_0604 submitReplyApi;
    /**
     * Backing list of the photo grid. Type 0 items are photos with a path in pic. The single type
     * 1 item is the add tile, which initData appends and which stays last because inserts go to
     * size() - 1.
     */
    private List<AddPhotoBean> mPhotosList;
    private LinearLayout equipmentLin, memberlin;
    /**
     * 0：当前登录用户是负责人
     * 1：当前登录用户不是负责人
     */
    private int personFlag = -1;
    /**
     * Project id from the loaded record. The equipment list passes it to the equipment page as
     * "rootProId".
     */
    private String rootId = "";
    private TextView tv_inspection_by, tv_review_name, tv_record_id, tvProjcet;
    private LinearLayout ll_review_name_content, ll_inspection_by_content, llBottomReply;
    private LinearLayout ll_inspected_content;
    private Button bt_inspected_reject, bt_inspected_agreen;
    private TextView tv_close;
    private LinearLayout llReplyContent, llApplicantContent;
    //EHSVIE单号和违规金额
    private LinearLayout llEshvNo, llViolation_Amount;
    //文件
    private LinearLayout llDocContent;
    private TextView tvEshvNo;
    private TextView tvViolationAmount;
    //查询安全检查的详情返回的结果对象
    private SafeCheckBTypeDetailResultBean.ResultBean inspectionDetailsBean;
    private MyListView mv_inspection_by;
    private EditText etReplyContent;
    private TextView personliable, typeOfInspection, typeOfFindings, safetyLevelText;
    /**
     * Documents shown in the file list. Both loaders append the server's doc_list here, and the
     * file adapter and its click listener both read this same list instance.
     */
    private final ArrayList<SafeCheckBTypeDetailResultBean.ResultBean.DocListBean> docFiles1 = new ArrayList<>();
    /**
     * Person list passed to submitReply. It stays null until the detail request succeeds, then
     * becomes an empty list; the applicant buttons clear it before each submit.
     */
    private List<SafePersonInBean> submitSafePersonInBeans;

    @Override
    public void initView() {
        // Adds this screen to the application-wide activity list. onDestroy removes it again, so
        // the two calls must stay paired.
        CmsApplication.activityList.add(this);
        title = findViewById(R.id.tv_title);
        tvProjcet = findViewById(R.id.tv_projcet);
        blockText = findViewById(R.id.block_text);
        titleText = findViewById(R.id.title_text);
        //记录Id
        tv_record_id = findViewById(R.id.tv_record_id);
        safetyLevelText = findViewById(R.id.safety_level_text);
        safePersonText = findViewById(R.id.safe_person_text);
        personInChargeText = findViewById(R.id.person_in_charge_text);
        applyTimeText = findViewById(R.id.apply_time_text);
        stipulationTimeText = findViewById(R.id.stipulation_time_text);
        safeView = findViewById(R.id.safe_bottom);
        personliable = findViewById(R.id.personliable);
        DeviceName = findViewById(R.id.safecheck_equipment);
        typeOfInspection = findViewById(R.id.typeofInspection);
        typeOfFindings = findViewById(R.id.tv_typeof_findings);
        ImageView rightMenu = findViewById(R.id.title_bar_right_menu);
        rightMenu.setImageResource(R.mipmap.copy_record);
        rightMenu.setOnClickListener(this);
        //有网络时才显示复制按钮
        if (Utils.isNetworkAvailable(this)) {
            rightMenu.setVisibility(View.VISIBLE);
        }
        //检查组人员-->内容
        ll_review_name_content = findViewById(R.id.ll_review_name_content);
        tv_review_name = findViewById(R.id.tv_review_name);
        //安全组检查人
        tv_inspection_by = findViewById(R.id.tv_inspection_by);
        ll_inspection_by_content = findViewById(R.id.ll_inspection_by_content);
        mv_inspection_by = findViewById(R.id.mv_inspection_by);
        //EHSVIE工单No和违规金额
        llEshvNo = findViewById(R.id.ll_eshv_no);
        llViolation_Amount = findViewById(R.id.ll_violation_amount);
        tvEshvNo = findViewById(R.id.tv_eshv_no);
        tvViolationAmount = findViewById(R.id.tv_violation_amount);
        leftBtn = findViewById(R.id.title_bar_left_menu);
        btApplicantReject = findViewById(R.id.bt_applicant_reject);
        btApplicantReject.setOnClickListener(this);
        btApplicantAgreen = findViewById(R.id.bt_applicant_agreen);
        btApplicantAgreen.setOnClickListener(this);
        stepListView = findViewById(R.id.stepList);
        memberList = findViewById(R.id.member_list);
        deviceNameList = findViewById(R.id.devicenameList);
        DocListview = findViewById(R.id.doc_listview);
        //人员列表
        memberlin = findViewById(R.id.member_lin);
        //设备名称
        equipmentLin = findViewById(R.id.equipment_lin);
        //底部回复容器
        llBottomReply = findViewById(R.id.ll_bottom_reply);
        ll_inspected_content = findViewById(R.id.ll_inspected_content);
        bt_inspected_reject = findViewById(R.id.bt_inspected_reject);
        bt_inspected_reject.setOnClickListener(this);
        bt_inspected_agreen = findViewById(R.id.bt_inspected_agreen);
        bt_inspected_agreen.setOnClickListener(this);
        tv_close = findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        llReplyContent = findViewById(R.id.ll_reply_content);
        llApplicantContent = findViewById(R.id.ll_applicant_content);
        llDocContent = findViewById(R.id.ll_doc_content);
        etReplyContent = findViewById(R.id.et_reply_content);
        // Enables or disables the reply buttons from the reply text. Typing "a" enables safeView,
        // both applicant buttons and both inspection buttons; deleting back to an empty box
        // disables all five. tv_close is not touched. The check uses the untrimmed text, so a box
        // holding only spaces still enables them, while the submit code trims the text it sends.
        etReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the enabled state always follows the current length,
                // including text that is pasted or cleared.
                if (s.toString().length() > 0) {
                    safeView.setBackgroundResource(R.drawable.new_button_next_shape);
                    btApplicantAgreen.setBackgroundResource(R.drawable.new_button_next_shape);
                    btApplicantReject.setBackgroundResource(R.drawable.new_button_next_shape);
                    safeView.setEnabled(true);
                    btApplicantAgreen.setEnabled(true);
                    btApplicantReject.setEnabled(true);
                    //底部按钮
                    bt_inspected_agreen.setBackgroundResource(R.drawable.new_button_next_shape);
                    bt_inspected_reject.setBackgroundResource(R.drawable.new_button_next_shape);
                    bt_inspected_agreen.setEnabled(true);
                    bt_inspected_reject.setEnabled(true);

                } else {
                    safeView.setBackgroundResource(R.drawable.new_button_next_shape1);
                    btApplicantAgreen.setBackgroundResource(R.drawable.new_button_next_shape1);
                    btApplicantReject.setBackgroundResource(R.drawable.new_button_next_shape1);
                    safeView.setEnabled(false);
                    btApplicantAgreen.setEnabled(false);
                    btApplicantReject.setEnabled(false);
                    //底部按钮
                    bt_inspected_agreen.setBackgroundResource(R.drawable.new_button_next_shape1);
                    bt_inspected_reject.setBackgroundResource(R.drawable.new_button_next_shape1);
                    bt_inspected_agreen.setEnabled(false);
                    bt_inspected_reject.setEnabled(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //图片
        RecyclerView photoRecyclerView = findViewById(R.id.rv_photo_view);
        // The grid starts empty here. initData later adds the add tile after the views exist.
        mPhotosList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        photoRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives 9, the same count passed to the photo selection dialog below.
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 9);
        photoRecyclerView.setAdapter(mAddPhotoAdapter);
        // The adapter reports child clicks by view id: the photo opens the editor, the delete icon
        // removes that entry, and the add tile opens the picture source dialog.
        mAddPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.iv_photo) {//图片编辑
                Logger.e("图片编辑", "图片编辑");
                // The editor receives the path and the grid position. onActivityResult reads the
                // returned "position" to put the edited picture back in the same slot.
                String pic = mPhotosList.get(position).getPic();
                Intent intent = new Intent(SafeCheckDetailActivity.this, ImageEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageEditorPic", pic);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivityForResult(intent, ConstantValue.ImageEditorCode);
            } else if (id == R.id.iv_del_photo) {//删除照片
                Logger.e("删除照片", "删除照片");
                // Removing an entry shifts every later index down by one, so the adapter is
                // refreshed at once to keep positions in step with the list.
                mPhotosList.remove(position);
                mAddPhotoAdapter.notifyDataSetChanged();
            } else if (id == R.id.iv_add_photo) {//添加照片
                Logger.e("添加照片", "添加照片");
                // The dialog's camera, album or multi-select result comes back through
                // onActivityResult, which adds the pictures to mPhotosList.
                PhotoUtils.showPhotoSelectionDialog(SafeCheckDetailActivity.this, 9,"INSPECTION");
            }
        });
        // With nested scrolling off, the grid does not scroll on its own and the page scrolls as
        // one.
        photoRecyclerView.setNestedScrollingEnabled(false);


    }

    @Override
    public void initData() {
        // Moves focus onto the title, so the reply EditText does not start with focus.
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.requestFocus();
        title.setText(getResources().getString(R.string.details));
        leftBtn.setVisibility(View.VISIBLE);
        // The caller must supply "check_id" and "inspected_type" in the extras. inspectedType is
        // replaced later by the server's ins_mode once the detail loads.
        Bundle b = getIntent().getExtras();
        checkId = b.getString("check_id");
        inspectedType = b.getString("inspected_type");
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        //添加一个按钮
        AddPhotoBean addPhotoBean = new AddPhotoBean();
        addPhotoBean.setItemType(1);
        addPhotoBean.setPhotoTitle("");
        addPhotoBean.setPic("");
        mPhotosList.add(addPhotoBean);
        mAddPhotoAdapter.notifyDataSetChanged();
        // Loads the record. Most reply controls get their visibility and listeners only after this
        // request succeeds.
        getDataFromNet(checkId);
    }

    /**
     * Posts uid, token and check_id as JSON and fills the screen from the answer. The progress
     * dialog is dismissed in parseNetworkResponse or onError. Any exception raised while building
     * the request, such as a failure to read the saved login, is caught at the end and only
     * printed.
     */
    public void getDataFromNet(String id) {
        try {
            showProgressDialog(msg);
            // Login uid and token are read back from the object saved under "login_bean" in
            // preferences.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.SafeCheckDetails;
            SafeCheckDetailBean scdBean = new SafeCheckDetailBean();
            scdBean.setUid(loginBean.getUid());
            scdBean.setToken(loginBean.getToken());
            scdBean.setCheck_id(id);
            String content = GsonUtil.GsonString(scdBean);
            Logger.e("CMSC0603--查询详情--上传的参数=", "check_id=" + id);
            // OkHttpUtils calls parseNetworkResponse to turn the body into a bean. The returned
            // bean then reaches onResponse, or onError on failure.
            OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8")).content(content).build().execute(new Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    Logger.e("onError", e.getMessage());
                }

                @Override
                public void onResponse(Object response, int id) {
                    // A null bean here means parsing produced nothing, and the user sees the "NO
                    // DATA" toast.
                    SafeCheckBTypeDetailResultBean bean = (SafeCheckBTypeDetailResultBean) response;
                    if (bean != null) {
                        if (bean.getErrno() == 0) {
                            Logger.e("test---" + bean.getResult().getReview_uid());
                            Logger.e("test---" + bean.getResult().getReview_name());
                            //拿到类型
                            inspectedType = bean.getResult().getIns_mode();
                            inspectionDetailsBean = bean.getResult();
                            //加载基本信息
                            if (bean.getResult().getIns_mode().equals("A")) {
                                setBasicMg(inspectionDetailsBean);
                            } else {
                                setBTypeBasicMg(inspectionDetailsBean);
                            }
                            // The step list gets the whole response. Image taps inside it come
                            // back through imgClick1, which opens the zoom dialog.
                            SafeBTypeStepAdapter adapter = new SafeBTypeStepAdapter(bean, SafeCheckDetailActivity.this);
                            adapter.setImgClickListener1(SafeCheckDetailActivity.this);
                            stepListView.setAdapter(adapter);
                            // The safeView click listener is set only after a successful load.
                            // Before that, tapping it does nothing.
                            safeView.setOnClickListener(SafeCheckDetailActivity.this);
                            // Gives the applicant buttons and submitReply a non-null, empty person
                            // list.
                            submitSafePersonInBeans = new ArrayList<>();
                        } else {
                            Toast.makeText(SafeCheckDetailActivity.this, bean.getErrstr(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SafeCheckDetailActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The dialog is dismissed before the body is read, so it closes even if
                    // parsing throws.
                    dismissProgressDialog();
                    String result = response.body().string();
                    MyLog.loger("0603--B类型安全检查详情--返回值", result);
                    // Rewrites an empty object for safety_team into an empty array, so Gson can
                    // bind it to the list field. For example, "safety_team":{} becomes
                    // "safety_team":[]. Only that exact text, with no spaces, matches.
                    result = result.replace("\"safety_team\":{}", "\"safety_team\":[]");
                    SafeCheckBTypeDetailResultBean rs = GsonUtil.GsonToBean(result, SafeCheckBTypeDetailResultBean.class);
                    return rs;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置基本信息
     *
     * @param resultBean 查询安全检查详情返回的对象
     */
    private void setBasicMg(SafeCheckBTypeDetailResultBean.ResultBean resultBean) {
        //reply为1时，根据当前用户是否为申请人决定显示哪些回复区域
        if (resultBean.getReply().equals("1")) {
            // When the record's reply flag is "1", the applicant (login uid equals apply_user_id)
            // gets the applicant and reply areas without the bottom bar. Anyone else gets the
            // bottom bar and reply area without the applicant area. If reading the login fails,
            // visibility is left as it was.
            try {
                LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
                Logger.e("loginBean.getUid()", loginBean.getUid());
                Logger.e("getApply_user_id()", resultBean.getApply_user_id());
                if (loginBean.getUid().equals(resultBean.getApply_user_id())) {//日志申请人==当前登录人员
                    llBottomReply.setVisibility(View.GONE);
                    llApplicantContent.setVisibility(View.VISIBLE);
                    llReplyContent.setVisibility(View.VISIBLE);
                } else {
                    llBottomReply.setVisibility(View.VISIBLE);
                    llApplicantContent.setVisibility(View.GONE);
                    llReplyContent.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultBean.getBtn().getReply().equals("0")) {
            // This branch runs only when the record's reply is not "1" and btn.reply is "0"; it
            // hides all three reply areas. Any other combination keeps the layout's defaults.
            llBottomReply.setVisibility(View.GONE);
            llReplyContent.setVisibility(View.GONE);
            llApplicantContent.setVisibility(View.GONE);
        }

        //项目ID
        rootId = resultBean.getRoot_proid();
        //项目名称和记录ID
        tvProjcet.setText(resultBean.getRoot_proname());
        // Appending "" turns check_id into a string for setText.
        tv_record_id.setText(resultBean.getCheck_id() + "");
        //Block
        if (resultBean.getBlock().isEmpty() && resultBean.getSecondary_region().isEmpty()) {
            blockText.setText(resultBean.getWork_location());
        } else {
            // Shows block and region with the location. For example, block "B1", region "F2" and
            // location "Gate 3" display as "B1:F2,Gate 3". When block and region are both empty,
            // only the location is shown. If just one of them is empty, the separators stay, as in
            // ":F2,Gate 3".
            blockText.setText(resultBean.getBlock() + ":" + resultBean.getSecondary_region() + "," + resultBean.getWork_location());
        }
        //Title
        titleText.setText(resultBean.getTitle());
        //EHSVIE工单No和违规金额
        String EHS100Id = resultBean.getType_id();
        // Only type ids EHS001, EHS002 and EHS003 show the work order number and violation amount.
        // Every other id hides both rows.
        if (!EHS100Id.equals("EHS001") && !EHS100Id.equals("EHS002") && !EHS100Id.equals("EHS003")) {
            llEshvNo.setVisibility(View.GONE);
            llViolation_Amount.setVisibility(View.GONE);
        } else {
            llEshvNo.setVisibility(View.VISIBLE);
            llViolation_Amount.setVisibility(View.VISIBLE);
            tvEshvNo.setText(resultBean.getEshv_no());
            tvViolationAmount.setText(resultBean.getViolation_amount());
        }
        // When GetSystemCurrentVersion returns 0, the level uses safety_level_cn and the type and
        // finding use the plain name fields. Otherwise the level uses safety_level and the names
        // use the _en fields.
        if (Utils.GetSystemCurrentVersion() == 0) {
            //Level
            safetyLevelText.setText(resultBean.getSafety_level_cn());
            //Type-->检查类型
            typeOfInspection.setText(resultBean.getType_name());
            //Finding-->检查项目
            typeOfFindings.setText(resultBean.getFindings_name());
        } else {
            //Level
            safetyLevelText.setText(resultBean.getSafety_level());
            //Type-->检查类型
            typeOfInspection.setText(resultBean.getType_name_en());
            //Finding-->检查项目
            typeOfFindings.setText(resultBean.getFindings_name_en());
        }
        //申报人
        safePersonText.setText(resultBean.getApply_user_name());
        //负责人
        personInChargeText.setText(resultBean.getPerson_in_charge_name());
        // The apply time and the required completion time go through two different converters:
        // CnStr2EnStr for the first and CnStr2EnStrNoSS for the second.
        String applyTime = DateFormatUtils.CnStr2EnStr(resultBean.getApply_time());
        String stipulationTime = DateFormatUtils.CnStr2EnStrNoSS(resultBean.getStipulation_time());
        applyTimeText.setText(applyTime);
        //要求完成时间
        stipulationTimeText.setText(stipulationTime);
        //PersonnelListView
        if (resultBean.getPerson_liable_list() != null && resultBean.getPerson_liable_list().size() > 0) {
            // The liable-person header, container and list show only when the list is non-empty.
            // Otherwise they keep their layout visibility.
            personliable.setVisibility(View.VISIBLE);
            memberlin.setVisibility(View.VISIBLE);
            memberList.setVisibility(View.VISIBLE);
            memberList.setAdapter(new SafeMemberListBTypeAdapter(resultBean.getPerson_liable_list()));
            // Tapping a person opens their profile page with their user_id as "userId" and qrflag
            // "0".
            memberList.setOnItemClickListener((parent, view, position, id) -> {
                if (resultBean.getPerson_liable_list() != null) {
                    Intent intent = new Intent(SafeCheckDetailActivity.this, ResourceAduitMsgActivity.class);
                    Bundle bundle = new Bundle();
                    String stringid = resultBean.getPerson_liable_list().get(position).getUser_id();
                    bundle.putString("userId", stringid);
                    bundle.putString("qrflag", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }
        //设备名称
        if (resultBean.getDevice_list() != null && resultBean.getDevice_list().size() > 0) {
            DeviceName.setVisibility(View.VISIBLE);
            equipmentLin.setVisibility(View.VISIBLE);
            deviceNameList.setVisibility(View.VISIBLE);
            deviceNameList.setAdapter(new SafeCheckEquipmentBTypeAdapter(resultBean.getDevice_list()));
            // Tapping a device opens the equipment page with its device_id and the project rootId.
            // qrflag is put on the intent directly, and putExtras then merges the bundle in, so
            // the page receives all three values.
            deviceNameList.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent1 = new Intent(SafeCheckDetailActivity.this, AudioEquipmentActivity.class);
                Bundle bundleEquipment = new Bundle();
                bundleEquipment.putString("device_id", resultBean.getDevice_list().get(position).getDevice_id());
                bundleEquipment.putString("rootProId", rootId);
                intent1.putExtra("qrflag", "0");
                intent1.putExtras(bundleEquipment);
                startActivity(intent1);
            });
        }
        //文件
        if (resultBean.getDoc_list() != null) {
            // Appends to docFiles1 rather than replacing it, so the adapter and click listener
            // below see everything added so far.
            docFiles1.addAll(resultBean.getDoc_list());
            Logger.e("docFiles1", docFiles1.toString());
        }
        if (docFiles1.size() > 0) {
            llDocContent.setVisibility(View.VISIBLE);
            TrainingMeetingFilesBTypeAdapter filesBTypeAdapter = new TrainingMeetingFilesBTypeAdapter(docFiles1);
            DocListview.setAdapter(filesBTypeAdapter);
        }
        // The click listener is set even when there are no documents. A "pdf" type (exact, lower
        // case) opens the PDF viewer. The path is PDF_CATALOG_PATH_2 followed directly by
        // doc_path, while images get a "/" between the two. Types that are neither do nothing.
        DocListview.setOnItemClickListener((parent, view, position, id) -> {
            SafeCheckBTypeDetailResultBean.ResultBean.DocListBean docListBean = docFiles1.get(position);
            String fileType = docListBean.getDoc_type();
            String filePath = docListBean.getDoc_path();
            if (fileType.equals("pdf")) {
                Intent intent1 = new Intent(SafeCheckDetailActivity.this, DataBasePDFDActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("path", Config.PDF_CATALOG_PATH_2 + filePath);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            } else if (judgeColor(fileType)) {
                Intent intent1 = new Intent(SafeCheckDetailActivity.this, DatabaseImgActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + filePath);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });
        //底部按钮逻辑
        try {
            // personFlag becomes 0 when the current uid is the person in charge, and 1 otherwise.
            // If reading the login throws, personFlag stays at its initial -1, and onClick then
            // skips both role checks.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            if (resultBean.getPerson_in_charge_id().equals(loginBean.getUid())) {//负责人
                dealResult = "0";
                personFlag = 0;
            } else {//其他人员
                personFlag = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * B类型专有的基本信息和按钮逻辑
     */
    private void setBTypeBasicMg(SafeCheckBTypeDetailResultBean.ResultBean resultBean) {
        //按钮规则：inspect为1时显示复核按钮；reply、close决定回复按钮和关闭按钮的显示
        if (resultBean.getBtn().getInspect().equals("1")) {
            // When btn.inspect is "1", the approve/reject inspection buttons and the reply box
            // show. The reply/close rules below may show more.
            ll_inspected_content.setVisibility(View.VISIBLE);
            llReplyContent.setVisibility(View.VISIBLE);
        }
        // Reply "1" with close "1" shows the reply bar with both the submit view and the close
        // button. Reply "1" with close "0" shows only submit. Reply "0" with close "1" shows only
        // close. Both "0" leaves the layout defaults.
        if (resultBean.getBtn().getReply().equals("1") && resultBean.getBtn().getClose().equals("1")) {
            llReplyContent.setVisibility(View.VISIBLE);
            llBottomReply.setVisibility(View.VISIBLE);
            safeView.setVisibility(View.VISIBLE);
            tv_close.setVisibility(View.VISIBLE);
        } else if (resultBean.getBtn().getReply().equals("1") && resultBean.getBtn().getClose().equals("0")) {
            llReplyContent.setVisibility(View.VISIBLE);
            llBottomReply.setVisibility(View.VISIBLE);
            safeView.setVisibility(View.VISIBLE);
            tv_close.setVisibility(View.GONE);
        } else if (resultBean.getBtn().getReply().equals("0") && resultBean.getBtn().getClose().equals("1")) {
            llReplyContent.setVisibility(View.VISIBLE);
            llBottomReply.setVisibility(View.VISIBLE);
            safeView.setVisibility(View.GONE);
            tv_close.setVisibility(View.VISIBLE);
        }

        //项目ID
        rootId = resultBean.getRoot_proid();
        //项目名称和记录ID
        tvProjcet.setText(resultBean.getRoot_proname());
        // check_id is passed to setText directly here, unlike the A path, which appends "".
        tv_record_id.setText(resultBean.getCheck_id());
        //Block
        if (resultBean.getBlock().isEmpty() && resultBean.getSecondary_region().isEmpty()) {
            //如果两者都为空
            blockText.setText(resultBean.getWork_location());
        } else {
            blockText.setText(resultBean.getBlock() + ":" + resultBean.getSecondary_region() + "," + resultBean.getWork_location());
        }
        //Title
        titleText.setText(resultBean.getTitle());
        // B records always show the reviewer name row.
        ll_review_name_content.setVisibility(View.VISIBLE);
        tv_review_name.setText(resultBean.getReview_name());
        //EHSVIE工单No和违规金额
        String EHS100Id = resultBean.getType_id();
        // Same type rule as the A path: only EHS001 to EHS003 show the work order number and
        // amount.
        if (!EHS100Id.equals("EHS001") && !EHS100Id.equals("EHS002") && !EHS100Id.equals("EHS003")) {
            llEshvNo.setVisibility(View.GONE);
            llViolation_Amount.setVisibility(View.GONE);
        } else {
            llEshvNo.setVisibility(View.VISIBLE);
            llViolation_Amount.setVisibility(View.VISIBLE);
            tvEshvNo.setText(resultBean.getEshv_no());
            tvViolationAmount.setText(resultBean.getViolation_amount());
        }
        // Same language choice as the A path: 0 selects the _cn level and the plain names; other
        // values select the _en names.
        if (Utils.GetSystemCurrentVersion() == 0) {
            //Level
            safetyLevelText.setText(resultBean.getSafety_level_cn());
            //Type-->检查类型
            typeOfInspection.setText(resultBean.getType_name());
            //Finding-->检查项目
            typeOfFindings.setText(resultBean.getFindings_name());
        } else {
            //Level
            safetyLevelText.setText(resultBean.getSafety_level());
            //Type-->检查类型
            typeOfInspection.setText(resultBean.getType_name_en());
            //Finding-->检查项目
            typeOfFindings.setText(resultBean.getFindings_name_en());
        }
        //申报人
        safePersonText.setText(resultBean.getApply_user_name());
        //负责人
        personInChargeText.setText(resultBean.getPerson_in_charge_name());
        String applyTime = DateFormatUtils.CnStr2EnStr(resultBean.getApply_time());
        String stipulationTime = DateFormatUtils.CnStr2EnStrNoSS(resultBean.getStipulation_time());
        applyTimeText.setText(applyTime);
        //要求完成时间
        stipulationTimeText.setText(stipulationTime);
        //检查组人员ListView
        if (resultBean.getSafety_team() != null && resultBean.getSafety_team().size() > 0) {
            // The inspection team list shows only when the server sent members. A team sent as {}
            // was already rewritten to an empty list during parsing.
            tv_inspection_by.setVisibility(View.VISIBLE);
            ll_inspection_by_content.setVisibility(View.VISIBLE);
            mv_inspection_by.setVisibility(View.VISIBLE);
            mv_inspection_by.setAdapter(new SafeMemberListInspectedByAdapter(resultBean.getSafety_team()));
            // Tapping a team member opens their profile with their user_id and qrflag "0", just as
            // the liable-person list does.
            mv_inspection_by.setOnItemClickListener((parent, view, position, id) -> {
                if (resultBean.getSafety_team() != null) {
                    Intent intent = new Intent(SafeCheckDetailActivity.this, ResourceAduitMsgActivity.class);
                    Bundle bundle = new Bundle();
                    String stringid = resultBean.getSafety_team().get(position).getUser_id();
                    bundle.putString("userId", stringid);
                    bundle.putString("qrflag", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        //安全人员ListView
        if (resultBean.getPerson_liable_list() != null && resultBean.getPerson_liable_list().size() > 0) {
            personliable.setVisibility(View.VISIBLE);
            memberlin.setVisibility(View.VISIBLE);
            memberList.setVisibility(View.VISIBLE);
            memberList.setAdapter(new SafeMemberListBTypeAdapter(resultBean.getPerson_liable_list()));
            memberList.setOnItemClickListener((parent, view, position, id) -> {
                if (resultBean.getPerson_liable_list() != null) {
                    Intent intent = new Intent(SafeCheckDetailActivity.this, ResourceAduitMsgActivity.class);
                    Bundle bundle = new Bundle();
                    String stringid = resultBean.getPerson_liable_list().get(position).getUser_id();
                    bundle.putString("userId", stringid);
                    bundle.putString("qrflag", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        //设备名称
        if (resultBean.getDevice_list() != null && resultBean.getDevice_list().size() > 0) {
            DeviceName.setVisibility(View.VISIBLE);
            equipmentLin.setVisibility(View.VISIBLE);
            deviceNameList.setVisibility(View.VISIBLE);
            deviceNameList.setAdapter(new SafeCheckEquipmentBTypeAdapter(resultBean.getDevice_list()));
            // Same device click handling as the A path, using the rootId set at the top of this
            // method.
            deviceNameList.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent1 = new Intent(SafeCheckDetailActivity.this, AudioEquipmentActivity.class);
                Bundle bundleEquipment = new Bundle();
                bundleEquipment.putString("device_id", resultBean.getDevice_list().get(position).getDevice_id());
                bundleEquipment.putString("rootProId", rootId);
                intent1.putExtra("qrflag", "0");
                intent1.putExtras(bundleEquipment);
                startActivity(intent1);
            });
        }
        //文件
        if (resultBean.getDoc_list() != null) {
            // Appends this record's documents to docFiles1, which is shared with the adapter and
            // listener below.
            docFiles1.addAll(resultBean.getDoc_list());
            Logger.e("docFiles1", docFiles1.toString());
        }
        if (docFiles1.size() > 0) {
            llDocContent.setVisibility(View.VISIBLE);
            TrainingMeetingFilesBTypeAdapter filesBTypeAdapter = new TrainingMeetingFilesBTypeAdapter(docFiles1);
            DocListview.setAdapter(filesBTypeAdapter);
        }
        // Same document routing as the A path: exact "pdf" opens the PDF viewer, types matched by
        // judgeColor open the image viewer, and other types do nothing.
        DocListview.setOnItemClickListener((parent, view, position, id) -> {
            SafeCheckBTypeDetailResultBean.ResultBean.DocListBean docListBean = docFiles1.get(position);
            String fileType = docListBean.getDoc_type();
            String filePath = docListBean.getDoc_path();
            if (fileType.equals("pdf")) {
                Intent intent1 = new Intent(SafeCheckDetailActivity.this, DataBasePDFDActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("path", Config.PDF_CATALOG_PATH_2 + filePath);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            } else if (judgeColor(fileType)) {
                Intent intent1 = new Intent(SafeCheckDetailActivity.this, DatabaseImgActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + filePath);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });
        //底部按钮逻辑
        try {
            // Sets personFlag as in the A path. The B button handlers do not read it, so here it
            // only matters if the screen is treated as type A.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            if (resultBean.getPerson_in_charge_id().equals(loginBean.getUid())) {//负责人
                dealResult = "0";
                personFlag = 0;
            } else {//其他人员
                personFlag = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出键
    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in initView, so the application-wide list does not keep this finished
        // screen.
        CmsApplication.activityList.remove(this);
    }

    //判断是否为图片格式
    private boolean judgeColor(String type) {
        // Returns true when the type matches any entry in Config.img, ignoring case. For example,
        // if Config.img holds "jpg", a doc_type of "JPG" matches. A null type throws here.
        for (String s : Config.img) {
            if (type.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safecheck_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is accepted only when resultCode also equals takePhotoCode, not
        // RESULT_OK.
        if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {//拍照的回调
            Logger.e("拍照的回调", "拍照的回调");
            try {
                // The returned path is handed to Utils.DealTakePhoto and PhotoUtils.DealTakePhoto
                // before compression.
                String uri = data.getStringExtra("image_path");
                Log.e("拍照的回调==", uri);
                android.graphics.Bitmap filePath = Utils.DealTakePhoto(mContentResolver, uri);
                PhotoUtils.DealTakePhoto(filePath, uri);
                // Luban compresses the photo into Config.PHOTO_SRC. Files smaller than 40 KB are
                // not compressed (ignoreBy is in KB), and the filter skips empty paths and ".gif"
                // files. Only a successful compression adds the picture; on error it is just
                // printed.
                Luban.with(this).load(uri).ignoreBy(40).setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath()).filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"))).setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后，把压缩后的图片加入列表
                        String uri = file.getAbsolutePath();
                        Logger.e("onSuccess", uri);
                        Logger.e("图片路径=", uri);
                        AddPhotoBean addPhotoBean = new AddPhotoBean();
                        addPhotoBean.setItemType(0);
                        addPhotoBean.setPhotoTitle("");
                        addPhotoBean.setPic(uri);
                        // Inserts before the trailing add tile. For example, with [photo1, add]
                        // the size is 2, so the new photo goes to index 1 and the list becomes
                        // [photo1, new, add].
                        mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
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
        } else if (requestCode == ConstantValue.ImageEditorCode && resultCode == ConstantValue.ImageEditorCode) {//图片编辑的回调
            // The editor sends back the edited path and the position it was given. A fresh type 0
            // item replaces that slot, keeping the add tile last.
            String uri = data.getStringExtra("ImageEditorFinishPic");
            int position = data.getIntExtra("position", -1);
            //更新uri
            AddPhotoBean addPhotoBean = new AddPhotoBean();
            addPhotoBean.setItemType(0);
            addPhotoBean.setPhotoTitle("");
            addPhotoBean.setPic(uri);
            mPhotosList.set(position, addPhotoBean);
            mAddPhotoAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantValue.selectPhotoFromAlbum && resultCode == Activity.RESULT_OK) {//相册的回调
            try {
                Uri uri = data.getData();
                Logger.d("PhotoPicker", "Uri = " + uri);
                String bitmapPath = ImageUtils.getRealPathFromUri(SafeCheckDetailActivity.this, uri);
                Logger.e("图片路径=", bitmapPath);
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(0);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic(bitmapPath);
                // Inserted before the add tile, as with camera photos.
                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
                mAddPhotoAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                List<String> images = (List<String>) data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());
                //获取压缩的文件夹，给出一个保存位置
                File familyDir = new File(Config.PHOTO_SRC);
                if (!familyDir.exists()) {
                    familyDir.mkdirs();
                }
                //进行鲁班压缩
                Luban.with(this).load(images).ignoreBy(40).setTargetDir(familyDir.getAbsolutePath()).filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"))).setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后，把压缩后的图片加入列表
                        String imgPath = file.getAbsolutePath();
                        Logger.e("onSuccess", imgPath);
                        Logger.e("图片路径=", imgPath);
                        AddPhotoBean addPhotoBean = new AddPhotoBean();
                        addPhotoBean.setItemType(0);
                        addPhotoBean.setPhotoTitle("");
                        addPhotoBean.setPic(imgPath);
                        mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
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


    @Override
    public void onClick(View v) {
        // The general submit view. Its listener is set only after the detail has loaded.
        if (v.getId() == R.id.safe_bottom) {//安全检查基本信息的确定按钮
            // Type A replies through submitReply. Every other type goes to UploadPic with code
            // "0614", the reply between main contractor and subcontractor.
            if (inspectedType.equals("A")) {
                //清空
                if (fileStr.size() > 0) {
                    fileStr.clear();
                }
                //遍历--获取所有返回路径
                for (int i = 0; i < mPhotosList.size(); i++) {
                    if (mPhotosList.get(i).getItemType() == 0) {
                        String s = mPhotosList.get(i).getPic();
                        fileStr.add(s);
                    }
                }
                Logger.e("fileStr.toString()", fileStr.toString());
                //开始判断
                if (personFlag == 0) {//负责人
                    Logger.e("走负责人", "走负责人");
                    dealResult = "0";
                    if (fileStr.size() == 0) {//说明没拍照
                        Toast.makeText(this, R.string.Please_upload_after_taking_pictures, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (personFlag == 1) {//其他人员
                    Logger.e("走安全官", "走安全官");
                    dealResult = "1";
                    if (fileStr.size() == 0) {//说明没拍照
                        Toast.makeText(this, R.string.Please_upload_after_taking_pictures, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Logger.e("图片", "" + fileStr.size());
                // Photos are uploaded first. imBack then submits with the trimmed reply text. The
                // no-photo branch is reached only when personFlag is -1, and it sends an empty
                // description.
                if (fileStr.size() > 0) {//说明拍照了
                    Logger.e("走上传图片", "走上传图片");
                    showProgressDialog(msg);
                    if (uploadApi == null) {
                        uploadApi = new UploadApi();
                    }
                    uploadApi.request(fileStr, imBack);
                } else {//说明没有拍照
                    Logger.e("没上传图片", "没上传图片");
                    picUrl = new ArrayList<>();
                    submitReply(checkId, picUrl, "", dealResult, submitSafePersonInBeans);
                }
            } else {//其他类型对应接口CMSC0614--B类型总包分包之间reply
                //图片
                UploadPic("0614");
            }

        } else if (v.getId() == R.id.bt_applicant_agreen) {
            // Applicant approve. The person list is emptied before sending. The person in charge
            // must attach a photo and sends "0". Others send "1" and may submit with text only.
            if (submitSafePersonInBeans.size() > 0) {
                submitSafePersonInBeans.clear();
            }
            //清空
            if (fileStr.size() > 0) {
                fileStr.clear();
            }
            //遍历
            for (int i = 0; i < mPhotosList.size(); i++) {
                if (mPhotosList.get(i).getItemType() == 0) {
                    String s = mPhotosList.get(i).getPic();
                    fileStr.add(s);
                }
            }
            Logger.e("fileStr.toString()", fileStr.toString());
            //开始判断
            if (personFlag == 0) {//负责人
                dealResult = "0";
                if (fileStr.size() == 0) {//说明没拍照
                    Toast.makeText(this, R.string.Please_upload_after_taking_pictures, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (personFlag == 1) {//其他人员
                dealResult = "1";
            }
            Logger.e("图片", "" + fileStr.size());
            if (fileStr.size() > 0) {//说明拍照了
                showProgressDialog(msg);
                if (uploadApi == null) {
                    uploadApi = new UploadApi();
                }
                uploadApi.request(fileStr, imBack);
            } else {//说明没有拍照
                picUrl = new ArrayList<>();
                submitReply(checkId, picUrl, etReplyContent.getText().toString().trim(), dealResult, submitSafePersonInBeans);
            }
        } else if (v.getId() == R.id.bt_applicant_reject) {
            // Applicant reject sends "0" whatever the role. Photos are optional, and with none the
            // text is submitted at once with an empty picture list.
            dealResult = "0";
            if (submitSafePersonInBeans.size() > 0) {
                submitSafePersonInBeans.clear();
            }
            //清空
            if (fileStr.size() > 0) {
                fileStr.clear();
            }
            //遍历--获取所有返回路径
            for (int i = 0; i < mPhotosList.size(); i++) {
                if (mPhotosList.get(i).getItemType() == 0) {
                    String s = mPhotosList.get(i).getPic();
                    fileStr.add(s);
                }
            }
            Logger.e("fileStr.toString()", fileStr.toString());
            if (fileStr.size() > 0) {//说明拍照了
                showProgressDialog(msg);
                if (uploadApi == null) {
                    uploadApi = new UploadApi();
                }
                uploadApi.request(fileStr, imBack);
            } else {//说明没有拍照
                picUrl = new ArrayList<>();
                submitReply(checkId, picUrl, etReplyContent.getText().toString().trim(), dealResult, submitSafePersonInBeans);
            }
        } else if (v.getId() == R.id.bt_inspected_reject) {//安全检查组人员的拒绝按钮
            // Inspection team reject. "0" is stored first, because buttonOperate reads dealResult
            // only for code "0613".
            dealResult = "0";
            UploadPic("0613");
        } else if (v.getId() == R.id.bt_inspected_agreen) {//安全检查组人员的同意按钮
            // Inspection team approve sends "1" through the same "0613" operation.
            dealResult = "1";
            UploadPic("0613");
        } else if (v.getId() == R.id.tv_close) {//安全检查组人员的关闭按钮
            // Close uses "0615". buttonOperate sends deal_result "1" for it whatever dealResult
            // holds. tv_close is not disabled by the reply watcher, so it can run with an empty
            // description.
            UploadPic("0615");
        } else if (v.getId() == R.id.title_bar_right_menu) {//复制功能。。。无网络不支持
            // Copying needs a loaded record. The copy screen gets the project name and id, id
            // "-1", the whole detail bean and the current type, and this screen then finishes.
            if (inspectionDetailsBean == null) {
                return;
            }
            if (Utils.isNetworkAvailable(this)) {
                Intent intent = new Intent(SafeCheckDetailActivity.this, SafeApplyActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putString("progromName", inspectionDetailsBean.getRoot_proname());
                bundle.putString("rootProId", inspectionDetailsBean.getRoot_proid());
                bundle.putString("progromId", inspectionDetailsBean.getRoot_proid());
                bundle.putString("id", "-1");
                bundle.putSerializable("inspection_details_bean", inspectionDetailsBean);
                //传递的类型
                bundle.putString("type", inspectedType);
                Logger.e("传递的type==", inspectedType);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {//....没网
                showToast(getResources().getString(R.string.check_net));
            }
        }
    }

    /**
     * 提交回复
     */
    private void submitReply(String checkId, List<String> picUrl, String description, String dealResult, List<SafePersonInBean> submitSafePersonInBeans) {
        // The API object is created once and reused. The two empty strings are fixed arguments of
        // the request. submitReplyResultCallBack closes the screen when the submit succeeds.
        showProgressDialog(msg);
        if (submitReplyApi == null) {
            submitReplyApi = new SubmitReplyApi_0604(this);
        }
        submitReplyApi.request(checkId, picUrl, description, dealResult, "", "", submitSafePersonInBeans, submitReplyResultCallBack);
    }

    /**
     * 图片显示
     */
    @Override
    public void imgClick1(View view, String fileName) {
        // Called by the step adapter with an image address, which is shown in the zoom dialog.
        showImg(fileName);
    }

    private void showImg(String url) {
        // 缩放
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        LayoutInflater factory = LayoutInflater.from(SafeCheckDetailActivity.this);
        final View layout = factory.inflate(R.layout.alert_img, null);
        PhotoView img = (PhotoView) layout.findViewById(R.id.img);
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        window.setContentView(layout);
        GlideUtils.load(this, img, url);
        img.enable();
    }

    /**
     * 图片上传的结果回调
     */
    private final UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject data) {
            // The UI work is posted with runOnUiThread, because this callback touches the dialog,
            // views and toasts.
            runOnUiThread(() -> {
                dismissProgressDialog();
                picUrl = new ArrayList<>();
                try {
                    // A List result is taken as the uploaded URLs and triggers submitReply with
                    // the current dealResult. A DataSuccessBean means the upload failed. An empty
                    // list ends here with nothing sent.
                    Object response = uploadApi.response(data);
                    if (response instanceof List) {
                        List list = (List) response;
                        if (list.size() > 0) {
                            Logger.e("图片地址>0", "图片地址>0");
                            picUrl.addAll(list);
                            submitReply(checkId, picUrl, etReplyContent.getText().toString().trim(), dealResult, submitSafePersonInBeans);
                        }
                    } else if (response instanceof DataSuccessBean) {
                        Logger.e("上传图片失败", "上传图片失败");
                        Common.showToast(SafeCheckDetailActivity.this, getString(R.string.picture_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("上传图片失败eeeeee", "上传图片失败eeeee");
                    Common.showToast(SafeCheckDetailActivity.this, getString(R.string.picture_fail));
                }

            });
        }

        @Override
        public void OnFail(String msg, String description) {
            // On failure picUrl is reset and the user sees the picture-failure toast. Nothing is
            // submitted.
            dismissProgressDialog();
            picUrl = new ArrayList<>();
            Common.showToast(SafeCheckDetailActivity.this, getString(R.string.picture_fail));
            Logger.e("error", "图片上传失败（网络超时或未知原因）：" + msg);
        }

    };

    /**
     * 提交回复的回调
     */
    private final BaseApi.ResultCallBack submitReplyResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject data) {
            // Switches to the UI thread, dismisses the dialog, and reads the result through
            // submitReplyApi.
            runOnUiThread(() -> {
                dismissProgressDialog();
                try {
                    DataSuccessBean rb = submitReplyApi.response(data);
                    // A successful submit shows a toast and closes the screen. Otherwise the
                    // server's error text is shown and the screen stays open so the user can
                    // retry.
                    if (rb.isSuccess()) {
                        Toast.makeText(SafeCheckDetailActivity.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SafeCheckDetailActivity.this, rb.getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SafeCheckDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void OnFail(String msg, String description) {
            dismissProgressDialog();
            // The failure message from the API is shown as it is.
            Common.showToast(SafeCheckDetailActivity.this, msg);
        }
    };

    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        }
    }

    /**
     * 按钮操作接口（状态变更）
     *
     * @param operateType 操作类型（0613,检查组人员复核inspect——同意/拒绝,0614,总包分包之间reply,0615,检查组人员关闭close）
     */
    private void buttonOperate(String operateType) {
        // Sends one of the three B operations. It reuses checkId, the trimmed reply text, picUrl
        // and dealResult, all set by the click and upload steps before this call.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            SafeCheckButtonOperateRequestBean requestBean = new SafeCheckButtonOperateRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setCheck_id(checkId);
            requestBean.setDescription(etReplyContent.getText().toString().trim());
            // Joins the uploaded URLs with "|". For example, ["a.jpg", "b.jpg"] becomes
            // "a.jpg|b.jpg", a single URL is sent unchanged, and an empty list sends "".
            StringBuilder sb = new StringBuilder();
            if (picUrl != null) {
                Log.e("error", "size:" + picUrl.size());
                for (int i = 0; i < picUrl.size(); i++) {
                    sb.append(picUrl.get(i));
                    if (i != (picUrl.size() - 1)) sb.append("|");
                }
            }
            requestBean.setPic(sb.toString());
            // Only the inspection review "0613" sends the stored approve or reject value. Reply
            // "0614" and close "0615" always send "1". Any other code leaves deal_result unset.
            if ("0613".equals(operateType)) {//检查组人员复核
                requestBean.setDeal_result(dealResult);
            } else if ("0614".equals(operateType)) {//总包分包之间reply
                requestBean.setDeal_result("1");
            } else if ("0615".equals(operateType)) {//检查组人员关闭
                requestBean.setDeal_result("1");
            }

            String content = GsonUtil.GsonString(requestBean);
            // The endpoint suffix comes from the operation code. With any code other than the
            // three, the URL stays "".
            String finalUrl = "";
            if ("0613".equals(operateType)) {//检查组人员复核
                finalUrl = "https://server.example/dbcms/dbapi" + ConstantValue.SafecheckButtonOperate_Inspected;
                Logger.e("CMSC0613--B类型检查组人员复核inspect--上传参数", "check_id=" + checkId);
            } else if ("0614".equals(operateType)) {//总包分包之间reply
                finalUrl = "https://server.example/dbcms/dbapi" + ConstantValue.SafecheckButtonOperate_Reply;
                Logger.e("CMSC0614--B类型总包分包之间reply--上传参数", "check_id=" + checkId);
            } else if ("0615".equals(operateType)) {//检查组人员关闭
                finalUrl = "https://server.example/dbcms/dbapi" + ConstantValue.SafecheckButtonOperate_Close;
                Logger.e("CMSC0615--B类型检查组人员关闭close--上传参数", "check_id=" + checkId);
            }
            OkHttpUtils.postString().url(finalUrl).mediaType(MediaType.parse("application/json; charset=utf-8")).content(content).build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The dialog closes before the body is read, so it is gone even if parsing
                    // throws.
                    dismissProgressDialog();
                    String result = response.body().string();
                    if (operateType.equals("0613")) {
                        MyLog.loger("CMSC0613--B类型检查组人员复核inspect--返回值", result);
                    } else if (operateType.equals("0614")) {
                        MyLog.loger("CMSC0614--B类型总包分包之间reply--返回值", result);
                    } else if (operateType.equals("0615")) {
                        MyLog.loger("CMSC0615--B类型检查组人员关闭close--返回值", result);
                    }
                    // The body is parsed into A_H_ListResultBean, and onResponse only reads its
                    // errno and its two error strings.
                    A_H_ListResultBean resultBean = GsonUtil.GsonToBean(result, A_H_ListResultBean.class);
                    return resultBean;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error only closes the dialog. No message is shown and the screen
                    // stays open.
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(Object response, int id) {
                    A_H_ListResultBean dataSuccessBean = (A_H_ListResultBean) response;
                    try {
                        // 0 selects the errstr_cn message and any other value selects errstr.
                        int requestType = Utils.GetSystemCurrentVersion();
                        if (dataSuccessBean != null) {
                            // errno 0 closes the screen. errno 2 opens the login dialog. errno 7
                            // and every other code show the server message in the chosen language.
                            // A null result shows "NO DATA".
                            if (dataSuccessBean.getErrno() == 0) {//说明成功
                                finish();
                            } else if (dataSuccessBean.getErrno() == 2) {
                                Util.showDialogLogin(SafeCheckDetailActivity.this);
                            } else if (dataSuccessBean.getErrno() == 7) {
                                if (requestType == 0) {
                                    showToast(dataSuccessBean.getErrstr_cn());
                                } else {
                                    showToast(dataSuccessBean.getErrstr());
                                }
                            } else {//..失败
                                if (requestType == 0) {
                                    showToast(dataSuccessBean.getErrstr_cn());
                                } else {
                                    showToast(dataSuccessBean.getErrstr());
                                }
                            }
                        } else {
                            showToast("NO DATA");
                        }
                    } catch (Exception e) {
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
     * 上传图片，成功后执行对应的按钮操作
     */

    private void UploadPic(String position) {
        //清空
        if (fileStr.size() > 0) {
            // Rebuilds fileStr from the current grid, so photos deleted since an earlier attempt
            // are not uploaded.
            fileStr.clear();
        }
        //遍历
        for (int i = 0; i < mPhotosList.size(); i++) {
            if (mPhotosList.get(i).getItemType() == 0) {
                String s = mPhotosList.get(i).getPic();
                fileStr.add(s);
            }
        }
        Logger.e("fileStr.toString()", fileStr.toString());
        // With photos, the upload runs first and its callback passes the same code on to
        // buttonOperate. The code string is named position here but holds "0613", "0614" or
        // "0615".
        if (fileStr.size() > 0) {//说明拍照了
            showProgressDialog(msg);
            if (uploadApi == null) {
                uploadApi = new UploadApi();
            }
            uploadApi.request(fileStr, new UploadApi.IMAGEResultBack() {
                @Override
                public void onSuccess(JSONObject data) {
                    // Switches to the UI thread before touching the dialog and toasts, as imBack
                    // does.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        picUrl = new ArrayList<>();
                        try {
                            // As in imBack, a non-empty List fills picUrl and starts the
                            // operation. A DataSuccessBean, or an exception, shows the
                            // picture-failure toast. An empty list does nothing.
                            Object response = uploadApi.response(data);
                            if (response instanceof List) {
                                List list = (List) response;
                                if (list.size() > 0) {
                                    Logger.e("图片地址>0", "图片地址>0");
                                    picUrl.addAll(list);
                                    //走统一按钮操作，只需要区分什么类型就行
                                    if (position.equals("0613")) {
                                        buttonOperate("0613");
                                    } else if (position.equals("0614")) {
                                        buttonOperate("0614");
                                    } else if (position.equals("0615")) {
                                        buttonOperate("0615");
                                    }
                                }
                            } else if (response instanceof DataSuccessBean) {
                                Logger.e("上传图片失败", "上传图片失败");
                                Common.showToast(SafeCheckDetailActivity.this, getString(R.string.picture_fail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("上传图片失败eeeeee", "上传图片失败eeeee");
                            Common.showToast(SafeCheckDetailActivity.this, getString(R.string.picture_fail));
                        }

                    });
                }

                @Override
                public void OnFail(String msg, String description) {
                    // Upload failure resets picUrl and shows a toast. The operation is not sent.
                    dismissProgressDialog();
                    picUrl = new ArrayList<>();
                    Common.showToast(SafeCheckDetailActivity.this, getString(R.string.picture_fail));
                    Logger.e("error", "图片上传失败（网络超时或未知原因）：" + msg);
                }

            });
        } else {//说明没有拍照
            // Without photos the operation is sent at once with an empty picUrl, so buttonOperate
            // sends pic "". B operations never require a photo.
            picUrl = new ArrayList<>();
            //走统一按钮操作,只需要区分什么类型就行
            if ("0613".equals(position)) {
                buttonOperate("0613");
            } else if ("0614".equals(position)) {
                buttonOperate("0614");
            } else if ("0615".equals(position)) {
                buttonOperate("0615");
            }
        }
    }
}
