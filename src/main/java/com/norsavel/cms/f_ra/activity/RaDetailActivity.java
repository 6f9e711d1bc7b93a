/*
 * Shows one RA record, chosen by the raSwpId intent extra, and lets a user with approval rights
 * approve or reject it. initData wires up the two PDF lists and calls queryRaDetail; the query
 * callback parses the reply and posts it as a MsgRaDetailBean on EventBus. setBasicMsg receives
 * that event on the main thread, fills the text fields and the member and step lists, and shows
 * the approval buttons when approve_flag is "1". Agree submits result "1" at once, while disagree
 * first opens TBMRejectReasonActivity and submits "2" only when a non-empty reason comes back.
 * From initView until onDestroy the activity stays registered with EventBus and listed in
 * CmsApplication.activityList.
 */
package com.norsavel.cms.f_ra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.adapter.PDFPathAdapter;
import com.norsavel.cms.api.QueryRaDetailApi_0803;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.MsgRaDetailBean;
import com.norsavel.cms.bean.PdfBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_ra.adapter.RAStepAdapter;
import com.norsavel.cms.f_ra.adapter.RadetailMemebrAdapter;
import com.norsavel.cms.f_ra.bean.RaDetailBean;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_tbm.activity.TBMRejectReasonActivity;
import com.norsavel.cms.f_tbm.bean.TBMApproveResultBean;
import com.norsavel.cms.home.bean.GeneralRequestBean;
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
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the approval buttons and its own item listener for the main
 * PDF list; the other PDF list and the member list use lambdas instead.
 */
public class RaDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private ImageView leftBtn;

    private MyListView pdfListView;
    /**
     * Backs pdfPathAdapter; spiltPdf refills this same list object in place, so the adapter never
     * needs to be rebound.
     */
    private List<PdfBean> pdfBeanList;
    private PDFPathAdapter pdfPathAdapter;

    private TextView tvWorkType;

    /**
     * Record id from the launching intent; it is the query key, the filter for incoming EventBus
     * events and the id sent in submit.
     */
    private String raSwpId;

    private TextView titleText;
    private TextView progromName;
    private TextView tv_record_id;
    private TextView applyPerson;
    private TextView applyTime;
    private TextView closeTime;
    private TextView examinationPerson;
    private QueryRaDetailApi_0803 queryRaDetailApi_0803;
    private MyListView raMemberList;
    private LinearLayout llFileContent;

    //审批
    private Button disagreeBtn;
    private Button agreebtn;
    /**
     * Progress dialog text, set once in initData and reused by queryRaDetail and submit;
     * setBasicMsg's parameter of the same name hides it there.
     */
    private String msg;
    private List<PdfBean> otherpdfBeanList;
    private PDFPathAdapter otherpdfPathAdapter;
    private MyListView other_pdf_list;
    /**
     * Set only in onActivityResult; submit sends it as the remark for either decision, so it stays
     * null until the reject screen returns a reason.
     */
    private String rejectReason;
    /**
     * Holds the agree and disagree buttons and is made visible only when approve_flag is "1".
     */
    private LinearLayout llCloseApply;
    private MyListView stepList;

    @Override
    protected int getLayoutResId() {
        return R.layout.ra_detail_item;
    }


    @Override
    public void initView() {
        // Pairs with the removal and unregister in onDestroy; without registering, setBasicMsg
        // would never receive the detail that the query callback posts.
        CmsApplication.activityList.add(this);
        EventBus.getDefault().register(this);

        // initData uses these views, so it must run after this method has found them.
        titleText = (TextView) findViewById(R.id.tv_title);
        progromName = (TextView) findViewById(R.id.progrom_name);
        tvWorkType = (TextView) findViewById(R.id.tv_worktype);
        applyPerson = (TextView) findViewById(R.id.apply_person);
        examinationPerson = (TextView) findViewById(R.id.examination_person);
        applyTime = (TextView) findViewById(R.id.apply_time);
        closeTime = (TextView) findViewById(R.id.close_time);
        tv_record_id = (TextView) findViewById(R.id.tv_record_id);
        leftBtn = (ImageView) findViewById(R.id.title_bar_left_menu);
        disagreeBtn = (Button) findViewById(R.id.disagreeBtn);
        agreebtn = (Button) findViewById(R.id.agreebtn);
        llCloseApply = (LinearLayout) findViewById(R.id.llCloseApply);
        llFileContent = (LinearLayout) findViewById(R.id.ll_file_content);
        pdfListView = (MyListView) findViewById(R.id.pdf_list);
        other_pdf_list = (MyListView) findViewById(R.id.other_pdf_list);
        raMemberList = (MyListView) findViewById(R.id.ra_member_list);
        stepList =(MyListView) findViewById(R.id.steplist);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        }else {
            msg = getString(R.string.processing);
        }
        leftBtn.setVisibility(View.VISIBLE);
        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        titleText.requestFocus();
        titleText.setText(getResources().getString(R.string.details));

        // With no extras, raSwpId stays null and that null is what the query sends.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            raSwpId = bundle.getString("raSwpId");
        }

        // Both adapters are bound to empty lists before any data arrives; spiltPdf fills the lists
        // later and notifies the adapters.
        pdfBeanList = new ArrayList<>();
        otherpdfBeanList = new ArrayList<>();
        pdfPathAdapter = new PDFPathAdapter(pdfBeanList);
        pdfListView.setAdapter(pdfPathAdapter);
        pdfListView.setOnItemClickListener(this);

        otherpdfPathAdapter = new  PDFPathAdapter(otherpdfBeanList);
        other_pdf_list.setAdapter(otherpdfPathAdapter);
        // The viewer path is Config.PDF_CATALOG_PATH_2 followed by the stored piece, e.g. a piece
        // docs/a.pdf becomes that prefix plus docs/a.pdf.
        other_pdf_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DataBasePDFDActivity.class);
            Bundle bundle1 = new Bundle();
            //拼接PDF路径
            bundle1.putString("path", Config.PDF_CATALOG_PATH_2 + otherpdfBeanList.get(position).getPathPath());
            Logger.e("URL", Config.PDF_CATALOG_PATH_2 + otherpdfBeanList.get(position).getPathPath());
            intent.putExtras(bundle1);
            startActivity(intent);
        });
        // Comes last because the callback and subscriber write into the lists and adapters created
        // above.
        queryRaDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
        EventBus.getDefault().unregister(this);
    }

    private void queryRaDetail() {
        // Created lazily and kept, so a repeated query reuses the same API object.
        if (queryRaDetailApi_0803 == null) {
            queryRaDetailApi_0803 = new QueryRaDetailApi_0803(this);
        }

        showProgressDialog(msg);
        // Both callback branches dismiss the dialog shown just before this call.
        queryRaDetailApi_0803.request(raSwpId, raDetailResultCallBack);
    }

    private final BaseApi.ResultCallBack raDetailResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            dismissProgressDialog();
            try {
                // The API turns the JSON into either a RaDetailBean with the record or a
                // DataSuccessBean with an error string; any other result is ignored, and
                // exceptions are only printed.
                Object object = queryRaDetailApi_0803.response(response);
                if (object instanceof RaDetailBean) {
                    RaDetailBean raDetailBean = (RaDetailBean) object;
                    MsgRaDetailBean msgRaDetailBean = new MsgRaDetailBean(raDetailBean);
                    // The parsed detail goes back through EventBus rather than straight to the
                    // views. The MAIN subscriber below then fills the screen on the UI thread.
                    // Every registered subscriber to MsgRaDetailBean gets this event, and each
                    // screen takes only the record it asked for.
                    EventBus.getDefault().post(msgRaDetailBean);
                }else if (object instanceof DataSuccessBean) {
                    DataSuccessBean dataSuccessBean = (DataSuccessBean) object;
                    Common.showToast(RaDetailActivity.this, dataSuccessBean.getErrStr());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void OnFail(String errno, String errstr) {
            dismissProgressDialog();
            // The toast shows errno, the code, rather than errstr.
            Common.showToast(RaDetailActivity.this, errno);
        }
    };

    //eventbus 注册后，对象就成为了一个接收事件的订阅者。需要实时接收事件的方法如下：
    @Subscribe(threadMode = ThreadMode.MAIN)//这个注解需要有，其余随意
    public void setBasicMsg(MsgRaDetailBean msg) {
        // Events for other record ids are dropped here, so another detail screen's reply cannot
        // overwrite this one.
        if (!msg.getRaDetailBean().getRaSwpId().equals(raSwpId)) {
            return;
        }
        Logger.d("RaDetailActivity", msg.toString());
        // Runs before the text fields are filled and may hide the file section when allPath is
        // null.
        spiltPdf(msg);
        RaDetailBean raDetailBean = msg.getRaDetailBean();

        progromName.setText(raDetailBean.getProgramName());
        tv_record_id.setText(raDetailBean.getRaSwpId());
        applyPerson.setText(raDetailBean.getAddUserName());
        // The approver name is written only when it is non-null and non-empty; otherwise the
        // layout's initial text stays.
        if(raDetailBean.getApproveUserName() != null && !raDetailBean.getApproveUserName().equals("")){
            examinationPerson.setText(raDetailBean.getApproveUserName());
        }
        // Version 0 shows getTypeName; any other value shows getTypeNameEn.
        if(Utils.GetSystemCurrentVersion()==0){
            tvWorkType.setText(msg.getRaDetailBean().getTypeName());
        }else {
            tvWorkType.setText(msg.getRaDetailBean().getTypeNameEn());
        }
        // applyTime is parsed to a Date and reformatted by CNDateStrTOENDate, while validTime
        // below is shown exactly as received.
        String date = DateFormatUtils.CNDateStrTOENDate(DateFormatUtils.StrToDate(raDetailBean.getApplyTime()));
        applyTime.setText(date);
        closeTime.setText(raDetailBean.getValidTime());

        RadetailMemebrAdapter radetailMemebrAdapter = new RadetailMemebrAdapter(raDetailBean.getRaDetailMemberBeanList());
        raMemberList.setAdapter(radetailMemebrAdapter);
        // The lambda captures this raDetailBean, so each new event installs a new adapter and
        // listener bound to its own member list.
        raMemberList.setOnItemClickListener((parent, view, position, id) -> {
            if (raDetailBean.getRaDetailMemberBeanList() != null) {
                Intent intent = new Intent(this, ResourceAduitMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", raDetailBean.getRaDetailMemberBeanList().get(position).getUserId());
                bundle.putString("qrflag","0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //有审批权限时显示审批按钮
        if(raDetailBean.getApprove_flag().equals("1")){
            llCloseApply.setVisibility(View.VISIBLE);
            agreebtn.setOnClickListener(this);
            disagreeBtn.setOnClickListener(this);
        }

        // The step adapter receives the step list, the application context and the record's
        // remark.
        RAStepAdapter  mRAStepAdapter = new RAStepAdapter(raDetailBean.getStepList(),getApplicationContext(),raDetailBean.getRemark());
        stepList.setAdapter(mRAStepAdapter);

    }

    /**
     * Rebuilds both PDF lists from pipe-separated path strings; split takes a regex, hence the
     * escaped pipe. Each piece becomes one entry whose name is the text after its last slash:
     * "docs/a.pdf|docs/sub/b.pdf" yields names a.pdf and b.pdf, with the full pieces kept as
     * paths. A null allPath hides the file section, while a null otherPath just leaves the second
     * list empty.
     */
    private void spiltPdf(MsgRaDetailBean msg) {
        // Clearing first keeps a repeated event from appending duplicate entries.
        if (pdfBeanList.size() > 0) {
            pdfBeanList.clear();
        }
        if (otherpdfBeanList.size() > 0) {
            otherpdfBeanList.clear();
        }
        if(msg.getRaDetailBean().getAllPath() != null){
            //PDF集
            String[] pdfs = msg.getRaDetailBean().getAllPath().split("\\|");
            for (String pdfPath : pdfs) {
                String[] str = pdfPath.split("/");
                PdfBean bean = new PdfBean();
                bean.setPathPath(pdfPath);
                bean.setPdfName(str[str.length - 1]);
                pdfBeanList.add(bean);
            }
        }else {
            llFileContent.setVisibility(View.GONE);
        }

        if (msg.getRaDetailBean().getOtherPath() != null) {
            String[] pdfs1 = msg.getRaDetailBean().getOtherPath().split("\\|");
            for (String pdfPath1 : pdfs1) {
                String[] str1 = pdfPath1.split("/");
                PdfBean bean1 = new PdfBean();
                bean1.setPathPath(pdfPath1);
                bean1.setPdfName(str1[str1.length - 1]);
                otherpdfBeanList.add(bean1);
            }
        }

        // Both adapters are notified only after both lists are rebuilt.
        pdfPathAdapter.notifyDataSetChanged();
        otherpdfPathAdapter.notifyDataSetChanged();
    }


    /**
     * Public with a single View parameter, the shape Android needs for a method named in a
     * layout's onClick attribute.
     */
    public void onFinish(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Reachable only after setBasicMsg has attached this listener, that is, when approve_flag
        // was "1".
        switch (v.getId()) {
            case R.id.agreebtn:
                submit(raSwpId, "1");
                break;
            case R.id.disagreeBtn://审核不通过
                rejectPTWReason();
                break;
        }


    }

    /**
     * 审批页面-拒绝ptw原因
     */
    public void rejectPTWReason() {
        Intent intent = new Intent(this, TBMRejectReasonActivity.class);
        // 4098 serves as both the request code and the result code that onActivityResult checks
        // for.
        startActivityForResult(intent, 4098);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, DataBasePDFDActivity.class);
        Bundle bundle = new Bundle();
        //拼接PDF路径
        bundle.putString("path", Config.PDF_CATALOG_PATH_2 + pdfBeanList.get(position).getPathPath());
        Logger.e("URL", Config.PDF_CATALOG_PATH_2 + pdfBeanList.get(position).getPathPath());
        intent.putExtras(bundle);
        startActivity(intent);

    }


    /**
     * 拒绝原因回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 4098; any other outcome, such as backing out of the reject screen,
        // submits nothing.
        if (requestCode == 4098 && resultCode == 4098) {
            rejectReason = data.getStringExtra("rejectReason");
            Logger.e("rejectReason", rejectReason);
            // A null or empty reason stops the rejection here; only a non-empty one submits result
            // "2".
            if (!TextUtils.isEmpty(rejectReason)) {
                submit(raSwpId, "2");
            } else {
                Logger.e("error", "没有拍照和写拒绝理由");
            }
        }
    }

    /**
     * 提交审批
     *
     * @param rs_id
     * @param operation
     */
    private void submit(String rs_id, final String operation) {
        // The dialog is dismissed in parseNetworkResponse or onError, and again for errno 7.
        showProgressDialog(msg);
        //拼接请求参数
        try {
            // Login and user data are read back from serialized preference strings; uid and token
            // come from the login bean and uname from the user info.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            GeneralRequestBean bean = new GeneralRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setUname(userInfoBean.getName());
            bean.setRa_swp_id(rs_id);
            bean.setDeal_result(operation);
            // For an agree this is normally null, because rejectReason is set only by the reject
            // flow.
            bean.setRemark(rejectReason);

            String json = GsonUtil.GsonString(bean);
            // The endpoint is a fixed base followed by ConstantValue.RAApprove.
            String url = "https://api.example/dbcms/dbapi" + ConstantValue.RAApprove;
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            // An empty result object is rewritten as an empty array before Gson
                            // maps the text onto TBMApproveResultBean; any other result value
                            // passes through unchanged.
                            String s = result.replace("\"result\":{}", "\"result\":[]");
                            Logger.e("CMSC0804-RA审批--返回值", result);
                            TBMApproveResultBean tbmApproveResultBean = GsonUtil.GsonToBean(s, TBMApproveResultBean.class);
                            return tbmApproveResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {

                            TBMApproveResultBean resultBean = (TBMApproveResultBean) response;
                            try {
                                int version = Utils.GetSystemCurrentVersion();
                                // errno 0 means success, 2 shows the login dialog, and 7 or any
                                // other code shows the server's message.
                                if (resultBean.getErrno() == 0) {
                                    //审批成功
                                    Toast.makeText(RaDetailActivity.this, getResources().getString(R.string.sumit_suc), Toast.LENGTH_SHORT).show();
                                    // On success the toast is shown and the screen closes, so the
                                    // user returns to the previous screen.
                                    finish();
                                } else if (resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                    // Util.showDialogLogin is given this activity to show its
                                    // dialog; the screen stays open.
                                    Util.showDialogLogin(RaDetailActivity.this);
                                }else if(resultBean.getErrno() == 7){
                                    dismissProgressDialog();
                                    // Version 0 shows getErrstr_cn; any other value shows
                                    // getErrstr, the same choice as in the final branch.
                                    if(version==0){
                                        showToast(resultBean.getErrstr_cn());
                                    }else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }else {
                                    if(version==0){
                                        showToast(resultBean.getErrstr_cn());
                                    }else {
                                        showToast(resultBean.getErrstr());
                                    }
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
}
