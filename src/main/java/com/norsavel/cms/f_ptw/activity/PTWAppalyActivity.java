/*
 * Collects a permit-to-work application: project, work type, start and end dates and times, title,
 * content, work locations, documents, an optional checklist and photos. initView binds the views
 * and initData fills the form in one of three ways: from a saved local-database row (when the "id"
 * extra is not "-1"), from the last pasted detail, or empty for the current project. The pasted
 * and current-project paths also post three queries for types, locations and checklist types. The
 * Next button checks the fields, serialises the form into preferences and uploads the photos. The
 * upload callback then adds the server image list to that stored form and opens
 * PTWSafeListActivity. The Save button writes the form as JSON into the local database and closes
 * the screen.
 */
package com.norsavel.cms.f_ptw.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.adapter.BlockAdapter;
import com.norsavel.cms.adapter.DialogWorkTypeAdapter1;
import com.norsavel.cms.adapter.PhotoSelectionAdapter;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.db.CMSDataEveryMethod;
import com.norsavel.cms.f_checklist.activity.RoutineInspectionListDetailActivity;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.f_ptw.adapter.PTWChecklistTypeAdapter;
import com.norsavel.cms.f_ptw.adapter.PTWLocationAdapter;
import com.norsavel.cms.f_ptw.bean.PTWApplayDateBean;
import com.norsavel.cms.f_ptw.bean.PTWDetailBean;
import com.norsavel.cms.f_ptw.bean.PTWListDatabaseBean;
import com.norsavel.cms.f_ptw.bean.PTWLocationListRequestBean;
import com.norsavel.cms.f_ptw.bean.PTWLocationListResultBean;
import com.norsavel.cms.f_ptw.bean.PTWLockBean;
import com.norsavel.cms.f_ptw.bean.PTWSaveDatabaseBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitBean;
import com.norsavel.cms.f_ptw.bean.PTWTypeBean;
import com.norsavel.cms.f_ptw.bean.QueryChecklistTypeRequestBean;
import com.norsavel.cms.f_ptw.bean.QueryChecklistTypeResultBean;
import com.norsavel.cms.f_ptw.bean.QueryTypeRequestBean;
import com.norsavel.cms.f_ptw.bean.QueryTypeResultBean;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_trainingAndmetting.activity.TrainAndMettingFilePlatformActivity;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.imageeditor.ImageEditorActivity;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.HeightUtils;
import com.norsavel.cms.utils.ImageUtils;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * This activity is the click listener for every clickable view it binds, so onClick dispatches on
 * the view id.
 */
public class PTWAppalyActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = PTWAppalyActivity.class.getName();
    private TextView tvProject, tvType,
            startTime, endTime;
    private EditText etTitle, etContent;
    /**
     * Built fresh in savePTWApplay and passed to PTWSafeListActivity under "PTWTYPE" once the
     * photo upload succeeds.
     */
    PTWTypeBean ptwTypeBean;
    /**
     * Extras from the opening screen: "COPY" (paste mode), "id" (database row id or "-1") and
     * "apply_type". This is read again when the type query returns.
     */
    private Bundle bundle;
    private DialogWorkTypeAdapter1 typeAdapter;
    /**
     * The inflated list view and the dialog below are created once in initView and reused every
     * time the type picker opens.
     */
    private View listDialogView;
    private AlertDialog dialog;
    /**
     * Created on the first upload and kept, because the upload callback calls its response method
     * to interpret the server reply.
     */
    private UploadApi uploadApi;
    /**
     * Progress-dialog text shown by the three queries and the photo upload.
     */
    private String msg;
    /**
     * Created empty in initData and stored as-is in the submit bean by savePTWApplay.
     */
    private List<PTWLockBean> ptwLockLocks;
    /**
     * Documents picked on the file platform screen. A new selection replaces them, sorted by
     * numeric doc id. They are saved into both the submitted form and the database row.
     */
    private final ArrayList<DocBean> allFiles = new ArrayList<>();


    private LinearLayout llWorkLocation, llDocContent;
    private MyListView lvBlockList;
    private ImageView iv_left, iv_right;
    private TextView functionText, tvBlock;
    /**
     * Total working hours, plus the start and end date fields. The date fields only display text;
     * the values actually saved are startDate and endDate.
     */
    private EditText et_total_time, edtPTWDate, etEndDate;//记录输入的各种天数
    //文档文件
    private TrainingMeetingFilesAdapter trainMeetingFilesAdapter;
    /**
     * The type fields are set by the type dialog, by a paste or by a database row. An empty typeId
     * blocks Next. rootId is the project id sent with every query and saved with the form.
     * ptw_mode "C" shows the checklist section.
     */
    private String typeId = "", typeName = "", typeNameEn = "", rootId = "", rootName = "", ptw_mode = "";
    /**
     * In "multiple locations" mode this holds the names returned by PTWBlockActivity. In "from-to"
     * mode it holds a single "From: … To: …" string rebuilt on every pick.
     */
    private final ArrayList<String> SelectedBlockList = new ArrayList<>();
    /**
     * Holds at most one checklist: a new checklist result clears it before adding. The "view
     * checklist" click reads element 0.
     */
    private final List<RoutineInspectionListResultBean.ResultBean> checkList = new ArrayList<>();
    private ProjectAndPermissionBean projectAndPermissionBean;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * The last entry is expected to be the add-button item (item type 1) added for a new form. New
     * photos are inserted just before it, and only item type 0 entries are uploaded.
     */
    private List<AddPhotoBean> mPhotosList;
    private AlertDialog locationSelectionDialog;
    private LinearLayout llAddChecklistChildContent;
    private TextView mTvChecklistFile;
    /**
     * Filled by QueryLocationList and read directly by the adapter built in showLocationType.
     */
    private List<PTWLocationListResultBean.ResultBean> mPtwLocationDatas;
    private LinearLayout mllLocation;
    private TextView mTvStartLocation, mTvEndLocation;
    /**
     * Records the location mode chosen: 0 for multiple locations, 1 for from-to.
     */
    private int locationType;
    private LinearLayout mllAddChecklistContent;
    /**
     * Checklist types from QueryChecklistType, shown by showChecklistType.
     */
    private List<QueryChecklistTypeResultBean.ResultBean> mPtwChecklistDatas;
    private CMSDataEveryMethod cmsDataEveryMethod;
    /**
     * Rebuilt by each showDateDialog call. The day-click callback dismisses whichever dialog this
     * holds.
     */
    private AlertDialog dateDialog;
    private MonthDateView monthDateView;
    /**
     * Backing list of typeAdapter, so refilling it and calling notifyDataSetChanged refreshes the
     * type dialog.
     */
    private List<QueryTypeResultBean.ResultBean> ptwList;
    /**
     * Today's date, read once in initData. It is the default start date of a new form and the
     * start date of the database list row.
     */
    private String nowDate;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_apply;
    }

    /**
     * Binds the views and creates the adapters and the database helper. initData reads views and
     * lists set up here, so this must run before it.
     */
    @Override
    public void initView() {
        //所有需要关闭的activity添加到list
        CmsApplication.activityList.add(this);
        ImageView leftMenu = findViewById(R.id.title_bar_left_menu);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvProject = findViewById(R.id.tv_project);
        tvType = findViewById(R.id.tv_type);
        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        TextView btnNext = findViewById(R.id.btn_next);
        TextView btnSave = findViewById(R.id.btn_save);
        functionText = findViewById(R.id.function_text);//粘贴键
        tvBlock = findViewById(R.id.tv_block);
        et_total_time = findViewById(R.id.et_total_time);
        edtPTWDate = findViewById(R.id.edtPTWDate);//开工日期
        etEndDate = findViewById(R.id.et_end_date);//结束日期
        // The end date is always pickable. The start date becomes clickable only when initData
        // sees apply_type "1".
        etEndDate.setOnClickListener(this);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        llWorkLocation = findViewById(R.id.ll_work_location);
        lvBlockList = findViewById(R.id.lv_blocklist);

        //document
        MyListView doc_listview = findViewById(R.id.doc_listview);
        llDocContent = findViewById(R.id.ll_doc_content);
        TextView docChoiceSpinner = findViewById(R.id.doc_choiceSpinner);
        docChoiceSpinner.setOnClickListener(this);
        mllLocation = findViewById(R.id.ll_location);
        mTvStartLocation = findViewById(R.id.tv_start_location);
        mTvEndLocation = findViewById(R.id.tv_end_location);
        mTvStartLocation.setOnClickListener(this);
        mTvEndLocation.setOnClickListener(this);

        tvTitle.setText(getResources().getString(R.string.home_ptw_submit));
        leftMenu.setVisibility(View.VISIBLE);


        // function_text is the paste button; its click reloads the last saved detail through
        // setPasteMsg.
        functionText.setVisibility(View.VISIBLE);//显示复制标签

        functionText.setOnClickListener(this);//显示复制标签
        startTime.setOnClickListener(this);//开始时间
        endTime.setOnClickListener(this);//结束时间
        tvType.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        tvBlock.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // initData reads this without a null check; the try there catches any failure.
        bundle = this.getIntent().getExtras();//上页页面传递的bundle


        dialog = new AlertDialog.Builder(this).create();
        listDialogView = getLayoutInflater().inflate(R.layout.list_dialog, null);
        //ptw type
        ptwList = new ArrayList<>();
        // The adapter wraps ptwList itself, so queryType only needs to refill the list and notify.
        typeAdapter = new DialogWorkTypeAdapter1(ptwList, true, null);

        mPtwLocationDatas = new ArrayList<>();
        trainMeetingFilesAdapter = new TrainingMeetingFilesAdapter(allFiles);
        doc_listview.setAdapter(trainMeetingFilesAdapter);
        // A tapped document opens by its type. "pdf" (exact, case-sensitive match) goes to the PDF
        // viewer. Any type judgeColor accepts, ignoring case, goes to the image viewer. Other
        // types do nothing.
        doc_listview.setOnItemClickListener((adapterView, view, postion, l) -> {
            //打开pdf或图片
            DocBean docBean = allFiles.get(postion);
            String doctype = docBean.getDocType();
            String docPath = docBean.getDocPath();
            Logger.e("docType", doctype);
            if (doctype.equals("pdf")) {
                Intent intentpdf = new Intent(PTWAppalyActivity.this, DataBasePDFDActivity.class);
                Bundle bundle = new Bundle();
                // The PDF path joins the catalog path and the document path directly, while the
                // image path below inserts a "/" between them.
                bundle.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
                intentpdf.putExtras(bundle);
                startActivity(intentpdf);
            } else if (judgeColor(doctype)) {
                Intent intentimg = new Intent(PTWAppalyActivity.this, DatabaseImgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                intentimg.putExtras(bundle);
                startActivity(intentimg);
            }
        });

        //添加 ,显示 图片
        RecyclerView rv_photo_view = findViewById(R.id.rv_photo_view);
        mPhotosList = new ArrayList<>();
        rv_photo_view.setLayoutManager(new GridLayoutManager(this, 3));
        // The 9 given here is the same count passed to the photo selection dialog below.
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 9);
        rv_photo_view.setAdapter(mAddPhotoAdapter);
        mAddPhotoAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            switch (view.getId()) {
                // Opens the editor with the photo's position. The result replaces the entry at
                // that same position, so the list length does not change.
                case R.id.iv_photo:
                    //跳转图片编辑页面
                    Logger.e("图片编辑", "图片编辑");
                    //图片路径
                    String pic = mPhotosList.get(position).getPic();
                    Intent intent = new Intent(PTWAppalyActivity.this, ImageEditorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imageEditorPic", pic);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ConstantValue.ImageEditorCode);
                    break;
                case R.id.iv_del_photo:
                    //删除照片位置
                    Logger.e("删除照片", "删除照片");
                    // Removes by adapter position and refreshes the whole list.
                    mPhotosList.remove(position);
                    mAddPhotoAdapter.notifyDataSetChanged();
                    break;
                case R.id.iv_add_photo:
                    //添加图片
                    Logger.e("添加照片", "添加照片");
                    // The selection dialog's results come back through onActivityResult, either as
                    // a camera, album or multi-select request code.
                    PhotoUtils.showPhotoSelectionDialog(PTWAppalyActivity.this, 9, "PTW");
                    break;
            }
        });

        // Lets the photo grid scroll with the surrounding page instead of on its own.
        rv_photo_view.setNestedScrollingEnabled(false);

        //添加checklist
        mPtwChecklistDatas = new ArrayList<>();
        mllAddChecklistContent = findViewById(R.id.ll_add_checklist_content);
        TextView tv_add_checklist = findViewById(R.id.tv_add_checklist);
        tv_add_checklist.setOnClickListener(this);
        llAddChecklistChildContent = findViewById(R.id.ll_add_checklist_child_content);
        mTvChecklistFile = findViewById(R.id.tv_checklist_file);
        mTvChecklistFile.setOnClickListener(this);
        // Must run before initData, since editing an existing row reads through this helper.
        initDatabase();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the shared list does not keep a finished
        // activity.
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);//文件上传时，进度框状态信息
        } else {
            msg = getString(R.string.processing);//文件上传时，进度框状态信息
        }
        // Paste mode is reset on every entry. Only the "COPY" extra or the paste button turns it
        // back on.
        Config.PTW_PASTE = false;


        nowDate = Common.getNowDate();
        Logger.e("nowDate", nowDate);
        // Both fields show today in English format, while startDate and endDate keep the raw date
        // string that is saved.
        edtPTWDate.setText(Common.dateToEnFormat(Common.getNowDate()));
        etEndDate.setText(Common.dateToEnFormat(Common.getNowDate()));
        ptwLockLocks = new ArrayList<>();
        try {
            // The current project and its settings come from a serialised object in preferences; a
            // missing or unreadable entry ends in the catch below.
            projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            boolean paste = bundle.getBoolean("COPY");
            databases_item_id = bundle.getString("id");
            String apply_type = bundle.getString("apply_type");
            Logger.e("COPY", "" + bundle.getBoolean("COPY"));//当种复制标识真假
            // Only apply_type "1" lets the user change the start date; otherwise it stays today.
            if (apply_type.equals("1")) {
                edtPTWDate.setOnClickListener(this);
            }

            // "-1" means a new application; any other id reloads that database row into the form.
            if (!databases_item_id.equals("-1")) {//编辑状态
                initDatabaseData();//数据库数据填充
            } else {
                // A new form starts and ends today, and gets the add-button item (item type 1) as
                // the only photo entry.
                startDate = nowDate;
                endDate = Common.getNowDate();
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(1);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic("");
                mPhotosList.add(addPhotoBean);
                mAddPhotoAdapter.notifyDataSetChanged();

            }


            // A "COPY" extra switches on paste mode before the project choice below.
            if (paste) {
                Config.PTW_PASTE = true;
                Config.COPY_TAG = 0;
            }
            // On the first pass in paste mode the pasted detail supplies the project and reruns
            // the queries. Otherwise the current project from preferences is used.
            if (isFirstPro && Config.PTW_PASTE) {
                //首次进入且为粘贴模式时，填充上次的数据
                setPasteMsg();
                isFirstPro = false;
            } else {//否则使用当前项目
                rootId = projectAndPermissionBean.getProject_id();
                rootName = projectAndPermissionBean.getProject_name();
                tvProject.setText(rootName);
                // Each of the three queries shows the progress dialog and dismisses it when its
                // reply arrives or fails.
                queryType();//请求数据
                QueryLocationList(rootId);
                QueryChecklistType();

                ptw_mode = projectAndPermissionBean.getPtw_mode();
                // Mode "C" is the only one that shows the add-checklist section.
                if (ptw_mode.equals("C")) {//需要检查单
                    mllAddChecklistContent.setVisibility(View.VISIBLE);
                } else {
                    mllAddChecklistContent.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true at the first entry of Config.img that equals the document type ignoring case,
     * and false when none match.
     */
    private boolean judgeColor(String doctype) {
        for (int i = 0; i < Config.img.length; i++) {
            if (doctype.equalsIgnoreCase(Config.img[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     * Results are told apart by request code. Camera, editor, block, document and checklist
     * results also need the result code to equal the request code. The album result needs
     * RESULT_OK, and the multi-select result only needs non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调", "拍照的回调");
            try {
                //拍照的回调
                String image_path = data.getStringExtra("image_path");
                Log.e("拍照的回调==", image_path);
                // The taken photo is processed first, then compressed below. Only the compressed
                // copy is added to the photo list.
                PhotoUtils.DealTakePhoto(Utils.DealTakePhoto(mContentResolver, image_path), image_path);
                // Images under the 40 threshold given to ignoreBy are not compressed. Empty paths
                // and GIFs are kept out of compression by the filter. Output files go into
                // Config.PHOTO_SRC.
                Luban.with(PTWAppalyActivity.this)
                        //传入要压缩的图片
                        .load(image_path)
                        .ignoreBy(40)
                        //设置压缩后文件存储位置
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())
                        //开启压缩条件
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
                                //添加到最后的添加按钮之前
                                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                e.printStackTrace();
                            }
                        }).launch();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == ConstantValue.ImageEditorCode && resultCode == ConstantValue.ImageEditorCode) {
            //编辑后图片返回
            String imageEditorFinishPic = data.getStringExtra("ImageEditorFinishPic");
            // The position is the one sent to the editor when the photo was tapped.
            int position = data.getIntExtra("position", -1);
            AddPhotoBean addPhotoBean = new AddPhotoBean();
            addPhotoBean.setItemType(0);
            addPhotoBean.setPhotoTitle("");
            addPhotoBean.setPic(imageEditorFinishPic);
            //在指定位置直接替换图片
            mPhotosList.set(position, addPhotoBean);
            mAddPhotoAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantValue.selectPhotoFromAlbum && resultCode == RESULT_OK) {
            try {
                Uri photoUri = data.getData();
                Logger.d("AlbumPhoto", "Uri = " + photoUri);
                //获取图片路径
                String realPathFromUri = ImageUtils.getRealPathFromUri(PTWAppalyActivity.this, photoUri);
                //添加图片
                Logger.e("图片路径=", realPathFromUri);
                AddPhotoBean addPhotoBean = new AddPhotoBean();
                addPhotoBean.setItemType(0);
                addPhotoBean.setPhotoTitle("");
                addPhotoBean.setPic(realPathFromUri);
                //添加到最后的添加按钮之前
                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
                mAddPhotoAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            //多选照片框
            try {
                ArrayList<String> select_result = data.getStringArrayListExtra("select_result");
                Logger.e("images", select_result.toString());

                // The target folder is created if needed, so the compressor has somewhere to
                // write.
                File folder = new File(Config.PHOTO_SRC);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                Luban.with(PTWAppalyActivity.this)
                        //传入要压缩的图片列表
                        .load(select_result)
                        .ignoreBy(40)
                        //设置压缩后文件存储位置
                        .setTargetDir(folder.getAbsolutePath())
                        //开启压缩条件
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
                                //添加到最后的添加按钮之前
                                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                e.printStackTrace();
                            }
                        }).launch();


            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (requestCode == 4097 && resultCode == 4097) {
            //block回调
            if (data.getStringArrayListExtra("list") != null) {
                if (SelectedBlockList.size() > 0) {
                    SelectedBlockList.clear();
                }
                SelectedBlockList.addAll(data.getStringArrayListExtra("list"));
                // The block list section shows only when at least one location came back.
                if (SelectedBlockList.size() > 0) {
                    llWorkLocation.setVisibility(View.VISIBLE);
                } else {
                    llWorkLocation.setVisibility(View.GONE);
                }
                // A new adapter is set on each result instead of notifying the old one.
                BlockAdapter adapter = new BlockAdapter(SelectedBlockList);
                lvBlockList.setAdapter(adapter);
            }

        } else if (requestCode == ConstantValue.SelectedFiles && resultCode == ConstantValue.SelectedFiles) {
            Logger.e("文档选择", "文档选择");
            if (allFiles.size() > 0) {
                allFiles.clear();
                trainMeetingFilesAdapter.notifyDataSetChanged();
            }
            ArrayList<DocBean> selectedfiles = data.getParcelableArrayListExtra("selectedfiles");
            //文件选择页面返回的集合
            allFiles.addAll(selectedfiles);
            //正序排列
            Collections.sort(allFiles, (o1, o2) -> {
                String docId1 = o1.getDocId();
                String docId2 = o2.getDocId();
                return Integer.compare(Integer.parseInt(docId1), Integer.parseInt(docId2));
            });
            //数据更新
            trainMeetingFilesAdapter.notifyDataSetChanged();
            // The document section is hidden when the returned selection is empty.
            if (allFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
            } else {
                llDocContent.setVisibility(View.GONE);
            }
            trainMeetingFilesAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantValue.PTWApplyChecklist && resultCode == ConstantValue.PTWApplyChecklist) {
            String checkId = data.getStringExtra("checkId");
            String typeName = data.getStringExtra("typeName");
            String typeNameEn = data.getStringExtra("typeNameEn");
            //checklist 通过此页面获取，单选
            llAddChecklistChildContent.setVisibility(View.VISIBLE);
            if (Utils.GetSystemCurrentVersion() == 0) {
                //cn
                mTvChecklistFile.setText(typeName);
            } else {
                //en
                mTvChecklistFile.setText(typeNameEn);
            }
            if (checkList.size() > 0) {
                checkList.clear();
            }
            RoutineInspectionListResultBean.ResultBean resultBean = new RoutineInspectionListResultBean.ResultBean();
            resultBean.setApply_time("");
            resultBean.setCheck_id(checkId);
            resultBean.setContractor_id("");
            resultBean.setContractor_name("");
            resultBean.setType_id("");
            resultBean.setType_name(typeName);
            resultBean.setType_name_en(typeNameEn);
            resultBean.setDevice_name("");
            checkList.add(resultBean);

        }
    }


    /**
     * isFirstPro lets initData paste only on its first pass; isFirstType and isFirst are cleared
     * after their first use.
     */
    private boolean isFirstPro = true, isFirstType = true, isFirst = true;


    /**
     * Serialises the form, without photo data, into preferences under "pyw_basic_info" and the
     * type bean under ConstantValue.PTWTYPEBEN. The upload callback reads that entry back to add
     * the image lists, so this must run before the upload starts. Save errors are only printed.
     */
    private void savePTWApplay() {
        //保存用户的填写信息
        //项目id，名称
        //类型
        //时间
        //文本内容
        //照片 在提交的时候保存
        PTWSubmitBean submitBean = new PTWSubmitBean();
        //保存type Id
        ProjectBean projectBean = new ProjectBean();
        projectBean.setType_id(typeId);
        projectBean.setType_name(typeName);
        projectBean.setType_name_en(typeNameEn);
        ptwTypeBean = new PTWTypeBean();
        ptwTypeBean.setTypeName(typeName);
        ptwTypeBean.setTypenameEn(typeNameEn);

        //项目信息
        ProjectBean ptwProject = new ProjectBean();
        // The project id is copied into the root id, root project id and program id alike, and the
        // name into both name fields.
        ptwProject.setRootProName(rootName);
        ptwProject.setRootId(rootId);
        ptwProject.setRootProid(rootId);
        ptwProject.setProgramId(rootId);
        ptwProject.setProgramName(rootName);
        submitBean.setProjectBean(ptwProject);//当前项目保存
        submitBean.setPtwProject(projectBean);//type保存

        //时间
        PTWApplayDateBean ptwApplayDateBean = new PTWApplayDateBean();
        // The raw startDate and endDate strings are saved, not the formatted text shown in the
        // date fields.
        ptwApplayDateBean.setStart_date(startDate);
        ptwApplayDateBean.setEnd_date(endDate);
        submitBean.setTotal_working_hours(et_total_time.getText().toString().trim());//总计施工小时;
        // Times are the "HH:mm" text set by the time pickers, or empty if none was chosen.
        ptwApplayDateBean.setStart_time(startTime.getText().toString());
        ptwApplayDateBean.setEnd_time(endTime.getText().toString());
        submitBean.setPtwApplayDateBean(ptwApplayDateBean);
        //title,content
        submitBean.setTitle(etTitle.getText().toString());
        submitBean.setContent(etContent.getText().toString());
        //block
        submitBean.setPTWBlockList(SelectedBlockList);
        //锁定地点
        submitBean.setPtwLockList(ptwLockLocks);

        //save files

        submitBean.setDoc_files(allFiles);

        //保存检查单
        submitBean.setCheckList(checkList);
        try {
            Preference.saveSysparamsToSp("pyw_basic_info", Utils.objectToString(submitBean));
            //保存type类型
            String typeBen = Utils.objectToString(ptwTypeBean);
            Preference.saveSysparamsToSp(ConstantValue.PTWTYPEBEN, typeBen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Option order matters: index 0 is "multiple locations" and index 1 is "from-to", matching the
     * switch in showLocationSelectionDialog.
     */
    private final int[] locaitonStrs = {R.string.ptw_apply_multiple_locations, R.string.ptw_apply_from_to_locations};


    /**
     * Runs only when Config.PTW_COPY_TAG is set. It reads the detail saved under
     * "pyw_basic_save_info" and fills the project, type, title and content from it, then reruns
     * the three queries for that project. The checklist section still follows the ptw_mode of the
     * current project, so projectAndPermissionBean must already be loaded. Any failure shows a
     * toast.
     */
    private void setPasteMsg() {
        if (Config.PTW_COPY_TAG) {//粘贴上次的值
            try {
                PTWDetailBean detailBean = (PTWDetailBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_save_info"));
                if (detailBean != null) {
                    rootName = detailBean.getProgramName();
                    rootId = detailBean.getProgromId();
                    Logger.e("rootName==", rootName);
                    tvProject.setText(rootName);
                    String typeName = detailBean.getTypeNameCn();
                    String typeNameEn = detailBean.getTypeNameEn();
                    //获取系统语言
                    int getlan = Utils.GetSystemCurrentVersion();
                    typeId = detailBean.getTypeID();
                    Logger.e("typeId" + "=" + typeId);
                    this.typeName = typeName;
                    this.typeNameEn = typeNameEn;
                    // Language 0 shows the Chinese type name and any other value the English one;
                    // both names are kept for saving.
                    if (getlan == 0) {
                        tvType.setText(typeName);
                    } else {
                        tvType.setText(typeNameEn);
                    }
                    queryType();//请求数据
                    QueryLocationList(rootId);
                    QueryChecklistType();
                    etTitle.setText(detailBean.getTitle());
                    etContent.setText(detailBean.getWorkContent());
                    ptw_mode = projectAndPermissionBean.getPtw_mode();
                    if (ptw_mode.equals("C")) {//需要检查单
                        mllAddChecklistContent.setVisibility(View.VISIBLE);
                    } else {
                        mllAddChecklistContent.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Unknown Error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The current hour and minute are the starting values of both time pickers.
        Calendar ca = Calendar.getInstance();
        int mHour = ca.get(Calendar.HOUR_OF_DAY);
        int mMinute = ca.get(Calendar.MINUTE);
        switch (v.getId()) {
            case R.id.tv_checklist_file:
                // 查看
                String checkId = checkList.get(0).getCheck_id();
                Intent intent = new Intent(PTWAppalyActivity.this, RoutineInspectionListDetailActivity.class);
                intent.putExtra("checkId", checkId);
                intent.putExtra("type", ptw_mode);
                startActivity(intent);
                break;
            case R.id.tv_add_checklist:
                //添加检查单
                showChecklistType();
                break;
            case R.id.tv_block://选择位置
                showLocationSelectionDialog();
                break;
            case R.id.edtPTWDate:
                showDateDialog("0");
                break;
            case R.id.et_end_date:
                showDateDialog("1");
                break;
            case R.id.start_time:
                //时间
                new TimePickerDialog(PTWAppalyActivity.this, R.style.time_picker_dialog_theme, onPtwFromTimeSetListener, mHour, mMinute, true).show();
                break;
            case R.id.end_time:
                //时间
                new TimePickerDialog(PTWAppalyActivity.this, R.style.time_picker_dialog_theme, onPtwToTimeSetListener, mHour, mMinute, true).show();
                break;
            // Checks start time, end time, type, title, content, photos and project in that order,
            // and shows the toast of the first one missing. mPhotosList must have more than one
            // entry because the add button always takes one place.
            case R.id.btn_next:
                Logger.e("startTime.getText", startTime.getText().toString());
                if (!startTime.getText().toString().isEmpty()) {
                    if (!endTime.getText().toString().isEmpty()) {
                        if (!typeId.isEmpty()) {
                            if (etTitle.getText().toString().trim().length() > 0) {
                                if (etContent.getText().toString().trim().length() > 0) {
                                    if (mPhotosList.size() > 1) {
                                        if (!rootId.isEmpty()) {
                                            upLoadPic();
                                        } else {
                                            showToast("Unknown Error");
                                        }
                                    } else {
                                        showToast(getResources().getString(R.string.please_take_a_picture_first));
                                    }
                                } else {
                                    showToast(getResources().getString(R.string.ptw_content_cant_empty));
                                }
                            } else {
                                showToast(getResources().getString(R.string.title_cant_empty));
                            }
                        } else {
                            showToast(getResources().getString(R.string.ptw_type_isempty));
                        }
                    } else {
                        showToast(getResources().getString(R.string.ptw_end_time_not_empty));
                    }

                } else {
                    showToast(getResources().getString(R.string.ptw_start_time_not_empty));
                }
                break;
            case R.id.function_text:
                //提示粘贴
                Config.PTW_PASTE = true;
                Config.COPY_TAG = 0;
                if (Util.ptwPaste()) {
                    setPasteMsg();
                }
                break;
            case R.id.tv_type:
                //PTW type
                showDialogType(listDialogView, typeAdapter);
                break;
            case R.id.doc_choiceSpinner:
                //选择文档
                Intent filesIntent = new Intent(PTWAppalyActivity.this, TrainAndMettingFilePlatformActivity.class);
                // The current selection goes along so the file platform can start from it; the
                // result replaces allFiles.
                filesIntent.putParcelableArrayListExtra("selectedfiles", allFiles);
                filesIntent.putExtra("project_id", rootId);
                filesIntent.putExtra("project_name", rootName);
                startActivityForResult(filesIntent, ConstantValue.SelectedFiles);
                break;
            case R.id.tv_start_location:
                //起始位置
                showLocationType(0);
                break;
            case R.id.tv_end_location:
                //结束位置
                showLocationType(1);
                break;
            // Saves to the local database without validation, so a draft can be incomplete.
            case R.id.btn_save://保存到本地数据库
                saveDataToDatabase();
                break;
        }
    }

    public void onFinish(View v) {
        finish();
    }

    /**
     * Saves the form, then collects the paths of item type 0 entries (real photos) into fileStr
     * and uploads them. If there are no photos, nothing is uploaded and no progress dialog is
     * shown.
     */
    private void upLoadPic() {
        savePTWApplay();//保存输入的信息 忽略图片
        if (fileStr.size() > 0) {
            fileStr.clear();
        }
        for (int i = 0; i < mPhotosList.size(); i++) {
            if (mPhotosList.get(i).getItemType() == 0) {
                fileStr.add(mPhotosList.get(i).getPic());
            }

        }
        Logger.e("fileStr.toString()", fileStr.toString());
        if (fileStr.size() > 0) {
            if (uploadApi == null) {
                uploadApi = new UploadApi();
            }
            showProgressDialog(msg);//上传图片
            uploadApi.request(fileStr, imBack);
        }
    }


    /**
     * Paths in the order they were sent. After a successful upload they are stored as the local
     * picture list next to the server's list.
     */
    List<String> fileStr = new ArrayList<>();

    /**
     * A List response means the upload succeeded; a DataSuccessBean means the server reported
     * failure. Config.upload_img is set to true only on the success path that reaches the next
     * screen.
     */
    private final UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            dismissProgressDialog();
            try {
                Object response = uploadApi.response(jsonObject);
                Logger.e("Object", "" + response);
                if (response instanceof List) {
                    List list = (List) response;
                    Logger.e("AAA", list.toString());
                    if (list.size() > 0) {
                        // Reads back the form stored by savePTWApplay, attaches the server's image
                        // list and the local paths, and stores it again before opening the safety
                        // list screen with the project id and type bean.
                        PTWSubmitBean ptwSubmitBean = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
                        ptwSubmitBean.setBitmapStringList(list);
                        ptwSubmitBean.setLocal_pic_list(fileStr);


                        try {
                            Preference.saveSysparamsToSp("pyw_basic_info", Utils.objectToString(ptwSubmitBean));
                            Config.upload_img = true;
                            //图片上传完成后跳转
                            Intent intent = new Intent(PTWAppalyActivity.this, PTWSafeListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("progromId", rootId);
                            bundle.putSerializable("PTWTYPE", ptwTypeBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(TAG, e.getMessage());
                            Config.upload_img = false;
                            Common.showToast(PTWAppalyActivity.this, "Unknown Error");
                        }

                    }
                } else if (response instanceof DataSuccessBean) {
                    //失败
                    Config.upload_img = false;
                    Common.showToast(PTWAppalyActivity.this, getString(R.string.picture_fail));

                }

            } catch (Exception e) {
                e.printStackTrace();
                Config.upload_img = false;
                Common.showToast(PTWAppalyActivity.this, getString(R.string.picture_fail));
            }
        }

        @Override
        public void OnFail(String s, String s1) {
            Logger.e("AAA", s);
            dismissProgressDialog();
            Config.upload_img = false;
            Common.showToast(PTWAppalyActivity.this, getString(R.string.picture_fail));
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        }
    }


    /**
     * Reuses the one dialog and list view. The list height is set from the number of types, and
     * tvType stays selected while the dialog is open. Each call sets a new item listener, which
     * replaces the previous one.
     */
    private void showDialogType(View listDialogView, DialogWorkTypeAdapter1 adapter) {
        tvType.setSelected(true);
        ListView listView = listDialogView.findViewById(R.id.dialog_list);
        TextView title = listDialogView.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.ptw_type));
        listView.setAdapter(adapter);
        HeightUtils.setLinearLayoutListViewHeight(this, listView, ptwList.size());
        dialog.setView(listDialogView);
        dialog.setOnDismissListener(dialog -> {
            if (tvType.isSelected()) {
                tvType.setSelected(false);
            }
        });
        dialog.show();
        listView.setOnItemClickListener((adapterView, view, index, l) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            chooseSpinnerItemOperationType(index);
        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);
    }

    /**
     * Does nothing while the type list is empty. Otherwise it shows the name in the current
     * language and stores the id and both names for saving and validation.
     */
    private void chooseSpinnerItemOperationType(int index) {
        //重新赋值
        if (ptwList.size() > 0) {
            if (Utils.GetSystemCurrentVersion() == 0) {
                tvType.setText(ptwList.get(index).getType_name());
            } else {
                tvType.setText(ptwList.get(index).getType_name_en());
            }
            typeId = ptwList.get(index).getType_id();
            typeName = ptwList.get(index).getType_name();
            typeNameEn = ptwList.get(index).getType_name_en();
            Logger.e("typeId=", typeId + "");
            Logger.e("typeName=", typeName + "");
            Logger.e("typeNameEn=", typeNameEn + "");
        }
    }

    /**
     * Builds a new location dialog each time; type 0 sets the start location and type 1 the end.
     * Every pick replaces SelectedBlockList with one combined string. For example, start
     * "B1---North" with no end yet gives "From: B1---North       To: ".
     */
    private void showLocationType(int type) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View listDialogView = getLayoutInflater().inflate(R.layout.ptw_list_dialog, null);
        RecyclerView listView = listDialogView.findViewById(R.id.dialog_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        TextView title = listDialogView.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.location));
        PTWLocationAdapter ptwLocationAdapter = new PTWLocationAdapter(R.layout.text_item, mPtwLocationDatas);
        listView.setAdapter(ptwLocationAdapter);

        dialog.setView(listDialogView);

        dialog.show();
        ptwLocationAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            //选择起始或结束位置
            switch (view.getId()) {
                case R.id.rel_bg:
                    if (type == 0) {
                        // Each location is shown as its block and secondary region joined by
                        // "---".
                        mTvStartLocation.setText(mPtwLocationDatas.get(position).getBlock() + "---" + mPtwLocationDatas.get(position).getSecondary_region());
                    } else if (type == 1) {
                        mTvEndLocation.setText(mPtwLocationDatas.get(position).getBlock() + "---" + mPtwLocationDatas.get(position).getSecondary_region());
                    }
                    SelectedBlockList.clear();
                    SelectedBlockList.add("From: " + mTvStartLocation.getText().toString() + "       To: " + mTvEndLocation.getText().toString());
                    dialog.dismiss();
                    break;
            }

        });
        Utils.setAlertDialogConner(this.dialog);
        Utils.setAlertDialogSize(this, this.dialog, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Last date picked, as "yyyy-MM-dd" with zero-padded month and day.
     */
    private String selectionDay = "";//选择的日期

    /**
     * Type "0" sets the start date and "1" the end date. The calendar's month is zero-based, so 1
     * is added before padding: month index 2 becomes "03" and day 7 becomes "07".
     */
    private void showDateDialog(String type) {
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.date_select, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        iv_left = inflate.findViewById(R.id.iv_left);
        iv_right = inflate.findViewById(R.id.iv_right);
        monthDateView = (MonthDateView) inflate.findViewById(R.id.monthDateView);
        //dia view
        TextView date_text = inflate.findViewById(R.id.date_text);
        TextView weekText = inflate.findViewById(R.id.week_text);
        //日历绑定view
        monthDateView.setTextView(date_text, weekText);
        //日历获取日期
        monthDateView.setDateClick(() -> {
            Log.e("日期", monthDateView.getmSelYear()
                    + "-" + (monthDateView.getmSelMonth() + 1) + "-"
                    + monthDateView.getmSelDay());
            int mSelDay = monthDateView.getmSelDay();
            String selDay = "";
            if (mSelDay < 10) {
                selDay = "0" + mSelDay;
            } else {
                selDay = mSelDay + "";
            }
            int mSelMonth = monthDateView.getmSelMonth() + 1;
            String selMonth = "";
            if (mSelMonth < 10) {
                selMonth = "0" + mSelMonth;
            } else {
                selMonth = mSelMonth + "";
            }
            selectionDay = monthDateView.getmSelYear() + "-"
                    + selMonth + "-"
                    + selDay;
            Logger.e("selectionDay", selectionDay);
            //选择日期cn en 不一样
            int getlan = Utils.GetSystemCurrentVersion();

            // The raw date is stored in startDate or endDate. Language 0 shows it as is, and
            // language 1 shows it converted to English text.
            if (type.equals("0")) {
                //开始日期
                startDate = selectionDay;
                if (getlan == 0) {

                    edtPTWDate.setText(startDate);
                } else if (getlan == 1) {
                    String enStrNoTime = DateFormatUtils.CNStr2ENStrNoTime(startDate);
                    edtPTWDate.setText(enStrNoTime);
                }

            } else if (type.equals("1")) {
                //结束日期
                endDate = selectionDay;
                if (getlan == 0) {
                    //cn
                    etEndDate.setText(endDate);
                } else if (getlan == 1) {
                    String enStrNoTime = DateFormatUtils.CNStr2ENStrNoTime(endDate);
                    etEndDate.setText(enStrNoTime);
                }

            }

            // dateDialog is assigned when the builder shows the dialog, which happens before any
            // day can be clicked.
            dateDialog.dismiss();
        });

        // Must come after the arrow views and the calendar view are found above, since the
        // listeners use them.
        setOnlistener();
        dateDialog = builder.show();
        Utils.setAlertDialogConner(dateDialog);
        Utils.setAlertDialogSize(this, dateDialog, 0.96);

    }

    /**
     * The left and right arrows page the calendar back and forward one month.
     */
    private void setOnlistener() {
        iv_left.setOnClickListener(v -> monthDateView.onLeftClick());

        iv_right.setOnClickListener(v -> monthDateView.onRightClick());
    }

    //显示选择位置的方式
    public void showLocationSelectionDialog() {
        locationSelectionDialog = new AlertDialog.Builder(this).create();
        View listDialogView = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);
        ListView listView = listDialogView.findViewById(R.id.lv_photo_selection);

        TextView title = listDialogView.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.ptw_location_selection));
        PhotoSelectionAdapter adapter = new PhotoSelectionAdapter(locaitonStrs);
        listView.setAdapter(adapter);
        locationSelectionDialog.setView(listDialogView);
        locationSelectionDialog.show();
        listView.setOnItemClickListener((adapterView, view, index, l) -> {
            if (index != -1) {
                switch (index) {
                    case 0:
                        //多个位置，跳转选择页面
                        locationType = 0;
                        mllLocation.setVisibility(View.GONE);
                        mTvStartLocation.setHint(getResources().getString(R.string.ptw_start_location));
                        mTvEndLocation.setHint(getResources().getString(R.string.ptw_end_location));
                        Intent intent = new Intent(PTWAppalyActivity.this, PTWBlockActivity.class);
                        intent.putExtra("rootId", rootId);
                        intent.putStringArrayListExtra("list", SelectedBlockList);//之前选择的list集合
                        startActivityForResult(intent, 4097);
                        locationSelectionDialog.dismiss();
                        break;
                    case 1:
                        //起止位置
                        locationType = 1;
                        SelectedBlockList.clear();
                        llWorkLocation.setVisibility(View.GONE);
                        mllLocation.setVisibility(View.VISIBLE);
                        locationSelectionDialog.dismiss();
                        break;
                }
            }
        });
        Utils.setAlertDialogConner(locationSelectionDialog);
        Utils.setAlertDialogSize(this, locationSelectionDialog, 0);
    }

    /**
     * Posts the uid, token and project id to the location endpoint. The reply is parsed into a
     * bean in parseNetworkResponse and handled in onResponse. errno 0 fills mPtwLocationDatas, 2
     * shows the re-login dialog, and any other value shows the server's error text in the current
     * language.
     */
    private void QueryLocationList(String rootId) {
        showProgressDialog(msg);
        try {
            // The token and uid come from the serialised login bean in preferences; a missing bean
            // ends in the outer catch.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            PTWLocationListRequestBean requestBean = new PTWLocationListRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setProgram_id(rootId);
            String json = GsonUtil.GsonString(requestBean);
            // The token is masked with "***" before the request body is logged.
            Logger.e("CMSC0412--查询施工位置--上传参数", json.replace(String.valueOf(loginBean.getToken()), "***"));
            OkHttpUtils.postString()
                    .url("https://cms-server.example/api" + ConstantValue.queryPTWLocation)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();//获取服务器返回值
                            String detailBean = response.body().string();

                            Logger.e("CMSC0412--查询施工位置--返回值", detailBean);
                            PTWLocationListResultBean result = GsonUtil.GsonToBean(detailBean, PTWLocationListResultBean.class);
                            return result;
                        }//将反馈的值转化为bean

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            //更新UI
                            PTWLocationListResultBean resultBean = (PTWLocationListResultBean) response;
                            try {

                                int getlan = Utils.GetSystemCurrentVersion();
                                if (resultBean == null) {
                                    Logger.e("else", "else");
                                    showToast("NO DATA");
                                } else {
                                    if (resultBean.getErrno() == 0) {//成功访问服务器
                                        if (resultBean.getResult() != null) {
                                            // Results replace the list the location adapter
                                            // reads, so a paste that queries again adds no copies.
                                            mPtwLocationDatas.clear();
                                            mPtwLocationDatas.addAll(resultBean.getResult());
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        //2 重新登录
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(PTWAppalyActivity.this);

                                    } else if (resultBean.getErrno() == 7) {
                                        if (getlan == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (getlan == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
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

    //显示检查单
    private void showChecklistType() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View listDialogView = getLayoutInflater().inflate(R.layout.ptw_list_dialog, null);
        RecyclerView listView = listDialogView.findViewById(R.id.dialog_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        TextView title = listDialogView.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.ptw_form_type));
        PTWChecklistTypeAdapter ptwChecklistTypeAdapter = new PTWChecklistTypeAdapter(R.layout.text_item, mPtwChecklistDatas);
        listView.setAdapter(ptwChecklistTypeAdapter);
        dialog.setView(listDialogView);
        dialog.show();
        ptwChecklistTypeAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (view.getId() == R.id.rel_bg) {
                //选择检查单类型后跳转
                Intent intent = new Intent(PTWAppalyActivity.this, PTWApplyChecklistActivity.class);
                intent.putExtra("programId", rootId);
                intent.putExtra("programName", rootName);
                intent.putExtra("typeId", mPtwChecklistDatas.get(position).getType_id());
                intent.putExtra("typeName", mPtwChecklistDatas.get(position).getType_name());
                intent.putExtra("typeNameEn", mPtwChecklistDatas.get(position).getType_name_en());
                startActivityForResult(intent, ConstantValue.PTWApplyChecklist);
                dialog.dismiss();
            }

        });
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);
    }

    /**
     * Same request and reply pattern as the location query, with module type "PTW-APPROVE" and the
     * project id as root_proid. A successful reply refills mPtwChecklistDatas for the
     * checklist-type dialog.
     */
    private void QueryChecklistType() {

        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryChecklistTypeRequestBean requestBean = new QueryChecklistTypeRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setRoot_proid(rootId);//需要项目ID
            requestBean.setModule_type("PTW-APPROVE");
            String json = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC0910--获取不同场景下可用的检查单种类--上传参数", json.replace(String.valueOf(loginBean.getToken()), "***"));
            OkHttpUtils.postString()
                    .url("https://cms-server.example/api" + ConstantValue.QueryDiffrentChecklistType)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();//获取服务器返回值
                            String detailBean = response.body().string();

                            // Turns an empty-object result into an empty array, so a reply with no
                            // types still parses into the list field.
                            String replace = detailBean.replace("\"result\":{}", "\"result\":[]");

                            Logger.e("CMSC0910--获取不同场景下可用的检查单种类--返回值", detailBean);
                            QueryChecklistTypeResultBean result = GsonUtil.GsonToBean(replace, QueryChecklistTypeResultBean.class);
                            return result;
                        }//将反馈的值转化为bean

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            QueryChecklistTypeResultBean resultBean = (QueryChecklistTypeResultBean) response;
                            try {
                                //获取系统语言
                                int getlan = Utils.GetSystemCurrentVersion();
                                if (resultBean == null) {
                                    Logger.e("else2", "else2");
                                    showToast("NO DATA");
                                } else {
                                    if (resultBean.getErrno() == 0) {//成功访问服务器
                                        if (resultBean.getResult() != null) {
                                            mPtwChecklistDatas.clear();
                                            mPtwChecklistDatas.addAll(resultBean.getResult());
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        //2 重新登录
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(PTWAppalyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (getlan == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (getlan == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }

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

    /**
     * Both pickers open in 24-hour mode. "%02d" pads hour 9 and minute 5 to "09:05".
     */
    TimePickerDialog.OnTimeSetListener onPtwFromTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            //时间
            String hh;
            String mm;
            hh = String.format("%02d", hourOfDay);
            mm = String.format("%02d", minute);
            startTime.setText(hh + ":" + mm);
        }
    };
    TimePickerDialog.OnTimeSetListener onPtwToTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String hh;
            String mm;
            hh = String.format("%02d", hourOfDay);
            mm = String.format("%02d", minute);
            endTime.setText(hh + ":" + mm);
        }
    };

    private void initDatabase() {
        cmsDataEveryMethod = new CMSDataEveryMethod(this);
    }

    /**
     * "-1" means a new entry; initData replaces it with the "id" extra, which decides between
     * update and insert in saveDataToDatabase.
     */
    private String databases_item_id = "-1";//默认值，-1 表示新增

    /**
     * Builds the saved form and wraps it in a list row with title, contractor name and today's
     * date. It then updates the row when editing or inserts it under rootId, passing startDate
     * with it. finish runs only if nothing threw, so a failed save leaves the screen open.
     */
    private void saveDataToDatabase() {
        //保存到本地数据库

        try {
            //获取用户信息
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            PTWSaveDatabaseBean ptwSaveDatabaseBean = new PTWSaveDatabaseBean();
            ptwSaveDatabaseBean.setTitle(etTitle.getText().toString());
            ptwSaveDatabaseBean.setContent(etContent.getText().toString());
            ptwSaveDatabaseBean.setType_id(typeId);
            ptwSaveDatabaseBean.setType_name(typeName);
            ptwSaveDatabaseBean.setType_name_en(typeNameEn);
            ptwSaveDatabaseBean.setStart_time(startTime.getText().toString());
            ptwSaveDatabaseBean.setEnd_time(endTime.getText().toString());
            ptwSaveDatabaseBean.setEnd_date(endDate);
            ptwSaveDatabaseBean.setStart_date(startDate);
            ptwSaveDatabaseBean.setWork_location_list(SelectedBlockList);
            ptwSaveDatabaseBean.setDoc_files(allFiles);
            ptwSaveDatabaseBean.setCheckList(checkList);
            // The whole photo list is saved, including the add-button entry, which
            // initDatabaseData later restores as is.
            ptwSaveDatabaseBean.setPhoto_list(mPhotosList);
            ptwSaveDatabaseBean.setTotal_working_hours(et_total_time.getText().toString().trim());
            PTWListDatabaseBean ptwListDatabaseBean = new PTWListDatabaseBean();
            ptwListDatabaseBean.setTitle(etTitle.getText().toString());
            ptwListDatabaseBean.setCompany_name(userInfoBean.getContractor_name());
            // The list row uses today's date, while the chosen start date is kept inside the saved
            // form.
            ptwListDatabaseBean.setStart_date(nowDate);
            ptwListDatabaseBean.setPtwSaveDatabaseBean(ptwSaveDatabaseBean);
            String json;

            //保存申请信息
            if (!databases_item_id.equals("-1")) {
                //编辑 进入后调用初始化时已经赋值
                json = GsonUtil.GsonString(ptwListDatabaseBean);
                cmsDataEveryMethod.UpdateAddListData("ptw_list_datas", databases_item_id, json, startDate);
            } else {
                //新增
                json = GsonUtil.GsonString(ptwListDatabaseBean);
                cmsDataEveryMethod.InsAddListInsertData("ptw_list_datas", rootId, json, startDate);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //数据初始化
    private void initDatabaseData() {

        //获取系统语言
        int getlan = Utils.GetSystemCurrentVersion();
        String item_data = cmsDataEveryMethod.queryInpectionListAllDataForId("ptw_list_datas", databases_item_id);
        Logger.e("json", item_data);
        PTWListDatabaseBean ptwListDatabaseBean = GsonUtil.GsonToBean(item_data, PTWListDatabaseBean.class);
        PTWSaveDatabaseBean ptwSaveDatabaseBean = ptwListDatabaseBean.getPtwSaveDatabaseBean();
        typeId = ptwSaveDatabaseBean.getType_id();
        typeName = ptwSaveDatabaseBean.getType_name();
        typeNameEn = ptwSaveDatabaseBean.getType_name_en();
        if (getlan == 0) {
            tvType.setText(ptwSaveDatabaseBean.getType_name());
        } else {
            tvType.setText(ptwSaveDatabaseBean.getType_name_en());
        }
        startDate = ptwSaveDatabaseBean.getStart_date();
        endDate = ptwSaveDatabaseBean.getEnd_date();
        if (getlan == 0) {
            edtPTWDate.setText(startDate);
        } else if (getlan == 1) {
            String enStrNoTime = DateFormatUtils.CNStr2ENStrNoTime(startDate);
            edtPTWDate.setText(enStrNoTime);
        }
        if (getlan == 0) {
            endDate = ptwSaveDatabaseBean.getEnd_date();
            etEndDate.setText(endDate);
        } else if (getlan == 1) {
            endDate = ptwSaveDatabaseBean.getEnd_date();
            String enStrNoTime = DateFormatUtils.CNStr2ENStrNoTime(endDate);
            etEndDate.setText(enStrNoTime);
        }
        startTime.setText(ptwSaveDatabaseBean.getStart_time());
        endTime.setText(ptwSaveDatabaseBean.getEnd_time());
        try {
            // Wrapped separately so that a failure on the total hours does not stop the rest of
            // the form from loading.
            et_total_time.setText(ptwSaveDatabaseBean.getTotal_working_hours());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelectedBlockList.addAll(ptwSaveDatabaseBean.getWork_location_list());
        if (SelectedBlockList.size() > 0) {
            llWorkLocation.setVisibility(View.VISIBLE);
        } else {
            llWorkLocation.setVisibility(View.GONE);
        }
        BlockAdapter adapter = new BlockAdapter(SelectedBlockList);
        lvBlockList.setAdapter(adapter);
        allFiles.addAll(ptwSaveDatabaseBean.getDoc_files());
        if (allFiles.size() > 0) {
            llDocContent.setVisibility(View.VISIBLE);
        } else {
            llDocContent.setVisibility(View.GONE);
        }
        trainMeetingFilesAdapter.notifyDataSetChanged();
        checkList.addAll(ptwSaveDatabaseBean.getCheckList());

        // Shows the checklist row only when the saved form held a checklist, named in the current
        // language.
        if (checkList.size() > 0) {
            llAddChecklistChildContent.setVisibility(View.VISIBLE);
            if (getlan == 0) {
                //cn
                mTvChecklistFile.setText(checkList.get(0).getType_name());
            } else {
                //en
                mTvChecklistFile.setText(checkList.get(0).getType_name_en());
            }
        } else {
            llAddChecklistChildContent.setVisibility(View.GONE);
        }
        etTitle.setText(ptwSaveDatabaseBean.getTitle());
        etContent.setText(ptwSaveDatabaseBean.getContent());
        mPhotosList.addAll(ptwSaveDatabaseBean.getPhoto_list());
        //刷新图片list
        mAddPhotoAdapter.notifyDataSetChanged();
    }


    private String startDate = "", endDate = "";//开始和结束日期

    /**
     * Posts the uid, token and project id to the type endpoint and refills ptwList on errno 0.
     * Unlike the other two queries, it does not check for a null bean, so an unparsed reply ends
     * in the catch and its toast.
     */
    private void queryType() {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryTypeRequestBean queryTypeRequestBean = new QueryTypeRequestBean();
            queryTypeRequestBean.setUid(loginBean.getUid());
            queryTypeRequestBean.setToken(loginBean.getToken());
            queryTypeRequestBean.setRoot_proid(rootId);
            String json = GsonUtil.GsonString(queryTypeRequestBean);
            Logger.e("CMSC0406--查询类型--上传参数", json.replace(String.valueOf(loginBean.getToken()), "***"));
            OkHttpUtils.postString()
                    .url("https://cms-server.example/api" + ConstantValue.queryPTWType)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();//获取服务器返回值
                            String detailBean = response.body().string();

                            // Same empty-object-to-array rewrite as the checklist query, so a
                            // reply with no types still parses.
                            String replace = detailBean.replace("\"result\":{}", "\"result\":[]");
                            Logger.e("CMSC0406--查询类型--返回值", detailBean);
                            QueryTypeResultBean result = GsonUtil.GsonToBean(replace, QueryTypeResultBean.class);
                            return result;
                        }//将反馈的值转化为bean

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            //更新UI
                            QueryTypeResultBean bean = (QueryTypeResultBean) response;
                            try {
                                //获取系统语言
                                int getlan = Utils.GetSystemCurrentVersion();
                                if (bean.getErrno() == 0) {//成功访问服务器
                                    if (bean.getResult() != null) {
                                        ptwList.clear();
                                        ptwList.addAll(bean.getResult());
                                        typeAdapter.notifyDataSetChanged();
                                        // A "COPY" extra switches paste mode on again after the
                                        // type list arrives.
                                        if (bundle.getBoolean("COPY")) {
                                            Config.PTW_PASTE = true;
                                        }
                                        if (isFirstType && Config.PTW_PASTE) {
                                            isFirstType = false;
                                        }
                                    }
                                } else if (bean.getErrno() == 2) {//重新登录
                                    Logger.e("resultBean.getErrno() == 2", "" + bean.getErrno());
                                    Util.showDialogLogin(PTWAppalyActivity.this);
                                } else if (bean.getErrno() == 7) {
                                    //dismiss dialog
                                    dismissProgressDialog();
                                    if (getlan == 0) {
                                        //cn
                                        showToast(bean.getErrstr_cn());
                                    } else {
                                        //en
                                        showToast(bean.getErrstr());
                                    }
                                } else {
                                    if (getlan == 0) {
                                        showToast(bean.getErrstr_cn());
                                    } else {
                                        showToast(bean.getErrstr());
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
