/*
 * Shows one accident application fetched by its "apply_id" and lets a user with approval power
 * approve or reject it. initView binds the views and item taps. initData sizes the photo
 * thumbnails, builds empty person, device, testimony and sick-leave lists with their adapters,
 * then starts the query. The query callback caches the parsed bean in preferences and passes it to
 * setBasisInfo on the UI thread, which fills the screen. Approve posts at once with dealResult
 * "1". Reject sets "2" and posts only after a non-empty reason comes back from the reason picker.
 * A reply with errno "0" closes the screen.
 */
package com.norsavel.cms.f_accident.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident.QueryApplyInformation_1003;
import com.norsavel.cms.f_accident.adapter.AcciStepAdapter;
import com.norsavel.cms.f_accident.adapter.AccidentEquipmentListViewAdapter;
import com.norsavel.cms.f_accident.adapter.AccidentPerListAdapter;
import com.norsavel.cms.f_accident.adapter.SickLeaveDetailsAdapter;
import com.norsavel.cms.f_accident.adapter.TestimonyAdapter;
import com.norsavel.cms.f_accident.bean.AccidentApplyInformationResultBean1;
import com.norsavel.cms.f_accident.bean.AccidentApprovalRequestBean;
import com.norsavel.cms.f_accident.bean.AccidentApprovalResultBean;
import com.norsavel.cms.f_accident.bean.AccidentEquipmentBean;
import com.norsavel.cms.f_accident.bean.AccidentPersonnelBean;
import com.norsavel.cms.f_accident.bean.SickLeaveBean;
import com.norsavel.cms.f_accident.bean.TestimonyBean;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_tbm.activity.TBMRejectReasonActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 事故详情界面
 */
public class AccidentDetailsActivity extends BaseActivity implements View.OnClickListener {

    private MyListView accStepList;
    private TextView projectName;
    private TextView title;
    private TextView occTime;
    private TextView applyTime;
    private TextView applyUser;
    private TextView scene;
    private TextView process;
    private TextView accidentDetailsType;
    private TextView injuredDetails;
    private TextView summary;

    /**
     * Last parsed detail bean, assigned in resultCallBack just before setBasisInfo reads it.
     */
    private AccidentApplyInformationResultBean1 resultBean1;
    /**
     * These four lists are created empty in initData and handed to their adapters there.
     * setBasisInfo only appends to them, so the same instances must stay in place for
     * notifyDataSetChanged to show the new rows.
     */
    private ArrayList<AccidentPersonnelBean.ResultBean> accidentPersonList;
    private ArrayList<AccidentEquipmentBean.ResultBean> accidentEquipmentList;
    private List<TestimonyBean> accidentTestimonyList;
    private ArrayList<SickLeaveBean> accidentSickLeaveList;


    private QueryApplyInformation_1003 queryTraindetailApi;
    /**
     * applyId comes from the intent extras, dealResult is set to "1" or "2" by onClick, and remark
     * is set only by the returned reject reason. AccidentApproval sends all three as they stand
     * when it runs.
     */
    private String applyId = "";
    private String dealResult = "";
    private String remark = "";

    private LinearLayout llPersonContent;
    private MyListView lvPerson;
    private AccidentPerListAdapter personMyListViewAdapter;

    private LinearLayout llDeviceContent;
    private MyListView lvDevice;
    private AccidentEquipmentListViewAdapter deviceMyListViewAdapter;

    private LinearLayout llTestimonyContent;
    private MyListView lvTestimony;
    private TestimonyAdapter testimonyAdapter;

    private LinearLayout llLeaveContent;
    private MyListView lvLeave;
    private SickLeaveDetailsAdapter sickLeaveListAdapter;

    private LinearLayout llBottomContent;

    private LinearLayout llImgContent;

    /**
     * Side length in pixels of each square photo thumbnail, computed in initData and used by
     * setBasisInfo.
     */
    private int widthPiexl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_details;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration in CmsApplication.activityList made at the start of initView.
        CmsApplication.activityList.remove(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.accident);
        ImageView ivBack = findViewById(R.id.title_bar_left_menu);
        ivBack.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);

        projectName = findViewById(R.id.accident_details_projcet);
        title = findViewById(R.id.accident_details_title);
        occTime = findViewById(R.id.accident_details_occ_time);
        applyTime = findViewById(R.id.accident_details_apply_time);
        applyUser = findViewById(R.id.accident_details_apply_user);
        scene = findViewById(R.id.accident_details_scene);
        process = findViewById(R.id.accident_details_process);
        accidentDetailsType = findViewById(R.id.accident_details_type);
        injuredDetails = findViewById(R.id.accident_details_details);
        summary = findViewById(R.id.accident_details_summary);

        llPersonContent = findViewById(R.id.ll_person_content);
        lvPerson = findViewById(R.id.person_list);

        llDeviceContent = findViewById(R.id.ll_device_content);
        lvDevice = findViewById(R.id.device_list);

        llTestimonyContent = findViewById(R.id.ll_testimony_content);
        lvTestimony = findViewById(R.id.testimony_list);
        // 录笔记项事件
        lvTestimony.setOnItemClickListener((parent, view, position, id) -> {

            // A tap on a testimony row opens AddTestimonyActivity with "AddOrUpdate" set to "3",
            // the row position and that row's entry as a Serializable.
            Intent intent = new Intent(AccidentDetailsActivity.this, AddTestimonyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("AddOrUpdate", "3");
            bundle.putInt("position", position);
            bundle.putSerializable("list", accidentTestimonyList.get(position));
            intent.putExtras(bundle);
            startActivity(intent);

        });

        llLeaveContent = findViewById(R.id.ll_leave_content);
        lvLeave = findViewById(R.id.leave_list);
        lvLeave.setOnItemClickListener((parent, view, position, id) -> {
            // 病假项事件
            Intent intent = new Intent(AccidentDetailsActivity.this, AddSickLeaveActivity.class);
            // A tap on a sick-leave row opens AddSickLeaveActivity with "flag" set to "3", the row
            // position and that row's entry.
            Bundle bundle = new Bundle();
            bundle.putString("flag", "3");
            bundle.putInt("position", position);
            bundle.putSerializable("list", accidentSickLeaveList.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // This row holds the approve and reject buttons, which both route to onClick. setBasisInfo
        // shows or hides it from the power field.
        llBottomContent = findViewById(R.id.ll_bottom_content);
        Button btReject = findViewById(R.id.btn_reject);
        btReject.setOnClickListener(this);
        Button btApprove = findViewById(R.id.btn_approve);
        btApprove.setOnClickListener(this);

        llImgContent = findViewById(R.id.ll_imgcontent);
        accStepList = findViewById(R.id.acc_step_list);

    }

    @Override
    public void initData() {
        /*
         * 动态计算出来图片展示的分辨率图片
         * */
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        // Splits the screen width into three thumbnails after reserving 100 px. For example, 1080
        // px gives (1080 - 100) / 3 = 326 px. Three thumbnails plus two 20 px left margins then
        // take 1018 px.
        widthPiexl = (widthPixels - 100) / 3;


        accidentPersonList = new ArrayList<>();
        accidentEquipmentList = new ArrayList<>();
        accidentTestimonyList = new ArrayList<>();
        accidentSickLeaveList = new ArrayList<>();

        // 人员
        personMyListViewAdapter = new AccidentPerListAdapter(accidentPersonList);
        lvPerson.setAdapter(personMyListViewAdapter);

        // A person tap opens ResourceAduitMsgActivity with that person's user_id and "qrflag" set
        // to "0".
        lvPerson.setOnItemClickListener((parent, view, position, id) -> {
            if (null != accidentPersonList) {
                Intent intent = new Intent(AccidentDetailsActivity.this, ResourceAduitMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", accidentPersonList.get(position).getUser_id());
                bundle.putString("qrflag", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });

        // 设备
        deviceMyListViewAdapter = new AccidentEquipmentListViewAdapter(accidentEquipmentList);
        lvDevice.setAdapter(deviceMyListViewAdapter);

        // 录笔记
        testimonyAdapter = new TestimonyAdapter(accidentTestimonyList);
        lvTestimony.setAdapter(testimonyAdapter);

        // 病假
        sickLeaveListAdapter = new SickLeaveDetailsAdapter(accidentSickLeaveList);
        lvLeave.setAdapter(sickLeaveListAdapter);

        // Runs last, after the lists and adapters exist, so the query result always has somewhere
        // to go.
        NetRequest();
    }

    public void NetRequest() {
        // The starting intent must carry extras, because getExtras() is dereferenced directly. A
        // missing "apply_id" yields null, and newQueryAccidentApplyInformation then skips the
        // request.
        applyId = getIntent().getExtras().getString("apply_id");
        newQueryAccidentApplyInformation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.btn_approve) {
            // dealResult must be set before AccidentApproval builds the request body. On approve,
            // remark is sent with whatever value it holds.
            dealResult = "1";
            AccidentApproval();
        } else if (id == R.id.btn_reject) {
            // Reject sets "2" now but posts only later, from onActivityResult, once a reason
            // exists.
            dealResult = "2";
            rejectPTWReason();
        }
    }

    // 使用startActivityForResult跳转到选择TBM的拒绝原因
    public void rejectPTWReason() {
        Intent intent = new Intent(AccidentDetailsActivity.this, TBMRejectReasonActivity.class);
        // Request code 4098 is matched in onActivityResult, which also requires result code 4098.
        startActivityForResult(intent, 4098);
    }

    public void setBasisInfo(AccidentApplyInformationResultBean1 resultBean1) {

        // 判断审核的权限(权限 '0：无权限，不显示 1:权限，显示')
        if (resultBean1.getPower().equals("0")) {
            llBottomContent.setVisibility(View.GONE);
        } else if (resultBean1.getPower().equals("1")) {
            llBottomContent.setVisibility(View.VISIBLE);
        }

        // 显示获取到的信息
        projectName.setText(resultBean1.getRoot_proname());
        title.setText(resultBean1.getTitle());

        // Flag 0 shows the raw time strings and type_name. Any other value converts the apply time
        // with CNStr2ENStr, the accident time with CNStr2ENStrNoTime, and shows type_name_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            occTime.setText(resultBean1.getAcci_time());
            applyTime.setText(resultBean1.getApply_time());
            accidentDetailsType.setText(resultBean1.getType_name());
        } else {
            String timeStr = DateFormatUtils.CNStr2ENStr(resultBean1.getApply_time());
            String accitimeStr = DateFormatUtils.CNStr2ENStrNoTime(resultBean1.getAcci_time());
            occTime.setText(accitimeStr);
            applyTime.setText(timeStr);
            accidentDetailsType.setText(resultBean1.getType_name_en());
        }

        applyUser.setText(resultBean1.getApply_user_name());
        scene.setText(resultBean1.getAcci_location());
        process.setText(resultBean1.getAcci_process());
        injuredDetails.setText(resultBean1.getAcci_details());
        summary.setText(resultBean1.getDescription());

        // 如果数据为空不显示
        if (null != resultBean1.getStaff_list()) {
            llPersonContent.setVisibility(View.VISIBLE);
            lvPerson.setVisibility(View.VISIBLE);
            accidentPersonList.addAll(resultBean1.getStaff_list());
            personMyListViewAdapter.notifyDataSetChanged();
        }

        if (null != resultBean1.getDevice_list()) {
            llDeviceContent.setVisibility(View.VISIBLE);
            lvDevice.setVisibility(View.VISIBLE);
            accidentEquipmentList.addAll(resultBean1.getDevice_list());
            deviceMyListViewAdapter.notifyDataSetChanged();
        }
        if (null != resultBean1.getConfession_list()) {
            llTestimonyContent.setVisibility(View.VISIBLE);
            lvTestimony.setVisibility(View.VISIBLE);
            accidentTestimonyList.addAll(resultBean1.getConfession_list());
            testimonyAdapter.notifyDataSetChanged();
        }

        if (null != resultBean1.getSick_leave_info()) {
            llLeaveContent.setVisibility(View.VISIBLE);
            lvLeave.setVisibility(View.VISIBLE);
            accidentSickLeaveList.addAll(resultBean1.getSick_leave_info());
            sickLeaveListAdapter.notifyDataSetChanged();
        }
        // 如果从服务器返回bean中的截图数据相关信息
        String scene_photo = resultBean1.getAcci_pic();
        // Photo paths are separated by "|". For example, "a.jpg||b.jpg" splits into "a.jpg", ""
        // and "b.jpg". The empty middle entry is skipped, so two image views are added.
        String[] split = scene_photo.split("\\|");
        Log.e("split", split.length + "");
        for (int i = 0; i < split.length; i++) {
            if (TextUtils.isEmpty(split[i])) {
                continue;
            }
            Log.e("AAA", split[i]);

            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPiexl, widthPiexl);
            layoutParams.topMargin = 20;  //控制多个图片之间上下的间距
            // The left margin depends on the raw split index, so every entry after index 0 gets
            // the 20 px gap.
            if (i != 0) {
                layoutParams.leftMargin = 20; //控制多个图片之间左右的间距
            }
            imageView.setLayoutParams(layoutParams);

            // 通过图片的字符串信息，得到这个数组中的值，设置到imageview上
            String imgUrlToThumb = Utils.OriginalUrlToThumbUrl(split[i]);
            String borderImgUrl = Config.IMG_SHOW_URL + imgUrlToThumb;
            // The thumbnail URL is stored on the view so that showImg can later rebuild the
            // full-size URL from it.
            imageView.setTag(R.id.tag_first, borderImgUrl);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String urlToThumb = Utils.OriginalUrlToThumbUrl(split[i]);
            GlideUtils.load(AccidentDetailsActivity.this, imageView, Config.IMG_SHOW_URL + urlToThumb);

            llImgContent.addView(imageView);
            //给imageView图片的点击事件
            imageView.setOnClickListener(v -> {
                showImg(v);
            });
        }

        // 选择设备的时候，跳转设备详情
        lvDevice.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(AccidentDetailsActivity.this, AudioEquipmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("device_id", accidentEquipmentList.get(position).getDevice_id());
            bundle.putString("rootProId", resultBean1.getRoot_proid());
            intent.putExtras(bundle);
            startActivity(intent);
        });
        Log.e("大小", "" + resultBean1.getDetail_list().size());
        // 步骤
        AcciStepAdapter acciStepAdapter = new AcciStepAdapter(resultBean1.getDetail_list(), getApplicationContext());
        accStepList.setAdapter(acciStepAdapter);
    }

    // 使用startActivityForResult请求下来数据设置拒绝原因
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 4098, so a back press from the reason screen sends nothing.
        if (requestCode == 4098 && resultCode == 4098) {
            remark = data.getStringExtra("rejectReason");
            Log.e("rejectReason", remark);
            // An empty or missing reason leaves the reject unsent. Only a non-empty one triggers
            // the approval post with dealResult "2".
            if (!TextUtils.isEmpty(remark)) {
                AccidentApproval();
            } else {
                Log.e("error", "没有拍照和写拒绝理由");
            }

        }
    }

    // 图片查看
    private void showImg(View v) {
        // Holds the thumbnail URL that setBasisInfo stored under tag_first.
        String img = (String) v.getTag(R.id.tag_first);
        Log.e("error", "图片IMG:" + img);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.alert_img, null);
        PhotoView iv_img = (PhotoView) view.findViewById(R.id.img);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置点击外边是否取消显示
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before setContentView, because the dialog installs its own layout
        // when first shown and that would replace this view.
        dialog.show();
        window.setContentView(view);

        // The full view loads the original image rather than the thumbnail, by converting the
        // tagged thumbnail URL back with ThumbUrlToOriginalUrl.
        GlideUtils.load(AccidentDetailsActivity.this, iv_img, Utils.ThumbUrlToOriginalUrl(img));
        iv_img.enable();
    }


    // 事故的审批上传
    public void AccidentApproval() {
        try {

            String apiUrl = "https://server.example/dbcms/dbapi" + ConstantValue.AccidentApproval;

            // The uid and token come from the login bean serialized into preferences under
            // "login_bean". A failure here, or anywhere before the post is queued, falls to the
            // catch below.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            AccidentApprovalRequestBean accidentApproval = new AccidentApprovalRequestBean();
            accidentApproval.setUid(loginBean.getUid());
            accidentApproval.setToken(loginBean.getToken());
            accidentApproval.setApply_id(applyId);
            accidentApproval.setDeal_result(dealResult);
            accidentApproval.setRemark(remark);

            String content = GsonUtil.GsonString(accidentApproval);
            // The token is stripped only from this parsed copy used for logging. The content
            // string sent to the server still includes it.
            JSONObject logParams = new JSONObject(content);
            logParams.remove("token");
            Log.e("审批上传的参数", logParams + "");
            OkHttpUtils.postString()
                    .url(apiUrl)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(content)
                    .build()
                    .execute(new Callback<AccidentApprovalResultBean>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("onError", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(AccidentApprovalResultBean response, int id) {
                            if (response != null) {
                                // errno "0" means the approval was accepted and closes the screen.
                                // Any other errno shows the server's message and keeps the screen
                                // open.
                                if (response.getErrno().equals("0")) {
                                    finish();
                                } else {
                                    // Version flag 0 shows errstr_cn, any other value errstr.
                                    if (Utils.GetSystemCurrentVersion() == 0) {
                                        ToastUtils.toastStr(AccidentDetailsActivity.this, response.getErrstr_cn());
                                    } else {
                                        ToastUtils.toastStr(AccidentDetailsActivity.this, response.getErrstr());
                                    }
                                }
                            } else {
                                // A null parsed body falls back to a generic no-data toast.
                                ToastUtils.toastNoData(AccidentDetailsActivity.this);
                            }
                        }

                        @Override
                        public AccidentApprovalResultBean parseNetworkResponse(Response response, int id) throws Exception {

                            // The body is read once and mapped to AccidentApprovalResultBean. The
                            // returned object is what onResponse receives.
                            String bodyStr = response.body().string();
                            AccidentApprovalResultBean accidentApprovalResultBean = GsonUtil.GsonToBean(bodyStr, AccidentApprovalResultBean.class);

                            return accidentApprovalResultBean;

                        }
                    });


        } catch (Exception e) {
            // Any exception while building the request is only printed, so no request is sent and
            // no message appears.
            e.printStackTrace();
        }
    }

    // 查询事故详情
    public void newQueryAccidentApplyInformation() {
        // The query object is created lazily on first use and reused for later queries.
        if (queryTraindetailApi == null) {
            queryTraindetailApi = new QueryApplyInformation_1003(this);
        }
        if (applyId != null) {
            showProgressDialog("");
            queryTraindetailApi.requeset(applyId, resultCallBack);
        }
    }

    private final BaseApi.ResultCallBack resultCallBack = new BaseApi.ResultCallBack() {

        @Override
        public void onSuccess(JSONObject data) {
            try {
                dismissProgressDialog();
                // response() maps the JSON to the detail bean on success, or to a DataSuccessBean
                // carrying the server's error text. Any other result is silently ignored after the
                // dialog is dismissed.
                Object parse = queryTraindetailApi.response(data);
                if (parse instanceof AccidentApplyInformationResultBean1) {
                    resultBean1 = (AccidentApplyInformationResultBean1) parse;
                    AccidentDetailsActivity.this.runOnUiThread(() -> {
                        String resultBeanList = null;
                        try {
                            // 存储获取的数据
                            resultBeanList = Utils.objectToString(resultBean1);
                            Preference.saveSysparamsToSp(ConstantValue.AccidentApplyEditorInformation, resultBeanList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setBasisInfo(resultBean1);
                    });
                } else if (parse instanceof DataSuccessBean) {
                    Common.showToast(AccidentDetailsActivity.this, ((DataSuccessBean) parse).getErrStr());
                }
            } catch (Exception ex) {
                // Any exception while parsing, including one thrown before the UI post, ends in a
                // parse-error toast.
                Common.showToast(AccidentDetailsActivity.this, getResources().getString(R.string.data_parse_exception));
            }
        }

        @Override
        public void OnFail(String err_no, String err_str) {
            dismissProgressDialog();
            // The toast shows the error number, not err_str.
            Common.showToast(AccidentDetailsActivity.this, err_no);
        }
    };
}
