/*
 * Runs the screen that starts a TBM request. It gathers a title, content, venue, start and end
 * times, photos, linked documents and accident counts. On Next it checks the fields and serializes
 * a TBMDeatailBean into preferences under "tbm_basic_info". It then uploads the local photo paths
 * through UploadApi. When the server returns a list of image strings, the callback reloads that
 * bean, adds the uploaded and local image lists, saves it again and opens PTWMemberActivity. The
 * photo list, document list, accident bean and the static Config flags are shared across these
 * steps. initView must run before initData, because initData fills the photo list and adapter that
 * initView creates.
 */
package com.norsavel.cms.f_tbm.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.AddPhotoAdapter;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_ptw.activity.PTWMemberActivity;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_tbm.bean.TBMAccidentBean;
import com.norsavel.cms.f_tbm.bean.TBMDeatailBean;
import com.norsavel.cms.f_trainingAndmetting.activity.TrainAndMettingFilePlatformActivity;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainingMeetingFilesAdapter;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.imageeditor.ImageEditorActivity;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.PhotoUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 申请发起TBM
 */
public class TBMApplayActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "TBMDetailActivity";

    private EditText etTitle, etContent,etVenue;
    /**
     * Filled from the "projectAndPermission" preference in initData, or from the saved TBM by
     * setTBMMsg. isNext refuses to continue while progromId is empty.
     */
    private String progromId, progromName;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Grid items for the photo area. initData appends one item of type 1 with an empty pic, which
     * is the add button. Real photos are type 0 and are inserted at size()-1, so the placeholder
     * stays last: [add] becomes [A, add], then [A, B, add]. A size of 1 therefore means no photo
     * has been taken.
     */
    private List<AddPhotoBean> mPhotosList;
    private RecyclerView rvPhotoView;

    private LinearLayout llDocContent;
    private MyListView docListview;
    /**
     * Documents chosen in the file platform screen, kept sorted by numeric docId. The current list
     * is sent back to that screen as "selectedfiles" and saved into the bean on Next.
     */
    private final ArrayList<DocBean> allFiles = new ArrayList<DocBean>();

    private TrainingMeetingFilesAdapter trainMeetingFilesAdapter;
    private TextView tvProject,tvVenue,tvMeetingDate,tvDateFrom,tvDateTo,tv_incident_info;
    /**
     * msg is the progress dialog text. time is today's date built by setDate in year-month-day
     * form, and it is stored as the bean's date.
     */
    private String msg = "",time = "";
    /**
     * Local paths of the type-0 photos, collected on Next. It is a field because the upload
     * callback later saves it as the bean's local picture list.
     */
    private final List<String> fileStr = new ArrayList<>();
    /**
     * Read from the project preference. "B" shows the venue fields and the incident-info entry.
     * The value is also forwarded to PTWMemberActivity.
     */
    private String tbmMode = "";
    /**
     * Seven counters that start as "0" in initData. The bean is replaced by the copy
     * TBMAccidentActivity returns and is saved with the TBM on Next.
     */
    private TBMAccidentBean mTBMAccidentBean;

    private UploadApi uploadApi;
    /**
     * Upload callback. uploadApi.response turns the JSON into either a list of image strings
     * (success) or a DataSuccessBean (server-side failure). Config.upload_img becomes true only on
     * the path that saves the bean and starts PTWMemberActivity; every failure path sets it false.
     */
    private final UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            dismissProgressDialog();
            try {
                // A non-empty list continues the flow. An empty list, or any other result type,
                // ends with only the dialog dismissed and no message shown.
                Object object = uploadApi.response(jsonObject);
                Logger.e("图片上传", object.toString());
                if (object instanceof List) {
                    List<String> listPar = (List<String>) object;
                    if (listPar.size() > 0) {
                        // Reloads the bean that saveTBMparameter wrote just before the upload. It
                        // gains the returned image strings and the local paths, then is written
                        // back under the same key before the next screen opens.
                        TBMDeatailBean bean = (TBMDeatailBean) Utils.stringToObject(Preference.getSysparamFromSp("tbm_basic_info"));
                        bean.setBitmapStringList(listPar);
                        bean.setLocal_pic_list(fileStr);
                        try {
                            Preference.saveSysparamsToSp("tbm_basic_info", Utils.objectToString(bean));
                            Config.upload_img = true;
                            Intent intent1 = new Intent(TBMApplayActivity.this, PTWMemberActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("progrom_id", progromId);
                            // PTWMemberActivity receives the project id, FLAG "TBM" and the TBM
                            // mode through the bundle.
                            bundle1.putString("FLAG", "TBM");
                            bundle1.putString("tbmMode", tbmMode);
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("图片上传时抛异常", "图片上传抛异常");
                            dismissProgressDialog();
                            e.printStackTrace();
                            Config.upload_img = false;
                            Common.showToast(TBMApplayActivity.this, "Unknown Error");
                        }
                    }
                } else if (object instanceof DataSuccessBean) {
                    // The server answered but reported failure; its error number and text are
                    // logged.
                    dismissProgressDialog();
                    DataSuccessBean successBean = (DataSuccessBean) object;
                    Config.upload_img = false;
                    Common.showToast(TBMApplayActivity.this, getString(R.string.picture_fail));
                    Logger.e(TAG, "图片上传失败,服务器成功响应：" + successBean.getErrorNum() + "  " + successBean.getErrStr());
                }
            } catch (Exception e) {
                dismissProgressDialog();
                Config.upload_img = false;
                Common.showToast(TBMApplayActivity.this, getString(R.string.picture_fail));
                Logger.e(TAG, "图片上传失败：" + e.getMessage());
            }
        }

        @Override
        public void OnFail(String s, String n) {
            // Network or unknown failure, handled with the same reset and toast as the other
            // failure paths.
            dismissProgressDialog();
            Config.upload_img = false;
            Common.showToast(TBMApplayActivity.this, getString(R.string.picture_fail));
            Logger.e(TAG, "图片上传失败（网络超时或未知原因）：" + s);
        }
    };

    /**
     * Renders the whole stack trace of t into a string through a StringWriter.
     */
    private String getExceptionStr(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Registers the activity in CmsApplication.activityList, which onDestroy removes it from. It
     * binds the views, wires the click handlers, shows today's date and builds the three-column
     * photo grid.
     */
    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        llDocContent = findViewById(R.id.ll_doc_content);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvDateFrom = findViewById(R.id.tv_date_from);
        tvDateTo = findViewById(R.id.tv_date_to);
        TextView btnNext = findViewById(R.id.btn_next);
        TextView functionText = findViewById(R.id.function_text);
        tvProject = findViewById(R.id.tv_project);
        TextView docChoiceSpinner = findViewById(R.id.doc_choiceSpinner);
        tvVenue = findViewById(R.id.tv_venue);
        etVenue = findViewById(R.id.et_venue);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        tvMeetingDate = findViewById(R.id.tv_meeting_date);
        ImageView menuBar = findViewById(R.id.title_bar_left_menu);
        menuBar.setVisibility(View.VISIBLE);
        docListview = findViewById(R.id.doc_listview);

        tv_incident_info = findViewById(R.id.tv_incident_info);
        tv_incident_info.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.home_tbm_submit));
        functionText.setVisibility(View.VISIBLE);
        functionText.setOnClickListener(this);
        setDate();
        // Config.upload_img is static and outlives earlier screens, so it is reset to false
        // whenever this screen is built.
        Config.upload_img = false;
        docChoiceSpinner.setOnClickListener(this);
        tvDateFrom.setOnClickListener(this);
        tvDateTo.setOnClickListener(this);
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        btnNext.setOnClickListener(this);
        rvPhotoView = findViewById(R.id.rv_photo_view);
        mPhotosList = new ArrayList<>();
        rvPhotoView.setLayoutManager(new GridLayoutManager(this, 3));
        // 9 matches the count later passed to the photo selection dialog.
        mAddPhotoAdapter = new AddPhotoAdapter(mPhotosList, this, 9);
        rvPhotoView.setAdapter(mAddPhotoAdapter);

        // Child clicks are dispatched by view id. Tapping a photo opens the editor with its path
        // and position; the edited result comes back under ImageEditorCode and replaces the item
        // at that same position.
        mAddPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 图片编辑
            if (view.getId() == R.id.iv_photo) {
                Logger.e("图片编辑","图片编辑");
                String pic = mPhotosList.get(position).getPic();
                Intent intent = new Intent(TBMApplayActivity.this, ImageEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageEditorPic", pic);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivityForResult(intent, ConstantValue.ImageEditorCode);
            } else if (view.getId() == R.id.iv_del_photo) {
                Logger.e("删除照片","删除照片");
                // 删除照片
                mPhotosList.remove(position);
                mAddPhotoAdapter.notifyDataSetChanged();
            } else if (view.getId() == R.id.iv_add_photo) {
                Logger.e("添加照片","添加照片");
                // 添加照片
                PhotoUtils.showPhotoSelectionDialog(TBMApplayActivity.this, 9, "TBM");
            }
        });
        // Turning off nested scrolling lets the grid move with the enclosing scroll view instead
        // of scrolling on its own.
        rvPhotoView.setNestedScrollingEnabled(false);
    }

    /**
     * Undoes the activityList registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("onDestroy","onDestroy");
        CmsApplication.activityList.remove(this);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tbm_create;
    }

    /**
     * Reads the launch extras, optionally pastes the saved TBM, loads the project, sets up the
     * document list, and seeds the photo placeholder and the accident counters.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A COPY launch turns on TBM paste mode with tag 1, so the saved TBM is filled in before
        // the project is read.
        boolean COPY = bundle.getBoolean("COPY");
        Logger.e("COPY", bundle.getBoolean("COPY") + "");
        if (COPY) {
            Config.TBM_PASTE = true;
            Config.COPY_TAG = 1;
        }
        // Config.TBM_PASTE is static and is never cleared in this class. Once the paste button or
        // a COPY launch has set it, later launches also paste.
        if (Config.TBM_PASTE) {
            setTBMMsg();
        }
        try {
            // This runs after the paste. If the project preference loads, its id and name replace
            // those copied from the saved TBM.
            ProjectAndPermissionBean bean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            progromId = bean.getProject_id();
            progromName = bean.getProject_name();
            tvProject.setText(progromName);
            tbmMode = bean.getTbm_mode();
            Logger.e("tbmMode",tbmMode);
            // A null tbmMode throws here and is caught below. The venue and incident views then
            // keep their layout visibility.
            if (tbmMode.equals("B")){
                tvVenue.setVisibility(View.VISIBLE);
                etVenue.setVisibility(View.VISIBLE);
                tv_incident_info.setVisibility(View.VISIBLE);
            }else {
                tvVenue.setVisibility(View.GONE);
                etVenue.setVisibility(View.GONE);
                tv_incident_info.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        trainMeetingFilesAdapter = new TrainingMeetingFilesAdapter(allFiles);
        docListview.setAdapter(trainMeetingFilesAdapter);
        // Opens a tapped document by type. "pdf" goes to the PDF viewer with the path appended
        // directly to PDF_CATALOG_PATH_2. A type found in Config.img goes to the image viewer with
        // a "/" inserted between the two. Any other type does nothing.
        docListview.setOnItemClickListener((parent, view, position, id) -> {
            DocBean docBean = allFiles.get(position);
            String docType = docBean.getDocType();
            String docPath = docBean.getDocPath();
            Logger.e("docType", docType);
            Logger.e("点击事件", "点击事件");
            if (docType.equals("pdf")) {
                Intent intent1 = new Intent(TBMApplayActivity.this, DataBasePDFDActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            } else if (judgeColor(docType)) {
                Intent intent2 = new Intent(TBMApplayActivity.this, DatabaseImgActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
                intent2.putExtras(bundle2);
                startActivity(intent2);
            }
        });
        // The add-photo placeholder: item type 1 with an empty pic. It must stay the last element
        // for the insert index and isNext's size check to hold.
        AddPhotoBean addPhotoBean = new AddPhotoBean();
        addPhotoBean.setItemType(1);
        addPhotoBean.setPhotoTitle("");
        addPhotoBean.setPic("");
        mPhotosList.add(addPhotoBean);
        mAddPhotoAdapter.notifyDataSetChanged();

        // Every counter starts at "0", so a TBM submitted without opening the accident screen
        // still carries explicit zero values.
        mTBMAccidentBean = new TBMAccidentBean();
        mTBMAccidentBean.setAccident("0");
        mTBMAccidentBean.setIncident("0");
        mTBMAccidentBean.setNear_miss("0");
        mTBMAccidentBean.setPersonal_injury("0");
        mTBMAccidentBean.setFirst_aid_case("0");
        mTBMAccidentBean.setSickness("0");
        mTBMAccidentBean.setInfection("0");
    }

    /**
     * Case-insensitive check of docType against Config.img. For example, "PNG" would match an
     * entry "png".
     */
    private boolean judgeColor(String docType) {
        for (int i = 0; i < Config.img.length; i++) {
            if (docType.equalsIgnoreCase(Config.img[i])) return true;
        }
        return false;
    }

    /**
     * Dispatches results by request code. Most branches also require resultCode to equal that
     * code. The image-selector branch only checks that data is not null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("requestCode==" + requestCode);
        Logger.e("resultCode==" + resultCode);
        Logger.e("takePhotoCode==" + ConstantValue.takePhotoCode);
        if (requestCode == ConstantValue.takePhotoCode && resultCode == ConstantValue.takePhotoCode) {
            Logger.e("拍照的回调", "拍照的回调");
            String path = "";
            try {
                path = data.getStringExtra("image_path");
                String s = path;
                Log.e("拍照的回调==", s);
                Bitmap bitmap = Utils.DealTakePhoto(mContentResolver, path);
                PhotoUtils.DealTakePhoto(bitmap, path);

                Logger.e("path==" + path);
                // Luban leaves files under 40 KB uncompressed and skips empty paths and .gif
                // files. It writes output into Config.PHOTO_SRC and reports each result through
                // onSuccess.
                Luban.with(TBMApplayActivity.this)
                        .load(path)                                   //传入要压缩的图片
                        .ignoreBy(40)                                  //忽略不压缩图片的大小
                        .setTargetDir(new File(Config.PHOTO_SRC).getAbsolutePath())                        //设置压缩后文件存储位置
                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);
                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(path);
                                // Inserting at size()-1 keeps the add placeholder last: [A, add]
                                // becomes [A, B, add].
                                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
                                mAddPhotoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }).launch();
            } catch (Exception e) {
                // Logs the failure one stack frame at a time, each prefixed by its index.
                e.printStackTrace();
                Logger.e("e.getStackTrace().length" + e.getStackTrace().length);
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    StackTraceElement element = e.getStackTrace()[i];
                    Logger.e(i + "==" + element.toString());
                }
            }
        } else if (requestCode == ConstantValue.ImageEditorCode && resultCode == ConstantValue.ImageEditorCode) {
            // 图片编辑成功回调
            String ImageEditorFinishPic = data.getStringExtra("ImageEditorFinishPic");
            // Falls back to -1 when no position is returned. The edited file replaces the photo at
            // the position sent to the editor, so the list order is kept.
            int position = data.getIntExtra("position", -1);
            AddPhotoBean addPhotoBean = new AddPhotoBean();
            addPhotoBean.setItemType(0);
            addPhotoBean.setPhotoTitle("");
            addPhotoBean.setPic(ImageEditorFinishPic);
            mPhotosList.set(position, addPhotoBean);
            mAddPhotoAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantValue.CopyWeChatImageSelector && data != null) {
            // 微信图片文件夹返回
            try {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Logger.e("images", images.toString());
                File dirFile = new File(Config.PHOTO_SRC);
                // Creates the target directory before Luban writes into it.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                Luban.with(TBMApplayActivity.this)
                        .load(images)                                   //传入要压缩的图片列表
                        .ignoreBy(40)                                  //忽略不压缩图片的大小
                        .setTargetDir(dirFile.getAbsolutePath())                        //设置压缩后文件存储位置
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path = file.getAbsolutePath();
                                Logger.e("onSuccess", path);
                                Logger.e("图片路径=", path);
                                AddPhotoBean addPhotoBean = new AddPhotoBean();
                                addPhotoBean.setItemType(0);
                                addPhotoBean.setPhotoTitle("");
                                addPhotoBean.setPic(path);
                                // Same placement rule as the camera branch, so each compressed
                                // image lands just before the placeholder.
                                mPhotosList.add(mPhotosList.size() - 1, addPhotoBean);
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
        } else if (requestCode == ConstantValue.SelectedFiles && resultCode == ConstantValue.SelectedFiles) {
            Logger.e("文档选择", "文档选择");
            // A new selection replaces the old one rather than merging with it.
            if (allFiles.size() > 0) {
                allFiles.clear();

                trainMeetingFilesAdapter.notifyDataSetChanged();
            }
            ArrayList<DocBean> extraList = data.getParcelableArrayListExtra("selectedfiles");
            allFiles.addAll(extraList);
            // Sorts by docId parsed as an integer, so ids "10" and "2" end up as "2", "10" rather
            // than in string order.
            Collections.sort(allFiles, (o1, o2) -> {
                String sort1 = o1.getDocId();
                String sort2 = o2.getDocId();
                return Integer.compare(Integer.parseInt(sort1), Integer.parseInt(sort2));
            });
            trainMeetingFilesAdapter.notifyDataSetChanged();
            // The document panel is shown only while at least one file is selected.
            if (allFiles.size() > 0) {
                llDocContent.setVisibility(View.VISIBLE);
            } else {
                llDocContent.setVisibility(View.GONE);
            }
            trainMeetingFilesAdapter.notifyDataSetChanged();
        } else if (requestCode == ConstantValue.TBMAccidentInfoCode && resultCode == ConstantValue.TBMAccidentInfoCode) {
            // Replaces the accident counters with the edited copy returned by TBMAccidentActivity.
            mTBMAccidentBean = (TBMAccidentBean) data.getSerializableExtra("tbm_accident_bean");
            Logger.e("mTBMAccidentBean=",mTBMAccidentBean.toString());
        }
    }

    /**
     * Closes the screen.
     */
    public void onFinish(View v) {
        this.finish();
    }

    /**
     * 填入已保存的TBM信息
     */
    private void setTBMMsg() {
        // Reads "tbm_basic_save_info" and, when present, copies the project id and name, title and
        // content. Times, venue, photos, documents and accident counts are not restored.
        try {
            TBMDeatailBean bean = (TBMDeatailBean) Utils.stringToObject(Preference.getSysparamFromSp("tbm_basic_save_info"));
            if (bean != null) {
                progromId = bean.getProgromId();
                progromName = bean.getProgromName();
                tvProject.setText(progromName);

                etTitle.setText(bean.getMeettingTitle());
                etContent.setText(bean.getMeettingContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A deserialization failure shows a generic error toast and leaves the fields as they
            // were.
            Toast.makeText(TBMApplayActivity.this, "Unknown Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Before the time pickers open, it aligns the default Locale with the resource locale and
     * presets the dialogs to the current hour and minute in 24-hour form.
     */
    @Override
    public void onClick(View view) {
        Locale.setDefault(getResources().getConfiguration().locale);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int themeID = R.style.time_picker_dialog_theme;
        int minute = calendar.get(Calendar.MINUTE);
        int id = view.getId();
        if (id == R.id.tv_incident_info) {
            //事故信息
            Intent intent = new Intent(TBMApplayActivity.this, TBMAccidentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tbm_accident_bean",mTBMAccidentBean);
            intent.putExtras(bundle);
            // The current counters are passed in; the edited copy returns under
            // TBMAccidentInfoCode.
            startActivityForResult(intent, ConstantValue.TBMAccidentInfoCode);
        } else if (id == R.id.tv_date_from) {
            //时间
            new TimePickerDialog(TBMApplayActivity.this, themeID, onDateFromSetListener, hour, minute, true).show();
        } else if (id == R.id.tv_date_to) {
            //时间
            new TimePickerDialog(TBMApplayActivity.this, themeID, onDateToSetListener, hour, minute, true).show();
        } else if (id == R.id.doc_choiceSpinner) {
            //选择文档
            Intent intent1 = new Intent(this, TrainAndMettingFilePlatformActivity.class);
            // Sends the current selection and project to the file platform; the result returns
            // under SelectedFiles.
            intent1.putParcelableArrayListExtra("selectedfiles", allFiles);
            intent1.putExtra("project_id", progromId);
            intent1.putExtra("project_name", progromName);
            startActivityForResult(intent1, ConstantValue.SelectedFiles);
        } else if (id == R.id.btn_next) {
            //下一步
            if (isNext()) {
                if (saveTBMparameter()) {
                    showProgressDialog(msg);
                    // Cleared first, so repeated taps do not append the same paths again.
                    if (fileStr.size() > 0) fileStr.clear();
                    for (int i = 0; i < mPhotosList.size(); i++) {
                        if (mPhotosList.get(i).getItemType() == 0) {
                            fileStr.add(mPhotosList.get(i).getPic());
                        }
                    }
                    Logger.e("fileStr.toString()", fileStr.toString());
                    if (fileStr.size() > 0) {
                        // Created on first use and then reused. imBack calls uploadApi.response,
                        // so the instance must exist before any callback arrives.
                        if (uploadApi == null) uploadApi = new UploadApi();
                        uploadApi.request(fileStr, imBack);
                    }
                }
            }
        } else if (id == R.id.function_text) {
            //粘贴
            Config.TBM_PASTE = true;
            Config.COPY_TAG = 1;
            setTBMMsg();
        }
    }

    /**
     * Checks the fields in a fixed order, and the first failure shows its message and returns
     * false. With both the start time and the title empty, only the start-time message appears. A
     * photo list of size 1 holds only the placeholder, so it means no picture was taken.
     */
    private boolean isNext() {
        if (tvDateFrom.getText().toString().isEmpty()) {
            Toast.makeText(TBMApplayActivity.this, getResources().getString(R.string.ptw_start_time_not_empty), Toast.LENGTH_SHORT).show();
            return false;
        } else if (tvDateTo.getText().toString().isEmpty()) {
            Toast.makeText(TBMApplayActivity.this, getResources().getString(R.string.ptw_end_time_not_empty), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etTitle.getText().toString().trim().equals("")) {
            Toast.makeText(TBMApplayActivity.this, getString(R.string.tbm_title), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etContent.getText().toString().trim().equals("")) {
            Toast.makeText(TBMApplayActivity.this, getString(R.string.tbm_content), Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(progromId)) {
            Toast.makeText(TBMApplayActivity.this, "NO Project", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mPhotosList.size() == 1) {
            Toast.makeText(TBMApplayActivity.this, R.string.please_take_a_picture_first, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*
     * 存储创建TBM提交的数据
     * */
    private boolean saveTBMparameter() {
        // Built from the current fields. The date is today's value from setDate, not the
        // meeting-date text as displayed.
        TBMDeatailBean bean = new TBMDeatailBean();
        bean.setMeettingTitle(etTitle.getText().toString().trim());
        bean.setVenue(etVenue.getText().toString().trim());
        bean.setDate(time);
        bean.setStartTime(tvDateFrom.getText().toString().trim());
        bean.setEndTime(tvDateTo.getText().toString().trim());
        bean.setMeettingContent(etContent.getText().toString().trim());
        bean.setProgromName(progromName);
        bean.setProgromId(progromId);
        bean.setDocFiles(allFiles);

        bean.setTbm_accident_bean(mTBMAccidentBean);
        try {
            // Written under "tbm_basic_info", the key imBack reloads and extends after the upload.
            // A failure here returns false, which stops Next before the upload starts.
            Preference.saveSysparamsToSp("tbm_basic_info", Utils.objectToString(bean));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(TBMApplayActivity.this, getString(R.string.abnormal_parameter), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds today's date with the day padded to two digits but the month not padded: month index
     * 2 and day 5 give "<year>-3-05". The SimpleDateFormat parse accepts the one-digit month. That
     * raw text is shown when GetSystemCurrentVersion() is 0; otherwise the date is shown as
     * dd-MMM-yyyy in English, such as "05-Mar-<year>".
     */
    private void setDate() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        if (mDay < 10) {
            time = "" + mYear + "-" + (mMonth + 1) + "-0" + mDay;
        } else {
            time = "" + mYear + "-" + (mMonth + 1) + "-" + mDay;
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(time, new ParsePosition(0));
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        if (Utils.GetSystemCurrentVersion() == 0) {
            tvMeetingDate.setText(time);
        } else {
            String meetntime = formatter.format(date);
            tvMeetingDate.setText(meetntime);
        }
    }

    /**
     * Builds the picked date as year-month-day, re-parses it and shows it in the meeting-date view
     * as dd-MMM-yyyy in English.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            //时间
            String date = year + "-" + (month + 1) + "-" + day;
            Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(date, new ParsePosition(0));
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            String meetntime = formatter.format(date1);
            tvMeetingDate.setText(meetntime);
        }
    };

    /**
     * 开始时间的回调
     */
    TimePickerDialog.OnTimeSetListener onDateFromSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int i, int i1) {
            //时间
            tvDateFrom.setText(String.format("%02d", i) + ":" + String.format("%02d", i1));
        }
    };

    /**
     * 结束时间的回调
     */
    TimePickerDialog.OnTimeSetListener onDateToSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int i, int i1) {
            //时间
            tvDateTo.setText(String.format("%02d", i) + ":" + String.format("%02d", i1));
        }
    };

    /**
     * 提示开启GPS定位服务
     */
    public void showConfirmDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.gps_service_remind_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText(getResources().getString(R.string.gps_dialog_title));
        TextView tvDialogContent = view.findViewById(R.id.tv_dialog_content);
        tvDialogContent.setText(getResources().getString(R.string.gps_dialog_content));
        TextView tvDialogConfirm = view.findViewById(R.id.tv_dialog_confirm);
        tvDialogConfirm.setText(getResources().getString(R.string.gps_dialog_confirm));
        AlertDialog dialog;
        dialog = builder.show();
        tvDialogConfirm.setOnClickListener(view1 -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, ConstantValue.GPSLocationServiceCode);
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // Acts only on the first release of the back key. It dismisses the dialog and closes
            // the activity if the GPS provider is still off. Returning false leaves normal key
            // handling in place.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                dialogInterface.dismiss();
                LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                boolean GPS = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                Logger.e("判断是否打开了GPS==", "" + GPS);
                if (!GPS) {
                    this.finish();
                }
            }
            return false;
        });
    }
}
