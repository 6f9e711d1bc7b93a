/*
 * Runs the screen for creating or editing a QA/QC checklist application for one project. An empty
 * check_id extra means a new application, and any other value means editing an existing one.
 * initData loads work locations and, when editing, fills the form, the attachment grid and the
 * model list from the server. The user adds a title, block, models, documents and grid images from
 * the camera, the album, local PDF pages or network PDF pages, and each source comes back through
 * onActivityResult. On submit, local grid images are uploaded first and their server paths go out
 * as drawing_pic in a create or edit request; with no local images the request goes straight out.
 * The shared dialog field plus spinnerFlag, and takephotoOperateType plus capturepdfFileUri, route
 * picker and camera results to the right handlers.
 */
package com.norsavel.cms.f_qa.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.adapter.PhotoSelectionAdapter;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_qa.adapter.QAAddBIMAXModelAdapter;
import com.norsavel.cms.f_qa.adapter.QAApplySafetyLeavelAdapter;
import com.norsavel.cms.f_qa.adapter.QABlockAdapter;
import com.norsavel.cms.f_qa.adapter.QAPersonInChargeExpandableAdapter;
import com.norsavel.cms.f_qa.adapter.QA_ChecklistTypeExpandableAdapter;
import com.norsavel.cms.f_qa.bean.BIMAXModelEntryBean;
import com.norsavel.cms.f_qa.bean.QAAddSelectedChecklistBean;
import com.norsavel.cms.f_qa.bean.QAApplyResultBean;
import com.norsavel.cms.f_qa.bean.QAEditRequestBean;
import com.norsavel.cms.f_qa.bean.QAPersonInChargeResultBean;
import com.norsavel.cms.f_qa.bean.QAQCFormDetailsResultBean;
import com.norsavel.cms.f_qa.bean.QAQuerySafetyLeavelResultBean;
import com.norsavel.cms.f_qa.bean.QARequestBean;
import com.norsavel.cms.f_qa.bean.QATypeListResultBean;
import com.norsavel.cms.f_qa.bean.QAWorkLocationResultBean;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_trainingAndmetting.activity.TrainAndMettingFilePlatformActivity;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.norsavel.lib_commons.view.MyListView;
import com.norbevik.MuPDFToImgActivity;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Describe:  QA/QC 申请提交检查单
 */

public class QAApplyActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, AdapterView.OnItemClickListener {

    private TextView tvProjectName;
    private String projectId;
    private String projectName;
    /**
     * Passed through unchanged as clt_type in both requests and as the type extra when opening the
     * details screen.
     */
    private String type;
    private EditText etTitle;
    private EditText etRemarks;

    private TextView tvType;
    private TextView blockSpinner;
    private TextView chargePersonSpinner;
    private TextView tvSafety;
    private TextView tvDeadline;

    /**
     * Filled by QueryQAWorkLocation and shown through blockAdapter when spinnerFlag is 1;
     * chooseBlockSpinnerItemOperation indexes into it by list position.
     */
    private List<QAWorkLocationResultBean.ResultBean> progromBlockBeanList;
    private QABlockAdapter blockAdapter;

    /**
     * Backs the expandable person-in-charge picker; choosePersonInChargeSpinnerItemOperation reads
     * group and child positions from it.
     */
    private List<QAPersonInChargeResultBean.ResultBean> personInChargeBeanList;
    private QAPersonInChargeExpandableAdapter personInChargeExpandableAdapter;

    /**
     * Backs the safety grade list used when spinnerFlag is 3.
     */
    private List<QAQuerySafetyLeavelResultBean.ResultBean> safeBeanList;

    private QAApplySafetyLeavelAdapter dialogSafeAdapter;

    /**
     * Model for the attachment grid: item type 0 holds a local image path, item type 1 is the add
     * tile, and inserts use size()-1 so the add tile stays last.
     */
    private List<AddPhotoBean> mPdfPhotosList;
    private AddPhotoAdapter mAddPdfPhotoAdapter;

    /**
     * Rebuilt on every submit from the grid's item type 0 entries and handed to the uploader.
     */
    private final List<String> pdfFileStr = new ArrayList<>();
    private AlertDialog PdfPhotoSelectionDialog;
    /**
     * Order must match the positions handled in showPdfPhotoSelectionDialog: 0 network PDF, 1
     * local PDF, 2 camera, 3 album.
     */
    private final int[] pdfStrs = {R.string.qa_net_pdf, R.string.qa_local_pdf, R.string.use_camera, R.string.choose_image};
    /**
     * Set only by takePhotoPdf. onActivityResult tests it before looking at any request code, so
     * each other path clears it to keep a later result from being read as a camera capture.
     */
    private Uri capturepdfFileUri = null;

    /**
     * Shared by showDialog and showDateDialog, so it holds whichever of those opened last;
     * onItemClick and onChildClick dismiss it.
     */
    private AlertDialog dialog;
    /**
     * 1 selects block, 2 person in charge, 3 safety grade; set in onClick before showDialog and
     * read again in onItemClick.
     */
    private int spinnerFlag = -1;

    private MonthDateView monthDateView;
    private ImageView iv_left;
    private ImageView iv_right;
    /**
     * Padded year-month-day string built by the date picker, kept separately from the possibly
     * reformatted text shown in tvDeadline.
     */
    private String selectionDay = "";

    /**
     * Text for every progress dialog on this screen, set once in initData.
     */
    private String msg;

    /**
     * Replaced as a whole by the document picker result, or filled from doc_list when editing;
     * sent as doc_list in both requests.
     */
    private final ArrayList<DocBean> allFiles = new ArrayList<>();  //所有选择的文档文件
    private LinearLayout llDocContent;
    private TrainingMeetingFilesAdapter trainMeetingFilesAdapter;

    /**
     * Grid clicks set this to 1; camera and album result handling branches on it.
     */
    private int takephotoOperateType = -1; //0:文档  1:QA模块  2: 其它

    /**
     * Set together with secondaryRegionStr from the chosen block or from loaded details; sent only
     * while blockSpinner shows non-empty text.
     */
    private String blockStr = "";
    private String secondaryRegionStr = "";

    /**
     * Shared with the BIMAX adapter; picker results are appended and loaded models are converted
     * into it, and it is sent as model_list.
     */
    private List<BIMAXModelEntryBean> mModeList;
    private LinearLayout llModelBimaxContent;
    private QAAddBIMAXModelAdapter mQaAddBIMAXModelAdapter;

    private LinearLayout mQaChecklistContent;
    private List<QATypeListResultBean.ResultBean> mQA_ChecklistTypeList;
    private QA_ChecklistTypeExpandableAdapter mQA_ChecklistTypeExpandableAdapter;

    /**
     * Appended to by the checklist picker result; its size only toggles mQaChecklistContent
     * visibility.
     */
    private List<QAAddSelectedChecklistBean> mQAAddChecklistDatas;

    /**
     * Holds the split drawing_pic names; DownLoadPic callbacks compare the grid size with its
     * length to know when the last download is in.
     */
    private String[] picArr;

    /**
     * Created on the first submit that has images and reused afterwards.
     */
    private UploadApi uploadPdfApi;
    /**
     * Server paths from the last successful upload; both submit methods join them with "|" into
     * drawing_pic.
     */
    private final List<String> pdffileSr = new ArrayList<>();
    /**
     * Upload callback: success switches to the UI thread, replaces pdffileSr with the returned
     * paths and then starts the create or edit request.
     */
    private final UploadApi.IMAGEResultBack pdfimBack = new UploadApi.IMAGEResultBack() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onSuccess(JSONObject jsonObject) {
            runOnUiThread(() -> {
                dismissProgressDialog();
                try {
                    // The response comes back either as a List of paths, which counts as success,
                    // or as a DataSuccessBean, which shows the failure toast and submits nothing.
                    Object object = uploadPdfApi.response(jsonObject);
                    if(object instanceof List){
                        pdffileSr.clear();
                        pdffileSr.addAll((List<String>) object);
                        // The upload returns server paths, which replace the contents of pdffileSr and
                        // are later sent as drawing_pic. An empty checkId creates a new application;
                        // any other value edits the loaded one. Both calls pass null, so the pic
                        // field is sent empty from this path.
                        if(checkId.isEmpty()){
                            QASubmit(null);
                        }else{
                            QAEditSubmit(null);
                        }
                    } else if(object instanceof DataSuccessBean){
                        Logger.e("dataSuccessBean.toString()=",((DataSuccessBean)object).toString());
                        Common.showToast( QAApplyActivity.this,getString(R.string.picture_fail)) ;

                    }
                }catch (Exception e){
                    dismissProgressDialog();
                    Logger.e("Exception", "Exception");
                    e.printStackTrace();
                    Logger.e("error", "异常：" + e.getMessage());
                    Common.showToast( QAApplyActivity.this,getString(R.string.picture_fail)) ;


                }
            });
        }

        @Override
        public void OnFail(String code, String message) {
            // On failure pdffileSr is left as it was and neither request is sent.
            dismissProgressDialog();
            Common.showToast( QAApplyActivity.this,getString(R.string.picture_fail)) ;

        }
    };

    /**
     * Read from the intent in initData. Empty means create, so QASubmit is used; any other value
     * means edit, so QAEditSubmit is used and the details are loaded first.
     */
    private String checkId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qa_apply;
    }

    @Override
    public void initView() {
        // Registered in the application's activity list on creation and removed again in
        // onDestroy.
        CmsApplication.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.qa_name);
        ImageView titleBarLeftMenu = findViewById(R.id.title_bar_left_menu);
        titleBarLeftMenu.setVisibility(View.VISIBLE);
        titleBarLeftMenu.setOnClickListener(this);
        tvProjectName = findViewById(R.id.tv_project_name);
        tvType = findViewById(R.id.tv_checklist_type);
        tvType.setOnClickListener(this);
        blockSpinner = findViewById(R.id.block_spinner);
        chargePersonSpinner = findViewById(R.id.charge_person_spinner);
        tvSafety = findViewById(R.id.tv_safety);
        tvDeadline = findViewById(R.id.tv_deadline);
        TextView tvAddPhotoAttachment = findViewById(R.id.tv_add_photo_attachment);
        tvSafety.setOnClickListener(this);
        tvDeadline.setOnClickListener(this);
        tvAddPhotoAttachment.setOnClickListener(this);
        etTitle = findViewById(R.id.et_title);
        etRemarks = findViewById(R.id.et_remarks);

        TextView submitBtn = findViewById(R.id.submit_btn);
        blockSpinner.setOnClickListener(this);
        chargePersonSpinner.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        TextView mTvBimax = findViewById(R.id.tv_bimax);
        mTvBimax.setOnClickListener(this);

        // Container for the BIMAX list, hidden whenever mModeList becomes empty after a delete.
        llModelBimaxContent = findViewById(R.id.ll_model_bimax_content);
        mModeList = new ArrayList<>();
        RecyclerView mRvBIMAX = findViewById(R.id.rv_bimax_location_view);
        //实现recyclerview的线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置Vertical方向的布局
        mRvBIMAX.setLayoutManager(mLayoutManager);
        // Adapter shares mModeList directly, so appending or removing there and then notifying is
        // enough to refresh it.
        mQaAddBIMAXModelAdapter = new QAAddBIMAXModelAdapter(R.layout.adapter_qa_add_bimax_mode_item, mModeList);
        mRvBIMAX.setAdapter(mQaAddBIMAXModelAdapter);
        mQaAddBIMAXModelAdapter.setOnItemChildClickListener((mAdapter, view, position) -> {
            int id = view.getId();
            // Tapping an entry opens the model viewer for that entry's model id, file and GUID;
            // the empty model_path extra is set every time.
            if (id == R.id.ll_content) {
                //本地模型点击事件：本地内置模型
                Intent mIntent = new Intent(QAApplyActivity.this, YZModelActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("model_path", "");
                b.putString("model_id", mModeList.get(position).getModel_id());
                b.putString("model_file", mModeList.get(position).getModel_file());
                b.putString("model_guid", mModeList.get(position).getGUID());
                b.putString("isSelected", "0"); //查看的话：直接跳转，去掉指定构件高亮
                mIntent.putExtras(b);
                startActivity(mIntent);
            } else if (id == R.id.iv_model_del) {
                // Deleting by adapter position, then hiding the section once nothing is left so an
                // empty frame is not shown.
                mModeList.remove(position);
                mQaAddBIMAXModelAdapter.notifyDataSetChanged();
                if (mModeList.size() == 0) {
                    llModelBimaxContent.setVisibility(View.GONE);
                } else {
                    llModelBimaxContent.setVisibility(View.VISIBLE);
                }
            }
        });
        // Nested scrolling is turned off so the list scrolls with the page rather than on its own.
        mRvBIMAX.setNestedScrollingEnabled(false);

        TextView ivAddQAChecklist = findViewById(R.id.tv_qa_checklist);
        ivAddQAChecklist.setOnClickListener(this);
        mQaChecklistContent = findViewById(R.id.ll_qa_checklist_content);
        mQA_ChecklistTypeList = new ArrayList<>();
        // The checklist type adapter wraps mQA_ChecklistTypeList by reference, so entries added to
        // that list appear in showTypeDialog.
        mQA_ChecklistTypeExpandableAdapter = new QA_ChecklistTypeExpandableAdapter(mQA_ChecklistTypeList, this);
        mQAAddChecklistDatas = new ArrayList<>();

        //pdf 图片添加
        RecyclerView rvPdfPhotoView = findViewById(R.id.rv_pdf_photo_view);
        mPdfPhotosList = new ArrayList<>();

        // Three columns per row in the attachment grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvPdfPhotoView.setLayoutManager(gridLayoutManager);
        // Adapter built over mPdfPhotosList; the same list is edited in place by every result
        // handler below.
        mAddPdfPhotoAdapter = new AddPhotoAdapter(mPdfPhotosList, this, 9);
        rvPdfPhotoView.setAdapter(mAddPdfPhotoAdapter);
        mAddPdfPhotoAdapter.setOnItemChildClickListener((mAdapter, view, position) -> {
            int id = view.getId();
            // Tapping a photo opens the doodle editor on that file. capturepdfFileUri is cleared
            // so the editor's RESULT_OK is not read as a camera capture, and the position is
            // passed so the result can replace that same item.
            if (id == R.id.iv_photo) {
                Logger.e("图片编辑", "图片编辑");
                takephotoOperateType = 1;
                capturepdfFileUri = null;
                String filePath = mPdfPhotosList.get(position).getPic();
                // 启动涂鸦页面
                DoodleParams mDoodleParams = new DoodleParams();
                // 图片路径(必传参数)
                mDoodleParams.mImagePath = filePath;
                mDoodleParams.mPosition = position;
                /// 图片的操作类型
                mDoodleParams.mType = 1;

                // The edited image returns under ImagePdfEditorCode and is written back at the
                // stored position.
                DoodleActivity.startActivityForResult(QAApplyActivity.this, mDoodleParams, ConstantValue.ImagePdfEditorCode);

            } else if (id == R.id.iv_del_photo) {
                Logger.e("删除照片", "删除照片");
                // Removes the tapped item by position and refreshes the grid.
                mPdfPhotosList.remove(position);
                mAddPdfPhotoAdapter.notifyDataSetChanged();
            } else if (id == R.id.iv_add_photo) {
                Logger.e("添加照片", "添加照片");
                // Marks the flow as grid input so camera and album results are added to
                // mPdfPhotosList.
                takephotoOperateType = 1;
                //拍照或相册选择
                showPdfPhotoSelectionDialog();
            }
        });
        rvPdfPhotoView.setNestedScrollingEnabled(false);

        TextView tvDocChoice = findViewById(R.id.doc_choiceSpinner);
        tvDocChoice.setOnClickListener(this);
        llDocContent = findViewById(R.id.ll_doc_content);
        MyListView lvDocListview = findViewById(R.id.doc_listview);
        trainMeetingFilesAdapter = new TrainingMeetingFilesAdapter(allFiles);
        lvDocListview.setAdapter(trainMeetingFilesAdapter);
        // Document rows open a viewer chosen by type. A docType of exactly "pdf" opens the PDF
        // screen. A type listed in Config.img, matched ignoring case, opens the image screen with
        // an extra "/" between the catalog path and docPath. Any other type does nothing.
        lvDocListview.setOnItemClickListener((parent, view, position, id) -> {
            DocBean docBean = allFiles.get(position);

            String type = docBean.getDocType();
            String docPath = docBean.getDocPath();
            Logger.e("docType", type);
            Logger.e("点击事件", "点击事件");
            if (type.equals("pdf")) {
                //pdf展示类
                Intent intent = new Intent(QAApplyActivity.this, DataBasePDFDActivity.class);
                Bundle n_bundle = new Bundle();
                n_bundle.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
                intent.putExtras(n_bundle);
                startActivity(intent);
            } else if (judgeColor(type)) {
                //图片展示类
                Intent intent = new Intent(QAApplyActivity.this, DatabaseImgActivity.class);
                Bundle n_bundle = new Bundle();
                n_bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                intent.putExtras(n_bundle);
                startActivity(intent);
            }


        });

    }


    @Override
    protected void onDestroy() {
        // Drops this activity from the application-wide list that initView added it to.
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Both version branches set the same processing text.
        int version = Utils.GetSystemCurrentVersion();
        if (version == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        // Extras decide the mode: check_id drives create versus edit, and projectId and type are
        // sent with every request.
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        projectName = intent.getStringExtra("projectName");
        type = intent.getStringExtra("type");
        checkId = intent.getStringExtra("check_id");
        tvProjectName.setText(projectName);

        // Adapters start over empty lists and are filled in place by later network callbacks.
        progromBlockBeanList = new ArrayList<>();
        blockAdapter = new QABlockAdapter(progromBlockBeanList);
        blockSpinner.setOnClickListener(this);

        personInChargeBeanList = new ArrayList<>();
        personInChargeExpandableAdapter = new QAPersonInChargeExpandableAdapter(personInChargeBeanList, this);
        chargePersonSpinner.setOnClickListener(this);

        safeBeanList = new ArrayList<>();
        dialogSafeAdapter = new QAApplySafetyLeavelAdapter(safeBeanList);

        // Work locations are fetched in both modes so the block picker has entries.
        QueryQAWorkLocation();

        // Editing leaves the grid empty so DownLoadPic can count finished downloads against picArr
        // and append the add tile itself. Creating starts the grid with only the add tile.
        if (!checkId.isEmpty()) {
            QueryQAQCDetailsData();
        } else {
            AddPhotoBean addPdfPhotoBean = new AddPhotoBean();
            addPdfPhotoBean.setItemType(1);
            addPdfPhotoBean.setPhotoTitle("");
            addPdfPhotoBean.setPic("");
            mPdfPhotosList.add(addPdfPhotoBean);
            mAddPdfPhotoAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView by view id.
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_checklist_type) {
            showTypeDialog();
        } else if (id == R.id.submit_btn) {
            // A non-empty title is the only field required before submitting.
            if (etTitle.getText().toString().isEmpty()) {
                showToast(getResources().getString(R.string.qa_apply_title_hint));
                return;
            }

            // Cleared first so images from an earlier failed submit are not uploaded twice.
            if (pdfFileStr.size() > 0) {
                pdfFileStr.clear();
            }
            // Only real photos (item type 0) are collected. For example, a grid of [photoA,
            // photoB, add tile] yields pdfFileStr [A, B].
            for (int i = 0; i < mPdfPhotosList.size(); i++) {
                if (mPdfPhotosList.get(i).getItemType() == 0) { //0,拍照,相册,

                    pdfFileStr.add(mPdfPhotosList.get(i).getPic());
                }
            }
            // With images, the upload runs first and pdfimBack submits afterwards. Without images,
            // the request goes out at once and drawing_pic carries whatever pdffileSr still holds
            // from an earlier successful upload.
            if (pdfFileStr.size() > 0) {
                showProgressDialog(msg);
                if(uploadPdfApi ==null){
                    uploadPdfApi =new UploadApi();
                }
                uploadPdfApi.request(pdfFileStr, pdfimBack);
            } else {
                if (checkId.isEmpty()) {
                    QASubmit(null);
                } else {
                    QAEditSubmit(null);
                }
            }
        } else if (id == R.id.block_spinner) {
            // spinnerFlag must be set before showDialog, which reads it to pick the title and
            // adapter, and onItemClick reads it again on selection.
            spinnerFlag = 1;
            showDialog();
        } else if (id == R.id.charge_person_spinner) {
            spinnerFlag = 2;
            showDialog();
        } else if (id == R.id.tv_safety) {
            spinnerFlag = 3;
            showDialog();
        } else if (id == R.id.tv_deadline) {
            showDateDialog();
        } else if (id == R.id.tv_bimax) {
            //BIMAX选择
            Intent intent_bimax = new Intent(QAApplyActivity.this, QAAddBIMaxModelActivity.class);
            Bundle bundle_bimax = new Bundle();
            bundle_bimax.putString("projectId", projectId);
            intent_bimax.putExtras(bundle_bimax);
            startActivityForResult(intent_bimax, ConstantValue.BIMAXModeSelected);


        } else if (id == R.id.doc_choiceSpinner) {
            // Passes the current selection so the picker can show it; its result replaces allFiles
            // entirely.
            Intent intent = new Intent(QAApplyActivity.this, TrainAndMettingFilePlatformActivity.class);
            intent.putParcelableArrayListExtra("selectedfiles", allFiles);
            intent.putExtra("project_id", projectId);
            intent.putExtra("project_name", projectName);
            startActivityForResult(intent, ConstantValue.SelectedFiles);
        }
    }


    //pdf 拍照或者相册选择
    public void showPdfPhotoSelectionDialog() {
        // A new dialog and view are built on every call, and the field keeps the latest one so the
        // item handler can dismiss it.
        PdfPhotoSelectionDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ListView lv = view.findViewById(R.id.lv_photo_selection);
        tvTitle.setText(getResources().getString(R.string.qa_apply_attachment));
        lv.setAdapter(new PhotoSelectionAdapter(pdfStrs));
        PdfPhotoSelectionDialog.setView(view);
        PdfPhotoSelectionDialog.show();
        // Every option clears capturepdfFileUri first. Only takePhotoPdf sets it again, so a stale
        // capture cannot be picked up by another option's result.
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            if (position != -1) {

                // Network PDF pages are chosen in QADocumentActivity and return under
                // chooseNetPDFPhotoImg.
                if (position == 0) {//从网盘选取
                    capturepdfFileUri = null;
                    startActivityForResult(new Intent(QAApplyActivity.this, QADocumentActivity.class), ConstantValue.chooseNetPDFPhotoImg);
                    PdfPhotoSelectionDialog.dismiss();
                } else if (position == 1) {//从文件系统选取
                    capturepdfFileUri = null;
                    // Opens the system picker for any openable file; only paths ending in "pdf"
                    // are accepted in the result.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, ConstantValue.choosePDFFromFile);
                    PdfPhotoSelectionDialog.dismiss();
                } else if (position == 2) {//拍照
                    capturepdfFileUri = null;
                    // Type 0 hands the capture to PhotoUtils.takePhoto. Any other type uses
                    // takePhotoPdf, whose capture is caught by the uri check at the top of
                    // onActivityResult.
                    if (takephotoOperateType == 0) {
                        PhotoUtils.takePhoto(QAApplyActivity.this);
                    } else {
                        takePhotoPdf();
                    }
                    PdfPhotoSelectionDialog.dismiss();
                } else if (position == 3) {//从相册选取
                    capturepdfFileUri = null;
                    // Album multi-select limited to 9 images; the result arrives under
                    // CopyWeChatImageSelector.
                    PhotoUtils.SelectMultipleFromAlbum(QAApplyActivity.this,9);
                    PdfPhotoSelectionDialog.dismiss();
                }
            }
        });
        // Rounds the dialog corners and sets its size through shared helpers after show().
        Utils.setAlertDialogConner(PdfPhotoSelectionDialog);
        Utils.setAlertDialogSize(QAApplyActivity.this, PdfPhotoSelectionDialog, 0);
    }

    //拍照
    private void takePhotoPdf() {
        // File name comes from the current time in milliseconds, inside Config.PHOTO_SRC.
        String imagePath = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(Config.PHOTO_SRC, imagePath);
        //启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The uri is kept so onActivityResult can recognise the capture. The request code 1 is not
        // checked there, so any RESULT_OK that arrives while the uri is set is handled as this
        // capture.
        capturepdfFileUri = Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two passes follow: a capture check that ignores the request code, then one chain of
        // request code branches.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A pending camera capture from takePhotoPdf is added to the grid only when
            // takephotoOperateType is 1.
            if (capturepdfFileUri != null) {
                Logger.e("拍照选择", "拍照选择");
                //拍照选择的图片
                if (takephotoOperateType == 1) {
                    try {
                        // PhotoUtils.DealTakePhoto works on the captured file before its path is
                        // added to the grid.
                        PhotoUtils.DealTakePhoto(capturepdfFileUri);
                        AddPhotoBean addPdfPhotoBean = new AddPhotoBean();
                        addPdfPhotoBean.setItemType(0);
                        addPdfPhotoBean.setPhotoTitle("");
                        addPdfPhotoBean.setPic(capturepdfFileUri.getPath());

                        // Inserts before the last slot so the add tile stays last. For example,
                        // [A, add tile] has size 2, so the insert at index 1 gives [A, B, add
                        // tile].
                        mPdfPhotosList.add(mPdfPhotosList.size() - 1, addPdfPhotoBean);
                        mAddPdfPhotoAdapter.notifyDataSetChanged();
                        // Cleared so a later unrelated result is not taken as another capture.
                        capturepdfFileUri = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        //拍照的回调
        if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调", "拍照的回调");

            try {
                // The captured path comes in the image_path extra and is worked on by both
                // DealTakePhoto helpers before compression.
                String fileName = data.getStringExtra("image_path");
                Log.e("拍照的回调==", fileName);
                android.graphics.Bitmap fileName1 = Utils.DealTakePhoto(mContentResolver, fileName);
                PhotoUtils.DealTakePhoto(fileName1, fileName);

                // Luban leaves files under the ignoreBy size in KB uncompressed, skips empty paths
                // and GIFs through the filter, and writes output to Config.PHOTO_SRC; each
                // compressed file is inserted before the add tile.
                Luban.with(this)
                        .load(fileName)
                        .ignoreBy(40)
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);
                                AddPhotoBean addPdfPhotoBean = new AddPhotoBean();
                                addPdfPhotoBean.setItemType(0);
                                addPdfPhotoBean.setPhotoTitle("");
                                addPdfPhotoBean.setPic(path);
                                mPdfPhotosList.add(mPdfPhotosList.size() - 1, addPdfPhotoBean);
                                mAddPdfPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            ArrayList<String> images;
            try {
                // For type 0 the images are compressed into Config.PHOTO_SRC, and the success
                // callback adds nothing to this screen.
                if (takephotoOperateType == 0) {//文档
                    images = data.getStringArrayListExtra("select_result");
                    Logger.e("images", images.toString());
                    // The target directory is created if missing before Luban writes to it.
                    File targetFile = new File(Config.PHOTO_SRC);
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                    Luban.with(this)
                            .load(images)                                   //传人要压缩的图片列表
                            .ignoreBy(40)                                  //忽略不压缩图片的大小
                            .setTargetDir(targetFile.getAbsolutePath())   //设置压缩后文件存储位置
                            .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))//设置压缩条件
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }
                            }).launch();

                } else if (takephotoOperateType == 1) {//QA模块
                    // For the grid, each compressed image is inserted before the add tile as it
                    // finishes, so arrival order follows compression completion.
                    images = data.getStringArrayListExtra("select_result");
                    Logger.e("images", images.toString());
                    File targetFile = new File(Config.PHOTO_SRC);
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                    Luban.with(this)
                            .load(images)                                   //传人要压缩的图片列表
                            .ignoreBy(40)                                  //忽略不压缩图片的大小
                            .setTargetDir(targetFile.getAbsolutePath())   //设置压缩后文件存储位置
                            .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))//设置压缩条件
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    String path = file.getAbsolutePath();
                                    Logger.e("onSuccess", path);
                                    Logger.e("图片路径=", path);
                                    AddPhotoBean addPdfPhotoBean = new AddPhotoBean();
                                    addPdfPhotoBean.setItemType(0);
                                    addPdfPhotoBean.setPhotoTitle("");
                                    addPdfPhotoBean.setPic(path);
                                    mPdfPhotosList.add(mPdfPhotosList.size() - 1, addPdfPhotoBean);
                                    mAddPdfPhotoAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }
                            }).launch();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.choosePDFFromFile && resultCode == RESULT_OK) {//从文件管理系统中选择
            Logger.e("choosePDFFromFile", "choosePDFFromFile");
            Uri uri = data.getData();
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                String[] perm = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                // A result of 0 is PackageManager.PERMISSION_GRANTED. requestPermissions is
                // asynchronous, so the path is resolved at once without waiting for the user's
                // answer.
                int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permission != 0) {
                    ActivityCompat.requestPermissions(this, perm, 1);
                }
                String path = Utils.getPath(this, uri);
                Logger.e("path", path);
                // The check is on the last three characters and is case-sensitive: "plan.pdf" goes
                // to MuPDFToImgActivity, while "plan.PDF" or "plan.docx" shows the unsupported
                // toast.
                if (path.substring(path.length() - 3).equals("pdf")) {
                    Intent intent_pdf = new Intent(QAApplyActivity.this, MuPDFToImgActivity.class);
                    intent_pdf.putExtra("path", path);
                    // MuPDFToImgActivity returns the chosen rendered page as an image under
                    // choosePDFPhotoImg.
                    startActivityForResult(intent_pdf, ConstantValue.choosePDFPhotoImg);
                } else {
                    ToastUtils.toastStr(QAApplyActivity.this, getResources().getString(R.string.qa_pdf_un_support));
                }
                // Returning ends handling so the generic path resolution below does not run a
                // second time.
                return;
            }
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                String[] perm = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permission != 0) {
                    ActivityCompat.requestPermissions(this, perm, 1);
                }
                String path = Utils.getPath(this, uri);
                Logger.e("path", path);
                if (path.substring(path.length() - 3).equals("pdf")) {
                    Intent intent_pdf = new Intent(QAApplyActivity.this, MuPDFToImgActivity.class);
                    intent_pdf.putExtra("path", path);
                    startActivityForResult(intent_pdf, ConstantValue.choosePDFPhotoImg);
                } else {
                    ToastUtils.toastStr(QAApplyActivity.this, getResources().getString(R.string.qa_pdf_un_support));
                }
                return;
            }
            // 其它 scheme：不请求权限，直接解析路径
            String path = Utils.getPath(this, uri);
            Logger.e("path", path);
            if (path.substring(path.length() - 3).equals("pdf")) {
                Intent intent_pdf = new Intent(QAApplyActivity.this, MuPDFToImgActivity.class);
                intent_pdf.putExtra("path", path);
                startActivityForResult(intent_pdf, ConstantValue.choosePDFPhotoImg);
            } else {
                ToastUtils.toastStr(QAApplyActivity.this, getResources().getString(R.string.qa_pdf_un_support));
            }
        } else if (requestCode == ConstantValue.choosePDFPhotoImg && resultCode == ConstantValue.choosePDFPhotoImg) {
            Logger.e("choosePDFPhotoImg", "choosePDFPhotoImg");
            try {
                String path = data.getStringExtra("pic_path");
                Logger.e("根据PDF转换成的图片,选择的路径", path);
                File targetFile = new File(Config.PHOTO_SRC);
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
                Luban.with(this)
                        .load(path)                                   //传人要压缩的图片列表
                        .ignoreBy(100)                                  //忽略不压缩图片的大小
                        .setTargetDir(targetFile.getAbsolutePath())   //设置压缩后文件存储位置
                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))//设置压缩条件
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);
                                AddPhotoBean addPdfPhotoBean = new AddPhotoBean();
                                addPdfPhotoBean.setItemType(0);
                                addPdfPhotoBean.setPhotoTitle("");
                                addPdfPhotoBean.setPic(path);
                                mPdfPhotosList.add(mPdfPhotosList.size() - 1, addPdfPhotoBean);
                                mAddPdfPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.chooseNetPDFPhotoImg && resultCode == ConstantValue.chooseNetPDFPhotoImg) { //根据PDF 转化成的图片
            Logger.e("chooseNetPDFPhotoImg", "chooseNetPDFPhotoImg");
            try {
                String path = data.getStringExtra("path");
                Logger.e("根据PDF转换成的图片,选择的路径", path);
                File targetFile = new File(Config.PHOTO_SRC);
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }

                Luban.with(this)
                        .load(path)                                   //传人要压缩的图片列表
                        .ignoreBy(100)                                  //忽略不压缩图片的大小
                        .setTargetDir(targetFile.getAbsolutePath())   //设置压缩后文件存储位置
                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))//设置压缩条件
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);
                                AddPhotoBean addPdfPhotoBean = new AddPhotoBean();
                                addPdfPhotoBean.setItemType(0);
                                addPdfPhotoBean.setPhotoTitle("");
                                addPdfPhotoBean.setPic(path);
                                mPdfPhotosList.add(mPdfPhotosList.size() - 1, addPdfPhotoBean);
                                mAddPdfPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.QAQCAddChecklist && resultCode == ConstantValue.QAQCAddChecklist) {
            Logger.e("QAQCAddChecklist", "QAQCAddChecklist");
            List<QAAddSelectedChecklistBean> list = (List<QAAddSelectedChecklistBean>) data.getSerializableExtra("qaqcchecklist");
            Logger.e("list.toString()", list.toString());
            mQAAddChecklistDatas.addAll(list);
            if (mQAAddChecklistDatas.size() > 0) {
                mQaChecklistContent.setVisibility(View.VISIBLE);
            } else {
                mQaChecklistContent.setVisibility(View.GONE);
            }

        } else if (requestCode == ConstantValue.BIMAXModeSelected && resultCode == ConstantValue.BIMAXModeSelected) {
            Logger.e("BIMAXModeSelected", "BIMAXModeSelected");
            Logger.e("QAApplyActivity", "onActivityResult");
            List<BIMAXModelEntryBean> modelList = (List<BIMAXModelEntryBean>) data.getSerializableExtra("model_list");
            Logger.e("modelList.size()", modelList.size() + "");
            mModeList.addAll(modelList);
            mQaAddBIMAXModelAdapter.notifyDataSetChanged();
            llModelBimaxContent.setVisibility(View.VISIBLE);
        } else if (requestCode == ConstantValue.QAQCAddChecklistForm && resultCode == ConstantValue.QAQCAddChecklistForm) {
            Logger.e("QAQCAddChecklistForm", "QAQCAddChecklistForm");
        } else if (requestCode == ConstantValue.ImageEditorCode) {
            // 在onActivityResult中获取图片保存路径

            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // 获取图片保存路径
                String imagePath = data.getStringExtra(DoodleActivity.KEY_IMAGE_PATH);

                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                Logger.e("ImageEditorCode", "ImageEditorCode");
            } else if (resultCode == DoodleActivity.RESULT_ERROR) {   //DoodleActivity.RESULT_ERROR为图片编辑出错
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ConstantValue.ImagePdfEditorCode) {
            // 在onActivityResult中获取图片保存路径
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // 获取图片保存路径
                String imagePath = data.getStringExtra(DoodleActivity.KEY_IMAGE_PATH);
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                Logger.e("ImagePdfEditorCode", "ImagePdfEditorCode");

                // The position comes back from the editor as the value set in
                // mDoodleParams.mPosition; -1 is the fallback if the extra is absent.
                int position = data.getIntExtra("position", -1);
                AddPhotoBean addPdfPhotoBean = new AddPhotoBean();
                addPdfPhotoBean.setItemType(0);
                addPdfPhotoBean.setPhotoTitle("");
                addPdfPhotoBean.setPic(imagePath);
                mPdfPhotosList.set(position, addPdfPhotoBean);
                mAddPdfPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == DoodleActivity.RESULT_ERROR) {   //DoodleActivity.RESULT_ERROR为图片编辑出错
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ConstantValue.SelectedFiles && resultCode == ConstantValue.SelectedFiles) { //文档选择回调
            Logger.e("文档选择", "文档选择");
            if (allFiles.size() > 0) {
                allFiles.clear();
                trainMeetingFilesAdapter.notifyDataSetChanged();
            }
            ArrayList<DocBean> selectFiles = data.getParcelableArrayListExtra("selectedfiles");
            allFiles.addAll(selectFiles);

            // docId values must parse as integers, since parseInt throws otherwise. Sorting
            // numerically puts "3" before "12", where string order would put "12" first.
            Collections.sort(allFiles, (o1, o2) -> {
                String docId1 = o1.getDocId();
                String docId2 = o2.getDocId();
                return Integer.compare(Integer.parseInt(docId1), Integer.parseInt(docId2));
            });
            trainMeetingFilesAdapter.notifyDataSetChanged();

            // The document section shows only while at least one file is selected.
            if (allFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
            } else {
                llDocContent.setVisibility(View.GONE);
            }
            trainMeetingFilesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One list_dialog layout serves three pickers: block and safety use the plain ListView, and
     * person in charge swaps to the ExpandableListView.
     */
    private void showDialog() {
        dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView tvTitle = view.findViewById(R.id.title);
        ListView lv = view.findViewById(R.id.dialog_list);
        ExpandableListView eplv = view.findViewById(R.id.expand_list);

        if (spinnerFlag == 1) {
            tvTitle.setText(getResources().getString(R.string.block));
            lv.setAdapter(blockAdapter);
        } else if (spinnerFlag == 2) {
            // The plain list is hidden only for the person picker; the other two keep the layout's
            // default visibility.
            lv.setVisibility(View.GONE);
            eplv.setVisibility(View.VISIBLE);
            tvTitle.setText(getResources().getString(R.string.person_in_charge));
            eplv.setAdapter(personInChargeExpandableAdapter);
            eplv.setGroupIndicator(null);
            // Person child clicks go to onChildClick, which dismisses this dialog through the
            // shared field.
            eplv.setOnChildClickListener(this);
        } else if (spinnerFlag == 3) {
            tvTitle.setText(getResources().getString(R.string.dialog_qa_apply_safety_grade));
            lv.setAdapter(dialogSafeAdapter);
        }

        dialog.setView(view);
        // Dismissing clears a selected state on tvProjectName if one was set.
        dialog.setOnDismissListener(v -> {
            if (tvProjectName.isSelected()) {
                tvProjectName.setSelected(false);
            }
        });
        dialog.show();
        // Plain list clicks go to onItemClick, which uses spinnerFlag to decide what the position
        // means.
        lv.setOnItemClickListener(this);

        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(QAApplyActivity.this, dialog, 0);
    }

    private AlertDialog typeDialog;

    /**
     * Uses its own typeDialog field so opening it does not overwrite the shared dialog that
     * onItemClick and onChildClick dismiss.
     */
    private void showTypeDialog() {
        typeDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView tvTitle = view.findViewById(R.id.title);
        ListView lv = view.findViewById(R.id.dialog_list);
        ExpandableListView eplv = view.findViewById(R.id.expand_list);

        // Checklist types are two-level, so only the expandable list is shown.
        lv.setVisibility(View.GONE);
        eplv.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.qa_checklist_type2));
        eplv.setAdapter(mQA_ChecklistTypeExpandableAdapter);
        eplv.setGroupIndicator(null);

        // A child click closes the dialog, then shows the chosen form name when the type list has
        // entries.
        eplv.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (typeDialog.isShowing()) {
                typeDialog.dismiss();
            }
            if (mQA_ChecklistTypeList.size() > 0) {
                chooseQAChecklistTypeSpinnerItemOperation(groupPosition, childPosition);
            }
            return true;
        });

        typeDialog.setOnDismissListener(v -> {

        });

        typeDialog.setView(view);
        typeDialog.show();

        // The plain list is hidden in this dialog, so the form's choice comes only from the child
        // click handler above.
        lv.setOnItemClickListener(this);

    }

    @SuppressLint("SetTextI18n")
    private void chooseQAChecklistTypeSpinnerItemOperation(int groupPosition, int childPosition) {
        if (mQA_ChecklistTypeList.size() > 0) {
            if (mQA_ChecklistTypeList.get(groupPosition).getForm_list().size() > 0) {
                int version = Utils.GetSystemCurrentVersion();
                if (version == 0) {
                    tvType.setText(mQA_ChecklistTypeList.get(groupPosition).getForm_list().get(childPosition).getForm_name());
                } else if (version == 1) {
                    tvType.setText(mQA_ChecklistTypeList.get(groupPosition).getForm_list().get(childPosition).getForm_name_en());
                }
            } else {
                tvType.setText("");
            }
        } else {
            tvType.setText("");
        }
    }

    @SuppressLint("InflateParams")
    private void showDateDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.date_select, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(contentView);

        iv_left = (ImageView) contentView.findViewById(R.id.iv_left);
        iv_right = (ImageView) contentView.findViewById(R.id.iv_right);

        monthDateView = (MonthDateView) contentView.findViewById(R.id.monthDateView);
        TextView date_text = (TextView) contentView.findViewById(R.id.date_text);
        TextView week_text = (TextView) contentView.findViewById(R.id.week_text);

        monthDateView.setTextView(date_text, week_text);
        // On a day tap, a zero-padded date is built from the calendar's selected year, month plus
        // one, and day.
        monthDateView.setDateClick(() -> {
            Logger.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
            int selDay = monthDateView.getmSelDay();
            String selectionDay1;
            // Days below 10 get a leading zero. For example, month index 2 and day 7 give month
            // "03" and day "07", so selectionDay becomes year-03-07.
            if (selDay < 10) {
                selectionDay1 = "0" + selDay;
            } else {
                selectionDay1 = "" + selDay;
            }

            String selMonth;
            int selMonthTemp = monthDateView.getmSelMonth() + 1;
            if (selMonthTemp < 10) {
                selMonth = "0" + selMonthTemp;
            } else {
                selMonth = "" + selMonthTemp;
            }

            selectionDay = monthDateView.getmSelYear() + "-" + selMonth + "-" + selectionDay1;
            Logger.e("selectionDay", selectionDay);
            int version = Utils.GetSystemCurrentVersion();
            // Version 0 shows the padded string as is, version 1 shows it converted by
            // CNStr2ENStrNoTime, and selectionDay keeps the padded form either way.
            if (version == 0) {
                tvDeadline.setText(selectionDay);
            } else if (version == 1) {
                String tempDate = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                tvDeadline.setText(tempDate);
            }
            // By the time a day is tapped, the shared dialog field holds this date dialog, because
            // builder.show() below assigns it before any tap can happen.
            dialog.dismiss();
        });
        // Must run after iv_left, iv_right and monthDateView are assigned above, since it binds
        // listeners to those fields.
        setOnlistener();
        dialog = builder.show();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (personInChargeBeanList.size() > 0) {
            choosePersonInChargeSpinnerItemOperation(groupPosition, childPosition);
        }

        return true;
    }

    /**
     * Shows the chosen user's name. Only the label changes and no user id is stored, and an empty
     * group or empty list clears the text.
     */
    private void choosePersonInChargeSpinnerItemOperation(int groupPosition, int childPosition) {
        if (personInChargeBeanList.size() > 0) {
            if (personInChargeBeanList.get(groupPosition).getList().size() > 0) {
                chargePersonSpinner.setText(personInChargeBeanList.get(groupPosition).getList().get(childPosition).getUser_name());
            } else {
                chargePersonSpinner.setText("");
            }
        } else {
            chargePersonSpinner.setText("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (spinnerFlag == 1) {
            chooseBlockSpinnerItemOperation(position);
        } else if (spinnerFlag == 2) {
            Logger.e("spinnerFlag==2", "spinnerFlag==2");
        } else if (spinnerFlag == 3) {
            chooseSafeSpinnerItemOperation(position);
        }
    }

    @SuppressLint("SetTextI18n")
    private void chooseBlockSpinnerItemOperation(int position) {
        if (progromBlockBeanList.size() > 0) {
            blockSpinner.setText(progromBlockBeanList.get(position).getBlock() + "--" + progromBlockBeanList.get(position).getSecondary_region());
            blockStr = progromBlockBeanList.get(position).getBlock();
            secondaryRegionStr = progromBlockBeanList.get(position).getSecondary_region();
        } else {
            blockSpinner.setText("");
        }

    }

    @SuppressLint("SetTextI18n")
    private void chooseSafeSpinnerItemOperation(int position) {
        if (safeBeanList.size() > 0) {
            int version = Utils.GetSystemCurrentVersion();
            if (version == 0) {
                tvSafety.setText(safeBeanList.get(position).getDescription());
            } else {
                tvSafety.setText(safeBeanList.get(position).getDescription_en());
            }

        } else {
            Logger.e("safeBeanList.size()<0", "safeBeanList.size()<0");
        }
    }


    //CMSC1207--查询工作区域--接口
    private void QueryQAWorkLocation() {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QARequestBean qaRequestBean = new QARequestBean();
            qaRequestBean.setUid(loginBean.getUid());
            qaRequestBean.setToken(loginBean.getToken());
            qaRequestBean.setProject_id(projectId);
            String returnValue = GsonUtil.GsonString(qaRequestBean);
            Logger.e("CMSC1207--查询工作区域--上传参数", returnValue);
            // The endpoint is the fixed base address plus ConstantValue.QA_A_WorkLocation, sent as
            // a UTF-8 JSON body.
            OkHttpUtils.postString().url("https://api.example/dbcms/dbapi" + ConstantValue.QA_A_WorkLocation)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(returnValue)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The progress dialog is closed as soon as a response arrives, before parsing;
                    // onError closes it on failure.
                    dismissProgressDialog();
                    // The body is read once here, and the parsed bean is what onResponse receives.
                    String string = response.body().string();
                    MyLog.loger("CMSC1207--查询工作区域--返回值", string);
                    return GsonUtil.GsonToBean(string, QAWorkLocationResultBean.class);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    Logger.e("Exception", e.toString());
                }

                // errno 0 appends the results, errno 2 opens the login dialog, and every other
                // code shows errstr_cn for version 0 or errstr otherwise. A null bean shows "NO
                // DATA".
                @Override
                public void onResponse(Object response, int id) {
                    QAWorkLocationResultBean resultBean = (QAWorkLocationResultBean) response;
                    try {
                        int version = Utils.GetSystemCurrentVersion();
                        if (resultBean != null) {
                            if (resultBean.getErrno() == 0) {
                                if (resultBean.getResult() != null) {
                                    // Results are appended, not replaced, so the list keeps
                                    // anything already in it.
                                    progromBlockBeanList.addAll(resultBean.getResult());
                                    blockAdapter.notifyDataSetChanged();
                                }
                            } else if (resultBean.getErrno() == 2) {
                                Logger.e("resultBean.getErrno()==2", "" + resultBean.getErrno());
                                Util.showDialogLogin(QAApplyActivity.this);
                            } else if (resultBean.getErrno() == 7) {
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

    //CMSC1101--QA/QC 申请提交检查单--接口
    private void QASubmit(List<String> uploadImgPath) {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // Contractor id and name come from the userInfo bean stored in preferences.
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            QARequestBean qaRequestBean = new QARequestBean();
            qaRequestBean.setUid(loginBean.getUid());
            qaRequestBean.setToken(loginBean.getToken());
            qaRequestBean.setProject_id(projectId);
            qaRequestBean.setContractor_id(userInfoBean.getContractor_id());
            qaRequestBean.setContractor_name(userInfoBean.getContractor_name());
            // Block and region are sent only while the block label has text, and otherwise as
            // empty strings, so stale values are not sent for a blank label.
            if (!blockSpinner.getText().toString().isEmpty()) {
                qaRequestBean.setBlock(blockStr);
                qaRequestBean.setSecondary_region(secondaryRegionStr);
            } else {
                qaRequestBean.setBlock("");
                qaRequestBean.setSecondary_region("");
            }
            qaRequestBean.setDoc_list(allFiles);
            //拍照或相册，处理图片

            StringBuilder stringBuilder = new StringBuilder();
            if (uploadImgPath != null) {
                for (int i = 0; i < uploadImgPath.size(); i++) {
                    stringBuilder.append(uploadImgPath.get(i));
                    if (i != uploadImgPath.size() - 1) {
                        stringBuilder.append("|");
                    }
                }
            }
            qaRequestBean.setPic(stringBuilder.toString());

            //网盘里pdf,机长转换成多张图片
            StringBuilder stringPdfBuilder = new StringBuilder();
            // The server paths from the last upload are joined the same way into drawing_pic, with
            // no trailing separator.
            if (pdffileSr.size() > 0) {
                for (int i = 0; i < pdffileSr.size(); i++) {
                    stringPdfBuilder.append(pdffileSr.get(i));
                    if (i != pdffileSr.size() - 1) {
                        stringPdfBuilder.append("|");
                    }
                }
            }
            qaRequestBean.setDrawing_pic(stringPdfBuilder.toString());


            qaRequestBean.setClt_type(type);
            qaRequestBean.setTitle(etTitle.getText().toString());
            qaRequestBean.setRemark(etRemarks.getText().toString());
            // Title and remark come straight from the edit fields, and the model list is sent as
            // held in mModeList.
            qaRequestBean.setModel_list(mModeList);

            String returnValue = GsonUtil.GsonString(qaRequestBean);
            Logger.e("CMSC1101--QA/QC 申请提交检查单--上传参数", returnValue);
            OkHttpUtils.postString().url("https://api.example/dbcms/dbapi" + ConstantValue.QAQCApplySubmit)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(returnValue)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    dismissProgressDialog();
                    String string = response.body().string();
                    MyLog.loger("CMSC1101--QA/QC 申请提交检查单--返回值", string);
                    return GsonUtil.GsonToBean(string, QAApplyResultBean.class);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    Logger.e("Exception", e.toString());
                }

                @Override
                public void onResponse(Object respnose, int id) {
                    QAApplyResultBean resultBean = (QAApplyResultBean) respnose;
                    try {
                        int version = Utils.GetSystemCurrentVersion();
                        if (resultBean != null) {
                            // On success the details screen opens for the returned check_id and
                            // this form finishes, so going back does not return to it.
                            if (resultBean.getErrno() == 0) {
                                Intent intent = new Intent(QAApplyActivity.this, QAQCFormDetailsActivity.class);
                                intent.putExtra("projectId", projectId);
                                intent.putExtra("projectName", projectName);
                                intent.putExtra("type", type);
                                intent.putExtra("check_id", resultBean.getResult().getCheck_id());
                                startActivity(intent);
                                finish();
                            } else if (resultBean.getErrno() == 2) {
                                Logger.e("resultBean.getErrno()==2", "" + resultBean.getErrno());
                                Util.showDialogLogin(QAApplyActivity.this);
                            } else if (resultBean.getErrno() == 7) {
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
     * The arrows step the calendar by month.
     */
    private void setOnlistener() {

        iv_left.setOnClickListener(v -> monthDateView.onLeftClick());

        iv_right.setOnClickListener(v -> monthDateView.onRightClick());
    }

    //CMSC1103--流程中检查单详情--接口
    private void QueryQAQCDetailsData() {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QARequestBean qaRequestBean = new QARequestBean();
            qaRequestBean.setUid(loginBean.getUid());
            qaRequestBean.setToken(loginBean.getToken());
            qaRequestBean.setCheck_id(checkId);
            String returnValue = GsonUtil.GsonString(qaRequestBean);
            Logger.e("CMSC1103--流程中检查单详情--上传参数", returnValue);
            OkHttpUtils.postString().url("https://api.example/dbcms/dbapi" + ConstantValue.QAQCFormDetails)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(returnValue)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    dismissProgressDialog();
                    String string = response.body().string();
                    MyLog.loger("CMSC1103--流程中检查单详情--返回值", string);
                    // The server may send an empty object for these two lists. Rewriting the exact
                    // text "checklist":{} and "model_list":{} to [] lets Gson map them onto list
                    // fields; the same keys with extra whitespace would not match.
                    string = string.replace("\"checklist\":{}", "\"checklist\":[]").replace("\"model_list\":{}", "\"model_list\":[]");
                    return GsonUtil.GsonToBean(string, QAQCFormDetailsResultBean.class);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    e.printStackTrace();
                    Logger.e("onError", "onError");
                }

                @Override
                public void onResponse(Object response, int id) {
                    QAQCFormDetailsResultBean resultBean = (QAQCFormDetailsResultBean) response;
                    try {
                        int version = Utils.GetSystemCurrentVersion();
                        if (resultBean != null) {
                            // A null result with errno 0 leaves the form as initView and initData
                            // set it up.
                            if (resultBean.getErrno() == 0) {
                                if (resultBean.getResult() != null) {
                                    setUIDetails(resultBean.getResult());
                                }
                            } else if (resultBean.getErrno() == 2) {
                                Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                Util.showDialogLogin(QAApplyActivity.this);
                            } else if (resultBean.getErrno() == 7) {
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

    @SuppressLint("SetTextI18n")
    private void setUIDetails(QAQCFormDetailsResultBean.ResultBean resultBean) {
        projectId = resultBean.getProject_id();
        tvProjectName.setText(resultBean.getProject_name());
        etTitle.setText(resultBean.getTitle());
        etRemarks.setText(resultBean.getRemark());
        // The loaded documents are appended to allFiles, and the section shows only if any exist.
        allFiles.addAll(resultBean.getDoc_list());
        llDocContent.setVisibility(allFiles.size() > 0 ? View.VISIBLE : View.GONE);
        trainMeetingFilesAdapter.notifyDataSetChanged();
        blockStr = resultBean.getBlock();
        secondaryRegionStr = resultBean.getSecondary_region();
        // The label is built even from empty parts, so blank block and region still show "--",
        // which counts as text for the submit check.
        blockSpinner.setText(blockStr + "--" + secondaryRegionStr);
        // A drawing_pic longer than 4 characters is split and downloaded; anything shorter, such
        // as an empty string, gives a grid holding only the add tile.
        if (resultBean.getDrawing_pic().length() > 4) {
            DealPic(resultBean.getDrawing_pic());
        } else {
            AddPhotoBean addPhotoBean = new AddPhotoBean();
            addPhotoBean.setItemType(1);
            addPhotoBean.setPhotoTitle("");
            addPhotoBean.setPic("");
            mPdfPhotosList.add(addPhotoBean);
            mAddPdfPhotoAdapter.notifyDataSetChanged();
        }

        // Each loaded model is copied field by field into a BIMAXModelEntryBean, the type the
        // adapter and model_list expect.
        if (resultBean.getModel_list().size() > 0) {
            Logger.e("resultBean.getModel_list()==", resultBean.getModel_list().toString());
            for (int i = 0; i < resultBean.getModel_list().size(); i++) {
                BIMAXModelEntryBean mModelEntryBean = new BIMAXModelEntryBean();
                mModelEntryBean.setModel_id(resultBean.getModel_list().get(i).getModel_id());
                mModelEntryBean.setModel_file(resultBean.getModel_list().get(i).getModel_file());
                mModelEntryBean.setDownload_url(resultBean.getModel_list().get(i).getDownload_url());
                mModelEntryBean.setCategory(resultBean.getModel_list().get(i).getCategory());
                mModelEntryBean.setSystem(resultBean.getModel_list().get(i).getSystem());
                mModelEntryBean.setFloor(resultBean.getModel_list().get(i).getFloor());
                mModelEntryBean.setGUID(resultBean.getModel_list().get(i).getGuid());
                mModelEntryBean.setID(resultBean.getModel_list().get(i).getId());
                mModelEntryBean.setName(resultBean.getModel_list().get(i).getName());
                mModeList.add(mModelEntryBean);
            }
            Logger.e("mModeList.toString()==", mModeList.toString());
            if (mModeList.size() > 0) {
                llModelBimaxContent.setVisibility(View.VISIBLE);
            } else {
                llModelBimaxContent.setVisibility(View.GONE);
            }

            mQaAddBIMAXModelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Splits on a literal "|" (escaped because split takes a regex) and starts one download per
     * name.
     */
    private void DealPic(String pic) {
        Logger.e("pic====", pic);

        picArr = pic.split("\\|");
        Logger.e("picArr====", picArr.length + "");
        for (final String s : picArr) {
            // Each stored name is turned into a URL by prefixing Config.IMG_SHOW_URL.
            Logger.e("图片的地址+i==", Config.IMG_SHOW_URL + s);
            DownLoadPic(Config.IMG_SHOW_URL + s);
            try {
                // FileCallBack names its file from the current millisecond, so the short pause
                // keeps two downloads from getting the same file name.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the image into Config.PHOTO_SRC under a millisecond-based name and adds it to the grid
     * when it arrives.
     */
    private void DownLoadPic(String path) {
        OkHttpUtils.get()
                .url(path)
                .build()
                .execute(new FileCallBack(Config.PHOTO_SRC, System.currentTimeMillis() + ".jpg")
                {
                    public void inProgress(float progress) {
                        Logger.e("inProgress==", "" + progress);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError==", e.getMessage());

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Items are appended in completion order, which can differ from the order
                        // in drawing_pic.
                        Logger.e("onResponse==", response.getAbsolutePath());
                        AddPhotoBean addPdfPhotoBean = new AddPhotoBean();
                        addPdfPhotoBean.setItemType(0);
                        addPdfPhotoBean.setPhotoTitle("");
                        addPdfPhotoBean.setPic(response.getAbsolutePath());
                        mPdfPhotosList.add(addPdfPhotoBean);
                        // The grid holds only downloads until the last one arrives. For example,
                        // with 3 names the third download gives [p1, p2, p3, add tile]; with 9 the
                        // add tile is left out. The adapter is refreshed only at that point.
                        if (mPdfPhotosList.size() == picArr.length) {
                            if (mPdfPhotosList.size() < 9) {
                                AddPhotoBean addPdfPhotoBean1 = new AddPhotoBean();
                                addPdfPhotoBean1.setItemType(1);
                                addPdfPhotoBean1.setPhotoTitle("");
                                addPdfPhotoBean1.setPic("");
                                mPdfPhotosList.add(addPdfPhotoBean1);
                                mAddPdfPhotoAdapter.notifyDataSetChanged();
                            } else {
                                mAddPdfPhotoAdapter.notifyDataSetChanged();
                            }
                            Logger.e("mPdfPhotosList.size()====", mPdfPhotosList.size() + "");
                        }
                    }
                });
    }

    /**
     * Same request as QASubmit with check_id added, posted to the edit endpoint; success opens the
     * details screen for the returned check_id and finishes this form.
     */
    private void QAEditSubmit(List<String> uploadImgPath) {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            QAEditRequestBean qaEditRequestBean = new QAEditRequestBean();
            qaEditRequestBean.setUid(loginBean.getUid());
            qaEditRequestBean.setToken(loginBean.getToken());

            // The check_id from the intent identifies which application the edit applies to.
            qaEditRequestBean.setCheck_id(checkId);


            qaEditRequestBean.setProject_id(projectId);
            qaEditRequestBean.setContractor_id(userInfoBean.getContractor_id());
            qaEditRequestBean.setContractor_name(userInfoBean.getContractor_name());

            if (!blockSpinner.getText().toString().isEmpty()) {
                qaEditRequestBean.setBlock(blockStr);
                qaEditRequestBean.setSecondary_region(secondaryRegionStr);
            } else {
                qaEditRequestBean.setBlock("");
                qaEditRequestBean.setSecondary_region("");
            }
            qaEditRequestBean.setDoc_list(allFiles);
            //拍照或相册，处理图片

            StringBuilder stringBuilder = new StringBuilder();
            if (uploadImgPath != null) {
                for (int i = 0; i < uploadImgPath.size(); i++) {
                    stringBuilder.append(uploadImgPath.get(i));
                    // Same "|" join as in QASubmit; a null list leaves pic empty.
                    if (i != uploadImgPath.size() - 1) {
                        stringBuilder.append("|");
                    }
                }
            }
            qaEditRequestBean.setPic(stringBuilder.toString());

            //网盘里pdf,机长转换成多张图片
            StringBuilder stringPdfBuilder = new StringBuilder();
            if (pdffileSr.size() > 0) {
                for (int i = 0; i < pdffileSr.size(); i++) {
                    stringPdfBuilder.append(pdffileSr.get(i));
                    if (i != pdffileSr.size() - 1) {
                        // drawing_pic is rebuilt from pdffileSr exactly as in QASubmit.
                        stringPdfBuilder.append("|");
                    }
                }
            }
            qaEditRequestBean.setDrawing_pic(stringPdfBuilder.toString());

            qaEditRequestBean.setClt_type(type);
            qaEditRequestBean.setTitle(etTitle.getText().toString());
            qaEditRequestBean.setRemark(etRemarks.getText().toString());
            qaEditRequestBean.setModel_list(mModeList);

            String returnValue = GsonUtil.GsonString(qaEditRequestBean);
            Logger.e("CMSC1106--QA/QC 没有检查单的QA流程单编辑：申请人可编辑--上传参数", returnValue);
            OkHttpUtils.postString().url("https://api.example/dbcms/dbapi" + ConstantValue.QAQCApplyEdit)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(returnValue)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    dismissProgressDialog();
                    String string = response.body().string();
                    MyLog.loger("CMSC1106--QA/QC 没有检查单的QA流程单编辑：申请人可编辑--返回值", string);
                    return GsonUtil.GsonToBean(string, QAApplyResultBean.class);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    Logger.e("Exception", e.toString());
                }

                @Override
                public void onResponse(Object respnose, int id) {
                    QAApplyResultBean resultBean = (QAApplyResultBean) respnose;
                    try {
                        int version = Utils.GetSystemCurrentVersion();
                        if (resultBean != null) {
                            if (resultBean.getErrno() == 0) {

                                Intent intent = new Intent(QAApplyActivity.this, QAQCFormDetailsActivity.class);
                                intent.putExtra("projectId", projectId);
                                intent.putExtra("projectName", projectName);
                                intent.putExtra("type", type);
                                intent.putExtra("check_id", resultBean.getResult().getCheck_id());
                                startActivity(intent);

                                finish();
                            } else if (resultBean.getErrno() == 2) {
                                Logger.e("resultBean.getErrno()==2", "" + resultBean.getErrno());
                                Util.showDialogLogin(QAApplyActivity.this);
                            } else if (resultBean.getErrno() == 7) {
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
     * Returns true when the given type equals any entry of Config.img, ignoring case; the document
     * list uses it to choose the image viewer.
     */
    private boolean judgeColor(String color) {
        for (int i = 0; i < Config.img.length; i++) {
            if (color.equalsIgnoreCase(Config.img[i])) {
                return true;
            }
        }
        return false;
    }
}
