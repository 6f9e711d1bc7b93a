/*
 * Shows a TBM record restored from preferences for a final check, then submits it to the server
 * along with optional device coordinates. initView deserializes the record stored under
 * "tbm_basic_info" and fills the text fields, member list, document list and photo grid. initData
 * then reads the "tbmMode" extra: mode "B" shows the venue and incident link and always allows
 * submit, while any other mode requires the declaration checkbox to be ticked. When the project
 * settings require location, the screen checks GPS, may send the user to system settings, and
 * listens on the application's shared location service to fill latitude, longitude and a
 * street/POI text. Submitting sends the mode, member count and location through the API wrapper;
 * on success it sets a flag, opens the list screen and clears the stored record.
 */
package com.norsavel.cms.f_tbm.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.blankj.utilcode.util.PermissionUtils;
import com.norsavel.cms.adapter.MemberListAdapter;
import com.norsavel.cms.api.TBMSubmitApi_0501;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.BDLocationBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_qa.adapter.DetailsLocalPhotoAdapter;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_tbm.bean.TBMAccidentBean;
import com.norsavel.cms.f_tbm.bean.TBMDeatailBean;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.norsavel.service.LocationService;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * TBM提交页面
 */
public class TBMSubmitActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvProjcet,tvMeetingTitle,mTvVenue ,tvMeetingDate,tvDateFrom,tvDateTo,tvContent,btnSubmit,tbFlag1;
    private LinearLayout llDeclarationContent,mllVenueContent,llDocContent;
    private MyListView memberList,docListview;
    private TextView tvPersonTotal;
    //定位
    private RelativeLayout rl_location_content;
    private TextView tv_top_location;//定位文本
    /**
     * Text for the progress dialog shown during submission; initData sets it.
     */
    private String msg = "";
    /**
     * Shared with mDetailsPhotoAdapter, so appending here and calling notifyDataSetChanged is how
     * the grid gets refreshed.
     */
    private List<String> mPhotosList;
    private DetailsLocalPhotoAdapter mDetailsPhotoAdapter;
    private TextView mTvIncidentInfo;
    /**
     * initData calls equals on this value, so the "tbmMode" extra must be present; "B" selects the
     * venue/incident layout and any other value selects the declaration layout.
     */
    private String tbmMode = "";  //从上个页面传过来
    /**
     * initView replaces this default with the "tbm_member" extra before setBasicMsg compares it
     * with "-1". With "-1" the total comes from the member list size; otherwise the passed text is
     * shown and sent on submit.
     */
    private String tbmMember = "-1";//从上个页面传过来
    /**
     * Latitude, longitude and location text stay empty strings until the listener accepts a fix,
     * and whatever they hold at submit time is sent unchanged.
     */
    private  String mLatitude = "";
    private  String mLongitude = "";
    private  String mLocation = "";
    /**
     * The restored record; onActivityResult also writes it back to preferences after the incident
     * info is edited.
     */
    private  TBMDeatailBean tbmDeatailBean;
    /**
     * Passed to the incident screen and replaced by the bean that screen returns.
     */
    private  TBMAccidentBean mTBMAccidentBean ;
    /**
     * Filled once by setBasicMsg; the document list click handler uses the clicked position to
     * index into it.
     */
    private  final ArrayList<DocBean> docFiles = new ArrayList<>();

    @Override
    public void initView() {
        // Registers this screen in the application-wide activity list, and onDestroy removes it,
        // so the list does not keep a finished screen.
        CmsApplication.activityList.add(this);
        Logger.e("onCreate()", "onCreate()");
        //**************************控件声明区,从id为title的TextView开始**************************//
        TextView title = findViewById(R.id.tv_title);//标题
        tvProjcet = findViewById(R.id.tv_projcet);//项目名称
        tvMeetingTitle = findViewById(R.id.tv_meeting_title);//会议主题
        mTvVenue = findViewById(R.id.tv_venue);//场地
        tvMeetingDate = findViewById(R.id.tv_meeting_date);//会议日期
        tvDateFrom = findViewById(R.id.tv_date_from);//会议开始时间
        tvDateTo = findViewById(R.id.tv_date_to); // 会议结束时间
        tvContent = findViewById(R.id.tv_content);//内容
        btnSubmit = findViewById(R.id.btn_submit);//提交
        llDeclarationContent = findViewById(R.id.ll_declaration_content);
        rl_location_content = findViewById(R.id.rl_location_content);
        TextView tv_top_reset_location = findViewById(R.id.tv_top_reset_location);
        tv_top_reset_location.setOnClickListener(this);
        tv_top_location = findViewById(R.id.tv_top_location);//定位文本
        tbFlag1 = findViewById(R.id.tb_flag1);//确认复选框
        tbFlag1.setOnClickListener(this);

        //返回按钮
        ImageView ivLeft = findViewById(R.id.title_bar_left_menu);
        memberList=findViewById(R.id.member_list);
        llDocContent =  findViewById(R.id.ll_doc_content);
        docListview = findViewById(R.id.doc_listview);
        //**************************设置控件区**************************//
        ivLeft.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.home_tbm_submit));
        tvPersonTotal = findViewById(R.id.tv_person_total);
        btnSubmit.setOnClickListener(this);

        RecyclerView mRecycleView = (RecyclerView) findViewById(R.id.rv_photo_view);

        // Must be created before the restore at the end of initView, because setBasicMsg appends
        // to this list and notifies the adapter built here.
        mPhotosList = new ArrayList<>();
        // Photo thumbnails are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mDetailsPhotoAdapter = new DetailsLocalPhotoAdapter(R.layout.details_photo_item, mPhotosList,this);
        mRecycleView.setAdapter(mDetailsPhotoAdapter);

        mRecycleView.setNestedScrollingEnabled(false);

        mTvIncidentInfo = findViewById(R.id.tv_incident_info);
        mTvIncidentInfo.setOnClickListener(this);
        mllVenueContent = findViewById(R.id.ll_venue_content);

        // Read before the restore below, because setBasicMsg compares this value with "-1".
        tbmMember = getIntent().getStringExtra("tbm_member");
        try {
            // The stored string is turned back into a detail bean. Only a non-null result fills
            // the views; if parsing throws, the exception is printed and the fields stay blank.
            tbmDeatailBean = (TBMDeatailBean)Utils.stringToObject(Preference.getSysparamFromSp("tbm_basic_info"));
            if(tbmDeatailBean!=null){
                setBasicMsg(tbmDeatailBean);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Tapping a member opens that member's profile through onItemClick.
        memberList.setOnItemClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // This value decides which sections are visible and which button style is shown first.
        tbmMode  = getIntent().getStringExtra("tbmMode");
        // In mode "B" the button gets the enabled style at once, since no declaration is needed;
        // in the other mode it starts in the alternate style until tb_flag1 is ticked.
        if(tbmMode.equals("B")){
            mllVenueContent.setVisibility(View.VISIBLE);
            mTvIncidentInfo.setVisibility(View.VISIBLE);
            llDeclarationContent.setVisibility(View.GONE);
            btnSubmit.setBackgroundResource(R.drawable.new_button_next_shape);
        }else{
            mllVenueContent.setVisibility(View.GONE);
            mTvIncidentInfo.setVisibility(View.GONE);
            llDeclarationContent.setVisibility(View.VISIBLE);
            btnSubmit.setBackgroundResource(R.drawable.new_button_next_shape1);
        }
        //读取项目信息
        try {
            // Project settings come from the serialized "projectAndPermission" preference. If it
            // is absent or unreadable, the catch below skips location entirely and no exception
            // reaches the user.
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean)Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            // Only the value "1" starts the GPS check; any other value hides the location row.
            if(projectAndPermissionBean.getLocation_require().equals("1")){
                //  是否需要定位
                rl_location_content.setVisibility(View.VISIBLE);
                rl_location_content.setVisibility(View.GONE);
                getGPSService();
            }else{
                rl_location_content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the signature Android requires for a layout onClick handler, and simply closes the
     * screen.
     */
    public void onFinish(View view) {
        finish();
    }

    /**
     * 显示TBM基本信息
     */
    private void setBasicMsg(TBMDeatailBean bean ) {
        //项目
        tvProjcet.setText(bean.getProgromName());
        //会议主题
        tvMeetingTitle.setText(bean.getMeettingTitle());
        //场地
        mTvVenue.setText(bean.getVenue());
        //mTBMAccidentBean
        mTBMAccidentBean = bean.getTbm_accident_bean();
        //会议日期
        if (Utils.GetSystemCurrentVersion() == 0) {
            tvMeetingDate.setText(bean.getDate());
        }else{
            // When GetSystemCurrentVersion returns 0 the stored date is shown unchanged; any other
            // value passes it through CNStr2ENStrNoTime, which drops the time part.
            String  meetingEndDateBeanZHSTR= DateFormatUtils.CNStr2ENStrNoTime(bean.getDate());
            tvMeetingDate.setText(meetingEndDateBeanZHSTR);}
        //会议时间
        tvDateFrom.setText(bean.getStartTime());
        tvDateTo.setText(bean.getEndTime());
        //会议内容
        tvContent.setText(bean.getMeettingContent());
        //会议成员
        memberList.setFocusable(false);
        List<PTWMemberBean> ptwMemberList = bean.getPtwMemberList();
        MemberListAdapter adapter = new MemberListAdapter(ptwMemberList);
        memberList.setAdapter(adapter);
        // The member count shown here is either the list size or the text passed in by the
        // previous screen, as decided by the "-1" default.
        if(tbmMember.equals("-1")){
            tvPersonTotal.setText(""+bean.getPtwMemberList().size());
        }else{
            tvPersonTotal.setText(tbmMember);
        }
        // The document section is made visible only when at least one file exists, but the click
        // listener below is attached in every case.
        docFiles.addAll(bean.getDocFiles());
        Logger.e("docFiles",docFiles.toString());
        if(docFiles.size()>0){
            llDocContent.setVisibility(View.VISIBLE);
            TrainingMeetingFilesAdapter adapter1  = new TrainingMeetingFilesAdapter(docFiles);
            docListview.setAdapter(adapter1);
        }
        // Dispatches on the stored type: exactly "pdf" opens the PDF viewer with the path appended
        // straight to PDF_CATALOG_PATH_2. A type that judgeColor matches opens the image viewer
        // with a "/" between the base and the path. Any other type does nothing.
        docListview.setOnItemClickListener((parent, view, position, id) -> {
            DocBean docBean = docFiles.get(position);
            String docType = docBean.getDocType();
            String docPath = docBean.getDocPath();
            if(docType.equals("pdf")){
                Intent intent = new Intent(this, DataBasePDFDActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path",Config.PDF_CATALOG_PATH_2 + docPath);
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(judgeColor(docType)){
                Intent intent = new Intent(this, DatabaseImgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("img",Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Appends the restored local photo paths and redraws the grid through the shared list.
        mPhotosList.addAll(bean.getLocal_pic_list());
        mDetailsPhotoAdapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the current incident bean to the incident screen; its reply comes back through
            // onActivityResult under the same request code.
            case R.id.tv_incident_info:
                Intent intent = new Intent(this, TBMAccidentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tbm_accident_bean",mTBMAccidentBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, ConstantValue.TBMAccidentInfoCode);
                break;
            // The selected state of this view is the only gate for submission outside mode "B";
            // the button style is switched to match it.
            case R.id.tb_flag1:
                if (tbFlag1.isSelected()) {
                    tbFlag1.setSelected(false);
                    btnSubmit.setBackgroundResource(R.drawable.new_button_next_shape1);
                } else {
                    tbFlag1.setSelected(true);
                    btnSubmit.setBackgroundResource(R.drawable.new_button_next_shape);
                }
                break;
            // Outside mode "B", a tap while the declaration is unticked does nothing and gives no
            // feedback.
            case R.id.btn_submit:{
                if(tbmMode.equals("B")){
                    submitTBM();
                }else if(tbFlag1.isSelected()){
                    submitTBM();
                }
                break;
            }
            // The listener stops the service after each accepted fix, so this starts it again to
            // get a fresh position. It does nothing if location was never set up.
            case R.id.tv_top_reset_location:
                if (locationService != null) {
                    locationService.start();
                }
                break;
        }
    }

    /**
     * Matches the document type against Config.img without regard to case, checking each entry in
     * turn; it returns false when nothing matches.
     */
    private boolean judgeColor(String docType) {
        for(int i=0;i<Config.img.length;i++){
            if(docType.equalsIgnoreCase(Config.img[i])){
                return true;
            }
        }
        return false;
    }

    /**
     * Created on the first submit and then reused; the callback also calls its response method to
     * parse the reply.
     */
    private TBMSubmitApi_0501 tbmSubmitApi;
    /**
     * 提交TBM
     */
    private void submitTBM(){
        if(tbmSubmitApi == null)
            tbmSubmitApi = new TBMSubmitApi_0501(this);
        // The dialog is dismissed in both the success and failure callbacks.
        showProgressDialog(msg);
        // The first argument is an empty string. The mode, member count and the coordinates
        // currently held are sent, which are empty strings if no fix has arrived yet.
        tbmSubmitApi.request("",tbmMode,tbmMember,mLatitude,mLongitude,mLocation, ptwSubmitResultCallBack);
    }

    private final BaseApi.ResultCallBack ptwSubmitResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            // Dismissed before switching to the UI thread, so the dialog closes even if parsing
            // later fails.
            dismissProgressDialog();
            // Parsing and all toasts and navigation run on the main thread.
            TBMSubmitActivity.this.runOnUiThread(() -> {
                try {
                    DataSuccessBean mDataSuccessBean = tbmSubmitApi.response(response);
                    if(mDataSuccessBean.isSuccess()) {
                        Toast.makeText(TBMSubmitActivity.this, TBMSubmitActivity.this.getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                        // On success, tbm_flag is set to "1", the list screen is opened, and the
                        // stored record is cleared so a later start of this screen does not
                        // restore the submitted record.
                        PreferenceUtils.putString(TBMSubmitActivity.this, ConstantValue.tbm_flag, "1");
                        startActivity(new Intent(TBMSubmitActivity.this, TBMListActivity.class));
                        Preference.clearSp(TBMSubmitActivity.this, "tbm_basic_info");
                    }else{
                        Toast.makeText(TBMSubmitActivity.this,mDataSuccessBean.getErrStr(),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // An exception whose message is exactly "NO DATA" gets its own toast; any
                    // other parse failure shows the generic data-parse message.
                    if("NO DATA".equals(e.getMessage())){
                        Toast.makeText(TBMSubmitActivity.this,"No Data",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(TBMSubmitActivity.this, getResources().getString(R.string.data_parse_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void OnFail(String rspCode, String rspMsg) {
            dismissProgressDialog();
            // The failure toast shows rspCode; rspMsg is not shown.
            Common.showToast(TBMSubmitActivity.this,rspCode);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tbm_submit;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match because the adapter was built from this same member list in setBasicMsg;
        // the profile opens with qrflag "0".
        if(tbmDeatailBean.getPtwMemberList()!=null){
            Intent intent = new Intent(TBMSubmitActivity.this, ResourceAduitMsgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", tbmDeatailBean.getPtwMemberList().get(position).getUserId());
            bundle.putString("qrflag", "0");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location settings screen with location still inactive runs the GPS
        // check again, which shows the dialog once more if GPS is still off.
        if (requestCode == ConstantValue.GPSLocationServiceCode && !GPSOpen) {
            getGPSService();
        }
        switch (requestCode) {
            case ConstantValue.TBMAccidentInfoCode:
                // The incident screen must return TBMAccidentInfoCode as its result code, and data
                // must carry "tbm_accident_bean"; otherwise the previous incident bean is kept.
                if (resultCode == ConstantValue.TBMAccidentInfoCode) {
                    //接收事故信息页面回传的信息
                    mTBMAccidentBean = (TBMAccidentBean) data.getSerializableExtra("tbm_accident_bean");
                    Logger.e("mTBMAccidentBean=",mTBMAccidentBean.toString());
                    try {
                        // This writes the current detail bean, with the edited counts, back under
                        // the same key the screen restores from. A serialization failure only
                        // shows a toast.
                        tbmDeatailBean.setTbm_accident_bean(mTBMAccidentBean);
                        Preference.saveSysparamsToSp("tbm_basic_info", Utils.objectToString(tbmDeatailBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TBMSubmitActivity.this, getString(R.string.abnormal_parameter), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Set when the listener is registered and cleared in onStop after unregistering, so onRestart
     * knows whether it must register again.
     */
    private boolean GPSOpen = false;
    private LocationService locationService;
    @Override
    protected void onStop() {
        super.onStop();
        // Listening stops whenever the screen is no longer visible, and onRestart turns it back
        // on.
        if(GPSOpen){
            unregistBDLocationListener();//定位结束，取消监听
            GPSOpen = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // locationService is non-null only after openLocation has run once, so screens that do not
        // require location never start it here.
        if (!GPSOpen && locationService != null) {
            getBDLocation();
        }
    }
    /**
     * Only the GPS provider is checked; when it is off, the dialog asks the user to turn it on
     * instead of starting the service.
     */
    private void getGPSService() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsService = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Logger.e("判断是否打开了GPS==", ""+gpsService);
        if (gpsService){
            getBDLocation();
        }else{
            showConfirmDialog();
        }
    }

    /**
     * 提示打开GPS
     */
    public void showConfirmDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.gps_service_remind_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(this.getResources().getString(R.string.gps_dialog_title));
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        tvContent.setText(this.getResources().getString(R.string.gps_dialog_content));
        TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setText(this.getResources().getString(R.string.gps_dialog_confirm));
        // show returns the dialog, which lets the confirm click and back key handlers dismiss it.
        final AlertDialog dialog = builder.show();
        tvConfirm.setOnClickListener(v -> {
            Intent mIntent = new Intent();
            mIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Uses GPSLocationServiceCode so that returning from the settings screen reaches the
            // recheck in onActivityResult.
            startActivityForResult(mIntent, ConstantValue.GPSLocationServiceCode);
            dialog.dismiss();
        });
        // Touching outside cannot close the dialog, so only the confirm button or the back key can
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Acts only on the key-up of the first back press (repeat count 0). It closes the
            // dialog and finishes the screen if GPS is still off; returning false leaves the
            // default key handling in place.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getRepeatCount() == 0) {
                        dialog1.dismiss();
                        LocationManager locationManager = (LocationManager) TBMSubmitActivity.this.getSystemService(Context.LOCATION_SERVICE);
                        boolean gpsService = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        Logger.e("判断是否打开了GPS==", ""+gpsService);
                        if (!gpsService) {
                            TBMSubmitActivity.this.finish();
                        }
                    }
                }
            }
            return false;
        });

    }

    /**
     * 获取百度位置
     */
    private void getBDLocation() {
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            GPSOpen = true;
            openLocation(this);

        } else {
            GPSOpen = true;
            openLocation(this);
        }
    }

    /**
     * 百度位置监听
     */
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            BDLocationBean bdlocationBean = new BDLocationBean();
            // Null results and server, network and criteria error results are dropped without
            // touching the stored coordinates or the screen text.
            if (null != location && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                // This text is built only for the log; nothing from it reaches the screen.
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
                sb.append("\nStreetNumber:");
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
                        sb.append(poi.getName() + ";");
                    }
                }
                // These branches only add a description for the log; the stored values below do
                // not depend on them.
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
                Logger.e("定位信息", sb.toString());
                //设置保存百度定位信息赋值
                bdlocationBean.setLatitude(location.getLatitude()+"");
                bdlocationBean.setLontitude(location.getLongitude()+"");
                mLatitude = location.getLatitude()+"";
                mLongitude = location.getLongitude()+"";
                // The address is updated only when the fix has at least one POI; otherwise
                // mLocation and the screen text keep their earlier values. With type T, street S
                // and first POI P, mLocation becomes "T|S,Near by P" while the screen shows
                // "S,Near by P".
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    Poi poi = location.getPoiList().get(0);
                    mLocation = location.getLocType() + "|" + location.getStreet()+",Near by " + poi.getName();
                    bdlocationBean.setAddress(location.getLocType() + "|" + location.getStreet()+",Near by " + poi.getName());
                    tv_top_location.setText(location.getStreet()+",Near by " + poi.getName());
                }
                Logger.e("百度定位保存的数值===", bdlocationBean.toString());
                // The service stops after the first accepted fix, so later positions need the
                // reset button or a restart of the screen.
                locationService.stop();
            }
        }
    };



    private void openLocation(Activity activity) {
        // Uses the location service held by the application and adds this screen's listener to it.
        locationService = ((CmsApplication) activity.getApplication()).locationService;
        locationService.registerListener(mListener);
        // The "from" extra selects the option set: 0, also the default when the extra is missing,
        // uses the default client option, and 1 uses getOption. Any other value leaves the option
        // already set on the service before starting.
        int type = activity.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    /**
     * 取消位置监听
     */
    private void unregistBDLocationListener() {
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
    }
}
