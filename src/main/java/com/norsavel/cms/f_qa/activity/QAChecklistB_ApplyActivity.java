/*
 * Lets the user pick a checklist form for a project, fill in its condition items, attach images
 * and a remark, and submit the result. Start-up reads the type, check id and project id from the
 * launching intent and loads the form groups. Picking a child in the type dialog stores its form
 * id, which drives a second request that fills the item list. Attachments live in mPhotosList,
 * whose last entry is an add button; camera, album, editor and PDF-page results go in just before
 * it. Submitting first uploads any attached files; the upload callback then flattens the items
 * into ConditionjsonList and posts the form, closing with a result code on success.
 */
package com.norsavel.cms.f_qa.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.norsavel.cms.f_qa.adapter.QABConditionAdapter;
import com.norsavel.cms.f_qa.adapter.QA_ChecklistTypeExpandableAdapter;
import com.norsavel.cms.f_qa.bean.QABConditionResultBean;
import com.norsavel.cms.f_qa.bean.QAChecklistBConditonBean;
import com.norsavel.cms.f_qa.bean.QAQCSubmitChecklistFormResultBean;
import com.norsavel.cms.f_qa.bean.QARequestBean;
import com.norsavel.cms.f_qa.bean.QARequestBean1;
import com.norsavel.cms.f_qa.bean.QATypeListResultBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.norbevik.MuPDFToImgActivity;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * QAQC---检查单提交页面
 */
public class QAChecklistB_ApplyActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Shows the chosen form's name. Clicking it opens the type dialog, and
     * chooseQAChecklistTypeSpinnerItemOperation blanks it when no groups are loaded or the picked
     * group has no forms.
     */
    private TextView tvType;

    /**
     * Progress dialog text, set once in initData and reused by every request and by the file
     * upload.
     */
    private String msg;

    /**
     * Rebuilt on each showTypeDialog call; onChildClick dismisses it when a form is picked.
     */
    private AlertDialog typeDialog;

    //检查单类型(二级)
    private String type;

    //项目id
    private String projectId;
    /**
     * Groups of checklist types, each holding a form_list of child forms. QueryQATypeList fills
     * it, and the expandable adapter holds the same list object, so it has to be changed in place
     * rather than reassigned.
     */
    private List<QATypeListResultBean.ResultBean> mQA_ChecklistTypeList;

    //Rv--检查项明细
    private QABConditionAdapter mRvBConditionAdapter;
    /**
     * Condition groups for the chosen form, each with a form_list of items. The same object is
     * shown by mRvBConditionAdapter, and submitDataPrepare reads item values, status and remarks
     * from it.
     */
    private ArrayList<QABConditionResultBean.ResultBean> mDataList;

    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Attachment grid entries. initData adds the add-button entry (item type 1) first, and every
     * new file entry (item type 0) is inserted at size()-1, which keeps that button last.
     */
    private List<AddPhotoBean> mPhotosList;
    /**
     * Source chooser dialog. showPdfPhotoSelectionDialog recreates it on each call and dismisses
     * it once any option is chosen.
     */
    private AlertDialog PdfPhotoSelectionDialog;
    /**
     * Created once in initView and handed to every type dialog, so groups loaded at start-up
     * appear without a new request.
     */
    private QA_ChecklistTypeExpandableAdapter mQA_ChecklistTypeExpandableAdapter;

    //检查单子项父类Id
    private String checkId;
    //检查单子项表单Id
    private String qachecklisttypeformId = "";

    /**
     * Shown only while mDataList has items. Every response branch of QueryQA_B_Condition and its
     * outer catch recompute this from the list size, together with mllReplyContent.
     */
    private LinearLayout mllBottomContent;
    /**
     * Condition section heading, made visible once a form has been chosen.
     */
    private TextView tvConditionTitle;

    /**
     * Reply area holding etReply, toggled together with mllBottomContent. The etReply text is sent
     * as the remark on submit.
     */
    private LinearLayout mllReplyContent;
    private EditText etReply;

    //checklist标题
    private String checklistTitle;

    /**
     * Flat list of item answers sent as form_data. submitDataPrepare clears and rebuilds it on
     * every submit, so repeated taps do not pile up entries.
     */
    private final List<QAChecklistBConditonBean> ConditionjsonList = new ArrayList<>();

    //PDF文件
    private final List<String> pdffileSr = new ArrayList<>();
    //PDF上传
    private final UploadApi.IMAGEResultBack pdfimBack = new UploadApi.IMAGEResultBack() {
        // Handling runs on the UI thread because it touches the dialog and starts the next
        // request. uploadPdfApi.response turns the reply into one of two results. A List holds the
        // server-side references of the uploaded files; it replaces pdffileSr and triggers
        // submitDataPrepare. A DataSuccessBean is only logged and produces the failure toast.
        @Override
        public void onSuccess(JSONObject jsonObject) {
            runOnUiThread(() -> {
                dismissProgressDialog();
                try {
                    Object response = uploadPdfApi.response(jsonObject);
                    if (response instanceof List) {
                        if (pdffileSr.size() > 0) {
                            // Clears earlier results so that this submit sends only the references
                            // returned by this upload.
                            pdffileSr.clear();
                        }
                        pdffileSr.addAll((List) response);

                        //提交数据
                        submitDataPrepare();
                    } else if (response instanceof DataSuccessBean) {
                        Logger.e("dataSuccessBean.toString()=", ((DataSuccessBean) response).toString());
                        Common.showToast(QAChecklistB_ApplyActivity.this, getString(R.string.picture_fail));
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                    Logger.e("Exception", "Exception");
                    e.printStackTrace();
                    Logger.e("error", "异常：" + e.getMessage());
                    Common.showToast(QAChecklistB_ApplyActivity.this, getString(R.string.picture_fail));
                }
            });

        }

        // Only dismisses the dialog and shows a toast. Nothing is submitted, so the user can tap
        // submit again.
        @Override
        public void OnFail(String message, String data) {
            dismissProgressDialog();
            Common.showToast(QAChecklistB_ApplyActivity.this, getString(R.string.picture_fail));
        }
    };
    //PDF文件上传
    private UploadApi uploadPdfApi;

    /**
     * Local paths of the attachments to upload, rebuilt from mPhotosList on each submit tap.
     * pdffileSr, by contrast, holds what the server returned for them.
     */
    private final List<String> pdfFileStr = new ArrayList<>();

    //选择图片的选项框
    private final int[] pdfStrs = new int[]{R.string.qa_net_pdf,R.string.qa_local_pdf, R.string.use_camera, R.string.choose_image};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qachecklist_b__apply;
    }

    @Override
    public void initView() {
        // Registers in the shared activity list. onDestroy removes it again, so the two calls must
        // stay paired.
        CmsApplication.activityList.add(this);

        //标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.qa_name);

        ImageView tvBack = findViewById(R.id.title_bar_left_menu);
        tvBack.setVisibility(View.VISIBLE);

        //返回按钮点击操作
        tvBack.setOnClickListener(this);

        //检查单类型
        tvType = findViewById(R.id.tv_checklist_type);
        tvType.setOnClickListener(this);

        tvConditionTitle = findViewById(R.id.safe_condition);

        //提交按钮
        findViewById(R.id.tv_submit_btn).setOnClickListener(this);

        mllBottomContent = findViewById(R.id.ll_bottom_content);

        //检查单类型集合list
        mQA_ChecklistTypeList = new ArrayList<>();
        // The adapter wraps the same list object that QueryQATypeList appends to later.
        mQA_ChecklistTypeExpandableAdapter = new QA_ChecklistTypeExpandableAdapter(mQA_ChecklistTypeList, this);

        RecyclerView rvList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        mDataList = new ArrayList<>();
        // Rows are drawn from mDataList directly. QueryQA_B_Condition sets each item's itemType
        // from its item_type code before notifying this adapter.
        mRvBConditionAdapter = new QABConditionAdapter(R.layout.adapter_qa_b_condition_item, mDataList);
        rvList.setAdapter(mRvBConditionAdapter);

        mllReplyContent = findViewById(R.id.ll_reyly_content);
        etReply = findViewById(R.id.et_reply);


        //意见及图片
        RecyclerView rvPhotoView = findViewById(R.id.rv_photo_view);
        mPhotosList = new ArrayList<>();
        // Three columns. The adapter receives 9, the same count passed to album selection in
        // showPdfPhotoSelectionDialog.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvPhotoView.setLayoutManager(gridLayoutManager);
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 9);
        rvPhotoView.setAdapter(mAddPhotoAdapter);
        //图片点击操作
        mAddPhotoAdapter.setOnItemChildClickListener((adapter, view, mPosition) -> {
            switch (view.getId()) {
                case R.id.iv_photo:
                    //编辑照片
                    Logger.e("图片编辑", "图片编辑");
                    // Opens the doodle editor on this entry's file. mPosition goes into
                    // DoodleParams, and the ImagePdfEditorCode branch of onActivityResult reads a
                    // position extra to replace that slot.
                    String pic = mPhotosList.get(mPosition).getPic();
                    DoodleParams mParams = new DoodleParams();
                    //设置图片路径
                    mParams.mImagePath = pic;
                    mParams.mPosition = mPosition;
                    mParams.mType = 1;
                    DoodleActivity.startActivityForResult(QAChecklistB_ApplyActivity.this, mParams, ConstantValue.ImagePdfEditorCode);
                    break;
                case R.id.iv_del_photo:
                    //删除照片
                    Logger.e("删除照片", "删除照片");
                    // The grid and mPhotosList share indices, so removing by adapter position
                    // drops the matching entry; notifyDataSetChanged then redraws the whole grid.
                    mPhotosList.remove(mPosition);
                    mAddPhotoAdapter.notifyDataSetChanged();
                    break;
                case R.id.iv_add_photo:
                    //添加照片
                    Logger.e("添加照片", "添加照片");
                    showPdfPhotoSelectionDialog();
                    break;
            }
        });

        rvPhotoView.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        //网络加载进度对话框
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        Intent intent = getIntent();
        // Intent extras: type is sent as clt_type when loading forms, check_id as the parent check
        // id on submit, and projectId with both of those requests. A missing extra leaves the
        // field null, and Gson by default leaves null fields out of the JSON.
        type = intent.getStringExtra("type");
        checkId = intent.getStringExtra("check_id");
        projectId = intent.getStringExtra("projectId");

        //图片--默认添加一个添加按钮项
        AddPhotoBean addPhotoBean = new AddPhotoBean();
        // Item type 1 marks the add-button entry. It has an empty path, and submit never collects
        // it because only type 0 entries are uploaded.
        addPhotoBean.setItemType(1);
        addPhotoBean.setPhotoTitle("");
        addPhotoBean.setPic("");
        mPhotosList.add(addPhotoBean);
        mAddPhotoAdapter.notifyDataSetChanged();

        // Loads the form groups right away so the type dialog has content. The condition list
        // stays empty until a form is picked.
        QueryQATypeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_checklist_type:
                showTypeDialog();
                break;
            case R.id.tv_submit_btn:

                //获取PDF的文件路径
                if(pdfFileStr.size()>0){
                    pdfFileStr.clear();
                }

                // Collects only type 0 entries, skipping the add button. Example: [photo A, page
                // B, add] gives pdfFileStr = [A, B] and an upload; [add] alone gives an empty list
                // and a direct submit.
                for(int i=0; i<mPhotosList.size(); i++){
                    if(mPhotosList.get(i).getItemType() == 0){
                        pdfFileStr.add(mPhotosList.get(i).getPic());
                    }
                }

                //如果有图片/PDF文件,则上传文件后才提交数据
                if(pdfFileStr.size()>0){
                    // The UploadApi is built once and reused for later submits. The progress
                    // dialog is opened for every upload.
                    if (uploadPdfApi == null){
                        uploadPdfApi = new UploadApi();
                    }
                    //文件提交
                    showProgressDialog(msg);
                    // pdfimBack continues the flow, and submitDataPrepare runs only once the
                    // upload returns a list.
                    uploadPdfApi.request(pdfFileStr, pdfimBack);
                }else{
                    //当没有图片需要上传时,直接提交数据
                    submitDataPrepare();
                }

                break;
            case R.id.title_bar_left_menu:
                finish();
                break;
        }
    }
    /**
     * Builds the attachment source chooser from pdfStrs. List positions follow that array's order:
     * 0 online PDF, 1 local file, 2 camera, 3 album. Each choice starts another screen whose
     * answer arrives in onActivityResult, then closes the dialog.
     */
    public void showPdfPhotoSelectionDialog(){
        PdfPhotoSelectionDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        TextView title = view.findViewById(R.id.tv_title);
        ListView listView = view.findViewById(R.id.lv_photo_selection);

        title.setText(getResources().getString(R.string.qa_apply_attachment));

        PhotoSelectionAdapter photoSelectionAdapter = new PhotoSelectionAdapter(pdfStrs);
        listView.setAdapter(photoSelectionAdapter);

        PdfPhotoSelectionDialog.setView(view);
        PdfPhotoSelectionDialog.show();

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if(position!=-1){
                int which = position;
                if (which == 0) {
                    //从在线PDF中选择
                    Intent netPDFIntent = new Intent(this,QADocumentActivity.class);
                    // onActivityResult acts on this only when the result code also equals
                    // chooseNetPDFPhotoImg.
                    startActivityForResult(netPDFIntent,ConstantValue.chooseNetPDFPhotoImg);
                    PdfPhotoSelectionDialog.dismiss();
                }
                else if(which == 1){
                    //从PDF中选择
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Any MIME type can be picked. The PDF check happens later, on the extension
                    // of the resolved path.
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, ConstantValue.choosePDFFromFile);
                    PdfPhotoSelectionDialog.dismiss();
                }
                else if (which == 2) {
                    //拍照
                    PhotoUtils.takePhoto(this);
                    PdfPhotoSelectionDialog.dismiss();
                }
                else if (which == 3) {
                    //从相册选择
                    PhotoUtils.SelectMultipleFromAlbum(this,9);
                    PdfPhotoSelectionDialog.dismiss();
                }
            }
        });
        Utils.setAlertDialogConner(PdfPhotoSelectionDialog);
        Utils.setAlertDialogSize( this,PdfPhotoSelectionDialog, 0);
    }

    //根据拍照、选图、图片编辑及PDF选择返回的数据进行操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each returned screen by request code. Every branch that yields an image ends by
        // inserting an item-type-0 entry at size()-1, which keeps the add button last. The editor
        // branch instead replaces an existing slot. The camera and both PDF-page branches also
        // require the result code to equal the request code.
        super.onActivityResult(requestCode, resultCode, data);

        //拍照返回
        if (requestCode == ConstantValue.takePhotoCode && resultCode==ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调", "拍照的回调");

            try {
                // If data is null, this call throws, and the catch below ends the branch without
                // adding anything.
                String path = data.getStringExtra("image_path");
                Log.e("拍照的回调==", path);
                //处理相机返回数据
                PhotoUtils.DealTakePhoto(Utils.DealTakePhoto(mContentResolver, path), path);

                // Luban writes output into Config.PHOTO_SRC and leaves files of 40 KB or less
                // uncompressed. The filter keeps empty paths and GIFs out of compression. Whatever
                // file onSuccess receives is the one that gets attached.
                Luban.with(this)
                        .load(path)
                        .ignoreBy(40)
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())
                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);

                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(path);


                                // Inserting at size()-1 puts the image before the add button: with
                                // [A, add], the new B lands at index 1 and the list becomes [A, B,
                                // add].
                                mPhotosList.add(mPhotosList.size()-1, addPhotoBean);

                                mAddPhotoAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                e.printStackTrace();
                            }
                        }).launch();//启动压缩

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == ConstantValue.ImagePdfEditorCode) {
            Logger.e("ImagePdfEditorCode", "ImagePdfEditorCode");
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                String imagePath = data.getStringExtra("key_image_path");
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                Logger.e("ImagePdfEditorCode", "ImagePdfEditorCode");
                // The editor returns the edited file path and the slot index it was opened for.
                // The new entry replaces that slot rather than being inserted, so the entry count
                // stays the same.
                int position = data.getIntExtra("position",-1);
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(0);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic(imagePath);
                mPhotosList.set(position,addPhotoBean);

                mAddPhotoAdapter.notifyDataSetChanged();

            } else if (resultCode == -111) {
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                //微信的
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());

                //检测存放地方；不存在则新建一次
                File photoSrcDirectory = new File(Config.PHOTO_SRC);
                // Creates the target directory before Luban writes into it; mkdirs also creates
                // any missing parent folders.
                if (!photoSrcDirectory.exists()) {
                    photoSrcDirectory.mkdirs();
                }


                Luban.with(this)
                        .load(images)
                        .ignoreBy(40)
                        .setTargetDir(photoSrcDirectory.getAbsolutePath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);

                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(path);

                                mPhotosList.add(mPhotosList.size()-1, addPhotoBean);

                                mAddPhotoAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                e.printStackTrace();
                            }
                        }).launch();//启动压缩
            } catch (Exception e) {
                e.printStackTrace();
            }

            //本地PDF文件选择返回
        } else if (requestCode == ConstantValue.choosePDFFromFile && resultCode==RESULT_OK) {
            Logger.e("choosePDFFromFile", "choosePDFFromFile");

            Uri uri = data.getData();
            // Both branches resolve the path with Utils.getPath. File and content URIs also
            // trigger a storage-permission request when write access is missing.
            // requestPermissions returns at once, so path resolution carries on in the same call.
            if(!"file".equalsIgnoreCase(uri.getScheme()) && !"content".equalsIgnoreCase(uri.getScheme())) {
                String path = Utils.getPath(this, uri);
                Logger.e("path", path);
                // Acceptance depends on the last three characters of the path, compared
                // case-sensitively. Example: /x/report.pdf gives pdf and opens MuPDFToImgActivity,
                // while /x/report.PDF gives PDF and shows the unsupported toast.
                String fileName = path.substring(path.length() - 3);
                if(fileName.equals("pdf")){
                    // The converter screen's answer is handled in the choosePDFPhotoImg branch
                    // below, which reads the page image from pic_path.
                    Intent intent = new Intent(this, MuPDFToImgActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent,ConstantValue.choosePDFPhotoImg);
                }else{
                    ToastUtils.toastStr(QAChecklistB_ApplyActivity.this,getResources().getString(R.string.qa_pdf_un_support));
                }
            }else{
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
                String path = Utils.getPath(this, uri);
                Logger.e("path", path);
                String fileName = path.substring(path.length() - 3);
                if(fileName.equals("pdf")){
                    Intent intent = new Intent(this, MuPDFToImgActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent,ConstantValue.choosePDFPhotoImg);
                }else{
                    ToastUtils.toastStr(QAChecklistB_ApplyActivity.this,getResources().getString(R.string.qa_pdf_un_support));
                }

            }
        }else if (requestCode == ConstantValue.choosePDFPhotoImg && resultCode==ConstantValue.choosePDFPhotoImg) {
            Logger.e("choosePDFPhotoImg", "choosePDFPhotoImg");

            try {
                // The converted page image is attached like a photo. If data is null, the catch
                // stops the branch before anything is added.
                String pdfImgPath = data.getStringExtra("pic_path");
                Logger.e("根据PDF转换成的图片,选择的路径",pdfImgPath);
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(0);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic(pdfImgPath);

                mPhotosList.add(mPhotosList.size()-1, addPhotoBean);

                mAddPhotoAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //在线PDF选择返回
        }else if (requestCode == ConstantValue.chooseNetPDFPhotoImg && resultCode==ConstantValue.chooseNetPDFPhotoImg) {
            Logger.e("chooseNetPDFPhotoImg", "chooseNetPDFPhotoImg");
            try {
                // The online document screen returns its image path under the key path rather than
                // pic_path.
                String pdfImgPath = data.getStringExtra("path");
                Logger.e("根据PDF转换成的图片,选择的路径",pdfImgPath);
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(0);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic(pdfImgPath);

                mPhotosList.add(mPhotosList.size()-1, addPhotoBean);

                mAddPhotoAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the condition items of the form chosen in chooseQAChecklistTypeSpinnerItemOperation.
     * The request carries only qachecklisttypeformId plus the login uid and token. Results are
     * appended to mDataList, which the caller has already cleared.
     */
    private void QueryQA_B_Condition() {
        showProgressDialog(msg);

        try {
            // Any exception while reading the login bean or building and sending the request lands
            // in the outer catch, which only logs and refreshes section visibility.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            //封装参数，主要为http的参数
            QARequestBean requestBean = new QARequestBean();
            //请求token
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setForm_id(qachecklisttypeformId);

            //将Gson对象转换为JsonString
            String QAChecklistRequestBean = GsonUtil.GsonString(requestBean);

            //日志中隐藏token
            Logger.e("CMSC1121--查询QAQC类型表单的的条件--上传参数", QAChecklistRequestBean.replace(String.valueOf(loginBean.getToken()), "***"));
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.QAQCConditionList;
            OkHttpUtils.postString().url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).content(QAChecklistRequestBean)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                            // 取消对话框
                            dismissProgressDialog();
                            // OkHttpUtils runs parseNetworkResponse off the main thread and passes
                            // the returned bean to onResponse.
                            String string = response.body().string();
                            MyLog.loger("CMSC1121--查询QAQC类型表单的的条件--返回值", string);
                            QABConditionResultBean resultBean = GsonUtil.GsonToBean(string, QABConditionResultBean.class);
                            //重置数据(复位)
                            for(int i=0; i<resultBean.getResult().size(); i++){
                                for(int j=0; j<resultBean.getResult().get(i).getForm_list().size(); j++){
                                    if(resultBean.getResult().get(i).getForm_list().get(j).getItem_type().equals("YN")){
                                        resultBean.getResult().get(i).getForm_list().get(j).setItem_value("");
                                    }else{
                                        resultBean.getResult().get(i).getForm_list().get(j).setItem_value("");
                                    }
                                    resultBean.getResult().get(i).getForm_list().get(j).setStatus("0");
                                    resultBean.getResult().get(i).getForm_list().get(j).setRemarks("");
                                }
                            }
                            return resultBean;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // onResponse receives the bean built in parseNetworkResponse. A null
                            // bean shows NO DATA, and any exception while applying it shows the
                            // generic error toast.
                            QABConditionResultBean resultBean = (QABConditionResultBean) response;
                            try {
                                int languageId = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        //成功
                                        if (resultBean.getResult() != null) {
                                            // addAll appends. The list is empty at this point
                                            // because selecting a form clears it before calling
                                            // this method.
                                            mDataList.addAll(resultBean.getResult());

                                            if(mDataList.size()>0){
                                                mllBottomContent.setVisibility(View.VISIBLE);
                                                mllReplyContent.setVisibility(View.VISIBLE);
                                            }else{
                                                mllBottomContent.setVisibility(View.GONE);
                                                mllReplyContent.setVisibility(View.GONE);
                                            }

                                            //根据条目类型设置列表项布局类型
                                            for(int i=0; i<mDataList.size(); i++){
                                                List<QABConditionResultBean.ResultBean.FormListBean> formListBeans = mDataList.get(i).getForm_list();
                                                for(int j=0; j<formListBeans.size(); j++){
                                                    if("T".equals(formListBeans.get(j).getItem_type())){
                                                        formListBeans.get(j).setItemType(0);
                                                    }else if("A".equals(formListBeans.get(j).getItem_type())){
                                                        formListBeans.get(j).setItemType(1);
                                                    }else if("S".equals(formListBeans.get(j).getItem_type())){
                                                        formListBeans.get(j).setItemType(2);
                                                    }else if("D".equals(formListBeans.get(j).getItem_type())){
                                                        formListBeans.get(j).setItemType(3);
                                                    }else if("DT".equals(formListBeans.get(j).getItem_type())){
                                                        formListBeans.get(j).setItemType(4);
                                                    }else if("F".equals(formListBeans.get(j).getItem_type())){
                                                        formListBeans.get(j).setItemType(5);
                                                    }else if("B".equals(formListBeans.get(j).getItem_type())){
                                                        formListBeans.get(j).setItemType(6);
                                                    }else if("YN".equals(formListBeans.get(j).getItem_type())){
                                                        formListBeans.get(j).setItemType(7);
                                                    }else if("AR".equals(formListBeans.get(j).getItem_type())){
                                                        formListBeans.get(j).setItemType(8);
                                                    }
                                                }
                                            }
                                            mRvBConditionAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()=", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAChecklistB_ApplyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (languageId == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }

                                        if(mDataList.size()>0){
                                            mDataList.clear();
                                            mRvBConditionAdapter.notifyDataSetChanged();
                                        }

                                        if(mDataList.size()>0){
                                            mllBottomContent.setVisibility(View.VISIBLE);
                                            mllReplyContent.setVisibility(View.VISIBLE);
                                        }else{
                                            mllBottomContent.setVisibility(View.GONE);
                                            mllReplyContent.setVisibility(View.GONE);
                                        }

                                    } else {
                                        // Other codes show the Chinese message when languageId is
                                        // 0 and the English one otherwise, keeping any existing
                                        // items.
                                        if (languageId == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }

                                        if(mDataList.size()>0){
                                            mllBottomContent.setVisibility(View.VISIBLE);
                                            mllReplyContent.setVisibility(View.VISIBLE);
                                        }else{
                                            mllBottomContent.setVisibility(View.GONE);
                                            mllReplyContent.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");

                                    if(mDataList.size()>0){
                                        mllBottomContent.setVisibility(View.VISIBLE);
                                        mllReplyContent.setVisibility(View.VISIBLE);
                                    }else{
                                        mllBottomContent.setVisibility(View.GONE);
                                        mllReplyContent.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");

                                if(mDataList.size()>0){
                                    mllBottomContent.setVisibility(View.VISIBLE);
                                    mllReplyContent.setVisibility(View.VISIBLE);
                                }else{
                                    mllBottomContent.setVisibility(View.GONE);
                                    mllReplyContent.setVisibility(View.GONE);
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();

            if(mDataList.size()>0){
                mllBottomContent.setVisibility(View.VISIBLE);
                mllReplyContent.setVisibility(View.VISIBLE);
            }else{
                mllBottomContent.setVisibility(View.GONE);
                mllReplyContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies a child pick from the type dialog. It stores the English form name as the submit
     * title in any display language. The label shows the Chinese name for languageId 0, the
     * English name for 1, and is left unchanged otherwise. form_id is kept for both the condition
     * query and the submit, then old items are cleared and reloaded. Both indices come straight
     * from the expandable list, so they index the adapter's current data.
     */
    private void chooseQAChecklistTypeSpinnerItemOperation(int groupPosition, int childPosition){
        if(mQA_ChecklistTypeList.size()>0 && mQA_ChecklistTypeList.get(groupPosition).getForm_list().size()>0){
            checklistTitle = mQA_ChecklistTypeList.get(groupPosition).getForm_list().get(childPosition).getForm_name_en();

            int languageId = Utils.GetSystemCurrentVersion();
            if(languageId == 0){
                tvType.setText(mQA_ChecklistTypeList.get(groupPosition).getForm_list().get(childPosition).getForm_name());
            }else if(languageId == 1){
                tvType.setText(mQA_ChecklistTypeList.get(groupPosition).getForm_list().get(childPosition).getForm_name_en());
            }

            tvConditionTitle.setVisibility(View.VISIBLE);

            /**
             * 数据
             * 1.类型id  type_id;条件查询需要,备用
             */
            mQA_ChecklistTypeList.get(groupPosition).getForm_list().get(childPosition).getType_id();

            /**
             * 数据
             * 1.表单id  form_id: 检查单传输必须参数
             */
            qachecklisttypeformId = mQA_ChecklistTypeList.get(groupPosition).getForm_list().get(childPosition).getForm_id();

            /**
             * 初始化数据
             */
            if(mDataList.size()>0){
                mDataList.clear();
                mRvBConditionAdapter.notifyDataSetChanged();
            }

            /**
             * 根据表单ID自动查询条件
             */
            QueryQA_B_Condition();

        }else{
            tvType.setText("");
        }
    }
    /**
     * 选择检查单类型
     */
    private void showTypeDialog() {
        // Builds a new dialog on each tap around the shared expandable adapter. The layout's plain
        // list view is hidden in favour of the expandable one.
        typeDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);

        TextView title = view.findViewById(R.id.title);
        ListView listView = view.findViewById(R.id.dialog_list);
        ExpandableListView expandList = view.findViewById(R.id.expand_list);

        listView.setVisibility(View.GONE);
        expandList.setVisibility(View.VISIBLE);

        title.setText(getResources().getString(R.string.qa_checklist_type2));

        expandList.setAdapter(mQA_ChecklistTypeExpandableAdapter);

        expandList.setGroupIndicator(null);

        // Child taps go to this activity's onChildClick, which closes the dialog and applies the
        // pick.
        expandList.setOnChildClickListener(this);

        typeDialog.setOnDismissListener(dialog -> {
        });
        typeDialog.setView(view);
        typeDialog.show();
        Utils.setAlertDialogConner(typeDialog);
        Utils.setAlertDialogSize( this,typeDialog, 0);
    }

    //获取检查单子项
    private void QueryQATypeList() {
        // Runs once from initData and loads checklist groups for projectId and the intent type.
        // Successful results are appended to mQA_ChecklistTypeList and shown through the
        // expandable adapter. Code 2 opens the login prompt; any other nonzero code shows the
        // server message in the current language.
        showProgressDialog(msg);

        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            //封装参数，主要为http的参数
            QARequestBean requestBean = new QARequestBean();
            //请求token
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(this.projectId);
            //检查单类型(二级)
            requestBean.setClt_type(this.type);

            //将Gson对象转换为JsonString
            String QATypeLisRequestBean = GsonUtil.GsonString(requestBean);

            //日志中隐藏token
            Logger.e("CMSC1122--获取检查单类型及名称 二级--上传参数", QATypeLisRequestBean.replace(String.valueOf(loginBean.getToken()), "***"));
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.QAQCTypeList;
            OkHttpUtils.postString().url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).content(QATypeLisRequestBean)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                            // 取消对话框
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC1122--获取检查单类型及名称 二级--返回值", string);
                            //空的form_list以对象{}返回时替换为数组[],以便按列表解析
                            String returnString = string.replace("\"form_list\":{}","\"form_list\":[]");

                            // After the replacement, a body containing "form_list":{} parses as an
                            // empty list, so that group appears with no children instead of
                            // failing to parse.
                            QATypeListResultBean resultBean = GsonUtil.GsonToBean(returnString, QATypeListResultBean.class);
                            return resultBean;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QATypeListResultBean resultBean = (QATypeListResultBean) response;
                            try {
                                int languageId = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        //成功
                                        if (resultBean.getResult() != null) {
                                            // Appends rather than replaces. QueryQATypeList is
                                            // called only from initData in this class.
                                            mQA_ChecklistTypeList.addAll(resultBean.getResult());
                                            mQA_ChecklistTypeExpandableAdapter.notifyDataSetChanged();
                                        }

                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAChecklistB_ApplyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (languageId == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (languageId == 0) {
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
     * 检查单
     * @param parent                 发生的父ExpandablelistView
     * @param v                      触发项的视图
     * @param groupPosition          组位置
     * @param childPosition          孩子的位置
     * @param id                     孩子的行id
     * @return                       true 表示点击已处理
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Closes the chooser, then applies the pick only when groups were loaded. Returning true
        // tells ExpandableListView the click was consumed.
        if(typeDialog.isShowing()){
            typeDialog.dismiss();
        }

        if(mQA_ChecklistTypeList.size()>0){
            chooseQAChecklistTypeSpinnerItemOperation(groupPosition,childPosition);
        }
        return true;
    }


    //提交前数据准备
    private void submitDataPrepare() {

        // Flattens every group's form_list into ConditionjsonList in display order, one entry per
        // item with id, value, status and remarks. Example: two groups with 3 and 2 items give 5
        // entries. If no form was chosen, mDataList is empty and an empty list is submitted.
        if(ConditionjsonList.size()>0){
            ConditionjsonList.clear();
        }


        for(int i=0; i<mDataList.size(); i++){
            List<QABConditionResultBean.ResultBean.FormListBean> formListBeans = mDataList.get(i).getForm_list();
            for(int j=0; j<formListBeans.size(); j++){
                QAChecklistBConditonBean qaChecklistBConditonBean = new QAChecklistBConditonBean();
                qaChecklistBConditonBean.setItem_id(formListBeans.get(j).getItem_id());
                // AR items carry their answer in item_data, so that field is sent as the value;
                // all other types send item_value.
                if(formListBeans.get(j).getItem_type().equals("AR")){
                    qaChecklistBConditonBean.setItem_value(formListBeans.get(j).getItem_data());
                }else{
                    qaChecklistBConditonBean.setItem_value(formListBeans.get(j).getItem_value());
                }
                qaChecklistBConditonBean.setStatus(formListBeans.get(j).getStatus());
                qaChecklistBConditonBean.setRemarks(formListBeans.get(j).getRemarks());
                ConditionjsonList.add(qaChecklistBConditonBean);
            }
        }

        //json数据
        Logger.e("ConditionjsonList.toString()",ConditionjsonList.toString());


        //提交数据
        SubmitDataToTmepList();

    }

    //提交数据到临时列表
    private void SubmitDataToTmepList() {
        // Posts the filled checklist. The request carries uid and token, project, title, parent
        // check id and form id. It also carries the flattened items as form_data, the uploaded
        // file references joined into pic, and the reply text as remark.
        showProgressDialog(msg);

        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            //封装参数，主要为http的参数
            QARequestBean1 requestBean = new QARequestBean1();
            //请求token
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(this.projectId);
            requestBean.setTitle(checklistTitle);
            //检查单子项父类Id
            requestBean.setCheck_id(checkId);
            //检查单子项表单Id
            requestBean.setForm_id(qachecklisttypeformId);
            requestBean.setForm_data(ConditionjsonList);
            //PDF上传后的文件
            StringBuilder textBuilder = new StringBuilder();
            // Puts a bar only between entries: [a, b, c] gives a|b|c, [a] gives a, and an empty
            // list gives an empty string.
            if (pdffileSr.size() > 0) {
                for (int i = 0; i < pdffileSr.size(); i++) {
                    textBuilder.append(pdffileSr.get(i));
                    if (i != pdffileSr.size() - 1) {
                        textBuilder.append("|");
                    }
                }
            }
            requestBean.setPic(textBuilder.toString());
            requestBean.setRemark(etReply.getText().toString());
            //将Gson对象转换为JsonString
            String QASubmitChecklistBRequestBean = GsonUtil.GsonString(requestBean);

            //日志中隐藏token
            Logger.e("CMSC1111--提交新的检查单--上传参数", QASubmitChecklistBRequestBean.replace(String.valueOf(loginBean.getToken()), "***"));
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.QAQCSubmitChecklistForm;
            OkHttpUtils.postString().url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).content(QASubmitChecklistBRequestBean)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                            // 取消对话框
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC1111--提交新的检查单--返回值", string);
                            QAQCSubmitChecklistFormResultBean resultBean = GsonUtil.GsonToBean(string, QAQCSubmitChecklistFormResultBean.class);
                            return resultBean;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                            // Unlike the two query callbacks, a network failure here also shows a
                            // toast, so the user can see that the submit did not go through.
                            showToast("UnFinished-Unknown Error");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QAQCSubmitChecklistFormResultBean resultBean = (QAQCSubmitChecklistFormResultBean) response;
                            try {
                                int languageId = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        //成功
                                        setResult(ConstantValue.QAQCSubmitChecklistFormCode);
                                        finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAChecklistB_ApplyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (languageId == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (languageId == 0) {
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
}
