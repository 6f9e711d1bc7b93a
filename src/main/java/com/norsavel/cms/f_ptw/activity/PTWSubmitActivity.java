/*
 * Shows a read-only review of a permit-to-work application that earlier screens saved to
 * preferences, lets the user confirm it, and sends it to the server. initData loads the saved
 * draft, project settings and type through setBasicMsg, fills the safety, equipment, member,
 * checklist, work-location, document and photo sections, and requests the declaration text through
 * QueryPTWDeclaration. When the project requires location, the GPS check starts the shared
 * LocationService, and its listener fills mLatitude, mLongitude and mLocation from one accepted
 * fix and then stops it. Submission needs the tb_flag toggle selected; in ptw_mode "C" a confirm
 * dialog comes first and the approver picked in PTWSelectedApproveListActivity (dealUserId,
 * next_deal_type) goes with the request. submitPTW sends these fields through SubmitPTWApi_0401,
 * and ptwSubmitResultCallBack opens PTWListActivity on success.
 */
package com.norsavel.cms.f_ptw.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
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
import com.norsavel.cms.api.SubmitPTWApi_0401;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.BDLocationBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.f_ptw.adapter.PTWCheckListAdapter1;
import com.norsavel.cms.f_ptw.bean.PTWApplayDateBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.f_ptw.bean.PTWSafeBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitRequestListBean;
import com.norsavel.cms.f_ptw.bean.PTWTypeBean;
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
 * Receives clicks for the submit button, the tb_flag toggle, the reset-location link and the
 * approver field in onClick; initView and initData register it on each of them.
 */
public class PTWSubmitActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvProjcet, tvType, tvPtwDate, tvFromTime, tvToTime, tvName, tvDesc, tbFlagTextView;
    /**
     * progromId is the project id read from the launching intent, sent with the declaration query
     * and passed to the equipment detail screen; msg is the progress-dialog text that submitPTW
     * shows.
     */
    private String progromId = "", msg = "";
    private PTWSubmitBean ptwSubmitBean;
    private MyListView safeList, equitmentList, memberList, lvCheckList, lvWorkLocation;
    private ProjectAndPermissionBean projectAndPermissionBean;
    private TextView btnSubmit;
    private LinearLayout llCheckListContent, llMemberContent, llDeviceContent, llWorkLocation, llSafeConditionReamrks;
    /**
     * Copy of the draft's checklist; the checklist adapter displays it and the item click listener
     * indexes it by position.
     */
    private ArrayList<RoutineInspectionListResultBean.ResultBean> PTWCheckList;
    private TextView tvRemarks;
    private TextView tvPersonTotal;
    private TextView tv_total_working_hours;
    private MyListView docListview;
    private TextView tvDeclarationContent;

    /**
     * Location results written by mListener and sent by submitPTW; they stay empty strings when
     * location is not required or no fix is accepted. ptw_mode comes from the project settings,
     * and "C" switches submission to the approver flow.
     */
    private String mLatitude = "", mLongitude = "", mLocation = "", ptw_mode = "";
    private RelativeLayout rl_location_content;
    private TextView tv_top_location;

    private DetailsLocalPhotoAdapter mDetailsPhotoAdapter;
    /**
     * Backing list of the photo grid adapter; setBasicMsg appends the draft's local pictures to it
     * and then notifies the adapter.
     */
    private List<String> mPhotosList;

    private TextView mTVApprove;
    /**
     * Id of the approver chosen in PTWSelectedApproveListActivity; it stays empty until
     * onActivityResult receives a selection, and submitPTW sends it as it is.
     */
    private String dealUserId = "";
    /**
     * Returned together with the approver selection and passed to the submit request alongside
     * dealUserId.
     */
    private String next_deal_type="";

    /**
     * Holds the last approve dialog shown; each showApproveDialog call replaces it, and its
     * buttons dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Created on the first submitPTW call and then reused; ptwSubmitResultCallBack parses through
     * this same instance, so it already exists when a response arrives.
     */
    private SubmitPTWApi_0401 submitPTWApi;
    /**
     * Handles the submit response. onSuccess dismisses the progress dialog, then parses the result
     * and shows the outcome on the UI thread. On success it stores ptw_flag "1" in preferences and
     * opens PTWListActivity; otherwise it toasts the server's error string.
     */
    private final BaseApi.ResultCallBack ptwSubmitResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(final JSONObject jsonObject) {
            dismissProgressDialog();
            runOnUiThread(() -> {
                try {
                    DataSuccessBean dataSuccessBean = submitPTWApi.response(jsonObject);
                    if (dataSuccessBean.isSuccess()) {
                        Toast.makeText(PTWSubmitActivity.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                        PreferenceUtils.putString(PTWSubmitActivity.this, ConstantValue.ptw_flag, "1");
                        Intent intent = new Intent(PTWSubmitActivity.this, PTWListActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(PTWSubmitActivity.this, dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse failure whose message is exactly "NO DATA" gets its own toast; any
                    // other exception shows the generic data-parse message.
                    if ("NO DATA".equals(e.getMessage())) {
                        Toast.makeText(PTWSubmitActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PTWSubmitActivity.this, getResources().getString(R.string.data_parse_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void OnFail(final String errorCode, String errorMessage) {
            dismissProgressDialog();
            // The toast shows the error code, not errorMessage.
            Common.showToast(PTWSubmitActivity.this, errorCode);
        }
    };
    private LocationService locationService;
    /**
     * Location requirement from the project settings; only "1" starts location, and any other
     * value hides the location row.
     */
    private String mLocationRequire = "";
    /**
     * True once getBDLocation has registered mListener and started the service. onStop uses it to
     * unregister once and then resets it, and the reset-location click uses it to choose between
     * restarting the service and registering the listener again.
     */
    private boolean GPSOpen = false;
    /**
     * Receives fixes from the LocationService. For an accepted fix it stores latitude and
     * longitude as strings and, when the fix has a POI list, builds the address text. It then
     * stops the service, so each start stores at most one fix.
     */
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            BDLocationBean bdLocationBean = new BDLocationBean();
            // Null fixes and server, network or criteria failures are ignored entirely, so
            // coordinates, address and service state stay as they were.
            if (null != location && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                // The text built here is only written to the log; none of it reaches the screen or
                // the request.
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
                // Appends detail that depends on the location type, such as speed, satellite count
                // and altitude for GPS fixes and operator info for network fixes.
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
                // bdLocationBean collects the same values but is only logged at the end, not kept.
                bdLocationBean.setLatitude("" + location.getLatitude());
                bdLocationBean.setLontitude("" + location.getLongitude());
                // Coordinates are stored in their decimal string form, so a latitude of 22.5
                // becomes "22.5". Every accepted fix replaces them, even when the address below is
                // not updated.
                mLatitude = "" + location.getLatitude();
                mLongitude = "" + location.getLongitude();
                // The address is rebuilt only when POIs are present; without them, mLocation and
                // the shown text keep their previous values, which start empty. With location type
                // T, street "Harbour Road" and first POI "Gate 3", mLocation becomes "T|Harbour
                // Road,Near by Gate 3", while the screen shows only the part after the bar.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    Poi poi = location.getPoiList().get(0);
                    mLocation = location.getLocType() + "|" + location.getStreet() + ",Near by " + poi.getName();
                    bdLocationBean.setAddress(location.getLocType() + "|" + location.getStreet() + ",Near by " + poi.getName());
                    tv_top_location.setText(location.getStreet() + ",Near by " + poi.getName());
                }
                Logger.e("百度定位保存的数值===", bdLocationBean.toString());
                // 关闭定位
                locationService.stop();
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_submit;
    }

    /**
     * Binds the views and adds the activity to CmsApplication.activityList, which onDestroy
     * undoes. Only the tb_flag, reset-location and approver listeners are set here; initData adds
     * the submit listener after the draft is loaded.
     */
    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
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
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView imageButton = (ImageView) findViewById(R.id.title_bar_left_menu);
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

        title.setText(getResources().getString(R.string.home_ptw_submit));
        llSafeConditionReamrks = (LinearLayout) findViewById(R.id.ll_safe_condition_remarks);
        tvRemarks = (TextView) findViewById(R.id.tv_remarks);
        tvPersonTotal = (TextView) findViewById(R.id.tv_person_total);
        imageButton.setVisibility(View.VISIBLE);
        tbFlagTextView.setOnClickListener(this);
        tvDeclarationContent = (TextView) findViewById(R.id.tv_declaration_content);
        // The location row; initData hides it when the project does not require location.
        rl_location_content = (RelativeLayout) findViewById(R.id.rl_location_content);
        tv_top_location = (TextView) findViewById(R.id.tv_top_location);
        TextView tv_top_reset_location = (TextView) findViewById(R.id.tv_top_reset_location);
        tv_top_reset_location.setOnClickListener(this);
        mTVApprove = (TextView) findViewById(R.id.approve_spinner);
        mTVApprove.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photo_view);
        mPhotosList = new ArrayList<>();
        // Photos are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mDetailsPhotoAdapter = new DetailsLocalPhotoAdapter(R.layout.details_photo_item, mPhotosList, this);
        recyclerView.setAdapter(mDetailsPhotoAdapter);
        // Nested scrolling is turned off, so the photo grid does not run its own nested scroll
        // handling.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in initView, so activityList does not keep a destroyed activity.
        CmsApplication.activityList.remove(this);
    }

    /**
     * Reads progromId, loads the draft through setBasicMsg and then applies the project settings.
     * setBasicMsg must run first because it assigns projectAndPermissionBean. If that bean or its
     * fields are null, the catch skips the mode and location setup, so ptw_mode stays empty and
     * submission takes the direct path.
     */
    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        Bundle bundle = this.getIntent().getExtras();
        // The id comes from the "progromId" extra; getExtras() must return a bundle here, because
        // this line is outside any try.
        progromId = bundle.getString("progromId");
        setBasicMsg();
        btnSubmit.setOnClickListener(this);
        try {
            mLocationRequire = projectAndPermissionBean.getLocation_require();
            ptw_mode = projectAndPermissionBean.getPtw_mode();
            // Mode "C" shows the approver field and later routes submission through
            // showApproveDialog; any other mode hides the field.
            if (ptw_mode.equals("C")) {
                mTVApprove.setVisibility(View.VISIBLE);
            } else {
                mTVApprove.setVisibility(View.GONE);
            }
            if (mLocationRequire.equals("1")) {
                getGPSService();
            } else {
                rl_location_content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests declare type "1" for progromId; the text appears when the response arrives,
        // independent of the location setup above.
        QueryPTWDeclaration("1");
    }

    public void onFinish(View v) {
        finish();
    }

    /**
     * Deserializes the stored draft, PTW type and project settings from preferences and fills
     * every section from them. Everything runs in one try, so an exception in any step, such as a
     * null list in the draft, leaves that section and all later ones unfilled.
     */
    private void setBasicMsg() {
        try {
            ptwSubmitBean = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
            PTWTypeBean ptwTypeBean = (PTWTypeBean) Utils.stringToObject(Preference.getSysparamFromSp(ConstantValue.PTWTYPEBEN));
            projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            tvProjcet.setText(ptwSubmitBean.getProjectBean().getProgramName());
            int lanVersion = Utils.GetSystemCurrentVersion();
            Logger.e("ptwTypeBean=" + ptwTypeBean.toString());
            // A language value of 0 shows getTypeName and any other value shows getTypenameEn; the
            // same switch picks the date format below.
            if (lanVersion == 0) {
                tvType.setText(ptwTypeBean.getTypeName());
            } else {
                tvType.setText(ptwTypeBean.getTypenameEn());
            }

            Log.e("日期", ptwSubmitBean.getPtwApplayDateBean().getStart_date());
            if (lanVersion == 0) {
                tvPtwDate.setText(ptwSubmitBean.getPtwApplayDateBean().getStart_date());
            } else {
                // For the other language, CNStr2ENStrNoTime converts the stored start date before
                // display; the start and end times are shown unchanged.
                String ENStr = DateFormatUtils.CNStr2ENStrNoTime(ptwSubmitBean.getPtwApplayDateBean().getStart_date());
                tvPtwDate.setText(ENStr);
            }
            tvFromTime.setText(ptwSubmitBean.getPtwApplayDateBean().getStart_time());
            tvToTime.setText(ptwSubmitBean.getPtwApplayDateBean().getEnd_time());
            tv_total_working_hours.setText(ptwSubmitBean.getTotal_working_hours());
            tvName.setText(ptwSubmitBean.getTitle());
            tvDesc.setText(ptwSubmitBean.getContent());


            List<PTWSafeBean> safeList = ptwSubmitBean.getPtwSafeList();
            // The safety conditions are reversed in place before display, so they appear in the
            // opposite order to the draft list.
            Collections.reverse(safeList);
            SafeAdapter adapter = new SafeAdapter(safeList);
            this.safeList.setAdapter(adapter);
            // Empty remarks hide the remarks block; the text is set either way.
            if (ptwSubmitBean.getPtw_reamrks().equals("")) {
                llSafeConditionReamrks.setVisibility(View.GONE);
            }
            tvRemarks.setText(ptwSubmitBean.getPtw_reamrks());

            // The equipment block is made visible only when the draft lists devices; the adapter
            // and click handler are attached regardless.
            if (ptwSubmitBean.getDeviceBeanList().size() > 0) {
                llDeviceContent.setVisibility(View.VISIBLE);
            }
            EquipmentAdapter equipmentAdapter = new EquipmentAdapter(ptwSubmitBean.getDeviceBeanList());
            equitmentList.setAdapter(equipmentAdapter);
            // Tapping a device opens its detail in AudioEquipmentActivity with the device id,
            // progromId as rootProId, and qrflag "0".
            equitmentList.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(PTWSubmitActivity.this, AudioEquipmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("device_id", ptwSubmitBean.getDeviceBeanList().get(position).getDevice_id());
                bundle.putString("rootProId", progromId);
                intent.putExtra("qrflag", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            });


            if (ptwSubmitBean.getMemberList().size() > 0) {
                llMemberContent.setVisibility(View.VISIBLE);
            }
            // The person total is the number of members in the draft, so three members show "3".
            tvPersonTotal.setText("" + ptwSubmitBean.getMemberList().size());
            List<PTWMemberBean> memberList = ptwSubmitBean.getMemberList();
            Logger.e("memberList==" + memberList.toString());
            MemberListAdapter memberListAdapter = new MemberListAdapter(memberList);
            this.memberList.setAdapter(memberListAdapter);
            // The tapped member's userId opens ResourceAduitMsgActivity with qrflag "0"; the
            // position indexes the same member list that the adapter shows.
            this.memberList.setOnItemClickListener((parent, view, position, id) -> {
                if (ptwSubmitBean.getMemberList() != null) {
                    Intent intent = new Intent(PTWSubmitActivity.this, ResourceAduitMsgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", ptwSubmitBean.getMemberList().get(position).getUserId());
                    bundle.putString("qrflag", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            PTWCheckList = new ArrayList<>();
            // The checklist shows only when is_lite is "0" and the draft has entries; any other
            // is_lite value hides the block.
            if (projectAndPermissionBean.getIs_lite().equals("0")) {
                if (ptwSubmitBean.getCheckList().size() > 0) {
                    PTWCheckList.addAll(ptwSubmitBean.getCheckList());
                    llCheckListContent.setVisibility(View.VISIBLE);
                    PTWCheckListAdapter1 adapter1 = new PTWCheckListAdapter1(PTWCheckList);
                    lvCheckList.setAdapter(adapter1);
                    lvCheckList.setOnItemClickListener((parent, view, position, id) -> {
                        // The tapped check's id and ptw_mode are passed to
                        // RoutineInspectionListDetailActivity as checkId and type.
                        if (PTWCheckList.size() > 0) {
                            String check_id = PTWCheckList.get(position).getCheck_id();
                            Intent intent = new Intent(PTWSubmitActivity.this, RoutineInspectionListDetailActivity.class);
                            intent.putExtra("checkId", check_id);
                            intent.putExtra("type", ptw_mode);
                            startActivity(intent);
                        }
                    });
                }
                Log.e("AAA", ptwSubmitBean.getCheckList().toString());
            } else {
                llCheckListContent.setVisibility(View.GONE);
            }

            // Work locations are copied into a new string list for BlockAdapter; an empty block
            // list hides the section.
            if (ptwSubmitBean.getPTWBlockList().size() > 0) {
                llWorkLocation.setVisibility(View.VISIBLE);
                ArrayList<String> mWorkLocationList = new ArrayList<>();
                for (int i = 0; i < ptwSubmitBean.getPTWBlockList().size(); i++) {
                    mWorkLocationList.add(ptwSubmitBean.getPTWBlockList().get(i));
                }
                BlockAdapter blockAdapter = new BlockAdapter(mWorkLocationList);
                lvWorkLocation.setAdapter(blockAdapter);
            } else {
                llWorkLocation.setVisibility(View.GONE);
            }

            // docFiles is a field shared with the click handler below, so positions there index
            // these same entries; entries are appended to whatever the list already holds.
            docFiles.addAll(ptwSubmitBean.getDoc_files());
            Logger.e("docFiles", docFiles.toString());
            if (docFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
                TrainingMeetingFilesAdapter trainingMeetingFilesAdapter = new TrainingMeetingFilesAdapter(docFiles);
                docListview.setAdapter(trainingMeetingFilesAdapter);
            }
            // Type "pdf" must match exactly and opens DataBasePDFDActivity with
            // Config.PDF_CATALOG_PATH_2 followed directly by the document path. Types matched by
            // judgeColor open DatabaseImgActivity with a "/" inserted between the two, and any
            // other type does nothing. For example, path "a/b.png" of type "PNG", with "png" in
            // Config.img, becomes PDF_CATALOG_PATH_2 + "/a/b.png".
            docListview.setOnItemClickListener((parent, view, position, id) -> {
                DocBean bean = docFiles.get(position);
                String filetypeString = bean.getDocType();
                String pdfUrl = bean.getDocPath();
                if (filetypeString.equals("pdf")) {
                    Intent intent = new Intent(PTWSubmitActivity.this, DataBasePDFDActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", Config.PDF_CATALOG_PATH_2 + pdfUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (judgeColor(filetypeString)) {
                    Intent intent = new Intent(PTWSubmitActivity.this, DatabaseImgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + pdfUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // Local photo paths are appended to the grid's list, and the adapter is told to
            // redraw.
            mPhotosList.addAll(ptwSubmitBean.getLocal_pic_list());
            mDetailsPhotoAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the file type equals any entry of Config.img, ignoring case, so "JPG"
     * matches a "jpg" entry; no match, including an empty Config.img, gives false.
     */
    private boolean judgeColor(String filetypr) {
        boolean isImg = false;
        for (String img : Config.img) {
            if (filetypr.equalsIgnoreCase(img)) {
                isImg = true;
                break;
            }
        }
        return isImg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submission happens only while tb_flag is selected. In mode "C" the approve dialog is
            // shown and its confirm button calls submitPTW; otherwise submitPTW runs at once. With
            // tb_flag unselected the tap is ignored.
            case R.id.btn_submit:
                if (ptw_mode.equals("C")) {
                    if (tbFlagTextView.isSelected()) {
                        showApproveDialog(1);
                    }
                } else {
                    if (tbFlagTextView.isSelected()) {
                        submitPTW();
                    }
                }
                break;
            // Toggles the selected state of tb_flag and swaps the submit button's background to
            // match, so the button's look tracks whether a tap will submit.
            case R.id.tb_flag:
                if (tbFlagTextView.isSelected()) {
                    tbFlagTextView.setSelected(false);
                    btnSubmit.setBackgroundResource(R.drawable.new_button_next_shape1);
                } else {
                    tbFlagTextView.setSelected(true);
                    btnSubmit.setBackgroundResource(R.drawable.new_button_next_shape);
                }
                break;
            case R.id.tv_top_reset_location:
                // Restarts location updates to replace the shown address. If the listener is not
                // registered, openLocation registers it and starts the service.
                if (GPSOpen) {
                    locationService.start();
                } else {
                    getBDLocation();
                }
                break;
            // Opens the approver list for the user's contractor and waits for a result under
            // PTWSelectedApproveCode; if loading userInfo fails, the exception is caught and
            // nothing opens.
            case R.id.approve_spinner:
                try {
                    UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference
                            .getSysparamFromSp("userInfo"));
                    Intent intent = new Intent(PTWSubmitActivity.this, PTWSelectedApproveListActivity.class);
                    intent.putExtra("apply_contractor_id", userInfoBean.getContractor_id());
                    startActivityForResult(intent, ConstantValue.PTWSelectedApproveCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Accepts an approver only when both the request code and the result code equal
     * PTWSelectedApproveCode; any other result keeps the earlier choice. The returned user_id and
     * next_deal_type are stored for submitPTW, and user_name is shown in the approver field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConstantValue.PTWSelectedApproveCode) {
            switch (resultCode) {
                case ConstantValue.PTWSelectedApproveCode:
                    String user_id = data.getStringExtra("user_id");
                    String user_name = data.getStringExtra("user_name");
                    next_deal_type = data.getStringExtra("next_deal_type");
                    Logger.e("------------------------------");
                    Logger.e("user_id====" + user_id);
                    Logger.e("user_name====" + user_name);
                    Logger.e("next_deal_type====" + next_deal_type);
                    Logger.e("------------------------------");
                    dealUserId = user_id;
                    mTVApprove.setText(user_name);
                    break;
            }

        }
    }

    /**
     * Sends the current approver fields and location strings through SubmitPTWApi_0401 with
     * ptwSubmitResultCallBack. Values that were never set go as empty strings, so without a
     * location fix the latitude, longitude and location are "". The callback dismisses the
     * progress dialog shown first.
     */
    private void submitPTW() {
        if (submitPTWApi == null) {
            submitPTWApi = new SubmitPTWApi_0401(PTWSubmitActivity.this);
        }

        showProgressDialog(msg);
        try {
            submitPTWApi.request(dealUserId, next_deal_type, mLatitude, mLongitude, mLocation, ptwSubmitResultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a full submit request from preferences (login, user info and the stored draft) and
     * posts it as JSON; the response body is only logged, and onResponse does nothing with it.
     * Coordinates come from the draft itself, not from mLatitude and mLongitude, and deal_user_id
     * and main_contractor_id are sent empty.
     */
    public void SubmitPTW() {
        try {
            String url = "https://api.example/dbcms/dbapi" + ConstantValue.SubmitPtwList;
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            // Reads the draft again from preferences into a local variable that hides the
            // ptwSubmitBean field.
            PTWSubmitBean ptwSubmitBean = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
            PTWApplayDateBean ptwApplayDateBean = ptwSubmitBean.getPtwApplayDateBean();
            ProjectBean projectBean = ptwSubmitBean.getProjectBean();
            ProjectBean ptwProjectBean = ptwSubmitBean.getPtwProject();
            PTWSubmitRequestListBean ptwSubmitRequestListBean = new PTWSubmitRequestListBean();
            ptwSubmitRequestListBean.setUid(loginBean.getUid());
            ptwSubmitRequestListBean.setToken(loginBean.getToken());
            ptwSubmitRequestListBean.setDeal_user_id("");
            // Contractor id and name come from the stored user info, the program id, name and root
            // id from the draft's project bean, and the type id from its PTW project bean.
            ptwSubmitRequestListBean.setApply_contractor_id(userInfoBean.getContractor_id());
            ptwSubmitRequestListBean.setApply_contractor_name(userInfoBean.getContractor_name());
            ptwSubmitRequestListBean.setTitle(ptwSubmitBean.getTitle());
            ptwSubmitRequestListBean.setWork_content(ptwSubmitBean.getContent());
            ptwSubmitRequestListBean.setLatitude(ptwSubmitBean.getLatitude());
            ptwSubmitRequestListBean.setLongitude(ptwSubmitBean.getLongitude());
            ptwSubmitRequestListBean.setEnd_date(ptwApplayDateBean.getEnd_date());
            ptwSubmitRequestListBean.setEnd_time(ptwApplayDateBean.getEnd_time());
            ptwSubmitRequestListBean.setStart_date(ptwApplayDateBean.getStart_date());
            ptwSubmitRequestListBean.setStart_time(ptwApplayDateBean.getStart_time());
            ptwSubmitRequestListBean.setMain_contractor_id("");
            ptwSubmitRequestListBean.setProgram_id(projectBean.getProgramId());
            ptwSubmitRequestListBean.setProgram_name(projectBean.getProgramName());
            ptwSubmitRequestListBean.setRoot_proid(projectBean.getRootId());
            ptwSubmitRequestListBean.setType_id(ptwProjectBean.getTypeId());
            // Picture strings are joined with "|" and no separator after the last one, so ["a",
            // "b", "c"] becomes "a|b|c"; a null list sends an empty string.
            StringBuilder ptwBitmap = new StringBuilder();
            if (ptwSubmitBean.getBitmapStringList() != null) {
                Log.e("error", "size:" + ptwSubmitBean.getBitmapStringList().size());
                for (int i = 0; i < ptwSubmitBean.getBitmapStringList().size(); i++) {
                    ptwBitmap.append(ptwSubmitBean.getBitmapStringList().get(i));
                    if (i != ptwSubmitBean.getBitmapStringList().size() - 1) {
                        ptwBitmap.append("|");
                    }
                }
            }
            ptwSubmitRequestListBean.setPic(ptwBitmap.toString());
            Log.e("error", "ptwBitmap:=" + ptwBitmap);
            // The type name object takes its name from the PTW project's program name and its
            // English name from getTypeNameEn.
            PTWSubmitRequestListBean.TypeNameBean typeNameBean = new PTWSubmitRequestListBean.TypeNameBean();
            typeNameBean.setName(ptwProjectBean.getProgramName());
            typeNameBean.setName_en(ptwProjectBean.getTypeNameEn());
            ptwSubmitRequestListBean.setType_name(typeNameBean);
            ptwSubmitRequestListBean.setBlock_list(ptwSubmitBean.getPtwLockList());
            ptwSubmitRequestListBean.setDevice_list(ptwSubmitBean.getDeviceBeanList());
            ptwSubmitRequestListBean.setSafecond(ptwSubmitBean.getPtwSafeList());
            ptwSubmitRequestListBean.setStaff_list(ptwSubmitBean.getMemberList());
            String json = GsonUtil.GsonString(ptwSubmitRequestListBean);
            Log.e("Json.substring", json.substring(json.length() - 50));
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        // Reads the body as a string for the log and returns null, so onResponse
                        // receives null.
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws
                                Exception {
                            String responseStr = response.body().string();
                            Log.e("result", "" + responseStr);
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.e("onError", String.valueOf(e.getMessage()), e);
                        }

                        @Override
                        public void onResponse(Object o, int i) {

                        }
                    });

        } catch (Exception e) {
            Log.e("aaaa", "************************************");
            Log.e("error", "PTW上传异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stops location and unregisters mListener when they were started, and clears GPSOpen so that
     * the next reset-location tap registers the listener again instead of only restarting the
     * service.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (GPSOpen) {
            unregistBDLocationListener();
            GPSOpen = false;
        }
    }

    /**
     * Checks only the GPS provider. When it is on, location starts at once; otherwise the user is
     * asked to open the location settings.
     */
    private void getGPSService() {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Logger.e("判断是否打开了GPS==", isGPSEnabled + "");
        if (isGPSEnabled) {
            getBDLocation();
        } else {
            showConfirmDialog();
        }
    }


    /**
     * Shows a dialog whose confirm button opens the system location settings with request code
     * GPSLocationServiceCode and closes the dialog. Touching outside the dialog does not close it.
     */
    public void showConfirmDialog() {
        View customView = LayoutInflater.from(PTWSubmitActivity.this).inflate(R.layout.gps_service_remind_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);
        TextView tv_dialog_title = (TextView) customView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(getResources().getString(R.string.gps_dialog_title));
        TextView tv_dialog_content = (TextView) customView.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(getResources().getString(R.string.gps_dialog_content));
        TextView tv_dialog_confirm = (TextView) customView.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_confirm.setText(getResources().getString(R.string.gps_dialog_confirm));
        final AlertDialog dialog = builder.show();
        tv_dialog_confirm.setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivityForResult(intent, ConstantValue.GPSLocationServiceCode);
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // On the first release of the back key, the dialog closes and, if GPS is still
                // off, the whole screen finishes; returning false also leaves the key to the
                // dialog's own handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // getting GPS status
                    boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    Logger.e("判断是否打开了GPS==", isGPSEnabled + "");
                    if (!isGPSEnabled) {
                        finish();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Whether or not ACCESS_FINE_LOCATION is granted, sets GPSOpen and calls openLocation.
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
     * Takes the application's shared LocationService, registers mListener, and sets the options
     * from the launching intent's "from" extra. A missing extra or 0 gives the default client
     * option, 1 gives getOption(), and any other value leaves the service's current option.
     * Starting the service leads to onReceiveLocation.
     */
    private void openLocation(Activity activity) {
        // 百度定位
        locationService = ((CmsApplication) activity.getApplication()).locationService;
        // 获取locationservice实例
        // 注册监听
        locationService.registerListener(mListener);
        int type = activity.getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }


    /**
     * Needs locationService to be assigned. onStop calls this only while GPSOpen is true, and
     * GPSOpen is set only on the way into openLocation, which assigns it.
     */
    private void unregistBDLocationListener() {
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    /**
     * Shows the approver confirmation. Its confirm button calls submitPTW only when count is 1,
     * and both buttons close the dialog. onClick passes 1, so confirming submits with whatever
     * approver is stored at that moment.
     */
    public void showApproveDialog(int count) {
        LayoutInflater inflater = LayoutInflater.from(PTWSubmitActivity.this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(PTWSubmitActivity.this, R.style.buttonDialog);
        // Get the custom view
        View customView = inflater.inflate(R.layout.ptw_confirm_dialog1, null);
        builder.setView(customView);
        TextView tv_dialog_title = (TextView) customView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(getResources().getString(R.string.ptw_dialog_approver_necessary));
        TextView tv_dialog_cancle = (TextView) customView.findViewById(R.id.tv_dialog_cancle);
        TextView tv_dialog_confirm = (TextView) customView.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_confirm.setText(getResources().getString(R.string.submit));
        dialog = builder.show();
        tv_dialog_cancle.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        tv_dialog_confirm.setOnClickListener((v) -> {
            if (count == 1) {
                submitPTW();
            }
            dialog.dismiss();
        });

        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(PTWSubmitActivity.this, dialog, 0.);

    }

    /**
     * Document entries from the draft; setBasicMsg fills the list, and the document click handler
     * reads it by position.
     */
    private final ArrayList<DocBean> docFiles = new ArrayList<>();
    private LinearLayout llDocContent;

    /**
     * Posts uid, token, progromId and the given declare type as JSON and shows the returned
     * declaration text. Network errors are only logged, which leaves the declaration view
     * unchanged.
     */
    private void QueryPTWDeclaration(String declare_type) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryPTWDeclarationRequestBean requrestBean = new QueryPTWDeclarationRequestBean();
            requrestBean.setUid(loginBean.getUid());
            requrestBean.setToken(loginBean.getToken());
            requrestBean.setProject_id(progromId);
            requrestBean.setDeclare_type(declare_type);
            String json = GsonUtil.GsonString(requrestBean);
            String url = "https://api.example/dbcms/dbapi" + ConstantValue.QueryPTWDeclaration;
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            String result = response.body().string();
                            Logger.e("CMSC0417--查询声明--返回值", result);
                            // The body is parsed into QueryPTWDeclarationResultBean here and
                            // handed to onResponse as its object.
                            QueryPTWDeclarationResultBean resultBean = GsonUtil.GsonToBean(result, QueryPTWDeclarationResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            QueryPTWDeclarationResultBean resultBean = (QueryPTWDeclarationResultBean) o;
                            try {
                                int lanVersion = Utils.GetSystemCurrentVersion();
                                Logger.e("lanVersion==" + lanVersion);
                                if (resultBean != null) {
                                    // errno 0 with a result sets the text in the current language:
                                    // declare_content for language 0 and declare_content_en
                                    // otherwise. errno 2 shows the login dialog, and any other
                                    // errno or a null bean changes nothing.
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            if (lanVersion == 0) {
                                                tvDeclarationContent.setText(resultBean.getResult().getDeclare_content());
                                            } else {
                                                tvDeclarationContent.setText(resultBean.getResult().getDeclare_content_en());
                                            }
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        Util.showDialogLogin(PTWSubmitActivity.this);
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
