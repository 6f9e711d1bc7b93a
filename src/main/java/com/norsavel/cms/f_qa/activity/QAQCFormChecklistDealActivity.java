/*
 * Shows one QA/QC checklist record and lets the user act on it: submit, inspect, approve,
 * re-inspect, re-submit, or send a rejected form back. initData reads the ids from the launching
 * Intent, and QueryQAQCChecklistDetailsData loads the record. setUIDetails then fills the form
 * sections and process steps, shows the action buttons from the server's button flags, and through
 * SetNoSubmitListData gives every form item the view type the adapter draws for that mode. Photos
 * and PDF pages picked through showPdfPhotoSelectionDialog come back in onActivityResult, are
 * compressed with Luban, and are kept in mPhotosList ahead of a trailing add tile. A click records
 * onClickOperateType and uploads any photos; the upload callback reads that type again to build
 * and post the matching request, and each of the six requests sets QAQCChecklistApprovedCode as
 * the result and finishes the activity when errno is 0.
 */
package com.norsavel.cms.f_qa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.norsavel.cms.f_qa.adapter.QAQCChecklistConditionDealAdapter;
import com.norsavel.cms.f_qa.adapter.QAQCChecklistDetailsStepAdapter;
import com.norsavel.cms.f_qa.bean.QAChecklistBConditonBean;
import com.norsavel.cms.f_qa.bean.QAQCChecklistInspectResultBean;
import com.norsavel.cms.f_qa.bean.QAQCFormChecklistDealResultBean;
import com.norsavel.cms.f_qa.bean.QARequestBean;
import com.norsavel.cms.f_qa.bean.QARequestBean1;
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
import com.norsavel.lib_commons.view.MyListView;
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
import okhttp3.Response;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is its own View.OnClickListener, so every view registered in initView goes to
 * onClick, which tells them apart by view id. The form sections, steps and photos live in lists
 * that are handed to their adapters once. Later code changes those same lists in place and calls
 * notifyDataSetChanged, so none of these fields may be replaced by a new list object, or the
 * adapters would keep showing the old one.
 */
public class QAQCFormChecklistDealActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mivLeftMenu;
    private TextView mTvTitle;

    private TextView mRightSubmitBtn;
    private TextView mTvChecklistType;

    private LinearLayout mRlSafeConditionTitle;
    private LinearLayout llSelectContent;
    /**
     * Static so that the static setSelectBtn can reach the select-all icon without an instance. It
     * holds the view found by whichever instance ran initView last, and onDestroy clears it only
     * while it still points at this activity's own view.
     */
    public static ImageView ivSelectStatus;
    private RecyclerView mRvListView;
    private QAQCChecklistConditionDealAdapter mRvBConditionAdapter;
    /**
     * Form sections from the details response. Each section holds a form_list of items whose
     * item_type, status and item_status are read and rewritten in place by the mode setup, the
     * select-all row and the prepare methods.
     */
    private List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean> mDataList;

    private LinearLayout mllStepContent;
    private MyListView stepListView;
    /**
     * Process steps shown in stepListView. setUIDetails fills this list once, and nothing else
     * changes it.
     */
    private List<QAQCFormChecklistDealResultBean.ResultBean.DetailBean> mStepList;
    private QAQCChecklistDetailsStepAdapter safeStepAdapter;

    private LinearLayout mlBottomContent;
    private LinearLayout mllReplyContent;
    private EditText mEtReply;
    private TextView mTvSubmitBtn, mTvInspectBtn, mTvApproveBtn, tvReInspect, mTvReSubmit;

    private RecyclerView photoListView;
    /**
     * Grid entries. itemType 1 is the single add tile created in initData and kept last; itemType
     * 0 is a photo whose pic is a local file path. Only itemType 0 entries are collected for
     * upload.
     */
    private List<AddPhotoBean> mPhotosList;
    private AddPhotoAdapter mAddPhotoAdapter;

    //当前点击了哪个按钮，0提交，1审核，2批准，3审核退回，4重新提交，5退回
    private int onClickOperateType;

    private String dataId, projectId, checkId;//数据ID rowID
    private int Submitflag;

    /**
     * Text for every progress dialog. It is set in initData before the first request, and every
     * later showProgressDialog call reuses it.
     */
    private String msg;
    /**
     * Per-item payload rebuilt from mDataList by submitDataPrepare or SubmitRejectedData. Both
     * clear it first, so a repeated click does not send any item twice.
     */
    private final List<QAChecklistBConditonBean> mConditionjsonList = new ArrayList<>();

    /*图片与PDF图片上传返回结果*/
    private UploadApi uploadPdfApi;
    /**
     * Receives the upload result for every action. On success the returned List of strings
     * replaces the local paths in pdfFileStr, so the follow-up request sends those strings in its
     * pic field rather than the paths on the device.
     */
    private final UploadApi.IMAGEResultBack pdfimBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(final JSONObject object) {
            // The body runs through runOnUiThread because it dismisses the dialog, shows toasts
            // and, in the follow-up request methods, reads the reply box text.
            QAQCFormChecklistDealActivity.this.runOnUiThread(() -> {
                dismissProgressDialog();
                try {
                    // response() yields either a List, taken as a finished upload, or a
                    // DataSuccessBean, treated below as a failed one. Any other value falls
                    // through both tests: the dialog is already gone, no toast is shown and
                    // nothing is sent.
                    Object data = uploadPdfApi.response(object);
                    if (data instanceof List) {
                        // Cleared before addAll because the list still holds the local paths that
                        // were just uploaded. Keeping them would send each picture twice, once as
                        // a path and once as the returned string.
                        if (pdfFileStr.size() > 0) {
                            pdfFileStr.clear();
                        }
                        pdfFileStr.addAll((List<String>) data);
                        // Types 3 and 4 go straight to their request, since re-inspect and
                        // re-submit send only the ids, pictures and remark, with no form data or
                        // id list to prepare; type 5 (return) builds its own form data.
                        if (onClickOperateType == 0) {
                            //提交
                            submitDataPrepare();
                        } else if (onClickOperateType == 1) {
                            //审核
                            inspectDataPrepare();
                        } else if (onClickOperateType == 2) {
                            //批准
                            ApprovePrepare();
                        } else if (onClickOperateType == 3) {
                            //审核退回
                            ReInspectData();
                        } else if (onClickOperateType == 4) {
                            //重新提交
                            ReSubmitData();
                        } else if (onClickOperateType == 5) {
                            SubmitRejectedData();
                        }
                    } else {
                        // A DataSuccessBean means the form is not sent. Pressing the button again
                        // rebuilds pdfFileStr from mPhotosList and repeats the upload from the
                        // start.
                        if (data instanceof DataSuccessBean) {
                            Logger.e("dataSuccessBean.toString()=", ((DataSuccessBean) data).toString());
                            Common.showToast(QAQCFormChecklistDealActivity.this, getString(R.string.picture_fail));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the result or starting the follow-up request
                    // ends here. The dialog is dismissed again in case the follow-up had already
                    // shown its own, and the picture_fail toast appears even though the upload
                    // itself returned a list.
                    dismissProgressDialog();
                    Logger.e("Exception", "Exception");
                    e.printStackTrace();
                    Logger.e("error", "异常：" + e.getMessage());
                    Common.showToast(QAQCFormChecklistDealActivity.this, getString(R.string.picture_fail));
                }
            });
        }

        @Override
        public void OnFail(String err, String errMsg) {
            // Nothing is sent. pdfFileStr still holds the local paths, which does no harm because
            // the next click rebuilds it from mPhotosList before uploading.
            dismissProgressDialog();
            Common.showToast(QAQCFormChecklistDealActivity.this, getString(R.string.picture_fail));
        }
    };

    //要提交的图片与PDF列表
    private final List<String> pdfFileStr = new ArrayList<>();

    /**
     * Option labels for the attachment dialog. Their order is the position the dialog's click
     * handler switches on: 0 web PDF, 1 local PDF, 2 camera, 3 album. Reordering this array
     * therefore needs the same change in showPdfPhotoSelectionDialog.
     */
    private final int[] pdfStrs = new int[]{R.string.qa_net_pdf, R.string.qa_local_pdf, R.string.use_camera, R.string.choose_image};
    /**
     * A new dialog is built on each call to showPdfPhotoSelectionDialog. The field only lets the
     * item click handler dismiss the one currently shown.
     */
    private AlertDialog PdfPhotoSelectionDialog;

    //审核数据ID列表
    private List<String> mInspectListDatas;
    //批准数据ID列表
    private List<String> mApproveListDatas;

    /**
     * Cycle state for the select-all row, stepping "0" to "1" to "2" and back to "0" on each tap;
     * SeletAllItem describes what each step changes.
     */
    private String selectAllFlag = "0";
    private boolean isSelectAll1 = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qaqcform_checklist_approved;
    }

    @Override
    public void initView() {

        // Adds this activity to the application-wide list, and onDestroy removes it again.
        CmsApplication.activityList.add(this);

        mTvTitle = findViewById(R.id.tv_title);
        mivLeftMenu = findViewById(R.id.title_bar_left_menu);
        mivLeftMenu.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.qa_name);
        mivLeftMenu.setOnClickListener(this);
        mRightSubmitBtn = findViewById(R.id.function_text);
        mRightSubmitBtn.setOnClickListener(this);

        mTvChecklistType = findViewById(R.id.tv_checklist_type);

        mRlSafeConditionTitle = findViewById(R.id.rl_safe_condition_title);
        llSelectContent = findViewById(R.id.ll_select_content);
        llSelectContent.setOnClickListener(this);
        ivSelectStatus = findViewById(R.id.iv_select_status);

        //初始化RecyclerView,LinearLayoutManager
        mRvListView = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//垂直方向排列
        mRvListView.setLayoutManager(layoutManager);
        // mDataList is created here and given to the adapter. setUIDetails later appends to this
        // same list, and that list is what the adapter shows.
        mDataList = new ArrayList<>();
        mRvBConditionAdapter = new QAQCChecklistConditionDealAdapter(R.layout.adapter_qa_b_condition_item, mDataList);
        mRvListView.setAdapter(mRvBConditionAdapter);

        mllStepContent = findViewById(R.id.ll_step_content);
        stepListView = findViewById(R.id.stepList);
        mStepList = new ArrayList<>();
        safeStepAdapter = new QAQCChecklistDetailsStepAdapter(mStepList, this);
        stepListView.setAdapter(safeStepAdapter);

        mlBottomContent = findViewById(R.id.ll_bottom_content);
        mllReplyContent = findViewById(R.id.ll_reyly_content);
        mEtReply = findViewById(R.id.et_reply);
        mTvSubmitBtn = findViewById(R.id.tv_submit_btn);
        mTvInspectBtn = findViewById(R.id.tv_inspect_btn);
        mTvApproveBtn = findViewById(R.id.tv_approve_btn);
        tvReInspect = findViewById(R.id.tv_re_inspect);
        mTvReSubmit = findViewById(R.id.tv_re_submit);

        mTvSubmitBtn.setOnClickListener(this);
        tvReInspect.setOnClickListener(this);
        mTvReSubmit.setOnClickListener(this);
        mTvInspectBtn.setOnClickListener(this);
        mTvApproveBtn.setOnClickListener(this);

        photoListView = findViewById(R.id.rv_photo_view);
        mPhotosList = new ArrayList<>();
        // Three-column photo grid. The adapter gets mPhotosList itself and the number 9, the same
        // count the album picker is given.
        photoListView.setLayoutManager(new GridLayoutManager(this, 3));
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 9);
        photoListView.setAdapter(mAddPhotoAdapter);
        // Child clicks inside a grid cell: tapping a photo opens the doodle editor, the delete
        // icon removes that entry, and the add tile opens the attachment dialog. The position is
        // the index into mPhotosList.
        mAddPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.iv_photo) {
                Logger.e("图片编辑", "图片编辑");
                String url = mPhotosList.get(position).getPic();
                // The editor gets the file path and the grid position. The position comes back in
                // the result extra "position", so onActivityResult can replace that exact entry
                // instead of appending a copy.
                DoodleParams params = new DoodleParams();
                params.mImagePath = url;
                params.mPosition = position;
                params.mType = 1;
                DoodleActivity.startActivityForResult(QAQCFormChecklistDealActivity.this, params
                        , ConstantValue.ImagePdfEditorCode);
            } else if (viewId == R.id.iv_del_photo) {//删除照片
                Logger.e("删除照片", "删除照片");
                // Removing shifts every later photo down one index. notifyDataSetChanged rebinds
                // all cells so their positions match the list again before the next click.
                mPhotosList.remove(position);
                mAddPhotoAdapter.notifyDataSetChanged();
            } else if (viewId == R.id.iv_add_photo) {
                Logger.e("添加照片", "添加照片");
                showPdfPhotoSelectionDialog();
            }

        });

        photoListView.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onDestroy() {
        // The static icon is cleared only when it is still this activity's view. If a newer
        // instance has already run initView, its view stays in place for setSelectBtn.
        if (ivSelectStatus == findViewById(R.id.iv_select_status)) {
            ivSelectStatus = null;
        }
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

        //得到上一个页面传过来的数据
        Intent intent = getIntent();
        // Ids from the launching Intent. data_id names the record to load and is sent with every
        // request; projectId and check_id go into every action request. A missing extra leaves its
        // field null.
        dataId = intent.getStringExtra("data_id");
        projectId = intent.getStringExtra("projectId");
        checkId = intent.getStringExtra("check_id");

        //添加默认的数据
        AddPhotoBean addPhotoBean = new AddPhotoBean();
        // The add tile (itemType 1, empty pic) is placed before the details load, so the grid
        // always has its trailing entry. Every later photo is inserted at size()-1, in front of
        // it.
        addPhotoBean.setItemType(1);
        addPhotoBean.setPhotoTitle("");
        addPhotoBean.setPic("");
        mPhotosList.add(addPhotoBean);
        mAddPhotoAdapter.notifyDataSetChanged();

        // Starts the only load of the record. setUIDetails appends to the section and step lists,
        // so a second call would show every section and step twice.
        QueryQAQCChecklistDetailsData();

    }

    @Override
    public void onClick(View view) {
        // The title-bar text button starts whichever of submit, inspect or approve is shown, and
        // the bottom submit button starts a submit. Every
        // operate button sets onClickOperateType before onClickOperateBtn, because the upload
        // callback reads it again to decide what to send.
        int i = view.getId();
        if (i == R.id.title_bar_left_menu) {
            finish();

        } else if (i == R.id.function_text) {
            // The order of the visibility checks sets the priority: submit first, then inspect,
            // and approve only when neither of those is shown. For example, with submit hidden and
            // inspect visible the type is 1. setUIDetails shows this button only when at least one
            // of the three is on.
            if (mTvSubmitBtn.getVisibility() == View.VISIBLE) {
                onClickOperateType = 0;
            } else if (mTvInspectBtn.getVisibility() == View.VISIBLE) {
                onClickOperateType = 1;
            } else {
                onClickOperateType = 2;
            }
            onClickOperateBtn();

        } else if (i == R.id.tv_submit_btn) {
            onClickOperateType = 0;
            onClickOperateBtn();

        } else if (i == R.id.tv_inspect_btn) {
            onClickOperateType = 1;
            onClickOperateBtn();

        } else if (i == R.id.tv_approve_btn) {
            onClickOperateType = 2;
            onClickOperateBtn();

        } else if (i == R.id.tv_re_inspect) {
            onClickOperateType = 3;
            onClickOperateBtn();

        } else if (i == R.id.tv_re_submit) {
            onClickOperateType = 4;
            onClickOperateBtn();

        } else if (i == R.id.tv_rejected_btn) {
            // Return has its own upload step because onClickOperateBtn has no branch for type 5.
            // With photos, pdfimBack calls SubmitRejectedData after the upload; without photos it
            // is called straight away with an empty picture string.
            onClickOperateType = 5;
            //添加操作只添加之前的图片列表，选择完照片之后再回来再添加
            if (pdfFileStr.size() > 0) {
                pdfFileStr.clear();
            }
            // Only itemType 0 entries are real photos. The trailing add tile, itemType 1 with an
            // empty pic, is skipped, so it is never uploaded.
            for (int j = 0; j < mPhotosList.size(); j++) {
                if (mPhotosList.get(j).getItemType() == 0) {
                    pdfFileStr.add(mPhotosList.get(j).getPic());
                }
            }

            if (pdfFileStr.size() > 0) {
                //对图片进行上传
                showProgressDialog(msg);
                if (uploadPdfApi == null) {
                    uploadPdfApi = new UploadApi();
                }
                uploadPdfApi.request(pdfFileStr, pdfimBack);
            } else {
                SubmitRejectedData();
            }


        } else if (i == R.id.ll_select_content) {
            // Advances the three-step select-all cycle and redraws the items.
            SeletAllItem();

        }

    }

    //添加图片弹框
    public void showPdfPhotoSelectionDialog() {

        // A fresh dialog and adapter are created on every call; the title comes from resources and
        // the four options from pdfStrs.
        PdfPhotoSelectionDialog = new AlertDialog.Builder(this).create();
        View photoSelectionView = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        TextView tv_title = photoSelectionView.findViewById(R.id.tv_title);//标题
        ListView lv_photo_selection = photoSelectionView.findViewById(R.id.lv_photo_selection);
        tv_title.setText(getResources().getString(R.string.qa_apply_attachment));
        PhotoSelectionAdapter photoSelectionAdapter = new PhotoSelectionAdapter(pdfStrs);
        lv_photo_selection.setAdapter(photoSelectionAdapter);
        PdfPhotoSelectionDialog.setView(photoSelectionView);
        PdfPhotoSelectionDialog.show();

        lv_photo_selection.setOnItemClickListener((parent, view, position, id) -> {
            // Each choice starts its picker and closes the dialog, and the picked file returns
            // later through onActivityResult under the request code passed here. Position 3 lets
            // the album return up to 9 pictures.
            if (position != -1) {
                if (position == 0) {//网页pdf
                    Intent intent1 = new Intent(this, QADocumentActivity.class);
                    startActivityForResult(intent1, ConstantValue.chooseNetPDFPhotoImg);
                    PdfPhotoSelectionDialog.dismiss();
                } else if (position == 1) {//本地pdf
                    Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                    // The picker accepts every file type. The PDF check happens only after the
                    // result comes back, on the resolved path.
                    intent2.setType("*/*");
                    intent2.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent2, ConstantValue.choosePDFFromFile);
                    PdfPhotoSelectionDialog.dismiss();
                } else if (position == 2) {
                    PhotoUtils.takePhoto(QAQCFormChecklistDealActivity.this);
                    PdfPhotoSelectionDialog.dismiss();
                } else if (position == 3) {
                    PhotoUtils.SelectMultipleFromAlbum(QAQCFormChecklistDealActivity.this, 9);
                    PdfPhotoSelectionDialog.dismiss();
                }
            }
        });
        Utils.setAlertDialogConner(PdfPhotoSelectionDialog);//圆角
        Utils.setAlertDialogSize(QAQCFormChecklistDealActivity.this, PdfPhotoSelectionDialog, 0.0);//设置弹框宽高
    }

    //接收图片返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch that adds a file ends the same way: the image is compressed by Luban and
        // inserted at size()-1, just before the add tile. The doodle branch is the exception: it
        // replaces the entry it was opened for. The camera, local-PDF-page and web-PDF branches
        // need the result code to equal the request code, since that is how those screens report
        // success.
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be takePhotoCode; any other result code for this request falls through
        // every branch and is ignored.
        if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调", "拍照的回调");
            try {
                String fileName = data.getStringExtra("image_path");
                Log.e("拍照的回调==", fileName);
                // The file named by image_path first goes through the two DealTakePhoto helpers in
                // place, and only then is it handed to Luban as input.
                PhotoUtils.DealTakePhoto(Utils.DealTakePhoto(mContentResolver, fileName), fileName);

                // ignoreBy(40) leaves files of 40 KB or less uncompressed, and the filter keeps
                // empty paths and GIFs out of compression. The output goes to Config.PHOTO_SRC,
                // and onSuccess runs for the resulting file.
                Luban.with(QAQCFormChecklistDealActivity.this)
                        .load(fileName)
                        .ignoreBy(40)
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())
                        .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path_img = file.getAbsolutePath();
                                Logger.e("onSuccess", path_img);
                                Logger.e("图片路径=", path_img);
                                AddPhotoBean bean = new AddPhotoBean();
                                bean.setItemType(0);
                                bean.setPhotoTitle("");
                                bean.setPic(path_img);
                                // Inserting at size()-1 keeps the add tile last. With [add], the
                                // photo goes to index 0, giving [photo, add]; with [p1, add], it
                                // goes to index 1, giving [p1, photo, add].
                                mPhotosList.add(mPhotosList.size() - 1, bean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();


            } catch (Exception e) {
                // A missing extra or a failure before launch only prints the stack trace. No photo
                // is added and no message is shown.
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.ImagePdfEditorCode) {//涂鸦
            Logger.e("ImagePdfEditorCode", "ImagePdfEditorCode");
            // A null Intent returns at once, before the result code is read, so neither the
            // replacement nor the error toast happens.
            if (data == null) {
                return;
            }
            // save the image
            if (resultCode == Activity.RESULT_OK) {
                // An empty key_image_path returns without changes, so the original picture stays
                // in the grid.
                String path = data.getStringExtra("key_image_path");
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                Logger.e("ImagePdfEditorCode", "ImagePdfEditorCode");
                // The position extra carries back the mPosition set when the editor was opened.
                // set() replaces that entry, so the edited picture takes the original's place in
                // the grid instead of being appended at the end.
                int position = data.getIntExtra("position", -1);//图片位置

                AddPhotoBean bean = new AddPhotoBean();
                bean.setItemType(0);
                bean.setPhotoTitle("");
                bean.setPic(path);
                mPhotosList.set(position, bean);
                mAddPhotoAdapter.notifyDataSetChanged();

            } else if (resultCode == -111) {
                // an error occurred
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            try {
                // Every selected path is compressed and added as its own photo.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());
                String fileName = images.get(0);
                // The target folder is created if it is missing, before Luban writes into it; the
                // camera branch above leaves this to Luban.
                File folder = new File(Config.PHOTO_SRC);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // The whole list is loaded at once, and onSuccess then fires once per output file.
                // Several photos are therefore inserted one after another, each just before the
                // add tile, keeping the order in which the callbacks arrive.
                Luban.with(QAQCFormChecklistDealActivity.this)
                        .load(images)
                        .ignoreBy(40)
                        .setTargetDir(folder.getAbsolutePath())
                        .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path_img = file.getAbsolutePath();
                                Logger.e("onSuccess", path_img);
                                Logger.e("图片路径=", path_img);
                                AddPhotoBean bean = new AddPhotoBean();
                                bean.setItemType(0);
                                bean.setPhotoTitle("");
                                bean.setPic(path_img);
                                mPhotosList.add(mPhotosList.size() - 1, bean);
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
        } else if (requestCode == ConstantValue.choosePDFFromFile && resultCode == Activity.RESULT_OK) {
            Logger.e("choosePDFFromFile", "choosePDFFromFile");
            // The scheme only decides whether storage permission is asked for first. Every branch
            // then resolves the Uri to a path with Utils.getPath and sends PDF files to
            // MuPDFToImgActivity, which converts them to page images.
            Uri uri = data.getData();
            if ("file".equalsIgnoreCase(uri.getScheme())) {//使用第三方应用打开
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(QAQCFormChecklistDealActivity.this, perms, 1);
                }
                String path = Utils.getPath(this, uri);
                Logger.e("path", path);
                // The test compares the last three characters exactly. "report.pdf" passes, but
                // "report.PDF" gets the unsupported toast, as does any other file type.
                if (path.substring(path.length() - 3).equals("pdf")) {
                    Intent activity1 = new Intent(QAQCFormChecklistDealActivity.this, MuPDFToImgActivity.class);
                    activity1.putExtra("path", path);
                    // The page chosen in MuPDFToImgActivity comes back under choosePDFPhotoImg and
                    // is handled by that branch below.
                    startActivityForResult(activity1, ConstantValue.choosePDFPhotoImg);
                } else {
                    ToastUtils.toastStr(QAQCFormChecklistDealActivity.this, getResources().getString(R.string.qa_pdf_un_support));
                }
                // Returns so a file-scheme Uri is not handled again by the else branch below,
                // which would resolve it and open the converter a second time.
                return;
            }
            if ("content".equalsIgnoreCase(uri.getScheme())) {//使用第三方应用打开
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(QAQCFormChecklistDealActivity.this, perms, 1);
                }
                String path = Utils.getPath(this, uri);
                Logger.e("path", path);
                if (path.substring(path.length() - 3).equals("pdf")) {
                    Intent activity1 = new Intent(QAQCFormChecklistDealActivity.this, MuPDFToImgActivity.class);
                    activity1.putExtra("path", path);
                    startActivityForResult(activity1, ConstantValue.choosePDFPhotoImg);
                } else {
                    ToastUtils.toastStr(QAQCFormChecklistDealActivity.this, getResources().getString(R.string.qa_pdf_un_support));
                }
            } else {
                // Any other scheme is resolved and checked the same way, without the permission
                // request.
                String path = Utils.getPath(this, uri);
                Logger.e("path", path);
                if (path.substring(path.length() - 3).equals("pdf")) {
                    Intent activity1 = new Intent(QAQCFormChecklistDealActivity.this, MuPDFToImgActivity.class);
                    activity1.putExtra("path", path);
                    startActivityForResult(activity1, ConstantValue.choosePDFPhotoImg);
                } else {
                    ToastUtils.toastStr(QAQCFormChecklistDealActivity.this, getResources().getString(R.string.qa_pdf_un_support));
                }
            }
        } else if (requestCode == ConstantValue.choosePDFPhotoImg && resultCode == ConstantValue.choosePDFPhotoImg) {//PDF转成图片，选择某一张
            Logger.e("choosePDFPhotoImg", "choosePDFPhotoImg");

            try {
                // pic_path is the page image produced by MuPDFToImgActivity. It is compressed and
                // added just like a camera photo.
                String fileName = data.getStringExtra("pic_path");
                Logger.e("根据PDF转换成的图片,选择的路径", fileName);

                File folder = new File(Config.PHOTO_SRC);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                Luban.with(QAQCFormChecklistDealActivity.this)
                        .load(fileName)
                        .ignoreBy(40)
                        .setTargetDir(folder.getAbsolutePath())
                        .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path_img = file.getAbsolutePath();
                                Logger.e("onSuccess", path_img);
                                Logger.e("图片路径=", path_img);
                                AddPhotoBean bean = new AddPhotoBean();
                                bean.setItemType(0);
                                bean.setPhotoTitle("");
                                bean.setPic(path_img);
                                mPhotosList.add(mPhotosList.size() - 1, bean);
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
        } else if (requestCode == ConstantValue.chooseNetPDFPhotoImg && resultCode == ConstantValue.chooseNetPDFPhotoImg) {//PDF转成图片，选择某一张
            Logger.e("chooseNetPDFPhotoImg", "chooseNetPDFPhotoImg");
            try {
                // QADocumentActivity returns its picked image under the extra "path" rather than
                // "pic_path"; the rest matches the local PDF branch.
                String fileName = data.getStringExtra("path");
                Logger.e("根据PDF转换成的图片,选择的路径", fileName);

                File folder = new File(Config.PHOTO_SRC);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                Luban.with(QAQCFormChecklistDealActivity.this)
                        .load(fileName)
                        .ignoreBy(40)
                        .setTargetDir(folder.getAbsolutePath())
                        .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path_img = file.getAbsolutePath();
                                Logger.e("onSuccess", path_img);
                                Logger.e("图片路径=", path_img);
                                AddPhotoBean bean = new AddPhotoBean();
                                bean.setItemType(0);
                                bean.setPhotoTitle("");
                                bean.setPic(path_img);
                                mPhotosList.add(mPhotosList.size() - 1, bean);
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

    //日志中隐藏token
    private static String hideToken(String json, String token) {
        // Used only for log output. Every occurrence of the token text in the JSON is replaced, so
        // {"token":"ab12"} with token ab12 becomes {"token":"***"}. An empty or null token returns
        // the JSON unchanged, since String.replace throws on a null target.
        if (TextUtils.isEmpty(token)) {
            return json;
        }
        return json.replace(token, "***");
    }

    //查看checklist详情
    private void QueryQAQCChecklistDetailsData() {
        showProgressDialog(msg);
        try {
            // uid and token come from the login record saved in preferences and go into every
            // request body. A missing record throws inside this try and is only printed.
            LoginBean loginBean = ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean")));
            QARequestBean requestBean = new QARequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setData_id(dataId);

            // The log gets the JSON with the token masked by hideToken, while the request below
            // sends the unmasked JSON.
            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC1112--checklist检查单详情--上传参数", hideToken(json, loginBean.getToken()));

            // Posts the JSON body. The callback below gets the raw response in
            // parseNetworkResponse, and the bean that method returns is passed on to onResponse.
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCChecklistDetailsData)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The dialog is dismissed before the body is read, so it closes
                            // whether parsing succeeds or throws.
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("CMSC1112--checklist检查单详情--返回值", result);
                            // Empty form_data or detail may arrive as {}. Rewriting them to []
                            // lets Gson fill the list fields of QAQCFormChecklistDealResultBean
                            // instead of failing on an object where an array is expected.
                            result = result.replace("\"form_data\":{}", "\"form_data\":[]");
                            result = result.replace("\"detail\":{}", "\"detail\":[]");
                            return GsonUtil.GsonToBean(result, QAQCFormChecklistDealResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QAQCFormChecklistDealResultBean resultBean = (QAQCFormChecklistDealResultBean) response;
                            try {
                                int SystemCurrentVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    // errno 0 fills the screen, errno 2 opens the login dialog,
                                    // and every other code shows the server message: errstr_cn
                                    // when GetSystemCurrentVersion returns 0, errstr otherwise. A
                                    // null result with errno 0 leaves the screen empty and shows
                                    // no message.
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            setUIDetails(resultBean.getResult());
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAQCFormChecklistDealActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any exception while building the screen ends here, so a
                                // malformed response shows this toast instead of crashing the
                                // activity.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header, sections and steps, then shows buttons from the button flags. Each flag is
     * compared with 1, so any other value counts as off. The lists are appended to, not replaced,
     * so the method must run once per screen.
     */
    private void setUIDetails(QAQCFormChecklistDealResultBean.ResultBean resultBean) {
        //检查单类型
        mTvChecklistType.setText(resultBean.getForm_title());
        //检查内容
        if (resultBean.getForm_data().size() > 0) {
            mRlSafeConditionTitle.setVisibility(View.VISIBLE);
            //安全检查条件列表
            mDataList.addAll(resultBean.getForm_data());
            // The flags pick the item mode: inspect on with submit off gives 2 and shows the
            // select-all row; approve on with inspect off gives 3; otherwise submit on gives 1;
            // all three off gives 3. For example, submit=1, inspect=0, approve=1 matches the
            // second test first and gives 3, not 1.
            if (resultBean.getButton().getSubmit() == 0 && resultBean.getButton().getInspect() == 1) {
                Logger.e("SetNoSubmitListData==", "2");
                SetNoSubmitListData(2);
                llSelectContent.setVisibility(View.VISIBLE);
            } else if (resultBean.getButton().getInspect() == 0 && resultBean.getButton().getApprove() == 1) {
                Logger.e("SetNoSubmitListData==", "3");
                SetNoSubmitListData(3);
                llSelectContent.setVisibility(View.GONE);
            } else if (resultBean.getButton().getSubmit() == 1) {
                Logger.e("SetNoSubmitListData==", "1");
                SetNoSubmitListData(1);
                llSelectContent.setVisibility(View.GONE);
            } else if (resultBean.getButton().getSubmit() == 0 && resultBean.getButton().getInspect() == 0 &&
                    resultBean.getButton().getApprove() == 0) {
                Logger.e("SetNoSubmitListData==", "0");
                SetNoSubmitListData(3);
                llSelectContent.setVisibility(View.GONE);
            }
            // One refresh after the mode is set, so the adapter binds every item with its new
            // type.
            mRvBConditionAdapter.notifyDataSetChanged();
        } else {
            mRlSafeConditionTitle.setVisibility(View.GONE);
        }

        //流程
        if (resultBean.getDetail().size() > 0) {
            // Steps are appended in server order and shown only when at least one exists. An empty
            // detail, rewritten from {} to [] by the query, hides the block.
            mllStepContent.setVisibility(View.VISIBLE);
            mStepList.addAll(resultBean.getDetail());
            safeStepAdapter.notifyDataSetChanged();
        } else {
            mllStepContent.setVisibility(View.GONE);
        }

        // The bottom bar and reply box are only ever made visible here, never hidden. With all
        // five flags off they keep whatever visibility the layout gives them.
        if (resultBean.getButton().getSubmit() == 1 || resultBean.getButton().getInspect() == 1 ||
                resultBean.getButton().getRe_inspect() == 1 || resultBean.getButton().getApprove() == 1 ||
                resultBean.getButton().getRe_submit() == 1) {
            //按钮部
            mlBottomContent.setVisibility(View.VISIBLE);
            //回复部
            mllReplyContent.setVisibility(View.VISIBLE);
        }

        Logger.e("button 按钮", resultBean.getButton().toString());
        // Each of the five bottom buttons follows its own flag: 1 shows it and any other value
        // hides it. Several actions can therefore be shown at once, for example re-submit beside
        // submit.
        if (resultBean.getButton().getRe_submit() == 1) {
            mTvReSubmit.setVisibility(View.VISIBLE);
        } else {
            mTvReSubmit.setVisibility(View.GONE);
        }

        if (resultBean.getButton().getRe_inspect() == 1) {
            tvReInspect.setVisibility(View.VISIBLE);
        } else {
            tvReInspect.setVisibility(View.GONE);
        }

        if (resultBean.getButton().getSubmit() == 1) {
            mTvSubmitBtn.setVisibility(View.VISIBLE);
        } else {
            mTvSubmitBtn.setVisibility(View.GONE);
        }

        if (resultBean.getButton().getInspect() == 1) {
            mTvInspectBtn.setVisibility(View.VISIBLE);
        } else {
            mTvInspectBtn.setVisibility(View.GONE);
        }

        if (resultBean.getButton().getApprove() == 1) {
            mTvApproveBtn.setVisibility(View.VISIBLE);
        } else {
            mTvApproveBtn.setVisibility(View.GONE);
        }

        // The title-bar button follows only submit, inspect and approve, the three types its click
        // can start. INVISIBLE keeps its space in the title bar, whereas GONE would not.
        if (resultBean.getButton().getSubmit() == 1 || resultBean.getButton().getInspect() == 1 ||
                resultBean.getButton().getApprove() == 1) {
            mRightSubmitBtn.setVisibility(View.VISIBLE);
        } else {
            mRightSubmitBtn.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Gives every form item the adapter view type for the mode. Mode 1 gives each item_type code
     * its own type, 0 to 8, for T, A, S, D, DT, F, B, YN and AR in that order. Mode 2 maps every
     * code to 20 except YN to 21 and AR to 22; mode 3 does the same with 30, 31 and 32. An
     * item_type outside these nine codes keeps whatever type it had.
     */
    private void SetNoSubmitListData(int value) {
        if (value == 0) {//查看
            for (int i = 0; i < mDataList.size(); i++) {
                List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean> formList = mDataList.get(i).getForm_list();//获取表单项目
                for (int j = 0; j < formList.size(); j++) {
                    if ("T".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(10);
                    } else if ("A".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(10);
                    } else if ("S".equals(formList.get(j).getItem_type())) {//下拉选择项
                        formList.get(j).setItemType(10);
                    } else if ("D".equals(formList.get(j).getItem_type())) {//日期
                        formList.get(j).setItemType(10);
                    } else if ("DT".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(10);
                    } else if ("F".equals(formList.get(j).getItem_type())) {//图片
                        formList.get(j).setItemType(10);
                    } else if ("B".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(10);
                    } else if ("YN".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(11);
                    } else if ("AR".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(10);
                    }
                }
            }
        } else if (value == 1) {
            for (int i = 0; i < mDataList.size(); i++) {
                List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean> formList = mDataList.get(i).getForm_list();//获取表单项目
                for (int j = 0; j < formList.size(); j++) {
                    if ("T".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(0);
                    } else if ("A".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(1);
                    } else if ("S".equals(formList.get(j).getItem_type())) {//下拉选择项
                        formList.get(j).setItemType(2);
                    } else if ("D".equals(formList.get(j).getItem_type())) {//日期
                        formList.get(j).setItemType(3);
                    } else if ("DT".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(4);
                    } else if ("F".equals(formList.get(j).getItem_type())) {//图片
                        formList.get(j).setItemType(5);
                    } else if ("B".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(6);
                    } else if ("YN".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(7);
                    } else if ("AR".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(8);
                    }
                }
            }
        } else if (value == 2) {
            for (int i = 0; i < mDataList.size(); i++) {
                List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean> formList = mDataList.get(i).getForm_list();//获取表单项目
                for (int j = 0; j < formList.size(); j++) {
                    if ("T".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(20);
                    } else if ("A".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(20);
                    } else if ("S".equals(formList.get(j).getItem_type())) {//下拉选择项
                        formList.get(j).setItemType(20);
                    } else if ("D".equals(formList.get(j).getItem_type())) {//日期
                        formList.get(j).setItemType(20);
                    } else if ("DT".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(20);
                    } else if ("F".equals(formList.get(j).getItem_type())) {//图片
                        formList.get(j).setItemType(20);
                    } else if ("B".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(20);
                    } else if ("YN".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(21);
                    } else if ("AR".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(22);
                    }
                }
            }
        } else if (value == 3) {
            //先将状态为1的检查项改为2
            for (int i = 0; i < mDataList.size(); i++) {
                for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                    // Mode 3 first moves every item status "1" to "2" before assigning view types,
                    // so no item keeps status "1" in this mode. Other statuses, "0" included, are
                    // left as they are.
                    if (mDataList.get(i).getForm_list().get(j).getStatus().equals("1")) {
                        mDataList.get(i).getForm_list().get(j).setStatus("2");
                    }
                }
            }

            for (int i = 0; i < mDataList.size(); i++) {
                List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean> formList = mDataList.get(i).getForm_list();//获取表单项目
                for (int j = 0; j < formList.size(); j++) {
                    if ("T".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(30);
                    } else if ("A".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(30);
                    } else if ("S".equals(formList.get(j).getItem_type())) {//下拉选择项
                        formList.get(j).setItemType(30);
                    } else if ("D".equals(formList.get(j).getItem_type())) {//日期
                        formList.get(j).setItemType(30);
                    } else if ("DT".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(30);
                    } else if ("F".equals(formList.get(j).getItem_type())) {//图片
                        formList.get(j).setItemType(30);
                    } else if ("B".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(30);
                    } else if ("YN".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(31);
                    } else if ("AR".equals(formList.get(j).getItem_type())) {
                        formList.get(j).setItemType(32);
                    }
                }
            }
        }
    }

    //点击按钮提交之前,先添加图片
    private void onClickOperateBtn() {
        //添加操作只添加之前的图片列表，选择完照片之后再回来再添加
        if (pdfFileStr.size() > 0) {
            pdfFileStr.clear();
        }
        for (int j = 0; j < mPhotosList.size(); j++) {
            if (mPhotosList.get(j).getItemType() == 0) {
                pdfFileStr.add(mPhotosList.get(j).getPic());
            }
        }

        // With photos, the request waits for the upload and is sent from pdfimBack. Without photos
        // it goes out at once with an empty pic string. Type 5 never reaches this method, which is
        // why it has no branch here.
        if (pdfFileStr.size() > 0) {
            //对图片进行上传
            showProgressDialog(msg);
            if (uploadPdfApi == null) {
                uploadPdfApi = new UploadApi();
            }
            uploadPdfApi.request(pdfFileStr, pdfimBack);
        } else {
            //提交
            if (onClickOperateType == 0) {
                submitDataPrepare();
            } else if (onClickOperateType == 1) {
                //审核
                inspectDataPrepare();
            } else if (onClickOperateType == 2) {
                //批准
                ApprovePrepare();
            } else if (onClickOperateType == 3) {
                //审核退回
                ReInspectData();
            } else if (onClickOperateType == 4) {
                //重新提交
                ReSubmitData();
            }
        }
    }

    //提交之前准备
    private void submitDataPrepare() {
        // Flattens every item of every section, in section order and then item order, into one
        // bean carrying item_id, item_value, status and remarks as they stand after editing in the
        // list. For example, sections with 2 and 3 items give 5 beans.
        if (mConditionjsonList.size() > 0) {
            mConditionjsonList.clear();
        }
        for (int i = 0; i < mDataList.size(); i++) {
            for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                QAChecklistBConditonBean bConditonBean = new QAChecklistBConditonBean();
                bConditonBean.setItem_id(mDataList.get(i).getForm_list().get(j).getItem_id());
                bConditonBean.setItem_value(mDataList.get(i).getForm_list().get(j).getItem_value());
                bConditonBean.setStatus(mDataList.get(i).getForm_list().get(j).getStatus());
                bConditonBean.setRemarks(mDataList.get(i).getForm_list().get(j).getRemarks());
                mConditionjsonList.add(bConditonBean);
            }
        }
        Logger.e("mConditionjsonList.toString()", mConditionjsonList.toString());

        // The type check means the request only goes out when the call came from a submit click.
        if (onClickOperateType == 0) {
            SubmitData();
        }
    }

    //审核之前准备
    private void inspectDataPrepare() {
        // Builds a fresh list on each call. Only items whose item_status is "1", the ones marked
        // selected (for example by SeletAllItem), are collected: statuses "1", "0", "1" give the
        // ids of the first and third items. With none selected, the list is empty and is still
        // sent.
        mInspectListDatas = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                if (mDataList.get(i).getForm_list().get(j).getItem_status().equals("1")) {
                    mInspectListDatas.add(mDataList.get(i).getForm_list().get(j).getItem_id());
                }
            }
        }
        Logger.e("mInspectListDatas.toString()", mInspectListDatas.toString());
        if (onClickOperateType == 1) {
            InspectData();
        }
    }

    //批准之前准备
    private void ApprovePrepare() {
        // Same selection rule as inspectDataPrepare, item_status "1", but the ids are stored in
        // mApproveListDatas for ApproveData.
        mApproveListDatas = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                if (mDataList.get(i).getForm_list().get(j).getItem_status().equals("1")) {
                    mApproveListDatas.add(mDataList.get(i).getForm_list().get(j).getItem_id());
                }
            }
        }
        Logger.e("mApproveListDatas.toString()", mApproveListDatas.toString());
        if (onClickOperateType == 2) {
            ApproveData();
        }
    }

    //重新提交点击拒绝，提交数据
    private void SubmitRejectedData() {
        // Builds the same per-item beans as submitDataPrepare but forces every status to "0", then
        // posts them with deal_result "1" to the submit-approve endpoint. It shows its own
        // progress dialog because it is reached either straight from the click or from the upload
        // callback.
        if (mConditionjsonList.size() > 0) {
            mConditionjsonList.clear();
        }
        for (int i = 0; i < mDataList.size(); i++) {
            for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                {
                    QAChecklistBConditonBean bConditonBean = new QAChecklistBConditonBean();
                    bConditonBean.setItem_id(mDataList.get(i).getForm_list().get(j).getItem_id());
                    bConditonBean.setItem_value(mDataList.get(i).getForm_list().get(j).getItem_value());
                    // Status is set to "0" for every item, whatever the user chose, while
                    // item_value and remarks are kept as entered.
                    bConditonBean.setStatus("0");
                    bConditonBean.setRemarks(mDataList.get(i).getForm_list().get(j).getRemarks());
                    mConditionjsonList.add(bConditonBean);
                }
            }
        }
        Logger.e("mConditionjsonList.toString()", mConditionjsonList.toString());

        showProgressDialog(msg);
        try {
            LoginBean loginBean = ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean")));
            QARequestBean1 requestBean = new QARequestBean1();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(projectId);
            requestBean.setCheck_id(checkId);
            requestBean.setData_id(dataId);

            // Joins the picture strings with "|" and no trailing separator. ["a.jpg","b.jpg"]
            // gives "a.jpg|b.jpg", a single entry gives "a.jpg", and no pictures give an empty
            // string. The five request methods below build pic the same way.
            StringBuilder pictures = new StringBuilder();
            if (pdfFileStr.size() > 0) {
                for (int i = 0; i < pdfFileStr.size(); i++) {
                    pictures.append(pdfFileStr.get(i));
                    if (i != (pdfFileStr.size() - 1)) {
                        pictures.append("|");
                    }
                }
            }
            requestBean.setPic(pictures.toString());
            // The reply box text is sent as the remark, or an empty string if nothing was typed.
            requestBean.setRemark(mEtReply.getText().toString());
            requestBean.setForm_data(mConditionjsonList);
            // The only request that sets deal_result. Like SubmitData it also carries the full
            // form_data, which re-submit and re-inspect do not send.
            requestBean.setDeal_result("1");

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC1115--检查单批准 RE approve--上传参数", hideToken(json, loginBean.getToken()));

            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCChecklistDetailsSubmitApproveData)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("CMSC1115--检查单批准 RE approve--返回值", result);
                            return GsonUtil.GsonToBean(result, QAQCChecklistInspectResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // response is the bean parseNetworkResponse returned; the cast holds
                            // because that method parses into the same type.
                            QAQCChecklistInspectResultBean resultBean = (QAQCChecklistInspectResultBean) response;
                            try {
                                int SystemCurrentVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    // errno 0 hands QAQCChecklistApprovedCode back to the caller
                                    // and closes the screen. Any other code keeps the user here
                                    // with the form, photos and reply text intact, so the action
                                    // can be tried again.
                                    if (resultBean.getErrno() == 0) {
                                        setResult(ConstantValue.QAQCChecklistApprovedCode);
                                        QAQCFormChecklistDealActivity.this.finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAQCFormChecklistDealActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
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

    //检查单提交（申请人提交）
    private void SubmitData() {
        // Sends the beans prepared in mConditionjsonList, so submitDataPrepare must run first to
        // fill it from the current form values.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean")));
            QARequestBean1 requestBean = new QARequestBean1();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(projectId);
            requestBean.setCheck_id(checkId);
            requestBean.setData_id(dataId);

            StringBuilder pictures = new StringBuilder();
            if (pdfFileStr.size() > 0) {
                for (int i = 0; i < pdfFileStr.size(); i++) {
                    pictures.append(pdfFileStr.get(i));
                    if (i != (pdfFileStr.size() - 1)) {
                        pictures.append("|");
                    }
                }
            }
            requestBean.setPic(pictures.toString());
            requestBean.setRemark(mEtReply.getText().toString());
            // form_data carries every item, not just selected ones, so the server receives the
            // whole form with this submit.
            requestBean.setForm_data(mConditionjsonList);

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC1113--检查单提交 申请人 submit--上传参数", hideToken(json, loginBean.getToken()));

            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCChecklistDetailsSubmitData)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("CMSC1113--检查单提交 申请人 submit--返回值", result);
                            return GsonUtil.GsonToBean(result, QAQCChecklistInspectResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure shows a generic toast and leaves the form as it
                            // is, so the user can press submit again.
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                            showToast("UnFinished-Unknown Error");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QAQCChecklistInspectResultBean resultBean = (QAQCChecklistInspectResultBean) response;
                            try {
                                int SystemCurrentVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        setResult(ConstantValue.QAQCChecklistApprovedCode);
                                        QAQCFormChecklistDealActivity.this.finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAQCFormChecklistDealActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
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

    //检查单审核（审核人审核）
    private void InspectData() {
        // Sends the ids selected in inspectDataPrepare in form_id_list instead of form data.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean")));
            QARequestBean1 requestBean = new QARequestBean1();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(projectId);
            requestBean.setCheck_id(checkId);
            requestBean.setData_id(dataId);

            StringBuilder pictures = new StringBuilder();
            if (pdfFileStr.size() > 0) {
                for (int i = 0; i < pdfFileStr.size(); i++) {
                    pictures.append(pdfFileStr.get(i));
                    if (i != (pdfFileStr.size() - 1)) {
                        pictures.append("|");
                    }
                }
            }
            requestBean.setPic(pictures.toString());
            requestBean.setRemark(mEtReply.getText().toString());
            // Only the selected ids are sent; the values and remarks of the items stay out of this
            // request.
            requestBean.setForm_id_list(mInspectListDatas);

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC1131--检查单审批 inspect--上传参数", hideToken(json, loginBean.getToken()));

            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCChecklistDetailsInspectData)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("CMSC1131--检查单审批 inspect--返回值", result);
                            return GsonUtil.GsonToBean(result, QAQCChecklistInspectResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                            showToast("UnFinished-Unknown Error");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QAQCChecklistInspectResultBean resultBean = (QAQCChecklistInspectResultBean) response;
                            try {
                                int SystemCurrentVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        setResult(ConstantValue.QAQCChecklistApprovedCode);
                                        QAQCFormChecklistDealActivity.this.finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAQCFormChecklistDealActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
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

    //检查单批准（批准人批准）
    private void ApproveData() {
        // Same body as InspectData, except the ids come from mApproveListDatas and the request
        // goes to the approve endpoint.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean")));
            QARequestBean1 requestBean = new QARequestBean1();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(projectId);
            requestBean.setCheck_id(checkId);
            requestBean.setData_id(dataId);

            StringBuilder pictures = new StringBuilder();
            if (pdfFileStr.size() > 0) {
                for (int i = 0; i < pdfFileStr.size(); i++) {
                    pictures.append(pdfFileStr.get(i));
                    if (i != (pdfFileStr.size() - 1)) {
                        pictures.append("|");
                    }
                }
            }
            requestBean.setPic(pictures.toString());
            requestBean.setRemark(mEtReply.getText().toString());
            // Like inspection, approval sends only the selected ids, without item values.
            requestBean.setForm_id_list(mApproveListDatas);

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC1133--检查单批准 approve--上传参数", hideToken(json, loginBean.getToken()));

            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCChecklistDetailsApproveData)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("CMSC1133--检查单批准 approve--返回值", result);
                            return GsonUtil.GsonToBean(result, QAQCChecklistInspectResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                            showToast("UnFinished-Unknown Error");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QAQCChecklistInspectResultBean resultBean = (QAQCChecklistInspectResultBean) response;
                            try {
                                int SystemCurrentVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        setResult(ConstantValue.QAQCChecklistApprovedCode);
                                        QAQCFormChecklistDealActivity.this.finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAQCFormChecklistDealActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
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

    //检查单重新提交（申请人重新提交，当审核人审核退回时）
    private void ReSubmitData() {
        // Sends only the ids, pictures and remark: no form data and no id list.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean")));
            QARequestBean1 requestBean = new QARequestBean1();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(projectId);
            requestBean.setCheck_id(checkId);
            requestBean.setData_id(dataId);

            StringBuilder pictures = new StringBuilder();
            if (pdfFileStr.size() > 0) {
                for (int i = 0; i < pdfFileStr.size(); i++) {
                    pictures.append(pdfFileStr.get(i));
                    if (i != (pdfFileStr.size() - 1)) {
                        pictures.append("|");
                    }
                }
            }
            // The pictures and remark are all this request adds to the record ids.
            requestBean.setPic(pictures.toString());
            requestBean.setRemark(mEtReply.getText().toString());

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC1132--检查单审批退回 re-submit--上传参数", hideToken(json, loginBean.getToken()));

            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCChecklistDetailsReSubmitData)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("CMSC1132--检查单审批退回 re-submit--返回值", result);
                            return GsonUtil.GsonToBean(result, QAQCChecklistInspectResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure dismisses the dialog and logs the exception; no
                            // toast is shown for this request.
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QAQCChecklistInspectResultBean resultBean = (QAQCChecklistInspectResultBean) response;
                            try {
                                int SystemCurrentVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        setResult(ConstantValue.QAQCChecklistApprovedCode);
                                        QAQCFormChecklistDealActivity.this.finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAQCFormChecklistDealActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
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

    //检查单审批退回（审批人退回，当批准人审批退回时）
    private void ReInspectData() {
        // Sends the same ids, pictures and remark as ReSubmitData, but to the re-inspect endpoint.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = ((LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean")));
            QARequestBean1 requestBean = new QARequestBean1();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProject_id(projectId);
            requestBean.setCheck_id(checkId);
            requestBean.setData_id(dataId);

            StringBuilder pictures = new StringBuilder();
            if (pdfFileStr.size() > 0) {
                for (int i = 0; i < pdfFileStr.size(); i++) {
                    pictures.append(pdfFileStr.get(i));
                    if (i != (pdfFileStr.size() - 1)) {
                        pictures.append("|");
                    }
                }
            }
            // Like re-submit, this request adds only the pictures and remark to the record ids.
            requestBean.setPic(pictures.toString());
            requestBean.setRemark(mEtReply.getText().toString());

            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC1134--检查单批准退回 re-inspect--上传参数", hideToken(json, loginBean.getToken()));

            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCChecklistDetailsReInspectData)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            MyLog.loger("CMSC1134--检查单批准退回 re-inspect--返回值", result);
                            return GsonUtil.GsonToBean(result, QAQCChecklistInspectResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QAQCChecklistInspectResultBean resultBean = (QAQCChecklistInspectResultBean) response;
                            try {
                                int SystemCurrentVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        setResult(ConstantValue.QAQCChecklistApprovedCode);
                                        QAQCFormChecklistDealActivity.this.finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", "" + resultBean.getErrno());
                                        Util.showDialogLogin(QAQCFormChecklistDealActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (SystemCurrentVersion == 0) {//0是中文1是英文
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

    //全选与不全选
    private void SeletAllItem() {
        // Each tap advances selectAllFlag one step. From "0", items still at "0" with a non-empty
        // item_value become "1"; from "1", every remaining "0" item becomes "1", empty ones
        // included; from "2", every "1" goes back to "0". For example, with A (value "x") and B
        // (value "") both at "0", the first tap selects A, the second selects B and the third
        // clears both.
        if (selectAllFlag.equals("0")) {//全部都不是选择状态，全选
            for (int i = 0; i < mDataList.size(); i++) {
                for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                    if (mDataList.get(i).getForm_list().get(j).getItem_status().equals("0") &&
                            !mDataList.get(i).getForm_list().get(j).getItem_value().isEmpty()) {
                        mDataList.get(i).getForm_list().get(j).setItem_status("1");
                    }
                }
            }
            // The icon turns to qa_ok_1 only once every item is selected. After the first tap it
            // stays safecheck_dis, because items with an empty value are still unselected.
            ivSelectStatus.setImageResource(R.mipmap.safecheck_dis);
            ivSelectStatus.setScaleType(ImageView.ScaleType.CENTER);
            selectAllFlag = "1";
        } else if (selectAllFlag.equals("1")) {//状态会根据每一条的选择情况变化，如果这时候全选按钮被点击了，
            //就将所有状态为0的改为1
            for (int i = 0; i < mDataList.size(); i++) {
                for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                    if (mDataList.get(i).getForm_list().get(j).getItem_status().equals("0")) {
                        mDataList.get(i).getForm_list().get(j).setItem_status("1");
                    }
                }
            }
            ivSelectStatus.setImageResource(R.mipmap.qa_ok_1);
            ivSelectStatus.setScaleType(ImageView.ScaleType.CENTER);
            selectAllFlag = "2";
        } else if (selectAllFlag.equals("2")) {//全部的状态为选择状态，点击之后全是未选择状态。
            for (int i = 0; i < mDataList.size(); i++) {
                for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                    if (mDataList.get(i).getForm_list().get(j).getItem_status().equals("1")) {
                        mDataList.get(i).getForm_list().get(j).setItem_status("0");
                    }
                }
            }
            //现在是全部选中的情况 即1-->点击就是0
            ivSelectStatus.setImageResource(R.mipmap.safecheck_dis);
            ivSelectStatus.setScaleType(ImageView.ScaleType.CENTER);
            selectAllFlag = "0";
        }
        // One refresh at the end redraws every item with its new item_status.
        mRvBConditionAdapter.notifyDataSetChanged();
    }

    //全选与不全选
    private void SeletAllItem1() {
        if (isSelectAll1) {
            for (int i = 0; i < mDataList.size(); i++) {
                for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                    mDataList.get(i).getForm_list().get(j).setStatus("0");
                }
            }
            //现在是全部选中的情况 即1-->点击就是0
            isSelectAll1 = false;
            ivSelectStatus.setImageResource(R.mipmap.safecheck_dis);
            ivSelectStatus.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            //准备全选
            for (int i = 0; i < mDataList.size(); i++) {
                for (int j = 0; j < mDataList.get(i).getForm_list().size(); j++) {
                    mDataList.get(i).getForm_list().get(j).setStatus("2");
                }
            }
            isSelectAll1 = true;
            ivSelectStatus.setImageResource(R.mipmap.qa_ok_1);
            ivSelectStatus.setScaleType(ImageView.ScaleType.CENTER);
        }
        mRvBConditionAdapter.notifyDataSetChanged();
    }

    /**
     * Static so that code without an activity reference can switch the select-all icon between its
     * two images. It returns quietly when no icon is registered, as after onDestroy has cleared
     * it. It changes only the image, not selectAllFlag, so the next tap on the row continues the
     * cycle from its current step.
     */
    public static void setSelectBtn(boolean isSelect) {
        if (ivSelectStatus == null) {
            return;
        }
        if (isSelect) {
            ivSelectStatus.setImageResource(R.mipmap.qa_ok_1);

        } else {
            ivSelectStatus.setImageResource(R.mipmap.safecheck_dis);
        }
    }

}
