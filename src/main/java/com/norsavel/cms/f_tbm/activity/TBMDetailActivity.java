/*
 * Shows the details of one TBM meeting record, fetched by meeting id, and lets the user approve
 * it, reject it or copy it into a new application. initData reads the stored project settings and
 * the intent extras, shows or hides the mode-B sections, and calls queryTBMDetail. resultCallBack
 * parses the reply on the UI thread, and setBasicMsg fills the text views, participant,
 * nationality and step lists, photos, documents and approval buttons. When the meeting flag is "2"
 * and the project requires location, getGPSService checks GPS, may prompt the user to open the
 * settings, and starts the location service; mListener then stores latitude, longitude and an
 * address string. Approve sends deal result "1" at once, while reject first opens a reason screen
 * and sends "2" from onActivityResult; examinationTBM posts the request with the stored location
 * fields and closes the screen on success.
 */
package com.norsavel.cms.f_tbm.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.blankj.utilcode.util.PermissionUtils;
import com.norsavel.cms.adapter.MemberListAdapter;
import com.norsavel.cms.api.QueryTBMDetailApi_0503;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.BDLocationBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.StepBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_qa.adapter.DetailsPhotoAdapter;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_tbm.adapter.StaffNationListAdapter;
import com.norsavel.cms.f_tbm.adapter.TBMStepAdapter;
import com.norsavel.cms.f_tbm.bean.StaffNationBean;
import com.norsavel.cms.f_tbm.bean.TBMAccidentBean;
import com.norsavel.cms.f_tbm.bean.TBMApproveResultBean;
import com.norsavel.cms.f_tbm.bean.TBMDeatailBean;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.home.bean.GeneralRequestBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.norsavel.service.LocationService;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/*
* TBM-列表 详情
* */
public class TBMDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {



    // Group A
    private TextView tvProjcet/*项目*/,
            tvName/*会议主题*/,
            tvVenue/*地点*/,
            tvDesc/*描述*/,
            tvPtwDate/*日期*/,
            tvDateFrom, tvDateTo/*时间*/,
            tv_record_id/*申请编码*/,
            tvPersonTotal/*多少人*/;
    /**
     * Opens the accident detail screen with mTBMAccidentBean; initData makes it visible only when
     * the project's TBM mode is "B".
     */
    private TextView tvIncidentInfo/*事故信息*/;

    // Group B
    private Button disagreeBtn;
    /**
     * Click listeners for both approval buttons are attached only in setBasicMsg when the meeting
     * flag is "2", so the buttons do nothing until a detail with that flag has loaded.
     */
    private Button agreebtn;

    /**
     * Participant list; onItemClick opens the tapped person's record using the same position in
     * dataList.
     */
    private MyListView memberList;
    private MyListView nationList;
    private MyListView stepListView;
    /**
     * llCloseApply wraps the approve and reject buttons; mllDeclareContent and mllVenueContent are
     * shown only in TBM mode "B".
     */
    private LinearLayout llCloseApply,mllDeclareContent,mllVenueContent;

    /**
     * Created lazily in queryTBMDetail and reused; resultCallBack also calls its response method
     * to parse the reply, so it must exist before any request is sent.
     */
    private QueryTBMDetailApi_0503 queryTBMDetailApi;/*TBM-列表详情*/
    /**
     * Null until a detail reply parses; copyTBMMsg checks for null, and examinationTBM reads the
     * meeting id from it.
     */
    private TBMDeatailBean tbmDeatailBean;
    /**
     * Assigned only when the detail carries a non-empty incident string; otherwise it stays null
     * and is passed to the accident screen as null.
     */
    private TBMAccidentBean mTBMAccidentBean;/*TBM事故信息*/
    private LinearLayout llDocContent;
    private MyListView docListview;

    /**
     * Holds a reference to mPhotosList, so updating that list and calling notifyDataSetChanged
     * refreshes the grid.
     */
    private DetailsPhotoAdapter mDetailsPhotoAdapter;
    /**
     * Shared with mDetailsPhotoAdapter; setBasicMsg and setImageWidth change it in place, so it
     * must not be replaced with a new list after initView.
     */
    private List<String> mPhotosList;

    /**
     * Progress dialog text, set in initData and shown by queryTBMDetail and examinationTBM.
     */
    private String msg="";
    /**
     * Copied from the detail on each load; onItemClick indexes it by the tapped row's position.
     */
    private List<PTWMemberBean> dataList;/*参会人员*/
    /**
     * Location requirement from the project settings; only the value "1" makes setBasicMsg start a
     * location lookup.
     */
    private String mLocationRequire = "";
    /**
     * Latitude, longitude and address are filled by mListener after a usable fix and are sent
     * as-is in the approval request; without a fix they stay empty strings.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Built as "<locType>|<street>,Near by <first POI name>", and only when the fix has at least
     * one POI.
     */
    private String mLocation = "";
    /**
     * Final list reused by the document adapter and its click listener; setBasicMsg clears and
     * refills it on each load so positions match the adapter.
     */
    private final ArrayList<DocBean> docFiles = new ArrayList<>();
    private RelativeLayout rl_location_content;
    /**
     * Shows the street and the first POI name, without the location type prefix that mLocation
     * carries.
     */
    private TextView tv_top_location;

    /**
     * Handles the detail query reply: the progress dialog is closed first, then parsing and view
     * updates run on the UI thread.
     */
    private final BaseApi.ResultCallBack resultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject resultStr) {
            dismissProgressDialog();
            runOnUiThread(() -> {
                try {
                    // The API's parser returns a TBMDeatailBean on success or a DataSuccessBean
                    // that carries the server's error text; any other result is ignored.
                    Object resultBean = queryTBMDetailApi.response(resultStr);
                    if (resultBean instanceof TBMDeatailBean) {
                        tbmDeatailBean = (TBMDeatailBean) resultBean;
                        setBasicMsg(tbmDeatailBean); // 设置界面信息
                    } else if (resultBean instanceof DataSuccessBean) {
                        // Shown to the user as a short toast without changing any views.
                        String errstr = ((DataSuccessBean) resultBean).getErrStr();
                        Toast.makeText(TBMDetailActivity.this, errstr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Exceptions thrown while filling the views in setBasicMsg also end here, so a
                    // half-filled screen can follow this toast.
                    Logger.e("error", "TBM异常：" + e.getMessage());
                    Toast.makeText(TBMDetailActivity.this, getResources().getString(R.string.data_parse_exception), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void OnFail(String errStr, String errno) {
            // On failure the dialog is closed and the server's error text is shown; the screen
            // keeps its empty views.
            dismissProgressDialog();
            Common.showToast(TBMDetailActivity.this, errStr);
        }
    };

    @Override
    protected int getLayoutResId() {
        // The layout must contain every view id that initView looks up.
        return R.layout.activity_tbm_detail;
    }

    @Override
    public void initView() {
        // The activity registers in the application-wide activity list and removes itself in
        // onDestroy, so the list does not keep a finished screen.
        CmsApplication.activityList.add(this);
        TextView tvTitle = findViewById(R.id.tv_title);  // 标题
        // Group A
        tvProjcet = findViewById(R.id.tv_projcet);
        tvName = findViewById(R.id.tv_name);
        tvVenue = findViewById(R.id.tv_venue);
        tvDesc = findViewById(R.id.tv_desc);
        tvPtwDate = findViewById(R.id.tvPtwDate);
        tvDateFrom = findViewById(R.id.tvPtwFromTime);
        tvDateTo = findViewById(R.id.tvPtwToTime);
        tv_record_id = findViewById(R.id.tv_record_id);
        // The copy text and icon are both made visible, but only the icon gets a click listener,
        // which calls copyTBMMsg.
        TextView tvCopy = findViewById(R.id.function_text);
        // 事故信息
        tvIncidentInfo = findViewById(R.id.tv_incident_info);
        tvIncidentInfo.setOnClickListener(this);
        // Group B
        disagreeBtn = findViewById(R.id.disagreeBtn);
        agreebtn = findViewById(R.id.agreebtn);
        // 左侧返回按钮
        ImageView ivBack = findViewById(R.id.title_bar_left_menu);
        ImageView ivCopy = findViewById(R.id.title_bar_right_menu);

        // Hidden or shown by setBasicMsg depending on the meeting flag.
        llCloseApply = findViewById(R.id.llCloseApply);

        memberList = findViewById(R.id.member_list);
        nationList = findViewById(R.id.nation_list);
        stepListView = findViewById(R.id.stepList);
        llDocContent = findViewById(R.id.ll_doc_content);
        docListview = findViewById(R.id.doc_listview);

        // 声明和位置信息
        mllDeclareContent = findViewById(R.id.ll_declare_content);
        rl_location_content = findViewById(R.id.rl_location_content);
        TextView tv_top_reset_location = findViewById(R.id.tv_top_reset_location);
        // Restarts the location service only once openLocation has assigned it; before that the
        // tap does nothing.
        tv_top_reset_location.setOnClickListener(this);
        tv_top_location = findViewById(R.id.tv_top_location);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.home_tbm));
        tvCopy.setVisibility(View.VISIBLE);
        ivCopy.setVisibility(View.VISIBLE);
        ivCopy.setImageResource(R.mipmap.copy_record);
        ivCopy.setOnClickListener(this);

        tvPersonTotal = findViewById(R.id.tv_person_total);
        // 参会人员单击事件
        memberList.setOnItemClickListener(this);

        // ========= 显示照片 =========
        RecyclerView rvPhoto = findViewById(R.id.rv_photo_view);
        mPhotosList = new ArrayList<>();

        // Three-column photo grid; nested scrolling is turned off so the grid scrolls with the
        // outer page.
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter and mPhotosList are created together here, before initData can trigger any
        // photo update.
        rvPhoto.setAdapter(mDetailsPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, mPhotosList, this));
        rvPhoto.setNestedScrollingEnabled(false);
        mllVenueContent = findViewById(R.id.ll_venue_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg =getString(R.string.processing);
        }
        // Any failure while reading settings or extras, such as a missing stored setting or a null
        // TBM mode, is only printed; then no request is sent and the screen stays empty.
        try {
            // Project settings are kept as a serialized string under the preference key
            // "projectAndPermission" and turned back into an object here.
            ProjectAndPermissionBean mProjectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Read with the key "meetting_id"; a missing value gives null, and queryTBMDetail
                // then closes the dialog without sending a request.
                String meeting_id = extras.getString("meetting_id");
                // Stored for examinationTBM, which sends it as the program id.
                progromId = extras.getString("progrom_id");
                String mTbmMode = mProjectAndPermissionBean.getTbm_mode();
                Logger.e("mTbmMode==", mTbmMode);
                // Only mode "B" shows the declaration, venue and incident sections; any other mode
                // hides all three.
                if (mTbmMode.equals("B")) { // TBM模式-B
                    mllDeclareContent.setVisibility(View.VISIBLE);
                    mllVenueContent.setVisibility(View.VISIBLE);
                    tvIncidentInfo.setVisibility(View.VISIBLE);
                } else {
                    mllDeclareContent.setVisibility(View.GONE);
                    mllVenueContent.setVisibility(View.GONE);
                    tvIncidentInfo.setVisibility(View.GONE);
                }
                mLocationRequire = mProjectAndPermissionBean.getLocation_require();
                // Runs after the mode and location settings are read, because setBasicMsg later
                // depends on mLocationRequire.
                queryTBMDetail(meeting_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the signature Android requires for a layout click handler; it closes the screen.
     */
    public void onFinish(View view) {
        finish();
    }



    // 设置界面信息
    private void setBasicMsg(TBMDeatailBean tbmDeatailBean) {
        // Fills every section from one parsed detail; it runs inside resultCallBack's try block,
        // so an exception here stops the remaining steps and shows the parse-error toast.
        tvProjcet.setText(tbmDeatailBean.getProgromName());
        tvName.setText(tbmDeatailBean.getMeettingTitle());
        tvVenue.setText(tbmDeatailBean.getVenue());
        tvDesc.setText(tbmDeatailBean.getMeettingContent());
        // Appending an empty string turns the meeting id into text whatever its type.
        tv_record_id.setText(tbmDeatailBean.getMeettingId() + ""); // 申请编码
        String incident_info = tbmDeatailBean.getIncident_info();// 获取全部事故信息
        // An empty incident string leaves mTBMAccidentBean unchanged; a null string throws here
        // and ends in the caller's catch.
        if (!incident_info.isEmpty()) {
            mTBMAccidentBean = GsonUtil.GsonToBean(incident_info, TBMAccidentBean.class);
        }

        // ========== 日期 ==========
        if (Utils.GetSystemCurrentVersion() == 0) {
            // Version 0 shows the server date as it is; any other version converts it with
            // CNStr2ENStrNoTime.
            tvPtwDate.setText(tbmDeatailBean.getMeettingDate());
        } else {
            String StringCNDate = DateFormatUtils.CNStr2ENStrNoTime(tbmDeatailBean.getMeettingDate());
            tvPtwDate.setText(StringCNDate);
        }
        tvDateFrom.setText(tbmDeatailBean.getStartTime());
        tvDateTo.setText(tbmDeatailBean.getEndTime());
        // ========== 参会人员：工号 工种 ==========
        dataList = new ArrayList<>();
        List<PTWMemberBean> tempList = tbmDeatailBean.getPtwMemberList();
        dataList.addAll(tempList);
        // ========== 准入人数 ==========
        if (tbmDeatailBean.getWorker_cnt().isEmpty()) {
            int admissionNum = tbmDeatailBean.getPtwMemberList().size();// 总的人数
            tvPersonTotal.setText(admissionNum + "");
        } else {  // 准入人数
            tvPersonTotal.setText(tbmDeatailBean.getWorker_cnt());// 准入人数
        }
        memberList.setAdapter(new MemberListAdapter(dataList));
        // ========== 国籍列表 ==========
        ArrayList<StaffNationBean> staff_nation = tbmDeatailBean.getStaff_nation();
        nationList.setAdapter(new StaffNationListAdapter(staff_nation));
        // ==========  Step stepListView ==========
        List<StepBean> stepBeanList = new ArrayList<>();
        stepBeanList.addAll(tbmDeatailBean.getStepList());
        // 说明：验证备注
        Logger.e("添加到适配器的remark=", tbmDeatailBean.getRemark());
        // The detail's remark is handed to the step adapter together with the steps.
        stepListView.setAdapter(new TBMStepAdapter(stepBeanList, this,tbmDeatailBean.getRemark()));
        // ========== 照片 ==========
        String pic = tbmDeatailBean.getPic();
        // Clearing before refilling keeps a second load from adding the photos twice.
        if (mPhotosList.size() > 0) {
            mPhotosList.clear();
        }
        // Splits the picture string into mPhotosList and refreshes the grid.
        setImageWidth(pic);
        // ========== 文档 ==========
        if (docFiles.size() > 0) {
            docFiles.clear();
        }
        // The list is refilled before the check below, so the document section is shown only when
        // this detail has documents.
        docFiles.addAll(tbmDeatailBean.getDocFiles());
        Logger.e("docFiles", docFiles.toString());
        if (docFiles.size() > 0) {
            llDocContent.setVisibility(View.VISIBLE);
            TrainingMeetingFilesAdapter mTrainingMeetingFilesAdapter = new TrainingMeetingFilesAdapter(docFiles);
            docListview.setAdapter(mTrainingMeetingFilesAdapter);
        }
        // Document 文件 查看
        docListview.setOnItemClickListener((parent, view, position, id) -> {
            DocBean docBean = docFiles.get(position);
            String docType = docBean.getDocType();
            String docPath = docBean.getDocPath();
            if (docType.equals("pdf")) {
                Intent intent = new Intent(this, DataBasePDFDActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (judgeColor(docType)) {
                Intent intent = new Intent(this, DatabaseImgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // ========= 状态 2：显示审批按钮；状态 0：隐藏 ==========
        if (tbmDeatailBean.getMeetFlag().equals("2")) {
            llCloseApply.setVisibility(View.VISIBLE);
            disagreeBtn.setOnClickListener(this); // 拒绝
            agreebtn.setOnClickListener(this); // 同意

            // Only "1" triggers the GPS check and location lookup whose result examinationTBM
            // later sends; for any other value the location fields stay empty.
            if (mLocationRequire.equals("1")) { // 如果是1 定位
                rl_location_content.setVisibility(View.GONE);
                getGPSService();
            } else {  // 0 或者 其他 都是不需要
                rl_location_content.setVisibility(View.GONE);
            }
        } else if (tbmDeatailBean.getMeetFlag().equals("0")) {
            llCloseApply.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when docType equals any entry of Config.img, ignoring case; with an empty array
     * it returns false.
     */
    private boolean judgeColor(String docType) {
        for (int i = 0; i < Config.img.length; i++) {
            if (docType.equalsIgnoreCase(Config.img[i])) {
                return true;
            }
        }
        return false;
    }


    private void setImageWidth(String pic) {
        // The "|" is escaped because split takes a regular expression: "a.jpg|b.jpg" gives two
        // entries; an empty string adds nothing; trailing empty pieces are dropped by split.
        if (!pic.isEmpty()) {
            String[] split = pic.split("\\|");
            Collections.addAll(mPhotosList, split);
        }
        Logger.e("mPhotosList.toString()", mPhotosList.toString());
        // Needed because the list is changed in place behind the adapter.
        mDetailsPhotoAdapter.notifyDataSetChanged();
    }


    // 查询TBM详情
    private void queryTBMDetail(String meeting_id) {
        // Creates the API object once and reuses it on later calls.
        if (queryTBMDetailApi == null) {
            queryTBMDetailApi = new QueryTBMDetailApi_0503(this);
        }
        showProgressDialog(msg);
        // A null id sends nothing and closes the dialog that was just shown.
        if(meeting_id != null) {
            queryTBMDetailApi.requeset(meeting_id, resultCallBack);
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Serializes the whole detail to the preference key "tbm_basic_save_info", sets
     * Config.TBM_COPY_TAG, opens the apply screen with the bundle flag COPY set to true and closes
     * this screen; without a loaded detail it only shows the copy-failed toast.
     */
    private void copyTBMMsg() {
        if (tbmDeatailBean != null) {
            try {
                String tbm_basic_save_info = Utils.objectToString(tbmDeatailBean);
                Preference.saveSysparamsToSp("tbm_basic_save_info", tbm_basic_save_info);

                // Global flag set only after the detail has been saved, so an exception from
                // serializing or saving leaves it unchanged.
                Config.TBM_COPY_TAG = true;

                Intent intent = new Intent(this, TBMApplayActivity.class); // 跳转到TBM - 申请
                Bundle bundle = new Bundle();
                bundle.putBoolean("COPY", true);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();

                Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.copy_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            Logger.e("存储TBM数据失败", "存储TBM数据失败");
            Toast.makeText(this, getString(R.string.copy_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /*-------------------------------------- 开始 --------------------------------------*/
    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed below are ignored.
        int id = v.getId();
        if (id == R.id.tv_incident_info) {/*点击事故信息*/
            Intent intent = new Intent(this, TBMAccidentDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tbm_accident_bean", mTBMAccidentBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.disagreeBtn) {/*拒绝*/
            // Recorded before the reason screen opens; the response callback reads it to choose
            // the success toast.
            isRejected = true;
            rejectPTWReason();
        } else if (id == R.id.agreebtn) {/*同意*/
            isRejected = false;
            // Approval sends deal result "1" at once, without opening the reason screen.
            examinationTBM("1");
        } else if (id == R.id.title_bar_right_menu) {
            copyTBMMsg();// 复制TBM信息
        } else if (id == R.id.tv_top_reset_location) { // 重新定位
            // The service is null until openLocation has run, so this check keeps the tap from
            // throwing.
            if (locationService != null) {
                locationService.start();
            }
        }
    }
    /*-------------------------------------- 结束 --------------------------------------*/

    /*-------------------------------------- 拒绝开始 --------------------------------------*/

    public void rejectPTWReason() {
        // Request code 0x1002 is matched in onActivityResult, which acts only when the result code
        // is also 0x1002.
        Intent i = new Intent(this, TBMRejectReasonActivity.class);
        // 启动Activity
        startActivityForResult(i, 0x1002);
    }
    /**
     * Sent as the remark in every approval request.
     */
    private String rejectReason = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the location settings screen with no location started yet, GPS is checked
        // again: it starts location if GPS is now on, or shows the dialog again.
        if (requestCode == ConstantValue.GPSLocationServiceCode && !GPSOpen) {
            getGPSService();
        }
        if (requestCode == 0x1002 && resultCode == 0x1002) {
            // When both codes match, the returned intent is read without a null check.
            rejectReason = data.getStringExtra("rejectReason");
            Logger.e("rejectReason", rejectReason);
            // An empty reason sends nothing, so the record stays unapproved.
            if (!TextUtils.isEmpty(rejectReason)) { // 显示Activity返回的值
                examinationTBM("2");
            } else {
                Logger.e("error", "没有拍照和写拒绝理由");
            }
        }
    }
    /*------------------------------------ 拒绝结束 ------------------------------------*/



    /*-------------------------------------- 参会人员 --------------------------------------*/
    // 参会人员单击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the resource audit screen for the tapped participant with qrflag "0"; before a
        // detail loads, dataList is null and taps do nothing.
        if (dataList != null) {
            Intent intent = new Intent(this, ResourceAduitMsgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", dataList.get(position).getUserId());
            bundle.putString("qrflag", "0");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /*--------------------------------------百度地址定位-Start----------------------------------------*/
    private boolean GPSOpen = false;
    /**
     * Application-wide location service, assigned in openLocation; null until then.
     */
    private LocationService locationService;
    private void getGPSService() {
        // 首先需要确定的是，GPS服务是否打开
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location alone still gets the
        // settings prompt.
        boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Logger.e("判断是否打开了GPS==", "" + providerEnabled);
        if (providerEnabled) {
            getBDLocation();
        } else {
            // 打开GPS服务
            showConfirmDialog();
        }
    }

    // 当App退到后台时，注销定位监听
    @Override
    protected void onStop() {
        super.onStop();
        // GPSOpen is true only after openLocation has run. Until then locationService is not
        // assigned, so unregistering is skipped. onRestart registers the listener again when the
        // screen returns.
        if(GPSOpen) {
            unregistBDLocationListener();
            GPSOpen = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the background registers and starts location again, but only if it had
        // been started before onStop cleared GPSOpen.
        if (!GPSOpen && locationService != null) {
            getBDLocation();
        }
    }
    // 弹出Dialog
    public void showConfirmDialog() {
        // Reminder dialog offering to open the system location settings.
        View view = LayoutInflater.from(this).inflate(R.layout.gps_service_remind_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // 标题
        TextView textView = view.findViewById(R.id.tv_dialog_title);
        textView.setText(getResources().getString(R.string.gps_dialog_title));
        // 内容
        TextView tv_dialog_content = view.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(getResources().getString(R.string.gps_dialog_content));
        // 确认
        TextView tv_dialog_confirm = view.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_confirm.setText(getResources().getString(R.string.gps_dialog_confirm));

        // builder.show both creates and shows the dialog; the listeners below are attached
        // afterwards.
        AlertDialog dialog = builder.show();

        tv_dialog_confirm.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The settings screen's result code is ignored; onActivityResult checks the GPS state
            // again.
            startActivityForResult(intent, ConstantValue.GPSLocationServiceCode);
            dialog.dismiss();
        });
        // Touching outside cannot close the dialog, so closing it goes through the confirm button
        // or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // 对返回键进行监听
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // 按返回结束界面
                dialog1.dismiss();
                LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                Logger.e("判断是否打开了GPS==", "" + providerEnabled);
                if (!providerEnabled) {
                    finish();
                }
            }
            return false;
        });
    }

    private void getBDLocation() {
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {// 判断是否获取百度定位权限
            // GPSOpen is set before openLocation, so onStop will unregister the listener that
            // openLocation is about to register.
            GPSOpen = true;
            openLocation(this); // 开启百度定位
        } else {
            GPSOpen = true;
            openLocation(this); // 开启百度定位
        }
    }

    private void openLocation(Activity activity) {
        // Registers the same final listener each time; onStop removes it with
        // unregistBDLocationListener, keeping registrations in pairs.
        locationService = ((CmsApplication) activity.getApplication()).locationService;
        locationService.registerListener(mListener);

        // 根据 from 选择定位参数
        int from = activity.getIntent().getIntExtra("from", 0);
        if (from == 0) {
            locationService.setLocationOption(
                    locationService.getDefaultLocationClientOption());
        } else if (from == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        // 百度定位
        locationService.start();
    }

    // ========= 百度定位销毁 =========
    private void unregistBDLocationListener() {
        // ========= 还得注销定位 =========
        locationService.unregisterListener(mListener); //注销掉监听
        // Called only when GPSOpen is true, which means openLocation has already assigned
        // locationService.
        locationService.stop(); //停止定位服务
    }


    /***** 监听百度定位结果 */
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Filled from the fix and only logged; the values the request uses are the fields set
            // further down.
            BDLocationBean bdLocationBean = new BDLocationBean();
            // A null location or a server, network or criteria error is dropped. The coordinates
            // and address then keep their earlier values, which are empty strings at first.
            if (null != location && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                // Collects the fix's details into one text block that is only written to the log.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");      // 获取类型类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");  // 获取类型类型
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");    // 获取纬度信息
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");    // 获取经度信息
                sb.append(location.getLongitude());
                sb.append("\nradius : ");       // 获取定位精准度
                sb.append(location.getRadius());

                sb.append("\nCountryCode : ");  // 获取国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");      // 获取国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");     // 获取城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");         // 获取城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");     // 获取区县
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");       // 获取街道信息
                sb.append(location.getStreet());
                sb.append("\nStreetNumber:");    // 获取街道码
                sb.append(location.getStreetNumber());
                sb.append("\naddr : ");         // 获取地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");  // 获取是否室内
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                // 获取设备方向，不是所有设备都有值，需要外部传感器支持。
                sb.append(location.getDirection());
                sb.append("\nlocationdescribe: ");  // 位置语义化信息
                sb.append(location.getLocationDescribe());
                sb.append("\nPoi: ");               // POI信息
                // All POI names are joined, each followed by ";".
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        sb.append(location.getPoiList().get(i).getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());    //  获取速度，仅gps定位结果
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());    //  获取卫星数，仅gps定位结果
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());  //  获取定位类型、定位错误返回码
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");     // 运营商信息
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) { // 离线定位结果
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

                bdLocationBean.setLatitude(location.getLatitude() + "");
                bdLocationBean.setLontitude(location.getLongitude() + "");
                // Coordinates are kept as decimal text and sent unchanged in the approval request.
                mLatitude = location.getLatitude() + "";
                mLongitude = location.getLongitude() + "";
                // Address and label change only when the fix has POIs; otherwise mLocation and the
                // label keep their earlier values.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    Poi poi = location.getPoiList().get(0);
                    // Example: a fix on a street with a first POI named "Gate" yields
                    // "<locType>|<street>,Near by Gate".
                    mLocation = location.getLocType() + "|" + location.getStreet() + ",Near by " + poi.getName();
                    bdLocationBean.setAddress(location.getLocType() + "|" + location.getStreet() + ",Near by " + poi.getName());
                    tv_top_location.setText(location.getStreet() + ",Near by " + poi.getName());
                }
                // Logs the saved values; the location service is stopped after this first usable
                // fix.
                Logger.e("百度定位保存的数值===", bdLocationBean.toString());
                // ========= 赋值后定位后，需要将其停止，否则一直吃流量 =========
                locationService.stop();// 停止定位
            }
        }

    };
    /*----------------------------------------百度地址定位-End--------------------------------------*/

    /*--------------------------------------审批04接口-START--------------------------------------*/
    private String progromId;
    /**
     * True for reject and false for approve; set in onClick just before each path starts.
     */
    private boolean isRejected = false;
    /**
     * Builds the approval request from the stored login (uid and token), the meeting id, the deal
     * result, the program id, rejectReason as the remark, and the stored location, with an empty
     * picture field, then posts it as JSON asynchronously.
     */
    private void examinationTBM(String dealResult) { // dealResult 1 同意 2 拒绝
        showProgressDialog(msg);
        try {
            // Login data is kept as a serialized string under the preference key "login_bean".
            LoginBean mLoginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            GeneralRequestBean mGeneralRequestBean = new GeneralRequestBean();
            mGeneralRequestBean.setUid(mLoginBean.getUid());
            mGeneralRequestBean.setToken(mLoginBean.getToken());
            mGeneralRequestBean.setMeeting_id(tbmDeatailBean.getMeettingId());
            mGeneralRequestBean.setPic("");
            mGeneralRequestBean.setDeal_result(dealResult);
            mGeneralRequestBean.setProgram_id(progromId);
            mGeneralRequestBean.setRemark(rejectReason);

            mGeneralRequestBean.setLongitude(mLongitude);
            mGeneralRequestBean.setLatitude(mLatitude);
            mGeneralRequestBean.setAddress(mLocation);

            // The request bean is serialized to the JSON body.
            String PTWLogin2Json = GsonUtil.GsonString(mGeneralRequestBean);

            // 不记录含 token 的完整请求参数
            Logger.e("CMSC0504-TBM审批-上传参数", "meeting_id=" + tbmDeatailBean.getMeettingId() + ", deal_result=" + dealResult);
            // 请求参数、路径
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.TBMApprove;

            // 开始联网逻辑 ==> 异步
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(PTWLogin2Json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String strP = response.body().string();
                            String replace = strP.replace("\"result\":{}", "\"result\":[]");
                            Logger.e("CMSC0504-TBM审批--返回值", strP);
                            return GsonUtil.GsonToBean(replace, TBMApproveResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On error the dialog is closed and the check-network message is
                            // shown; the screen stays open so the user can try again.
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            showToast(getResources().getString(R.string.check_net));
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // Cast of the bean returned by parseNetworkResponse.
                            TBMApproveResultBean resultBean = (TBMApproveResultBean) response;
                            try {
                                // Version 0 shows the Chinese error text errstr_cn; any other
                                // version shows errstr.
                                int versionNumber = Utils.GetSystemCurrentVersion();
                                // On success the screen returns result code
                                // ConstantValue.TBMFilterListData to its opener and closes; both
                                // branches show the same toast.
                                if (resultBean.getErrno() == 0) { // 成功
                                    if (isRejected) { // 拒绝
                                        Toast.makeText(TBMDetailActivity.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                                    } else { // 同意审批
                                        Toast.makeText(TBMDetailActivity.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                                    }
                                    setResult(ConstantValue.TBMFilterListData);
                                    finish();
                                } else if (resultBean.getErrno() == 2) { // 需要重新登录
                                    Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                    Util.showDialogLogin(TBMDetailActivity.this);
                                } else if (resultBean.getErrno() == 7) {
                                    dismissProgressDialog();
                                    if (versionNumber == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    if (versionNumber == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception here, such as a null bean, ends with a fixed error
                                // toast.
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*--------------------------------------审批04接口-END--------------------------------------*/
}
