/*
 * Displays a work permit draft read from stored preferences as a summary, lets the user pick an
 * approver and accept a declaration, and then submits the permit through SubmitPTWApi_0431.
 * initData first runs setBasicMsg, which loads the stored beans and fills every section. It then
 * uses the project settings to decide whether to show the approver chooser and whether to capture
 * location, and it fetches the declaration text for the current permit type. When location is
 * required, getGPSService, getBDLocation and openLocation start the application's Baidu
 * LocationService, and its listener writes the coordinate and address fields that submitPTW later
 * sends. The GPSOpen flag ties listener registration to onStop and onRestart, and submission only
 * goes ahead while the agreement toggle is selected.
 */
package com.norsavel.cms.f_ptw.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.norsavel.cms.adapter.BlockAdapter;
import com.norsavel.cms.adapter.EquipmentAdapter;
import com.norsavel.cms.adapter.MemberListAdapter;
import com.norsavel.cms.api.SubmitPTWApi_0431;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.BDLocationBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.f_ptw.adapter.PTWCheckListAdapter1;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_ptw.bean.PTWSafeBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitBean;
import com.norsavel.cms.f_ptw.bean.PTWTypeBean;
import com.norsavel.cms.f_ptw.bean.QueryD_TypePTWDeclarationResultBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWDeclarationRequestBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWDeclarationResultBean;
import com.norsavel.cms.f_qa.adapter.DetailsLocalPhotoAdapter;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_safecheck.adapter.SafeAdapter;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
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

/**
 * The layout comes from getLayoutResId, and the initView and initData overrides do the setup; the
 * other methods react to clicks, activity results, lifecycle changes and network callbacks.
 */
public class PTWSubmitActivity1 extends BaseActivity implements View.OnClickListener {
    private TextView tvProjcet, tvType, tvPtwDate, tvFromTime, tvToTime, tvName, tvDesc,
            btnSubmit, tbFlagTextView, tvRemarks, tvPersonTotal;
    // 列表
    private MyListView safeList, equitmentList, memberList, docListview, lvCheckList, lvWorkLocation;
    private LinearLayout llCheckListContent, llMemberContent, llDeviceContent, llSafeConditionReamrks,
            llWorkLocation, llDocContent;

    /**
     * Comes from the "progromId" intent extra. It is sent as project_id or program_id in the
     * declaration queries and passed as rootProId to the equipment detail screen.
     */
    private String progromId = "";
    /**
     * Assigned in setBasicMsg from the "pyw_basic_info" preference. The list click listeners read
     * it again at click time instead of capturing the values.
     */
    private PTWSubmitBean ptwSubmitBean;
    /**
     * Assigned in setBasicMsg. If parsing throws before this assignment, it stays null, and the
     * try in initData catches the resulting exception, so neither the approver nor the location
     * setup runs.
     */
    private ProjectAndPermissionBean projectAndPermissionBean;
    /**
     * Progress dialog text shown by submitPTW, set once in initData.
     */
    private String msg = "";
    /**
     * A copy of the draft's checklist. It backs both the checklist adapter and its item click
     * lookup, so the two positions match.
     */
    private ArrayList<RoutineInspectionListResultBean.ResultBean> PTWCheckList;

    /**
     * Latitude, longitude and address stay empty until the listener accepts a fix. submitPTW sends
     * whatever they hold at call time, so submitting before any fix, or with location switched
     * off, sends empty strings.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    private String mLocation = "";
    /**
     * Project approval mode. "C" shows the approver chooser, and the value is also passed as
     * "type" to the checklist detail screen.
     */
    private String ptw_mode = "";

    //提交PTW的接口
    private SubmitPTWApi_0431 submitPTWApi;

    private TextView mTVApprove;
    /**
     * Stays empty until a result from PTWSelectedApproveListActivity arrives in onActivityResult.
     * It is sent as the first argument of the submit request.
     */
    private String dealUserId = "";

    /**
     * Field so that both button lambdas in showApproveDialog dismiss the same dialog instance.
     */
    private AlertDialog dialog;

    private TextView tv_top_location, tv_total_working_hours;

    // 审批者属性
    private String next_deal_type = "";
    /**
     * Final and only ever appended to, so its contents come from the single setBasicMsg call. The
     * doc click listener indexes it by position.
     */
    private final ArrayList<DocBean> docFiles = new ArrayList<>();

    /**
     * Submit result handler. Both paths dismiss the progress dialog that submitPTW opened. On
     * success the response is parsed and acted on inside runOnUiThread.
     */
    private final BaseApi.ResultCallBack ptwSubmitResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(final JSONObject jsonObject) {
            dismissProgressDialog();
            runOnUiThread(() -> {
                try {
                    // response() can throw. The catch below uses the exception message to tell an
                    // empty result apart from a parse failure.
                    DataSuccessBean dataSuccessBean = submitPTWApi.response(jsonObject);

                    if (dataSuccessBean.isSuccess()) {
                        Toast.makeText(PTWSubmitActivity1.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                        // Sets ptw_flag to "1" before opening the permit list. This activity does
                        // not call finish here.
                        PreferenceUtils.putString(PTWSubmitActivity1.this, ConstantValue.ptw_flag, "1");
                        Intent intent = new Intent(PTWSubmitActivity1.this, PTWListActivity1.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(PTWSubmitActivity1.this, dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Only the exact message "NO DATA" gets its own toast; any other exception
                    // shows the generic parse error string.
                    if ("NO DATA".equals(e.getMessage())) {
                        Toast.makeText(PTWSubmitActivity1.this, "No Data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PTWSubmitActivity1.this, getResources().getString(R.string.data_parse_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void OnFail(String errMsg, String exception) {
            dismissProgressDialog();
            Common.showToast(PTWSubmitActivity1.this, errMsg);
        }
    };

    // GPS布局里的变量
    private RelativeLayout rl_location_content;
    private TextView tv_declaration_content;

    /**
     * Project setting copied in initData; "1" turns on the GPS check and location capture.
     */
    private String mLocationRequire = "";

    /**
     * Set to true just before openLocation registers the listener, and cleared in onStop after
     * unregistering. onRestart and onActivityResult check it so the listener is not registered a
     * second time.
     */
    private boolean GPSOpen = false;

    /**
     * Null until openLocation fetches it from the application, which is why the reset button and
     * onRestart test for null first.
     */
    private LocationService locationService;

    /**
     * Accepts any non-null fix except a server, network or criteria error, stores its coordinates and stops the service
     * after the first one it accepts, so each start() yields one fix. The long StringBuffer below
     * only feeds the log.
     */
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            BDLocationBean bdLocationBean = new BDLocationBean();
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
                sb.append("\nStreetNumber:");
                sb.append(location.getStreetNumber());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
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
                Logger.e("定位信息", sb.toString());
                // The bean is only logged. The string fields are what submitPTW uses, and each
                // double is turned into text by concatenation, so 22.5 becomes "22.5".
                bdLocationBean.setLatitude(location.getLatitude() + "");
                bdLocationBean.setLontitude(location.getLongitude() + "");
                mLatitude = location.getLatitude() + "";
                mLongitude = location.getLongitude() + "";

                //场景提醒的内容
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    Poi poi = location.getPoiList().get(0);
                    mLocation = location.getLocType() + "|" + location.getStreet() + "," + "Near by " + poi.getName();
                    bdLocationBean.setAddress(location.getLocType() + "|" + location.getStreet() + "," + "Near by " + poi.getName());
                    // With no POI list, mLocation and the label keep their previous values, which
                    // are empty on the first fix, while the coordinates are still updated.
                    tv_top_location.setText(location.getStreet() + "," + "Near by " + poi.getName());
                }
                Logger.e("百度定位保存的数值===", bdLocationBean.toString());
                // Only the service is stopped here. The listener stays registered, so the reset
                // button's start() delivers a fresh fix to it.
                locationService.stop();
            }
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_submit;
    }

    @Override
    public void initView() {
        // Registers this screen in the application's activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvProjcet = (TextView) findViewById(R.id.tv_projcet);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvPtwDate = (TextView) findViewById(R.id.tvPtwDate);
        tvFromTime = (TextView) findViewById(R.id.tvFromTime);
        tvToTime = (TextView) findViewById(R.id.tvToTime);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);

        tbFlagTextView = (TextView) findViewById(R.id.tb_flag);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        tv_total_working_hours = (TextView) findViewById(R.id.tv_total_working_hours);

        ImageView ivMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        safeList = (MyListView) findViewById(R.id.safe_list);
        equitmentList = (MyListView) findViewById(R.id.equitment_list);
        memberList = (MyListView) findViewById(R.id.member_list);
        lvCheckList = (MyListView) findViewById(R.id.lv_checklist);
        lvWorkLocation = (MyListView) findViewById(R.id.lv_work_location);
        llCheckListContent = (LinearLayout) findViewById(R.id.ll_checklist_content);
        llMemberContent = (LinearLayout) findViewById(R.id.ll_member);
        llDeviceContent = (LinearLayout) findViewById(R.id.llDeviceList);
        llWorkLocation = (LinearLayout) findViewById(R.id.ll_work_location);
        llDocContent = (LinearLayout) findViewById(R.id.ll_doc_content);
        docListview = (MyListView) findViewById(R.id.doc_listview);
        tvTitle.setText(getResources().getString(R.string.home_ptw_submit));
        llSafeConditionReamrks = (LinearLayout) findViewById(R.id.ll_safe_condition_remarks);
        tvRemarks = (TextView) findViewById(R.id.tv_remarks);
        tvPersonTotal = (TextView) findViewById(R.id.tv_person_total);
        ivMenu.setVisibility(View.VISIBLE);

        // The flag view works as the declaration agreement toggle that gates the submit button in
        // onClick.
        tbFlagTextView.setOnClickListener(this);

        tv_declaration_content = (TextView) findViewById(R.id.tv_declaration_content);
        rl_location_content = (RelativeLayout) findViewById(R.id.rl_location_content);
        TextView tv_top_reset_location = (TextView) findViewById(R.id.tv_top_reset_location);
        tv_top_reset_location.setOnClickListener(this);
        tv_top_location = (TextView) findViewById(R.id.tv_top_location);
        //审批者选项
        mTVApprove = (TextView) findViewById(R.id.approve_spinner);

        // The approver field opens the picker screen. It only becomes visible when ptw_mode is
        // "C".
        mTVApprove.setOnClickListener(this);

        // 初始化数据
        RecyclerView rvPhotoView = (RecyclerView) findViewById(R.id.rv_photo_view);
        // The list and adapter are created here because setBasicMsg later adds photos to this same
        // list and notifies the adapter, so initView must run before initData.
        mPhotosList = new ArrayList<>();
        // 显示图片列表
        rvPhotoView.setLayoutManager(new GridLayoutManager(this, 3));
        mDetailsPhotoAdapter = new DetailsLocalPhotoAdapter(R.layout.details_photo_item, mPhotosList, this);
        rvPhotoView.setAdapter(mDetailsPhotoAdapter);
        // Keeps the grid out of nested scrolling with its scrolling parent.
        rvPhotoView.setNestedScrollingEnabled(false);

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
        // Needs a non-null extras bundle; the screen expects a "progromId" extra.
        progromId = getIntent().getExtras().getString("progromId");
        // Must run before the try below, because it assigns projectAndPermissionBean, which the
        // following lines read.
        setBasicMsg();//显示基础信息
        btnSubmit.setOnClickListener(this);//提交
        try {
            //获取是否需要定位
            mLocationRequire = projectAndPermissionBean.getLocation_require();
            //是否需要选择审批者
            ptw_mode = projectAndPermissionBean.getPtw_mode();
            // Any mode other than "C" hides the chooser, so dealUserId and next_deal_type stay
            // empty on submit.
            if (ptw_mode.equals("C")) {
                mTVApprove.setVisibility(View.VISIBLE);
            } else {
                mTVApprove.setVisibility(View.GONE);
            }
            // Any value other than "1" hides the privacy and location panel and never starts the
            // location service, so the coordinates are submitted empty.
            if (mLocationRequire.equals("1")) {
                //启动定位服务
                getGPSService();
            } else {
                //不需要展示定位隐私说明和GPS信号展示
                rl_location_content.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A null setting lands here and skips the rest of the block, but the declaration query
            // below still runs.
            e.printStackTrace();
        }

        // Permit type "D" uses the CMSC0430 query keyed by program_id. Every other type uses
        // CMSC0417 with declare_type "1".
        if (Util.getPTWType().equals("D")) {
            QueryD_TypePTWDeclaration();
        } else {
            QueryPTWDeclaration("1");
        }
    }

    /**
     * Closes the screen. It takes a View so it can serve as a click handler.
     */
    public void onFinish(View view) {
        this.finish();
    }

    /**
     * Reads three JSON beans from preferences and fills each section in turn. Everything runs in
     * one try, so the first exception skips all later sections, which then keep their layout
     * defaults.
     */
    private void setBasicMsg() {
        try {
            ptwSubmitBean = Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
            PTWTypeBean ptwTypeBean = Utils.stringToObject(Preference.getSysparamFromSp(ConstantValue.PTWTYPEBEN));
            projectAndPermissionBean = Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));

            tvProjcet.setText(ptwSubmitBean.getProjectBean().getProgramName());
            // 0 selects typeName and the raw date string; any other value uses typenameEn and a
            // date converted by DateFormatUtils.
            int lanVersion = Utils.GetSystemCurrentVersion();
            if (lanVersion == 0) {
                tvType.setText(ptwTypeBean.getTypeName());
            } else {
                tvType.setText(ptwTypeBean.getTypenameEn());
            }

            Log.e("日期", ptwSubmitBean.getPtwApplayDateBean().getStart_date());
            if (lanVersion == 0) {
                tvPtwDate.setText(ptwSubmitBean.getPtwApplayDateBean().getStart_date());
            } else {
                String enString = DateFormatUtils.CNStr2ENStrNoTime(ptwSubmitBean.getPtwApplayDateBean().getStart_date());
                tvPtwDate.setText(enString);
            }

            tvFromTime.setText(ptwSubmitBean.getPtwApplayDateBean().getStart_time());
            tvToTime.setText(ptwSubmitBean.getPtwApplayDateBean().getEnd_time());
            tv_total_working_hours.setText(ptwSubmitBean.getTotal_working_hours());
            tvName.setText(ptwSubmitBean.getTitle());
            tvDesc.setText(ptwSubmitBean.getContent());

            List<PTWSafeBean> safeBeanList = ptwSubmitBean.getPtwSafeList();
            // Reverses the bean's own list in place. A stored [A, B, C] is shown as C, B, A, and
            // the list inside ptwSubmitBean is left in that order.
            Collections.reverse(safeBeanList);
            SafeAdapter safeAdapter = new SafeAdapter(safeBeanList);
            safeList.setAdapter(safeAdapter);

            // Empty remarks hide the section, while a null value throws and ends the rest of
            // setBasicMsg.
            if (ptwSubmitBean.getPtw_reamrks().equals("")) {
                llSafeConditionReamrks.setVisibility(View.GONE);
            }
            tvRemarks.setText(ptwSubmitBean.getPtw_reamrks());//提交的内容

            // The device section is only ever made visible here and never hidden, so an empty list
            // relies on the layout's default visibility.
            if (ptwSubmitBean.getDeviceBeanList().size() > 0) {
                llDeviceContent.setVisibility(View.VISIBLE);
            }

            EquipmentAdapter equipmentAdapter = new EquipmentAdapter(ptwSubmitBean.getDeviceBeanList());
            equitmentList.setAdapter(equipmentAdapter);
            equitmentList.setOnItemClickListener((parent, view, position, id) -> {
                Intent tempIntent = new Intent(PTWSubmitActivity1.this, AudioEquipmentActivity.class);
                Bundle extras = new Bundle();
                // position indexes the same list given to EquipmentAdapter, so row and device
                // match. device_id and rootProId go in via the bundle and qrflag directly, but all
                // three end up as intent extras.
                extras.putString("device_id", ptwSubmitBean.getDeviceBeanList().get(position).getDevice_id());
                extras.putString("rootProId", progromId);
                tempIntent.putExtra("qrflag", "0");
                tempIntent.putExtras(extras);
                startActivity(tempIntent);
            });

            if (ptwSubmitBean.getMemberList().size() > 0) {
                llMemberContent.setVisibility(View.VISIBLE);
            }
            // The member count shown as text; three members give "3".
            tvPersonTotal.setText(ptwSubmitBean.getMemberList().size() + "");
            List<PTWMemberBean> memberBeenList = ptwSubmitBean.getMemberList();
            MemberListAdapter memberListAdapter = new MemberListAdapter(memberBeenList);
            memberList.setAdapter(memberListAdapter);
            memberList.setOnItemClickListener((parent, view, position, id) -> {
                if (ptwSubmitBean.getMemberList() != null) {
                    Intent tempIntent = new Intent(PTWSubmitActivity1.this, ResourceAduitMsgActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("userId", ptwSubmitBean.getMemberList().get(position).getUserId());
                    extras.putString("qrflag", "0");
                    tempIntent.putExtras(extras);
                    startActivity(tempIntent);
                }

            });
            // Rebuilt on each call, so the adapter and click lookup never see stale entries.
            PTWCheckList = new ArrayList<>();
            //非lite版本才显示检查单
            if (projectAndPermissionBean.getIs_lite().equals("0")) {
                if (ptwSubmitBean.getCheckList().size() > 0) {
                    PTWCheckList.addAll(ptwSubmitBean.getCheckList());
                    llCheckListContent.setVisibility(View.VISIBLE);
                    PTWCheckListAdapter1 adapter = new PTWCheckListAdapter1(PTWCheckList);
                    lvCheckList.setAdapter(adapter);
                    lvCheckList.setOnItemClickListener((parent, view, position, id) -> {
                        if (PTWCheckList.size() > 0) {
                            String check_id = PTWCheckList.get(position).getCheck_id();
                            Intent intent = new Intent(PTWSubmitActivity1.this, RoutineInspectionListDetailActivity.class);
                            intent.putExtra("checkId", check_id);//检查单的id
                            // The checklist detail screen gets the project approval mode, not a
                            // checklist type.
                            intent.putExtra("type", ptw_mode);
                            startActivity(intent);
                        }
                    });
                }
                Log.e("AAA", ptwSubmitBean.getCheckList().toString());
            } else {
                llCheckListContent.setVisibility(View.GONE);
            }

            // Shows the work locations only when there is at least one and hides the section
            // otherwise. The strings are copied into a fresh list for BlockAdapter.
            if (ptwSubmitBean.getPTWBlockList().size() > 0) {
                llWorkLocation.setVisibility(View.VISIBLE);
                ArrayList<String> locationList = new ArrayList<>();
                locationList.addAll(ptwSubmitBean.getPTWBlockList());
                BlockAdapter adapter = new BlockAdapter(locationList);
                lvWorkLocation.setAdapter(adapter);
            } else {
                llWorkLocation.setVisibility(View.GONE);
            }

            //文件列表
            docFiles.addAll(ptwSubmitBean.getDoc_files());
            Logger.e("docFiles", docFiles.toString());
            // The document section only becomes visible when files exist. The click listener below
            // is attached either way.
            if (docFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
                TrainingMeetingFilesAdapter adapter = new TrainingMeetingFilesAdapter(docFiles);
                docListview.setAdapter(adapter);
            }
            docListview.setOnItemClickListener((parent, view, position, id) -> {
                DocBean docBean = docFiles.get(position);
                String docType = docBean.getDocType();
                String docPath = docBean.getDocPath();
                // Matches "pdf" case-sensitively and opens it at PDF_CATALOG_PATH_2 + docPath.
                // Image types match case-insensitively through judgeColor and get a "/" inserted
                // between directory and path. Any other type does nothing on click.
                if (docType.equals("pdf")) {
                    Intent mDataBaseIntent = new Intent(PTWSubmitActivity1.this, DataBasePDFDActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
                    mDataBaseIntent.putExtras(mBundle);
                    startActivity(mDataBaseIntent);
                } else if (judgeColor(docType)) {
                    Intent mImgIntent = new Intent(PTWSubmitActivity1.this, DatabaseImgActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                    mImgIntent.putExtras(mBundle);
                    startActivity(mImgIntent);
                }
            });

            //图片信息
            mPhotosList.addAll(ptwSubmitBean.getLocal_pic_list());

            mDetailsPhotoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive membership test against Config.img: if the array held "jpg", both "jpg" and
     * "JPG" would return true. An empty array always returns false.
     */
    private boolean judgeColor(String type) {
        for (int i = 0; i < Config.img.length; i++) {
            if (type.equalsIgnoreCase(Config.img[i])) {
                return true;
            }
        }
        return false;
    }

    private List<String> mPhotosList;
    private DetailsLocalPhotoAdapter mDetailsPhotoAdapter;


    @Override
    public void onClick(View view) {

        // One handler serves four views, dispatched on the view id.
        int id = view.getId();
        if (id == R.id.approve_spinner) {
            try {
                // Sends the applicant's contractor id from the stored user info. The choice comes
                // back in onActivityResult under the same request code.
                UserInfoBean userBean = Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
                Intent tempIntent = new Intent(PTWSubmitActivity1.this, PTWSelectedApproveListActivity.class);
                tempIntent.putExtra("apply_contractor_id", userBean.getContractor_id());
                startActivityForResult(tempIntent, ConstantValue.PTWSelectedApproveCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_submit) {
            // While the agreement toggle is not selected, a submit click is silently ignored.
            if (tbFlagTextView.isSelected()) {
                submitPTW();
            }
        } else if (id == R.id.tb_flag) {
            // Flips the selection state and swaps the submit button background to match, so the
            // button's look tracks whether submission is allowed.
            if (tbFlagTextView.isSelected()) {
                tbFlagTextView.setSelected(false);
                btnSubmit.setBackgroundResource(R.drawable.new_button_next_shape1);
            } else {
                tbFlagTextView.setSelected(true);
                btnSubmit.setBackgroundResource(R.drawable.new_button_next_shape);
            }
        } else if (id == R.id.tv_top_reset_location) {
            // Starts a new fix through the listener, which is still registered. Before
            // openLocation has run the service is null and the click does nothing.
            if (locationService != null) {
                locationService.start();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the user returns from location settings, the GPS check runs again unless location
        // is already running. If GPS is still off, the reminder dialog appears again.
        if (requestCode == ConstantValue.GPSLocationServiceCode && !GPSOpen) {
            getGPSService();
        }
        // Acts only when both the request code and the result code equal PTWSelectedApproveCode,
        // which is also what keeps data non-null for the reads below.
        if (requestCode == ConstantValue.PTWSelectedApproveCode && resultCode == ConstantValue.PTWSelectedApproveCode) {
            String user_id = data.getStringExtra("user_id");
            String user_name = data.getStringExtra("user_name");
            next_deal_type = data.getStringExtra("next_deal_type");
            Logger.e("------------------------------");
            Logger.e("user_id" + "====" + user_id);
            Logger.e("user_name" + "====" + user_name);
            Logger.e("next_deal_type" + "====" + next_deal_type);
            Logger.e("------------------------------");
            dealUserId = user_id;
            mTVApprove.setText(user_name);
        }
    }

    /**
     * Creates the API object on first use and reuses it afterwards. The progress dialog opened
     * here is dismissed by ptwSubmitResultCallBack.
     */
    private void submitPTW() {
        if (submitPTWApi == null) {
            submitPTWApi = new SubmitPTWApi_0431(this);
        }
        showProgressDialog(msg);
        try {
            // Sends the approver and location fields as they are at this moment, so a later fix
            // does not change a request already sent.
            submitPTWApi.request(dealUserId, next_deal_type, mLatitude, mLongitude, mLocation, ptwSubmitResultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unregisters the listener and stops the SDK when the screen leaves the foreground. Resetting
     * GPSOpen keeps a second onStop from unregistering twice. onRestart registers the listener
     * again on return.
     */
    @Override
    protected void onStop() {
        // Runs even while a submit request is in flight; only the location listener depends on
        // GPSOpen.
        super.onStop();
        //动态注销location信号接收
        if (GPSOpen) {
            unregistBDLocationListener();
            GPSOpen = false;
        }
    }

    /**
     * Re-registers the listener when coming back from the background, but only if location was
     * started before, which is what makes locationService non-null.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!GPSOpen && locationService != null) {
            getBDLocation();
        }
    }

    /**
     * 检查GPS是否开启
     */
    private void getGPSService() {
        // Checks only the GPS provider; the network provider is not considered.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //gps是否可用
        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Logger.e("判断是否打开了GPS==", gpsEnable + "");
        if (gpsEnable) {
            //开启百度定位并且进行回调
            getBDLocation();
        } else {//代表GPS没有开启，接下来就是去设置服务
            // With GPS off, the user is asked to enable it. The location service is not started
            // until the settings screen returns through onActivityResult.
            showConfirmDialog();
        }
    }

    //自己坐的一个dialog框
    public void showConfirmDialog() {

        // Builds the GPS reminder from a custom layout; this local dialog is separate from the
        // dialog field.
        LayoutInflater inflater = LayoutInflater.from(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = inflater.inflate(R.layout.gps_service_remind_dialog, null);
        builder.setView(view);
        TextView dialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText(getResources().getString(R.string.gps_dialog_title));
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(getResources().getString(R.string.gps_dialog_content));
        TextView tv_dialog_confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_confirm.setText(getResources().getString(R.string.gps_dialog_confirm));
        AlertDialog dialog = builder.show();
        tv_dialog_confirm.setOnClickListener(v -> {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The request code lets onActivityResult rerun getGPSService when the user comes back
            // from settings.
            startActivityForResult(i, ConstantValue.GPSLocationServiceCode);
            dialog.dismiss();
        });
        // Touches outside the dialog do not close it, so confirm and the back key are the only
        // ways out.
        dialog.setCanceledOnTouchOutside(false);
        // Reacts only to the first back-key release. It dismisses the dialog, checks GPS again and
        // closes the whole screen if GPS is still off, then returns false so default key handling
        // continues.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getRepeatCount() == 0) {
                        dialog1.dismiss();
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        //gps是否可用
                        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        Logger.e("判断是否打开了GPS==", gpsEnable + "");
                        if (!gpsEnable) {
                            finish();
                        }
                        return false;
                    }
                }
            }
            return false;
        });
    }


    private void getBDLocation() {
        // With the fine location permission already granted, location starts at once; otherwise
        // the permission is requested and location starts only in onGranted.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //开启定位服务（onStop的时候进行反注册）
            GPSOpen = true;
            openLocation(PTWSubmitActivity1.this);
        } else {
            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            GPSOpen = true;
                            openLocation(PTWSubmitActivity1.this);
                        }

                        @Override
                        public void onDenied() {
                        }
                    })
                    .request();
        }
    }

    //  百度地图开启定位功能
    private void openLocation(Activity activity) {
        // Uses the LocationService held by the application object, so other screens share the same
        // service.
        locationService = ((CmsApplication) activity.getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        // A missing "from" extra counts as 0 and gives the default client options, and 1 uses
        // getOption(). Any other value leaves whatever option the shared service already has.
        int type = activity.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            // -----------location config ------------
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            // -----------location config ------------
            locationService.setLocationOption(locationService.getOption());
        }
        // 定位SDK
        locationService.start();
    }

    //反注册百度地图的监听
    private void unregistBDLocationListener() {
        // Both unregisters and stops, so after onStop a reset click would start the service with
        // no listener attached until onRestart registers it again.
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    //自己坐的一个dialog框
    public void showApproveDialog(int type) {

        // A confirmation dialog whose confirm button calls submitPTW only when type is 1; any
        // other type just closes it. It is kept in the dialog field.
        LayoutInflater inflater = LayoutInflater.from(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.buttonDialog);
        View view = inflater.inflate(R.layout.ptw_confirm_dialog1, null);
        builder.setView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(getResources().getString(R.string.ptw_dialog_approver_necessary));
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_dialog_cancle);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setText(getResources().getString(R.string.submit));
        dialog = builder.show();
        tvCancle.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (type == 1) {
                submitPTW();
            }
            dialog.dismiss();
        });

        //设置圆角
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0.0);

    }

    //-------------------------------CMSC0417--查询声明--
    private void QueryPTWDeclaration(String reclareType) {
        // Posts uid and token from the stored login bean, the project id and the declare type as
        // JSON. The parsed result fills tv_declaration_content in the current language. errno 0
        // shows the text, 2 opens the login dialog, and any other code is ignored.
        try {
            LoginBean loginBean = Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryPTWDeclarationRequestBean requestBean = new QueryPTWDeclarationRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(progromId);
            requestBean.setDeclare_type(reclareType);
            String strJson = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0417--查询声明--上传参数", "project_id=" + progromId + ", declare_type=" + reclareType);
            // The endpoint path from ConstantValue is appended to a fixed base address.
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QueryPTWDeclaration)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(strJson)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            // The body can be read only once, so the same string is both logged
                            // and parsed.
                            String string = response.body().string();
                            Logger.e("CMSC0417--查询声明--返回值", string);

                            return GsonUtil.GsonToBean(string, QueryPTWDeclarationResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            // The object is whatever parseNetworkResponse returned, hence the cast
                            // and the null check.
                            QueryPTWDeclarationResultBean resultBean = (QueryPTWDeclarationResultBean) o;
                            try {
                                int lanVersion = Utils.GetSystemCurrentVersion();
                                Logger.e("lanVersion" + "==" + lanVersion);
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // 0 selects declare_content and any other value
                                            // declare_content_en. A null result leaves the
                                            // declaration text unchanged.
                                            if (lanVersion == 0) {
                                                tv_declaration_content.setText(resultBean.getResult().getDeclare_content());
                                            } else {
                                                tv_declaration_content.setText(resultBean.getResult().getDeclare_content_en());
                                            }
                                        }

                                    } else if (resultBean.getErrno() == 2) {
                                        //用户信息验证错误--重新登陆
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        // errno 2 is treated as a failed user check, and the user
                                        // is sent back to log in.
                                        Util.showDialogLogin(PTWSubmitActivity1.this);
                                    } else {
                                        // errno 7 is only logged, and the declaration text stays
                                        // as it was.
                                        if (resultBean.getErrno() == 7) {
                                            Logger.e("7");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------------------------------CMSC0430--查询D类型声明--
    private void QueryD_TypePTWDeclaration() {
        // Differs from QueryPTWDeclaration by sending program_id instead of project_id and no
        // declare type, and by reading ptw_declare and ptw_declare_en from the result.
        try {
            LoginBean loginBean = Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryPTWDeclarationRequestBean requestBean = new QueryPTWDeclarationRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProgram_id(progromId);
            String strJson = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0430--查询D类型声明--上传参数", "program_id=" + progromId);
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QueryD_TypePTWDeclaration)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(strJson)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            String string = response.body().string();
                            Logger.e("CMSC0430--查询D类型声明--返回值", string);
                            // Parsed on the network callback path, so onResponse receives the
                            // typed bean or null.
                            return GsonUtil.GsonToBean(string, QueryD_TypePTWDeclarationResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            // Uses the same errno handling as QueryPTWDeclaration: 0 shows the
                            // text, 2 opens the login dialog and 7 is only logged.
                            QueryD_TypePTWDeclarationResultBean resultBean = (QueryD_TypePTWDeclarationResultBean) o;
                            try {
                                int lanVersion = Utils.GetSystemCurrentVersion();
                                Logger.e("lanVersion" + "==" + lanVersion);
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // 0 selects ptw_declare and any other value
                                            // ptw_declare_en.
                                            if (lanVersion == 0) {
                                                tv_declaration_content.setText(resultBean.getResult().getPtw_declare());
                                            } else {
                                                tv_declaration_content.setText(resultBean.getResult().getPtw_declare_en());
                                            }
                                        }

                                    } else if (resultBean.getErrno() == 2) {
                                        //用户信息验证错误--重新登陆
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        // The user is sent back to log in when the token or uid
                                        // check fails.
                                        Util.showDialogLogin(PTWSubmitActivity1.this);
                                    } else {
                                        if (resultBean.getErrno() == 7) {
                                            Logger.e("7");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
