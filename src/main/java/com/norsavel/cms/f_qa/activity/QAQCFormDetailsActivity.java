/*
 * Shows one QA/QC flow form fetched from the server by the check_id it receives, split into
 * sections: linked BIMAX models, drawing images, checklist forms, approval steps, documents and a
 * close panel. initData reads the intent extras and then calls QueryQAQCDetailsData, which empties
 * the lists, posts the request, rewrites empty JSON objects as arrays and passes the result to
 * setUIDetails. setUIDetails refills the lists that the adapters share and shows or hides each
 * section. Adding, opening, deleting and closing forms each open another screen or post a request,
 * then reload the whole form through QueryQAQCDetailsData when it succeeds.
 */
package com.norsavel.cms.f_qa.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_DelListItemResultBean;
import com.norsavel.cms.f_qa.adapter.DetailsPhotoAdapter;
import com.norsavel.cms.f_qa.adapter.QADetailsBIMAXModelAdapter;
import com.norsavel.cms.f_qa.adapter.QAQCAddChecklistFormAdapter;
import com.norsavel.cms.f_qa.adapter.QAQCFormDetailsStepAdapter;
import com.norsavel.cms.f_qa.bean.QADelNoSubmitQAChecklistRequestBean;
import com.norsavel.cms.f_qa.bean.QAQCChecklistInspectResultBean;
import com.norsavel.cms.f_qa.bean.QAQCFormDetailsResultBean;
import com.norsavel.cms.f_qa.bean.QARequestBean;
import com.norsavel.cms.f_qa.bean.QARequestBean1;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.cms.view.SwipeItemLayout;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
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

/**
 * Acts as its own click listener for the back arrow, the add-checklist icon and the submit button;
 * onClick sends each to its handler by view id.
 */
public class QAQCFormDetailsActivity extends BaseActivity implements  View.OnClickListener{
    private TextView tvProjcet,tvTitleName,tvBlock;
    private LinearLayout mllModelBIMAXContent;
    /**
     * Each list here is built once in initView or initData and handed to its adapter, and is never
     * reassigned, so later changes only clear or refill it and then call notifyDataSetChanged.
     */
    private List<QAQCFormDetailsResultBean.ResultBean.ModelListBean> mModeList;
    private QADetailsBIMAXModelAdapter mQADetailsBIMAXModelAdapter;
    private List<String> mDrawingPicList;
    private DetailsPhotoAdapter mDetailsPhotoAdapter;
    private LinearLayout llChecklistTitleContent;
    private ImageView ivAddChecklist;
    private LinearLayout mQaChecklistContent;
    private List<QAQCFormDetailsResultBean.ResultBean.ChecklistBean> mChecklistFormList;
    private QAQCAddChecklistFormAdapter mQaQcAddChecklistAdapter;
    private List<QAQCFormDetailsResultBean.ResultBean.DetailBean> mStepList;
    private QAQCFormDetailsStepAdapter safeStepAdapter;
    private LinearLayout mllClosedContent;
    private EditText etReply;
    /**
     * Taken from the launching intent and sent in the details, close and delete requests. The
     * screens this one opens get detailsCheckId instead.
     */
    private String checkId;
    /**
     * type and projectId first come from the intent, and setUIDetails overwrites them with
     * clt_type and project_id from each successful response.
     */
    private String type;
    private String projectId;
    /**
     * Text for the progress dialog that every request shows before posting.
     */
    private String msg;
    /**
     * Only set by setUIDetails from the response's check_id, so it stays null until a details load
     * succeeds. It is what the checklist screens receive as "check_id".
     */
    private String detailsCheckId;
    /**
     * Backs the document list adapter. setUIDetails replaces its contents only when the response
     * has documents.
     */
    private final ArrayList<DocBean> docFiles = new ArrayList<>();
    private TrainingMeetingFilesAdapter trainMeetingFilesAdapter;
    private LinearLayout llDocContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qaqcadd_checklist_form;
    }

    @Override
    public void initView() {
        // Registers this screen in the application-wide activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.qa_name);
        ImageView left = findViewById(R.id.title_bar_left_menu);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        tvProjcet = findViewById(R.id.tv_projcet);
        tvTitleName = findViewById(R.id.tv_title_name);
        tvBlock = findViewById(R.id.tv_block);

        //BIMAX 关联模型
        mllModelBIMAXContent = findViewById(R.id.ll_model_bimax_content);
        RecyclerView rv_bimax_location_view = findViewById(R.id.rv_bimax_location_view);
        mModeList = new ArrayList<>();
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_bimax_location_view.setLayoutManager(manager1);
        // Rows come from mModeList. Tapping a row's ll_content opens YZModelViewActivity with that
        // model's id, file, guid and download URL.
        mQADetailsBIMAXModelAdapter = new QADetailsBIMAXModelAdapter(R.layout.adapter_qa_add_bimax_mode_item,mModeList);
        rv_bimax_location_view.setAdapter(mQADetailsBIMAXModelAdapter);
        mQADetailsBIMAXModelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.ll_content){
                Intent intent = new Intent(this, YZModelViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("model_id", mModeList.get(position).getModel_id());
                bundle.putString("model_file", mModeList.get(position).getModel_file());
                bundle.putString("model_guid", mModeList.get(position).getGuid());
                bundle.putString("download_url", mModeList.get(position).getDownload_url());
                intent.putExtras(bundle);
                // onActivityResult has no case for BIMAXModeSelected, so returning from the model
                // viewer never triggers a reload.
                startActivityForResult(intent, ConstantValue.BIMAXModeSelected);
            }
        });
        // Stops this list from handling nested scroll events itself, so scrolling is left to its
        // parent.
        rv_bimax_location_view.setNestedScrollingEnabled(false);

        // 图纸
        RecyclerView mRVDrawingView = findViewById(R.id.rv_drawing_view);
        mDrawingPicList = new ArrayList<>();
        // Drawings show in three columns. Each cell is one entry that setUIDetails split from the
        // pipe-separated drawing_pic string.
        mRVDrawingView.setLayoutManager(new GridLayoutManager(this, 3));
        mDetailsPhotoAdapter = new DetailsPhotoAdapter(R.layout.details_photo_item, mDrawingPicList,this);
        mRVDrawingView.setAdapter(mDetailsPhotoAdapter);


        //检查单列表
        llChecklistTitleContent = findViewById(R.id.ll_checlist_title_content);
        ivAddChecklist = findViewById(R.id.iv_add_checklist);
        ivAddChecklist.setOnClickListener(this);
        mQaChecklistContent = findViewById(R.id.ll_qa_checklist_content);
        mChecklistFormList = new ArrayList<>();
        RecyclerView rvChecklistView = findViewById(R.id.rv_checklist_view);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvChecklistView.setLayoutManager(manager2);
        mQaQcAddChecklistAdapter = new QAQCAddChecklistFormAdapter(R.layout.adapter_qa_add_cehcklist_form_item,mChecklistFormList);
        rvChecklistView.setAdapter(mQaQcAddChecklistAdapter);
        // Lets checklist rows be swiped. A row's iv_del child asks for confirmation before the
        // delete request, and its main child opens a follow-up screen.
        rvChecklistView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mQaQcAddChecklistAdapter.setOnItemChildClickListener((adapter, view, position) ->{
            int viewId = view.getId();
            if (viewId == R.id.iv_del) {
                showConfirmDialog(position);
            } else if (viewId == R.id.main) {
                /*发现data_id为空时，为未提交状态，可以继续B步骤回复
                 * 不为空时C步骤审批*/
                if(mChecklistFormList.get(position).getData_id().isEmpty()){
                    Intent intent = new Intent(this, QAChecklistB_ApplyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    bundle.putString("check_id",detailsCheckId);
                    bundle.putString("projectId",projectId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ConstantValue.QAQCSubmitChecklistFormCode);
                }else {
                    Intent intent = new Intent(this, QAQCFormChecklistDealActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    bundle.putString("check_id",detailsCheckId);
                    bundle.putString("projectId",projectId);
                    bundle.putString("data_id",mChecklistFormList.get(position).getData_id());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ConstantValue.QAQCChecklistApprovedCode);
                }
            }
        });
        rvChecklistView.setNestedScrollingEnabled(false);

        //关闭流程单
        mllClosedContent = findViewById(R.id.ll_closed_content);
        etReply = findViewById(R.id.et_reply);
        TextView tvSubmitButton = findViewById(R.id.tv_submit_btn);
        tvSubmitButton.setOnClickListener(this);


        // The document section lists docFiles. A tap sends "pdf" documents to the PDF viewer and
        // image types to the image viewer; any other type does nothing.
        llDocContent = findViewById(R.id.ll_doc_content);
        MyListView mlSafetyDocContent = findViewById(R.id.doc_listview);
        trainMeetingFilesAdapter = new TrainingMeetingFilesAdapter(docFiles);
        mlSafetyDocContent.setAdapter(trainMeetingFilesAdapter);
        mlSafetyDocContent.setOnItemClickListener((parent, view, position, id) -> {
            DocBean docBean = docFiles.get(position);
            String docType = docBean.getDocType();
            String docPath = docBean.getDocPath();
            // The match is case-sensitive, so a docType of "PDF" fails here and falls through to
            // the judgeColor check.
            if (docType.equals("pdf")) {
                Intent intent = new Intent(this, DataBasePDFDActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", Config.PDF_CATALOG_PATH_2+docPath);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // Only types that judgeColor finds in Config.img open a viewer. Unlike the PDF
                // path, this one puts a "/" between the catalog path and docPath.
                if (judgeColor(docType)){
                    Intent intent = new Intent(this, DatabaseImgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("img", Config.PDF_CATALOG_PATH_2+"/" + docPath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in initView so a destroyed screen does not stay in the shared list.
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        int version = Utils.GetSystemCurrentVersion();
        if (version == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        Intent intent = getIntent();
        // The first request uses checkId. type and projectId are provisional until setUIDetails
        // replaces them.
        checkId = intent.getStringExtra("check_id");
        type = intent.getStringExtra("type");
        projectId = intent.getStringExtra("projectId");

        mStepList = new ArrayList<>();
        MyListView safeStepList = findViewById(R.id.stepList);
        // Built here, before the first load, because QueryQAQCDetailsData calls initListData, and
        // that notifies safeStepAdapter. The adapter also receives the intent's checkId.
        safeStepAdapter = new QAQCFormDetailsStepAdapter(mStepList,this,checkId);
        safeStepList.setAdapter(safeStepAdapter);
        // 流程中检查表详情
        QueryQAQCDetailsData();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_bar_left_menu) {
            this.finish();
        } else if (viewId == R.id.iv_add_checklist) {
            // The add icon is shown only when the last response had button.add equal to 1.
            CreatChecklistForm();
        } else if (viewId == R.id.tv_submit_btn) {
            // Submitting closes the flow with the remark typed in etReply.
            SubmitClosedData();
        }
    }

    /*创建checklist form*/
    private void CreatChecklistForm() {
        // Uses the same screen and request code as tapping a row with an empty data_id, so on
        // return both reload through the same onActivityResult case.
        Intent intent = new Intent(this, QAChecklistB_ApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("check_id",detailsCheckId);
        bundle.putString("projectId",projectId);
        intent.putExtras(bundle);
        startActivityForResult(intent, ConstantValue.QAQCSubmitChecklistFormCode);
    }

    /*流程中检查单详情*/
    private void QueryQAQCDetailsData() {
        // Clears the old rows before posting, so the previous form's data does not stay on screen
        // while the new response loads.
        initListData();
        showProgressDialog(msg);
        try {
            // The login object is stored as a serialized string in preferences. If anything fails
            // while building the request, the outer catch only prints the stack trace and no
            // request is sent.
            LoginBean bean = (LoginBean) Utils.stringToObject(Preference
                    .getSysparamFromSp("login_bean"));// 获取登录对象
            QARequestBean requestBean = new QARequestBean();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            requestBean.setCheck_id(checkId);

            String paramStr = GsonUtil.GsonString(requestBean);
            // 日志中隐藏token
            Logger.e("CMSC1103--流程中检查单详情--上传参数",paramStr.replace(String.valueOf(bean.getToken()), "***"));
            OkHttpUtils.postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCFormDetails)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(paramStr)
                    .build()
                    .execute(new Callback<QAQCFormDetailsResultBean>() {
                        @Override
                        public QAQCFormDetailsResultBean parseNetworkResponse(
                                Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String backStr = response.body().string();
                            MyLog.loger("CMSC1103--流程中检查单详情--返回值",backStr);
                            // The server can send an empty object where a list is expected.
                            // Rewriting, for example, "checklist":{} to "checklist":[] lets Gson
                            // parse an empty list instead of failing. Only these exact texts with
                            // no spaces are rewritten, for checklist, model_list and doc_list.
                            backStr = backStr.replace("\"checklist\":{}", "\"checklist\":[]").replace("\"model_list\":{}","\"model_list\":[]").replace("\"doc_list\":{}","\"doc_list\":[]");
                            QAQCFormDetailsResultBean resultBean = GsonUtil.GsonToBean(backStr, QAQCFormDetailsResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError","onError");
                        }

                        @Override
                        public void onResponse(QAQCFormDetailsResultBean resultBean, int id) {
                            try {
                                int version = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if(resultBean.getResult()!=null) {
                                            // Any exception thrown while filling the screen, such
                                            // as a missing list, is caught below and shows the
                                            // "UnFinished-Unknown Error" toast.
                                            setUIDetails(resultBean.getResult());
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2",""+resultBean.getErrno());
                                        Util.showDialogLogin(QAQCFormDetailsActivity.this);
                                    } else if(resultBean.getErrno() == 7){
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    // A response that parsed to null shows "NO DATA" and leaves
                                    // the lists as initListData emptied them.
                                    showToast("NO DATA");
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
     * Copies one response into the screen. It stores type, projectId and detailsCheckId for the
     * later requests, then clears and refills each shared list and sets each section's visibility.
     */
    private void setUIDetails(QAQCFormDetailsResultBean.ResultBean result) {
        type = result.getClt_type();
        projectId = result.getProject_id();
        detailsCheckId = result.getCheck_id();
        tvProjcet.setText(result.getProject_name());
        tvTitleName.setText(result.getTitle());
        // Joins two fields with "--". For example, block "B1" and region "North" show as
        // "B1--North".
        tvBlock.setText(result.getBlock()+"--"+result.getSecondary_region());

        //BIMAX
        if(mModeList.size()>0){
            mModeList.clear();
        }
        // When the list is empty, the adapter is not notified here; initListData has already
        // notified it after clearing, so the hidden list is empty anyway.
        if(result.getModel_list().size()>0){
            mModeList.addAll(result.getModel_list());
            mQADetailsBIMAXModelAdapter.notifyDataSetChanged();
            mllModelBIMAXContent.setVisibility(View.VISIBLE);
        }else {
            mllModelBIMAXContent.setVisibility(View.GONE);
        }
        Logger.e("mModeList.toString()",""+mModeList.size());
        // 图纸
        if(mDrawingPicList.size()>0){
            mDrawingPicList.clear();
        }
        // An empty string is skipped, so no blank cell appears. Otherwise split takes a regex, so
        // the pipe is escaped. For example, "a.jpg|b.jpg" gives two entries and "a.jpg" gives one.
        if(!result.getDrawing_pic().equals("")) {
            String[] split = result.getDrawing_pic().split("\\|");
            Collections.addAll(mDrawingPicList,split);
        }
        Logger.e("mDrawingPicList.toString()",mDrawingPicList.toString());
        mDetailsPhotoAdapter.notifyDataSetChanged();

        // Only the value 1 shows the add icon; every other value hides it.
        if(result.getButton().getAdd() == 1){
            ivAddChecklist.setVisibility(View.VISIBLE);
        }else {
            ivAddChecklist.setVisibility(View.GONE);
        }
        if(mChecklistFormList.size()>0){
            mChecklistFormList.clear();
        }
        // The checklist title and the list are shown or hidden together, depending on whether the
        // response has any checklist forms.
        if(result.getChecklist().size()>0){
            mChecklistFormList.addAll(result.getChecklist());
            mQaChecklistContent.setVisibility(View.VISIBLE);
            llChecklistTitleContent.setVisibility(View.VISIBLE);
        }else {
            mQaChecklistContent.setVisibility(View.GONE);
            llChecklistTitleContent.setVisibility(View.GONE);
        }
        mQaQcAddChecklistAdapter.notifyDataSetChanged();

        if(mStepList.size()>0){
            mStepList.clear();
        }
        // The step adapter is notified even when the list is empty, so steps from an earlier
        // response disappear.
        if(result.getDetail().size()>0){
            mStepList.addAll(result.getDetail());
        }
        safeStepAdapter.notifyDataSetChanged();
        // The close panel (remark box and submit button) is shown only when button.approve is 1.
        if(result.getButton().getApprove() == 1){
            mllClosedContent.setVisibility(View.VISIBLE);
        }else {
            mllClosedContent.setVisibility(View.GONE);
        }

        // docFiles is cleared only inside this branch. When doc_list is empty, the section is
        // hidden but keeps whatever entries it held before.
        if (result.getDoc_list().size()>0) {
            docFiles.clear();
            docFiles.addAll(result.getDoc_list());
            llDocContent.setVisibility(View.VISIBLE);
            trainMeetingFilesAdapter.notifyDataSetChanged();
        }else {
            llDocContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the result code equals the request code it answers; any other result
        // leaves the screen unchanged.
        switch (requestCode) {
            case ConstantValue.QAQCSubmitChecklistFormCode:
                switch (resultCode){
                    case ConstantValue.QAQCSubmitChecklistFormCode:
                        QueryQAQCDetailsData();
                        break;
                }
                break;
            case ConstantValue.QAQCChecklistApprovedCode:
                switch (resultCode){
                    case ConstantValue.QAQCChecklistApprovedCode:
                        QueryQAQCDetailsData();
                        break;
                }
                break;
        }
    }
    /**
     * Empties the model, drawing, checklist and step lists before each reload so rows from the
     * previous response are not shown again. docFiles is not touched here. The adapters are
     * notified here and again in setUIDetails.
     */
    private void initListData() {
        if(mModeList.size()>0){
            mModeList.clear();
        }
        if(mDrawingPicList.size()>0){
            mDrawingPicList.clear();
        }
        if(mChecklistFormList.size()>0){
            mChecklistFormList.clear();
        }
        if(mStepList.size()>0){
            mStepList.clear();
        }
        mQADetailsBIMAXModelAdapter.notifyDataSetChanged();
        mDetailsPhotoAdapter.notifyDataSetChanged();
        mQaQcAddChecklistAdapter.notifyDataSetChanged();
        safeStepAdapter.notifyDataSetChanged();
    }
    /*关闭流程单*/
    private void SubmitClosedData() {
        // Sends the intent's checkId, an empty pic and the current text of etReply as the remark.
        // The field is not cleared afterwards.
        showProgressDialog(msg);
        try {
            LoginBean bean = (LoginBean) Utils.stringToObject(Preference
                    .getSysparamFromSp("login_bean"));// 获取登录对象
            QARequestBean1 requestBean = new QARequestBean1();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            requestBean.setCheck_id(checkId);
            requestBean.setPic("");
            requestBean.setRemark(etReply.getText().toString());

            String paramStr = GsonUtil.GsonString(requestBean);
            // 日志中隐藏token
            Logger.e("CMSC1104--RE 关闭流程单--上传参数",paramStr.replace(String.valueOf(bean.getToken()), "***"));
            OkHttpUtils.postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCFormClosed)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(paramStr)
                    .build()
                    .execute(new Callback<QAQCChecklistInspectResultBean>() {
                        @Override
                        public QAQCChecklistInspectResultBean parseNetworkResponse(
                                Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String backStr = response.body().string();
                            MyLog.loger("CMSC1104--RE 关闭流程单--返回值",backStr);
                            // Unlike the details response, this body is parsed as is, with no
                            // rewrite of empty objects.
                            QAQCChecklistInspectResultBean resultBean = GsonUtil.GsonToBean(backStr, QAQCChecklistInspectResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception",e.toString());
                        }

                        @Override
                        public void onResponse(QAQCChecklistInspectResultBean resultBean, int id) {
                            try {
                                int version = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // A successful close reloads the whole form, so the close
                                        // panel and the add icon follow the new button values.
                                        QueryQAQCDetailsData();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()",""+resultBean.getErrno());
                                        Util.showDialogLogin(QAQCFormDetailsActivity.this);
                                    } else if(resultBean.getErrno() == 7){
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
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
     * Kept in a field so the cancel and confirm lambdas can dismiss the same dialog that
     * builder.show() returned.
     */
    private AlertDialog dialog;
    /**
     * The row position is fixed when the dialog opens; data_id is read from mChecklistFormList
     * only when confirm is tapped.
     */
    public void showConfirmDialog(final int position) {
        View viewDialog = LayoutInflater.from(this)
                .inflate(R.layout.qa_dialog_confirm_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(viewDialog);
        TextView tv_cancle = viewDialog.findViewById(R.id.tv_dialog_cancle);
        TextView tv_confirm = viewDialog.findViewById(R.id.tv_dialog_confirm);
        dialog = builder.show();
        tv_cancle.setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            String data_id = mChecklistFormList.get(position).getData_id();
            Logger.e("data_id==",data_id);
            // The delete request is started before the dialog is dismissed. The reload after a
            // successful delete refills the list.
            DelQAChecklistListItem(data_id);
            dialog.dismiss();
        });
    }

    /*删除未提交的检查单*/
    private void DelQAChecklistListItem(String data_id) {
        showProgressDialog(msg);
        try {
            LoginBean bean = (LoginBean) Utils.stringToObject(Preference
                    .getSysparamFromSp("login_bean"));// 获取登录对象
            QADelNoSubmitQAChecklistRequestBean requestBean = new QADelNoSubmitQAChecklistRequestBean();
            requestBean.setUid(bean.getUid());
            requestBean.setToken(bean.getToken());
            requestBean.setData_id(data_id);
            requestBean.setCheck_id(checkId);
            requestBean.setProject_id(projectId);

            String paramStr = GsonUtil.GsonString(requestBean);
            // 日志中隐藏token
            Logger.e("CMSC1135--删除未提交的检查单--上传参数",paramStr.replace(String.valueOf(bean.getToken()), "***"));
            OkHttpUtils.postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCDetailsDelChecklistItem)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(paramStr)
                    .build()
                    .execute(new Callback<A_H_DelListItemResultBean>() {
                        @Override
                        public A_H_DelListItemResultBean parseNetworkResponse(
                                Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String backStr = response.body().string();
                            MyLog.loger("CMSC1135--删除未提交的检查单--返回值",backStr);
                            A_H_DelListItemResultBean resultBean = GsonUtil.GsonToBean(backStr, A_H_DelListItemResultBean.class);
                            return resultBean;
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the progress dialog is closed on failure; no message is shown
                            // and the list is left as it was.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(A_H_DelListItemResultBean resultBean, int id) {
                            try {
                                int version = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // The reload runs QueryQAQCDetailsData again, which clears
                                        // the lists and redraws every section, not just the
                                        // checklist.
                                        QueryQAQCDetailsData();
                                    } else if (resultBean.getErrno() == 2) {
                                        Util.showDialogLogin(QAQCFormDetailsActivity.this);
                                    } else if(resultBean.getErrno() == 7){
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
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
     * 判断文件类型是否为图片
     */
    private boolean judgeColor(String stringV) {
        for (int i = 0; i < Config.img.length; i++) {
            if (stringV.equalsIgnoreCase(Config.img[i])) {
                return true;
            }
        }
        return false;
    }
}
