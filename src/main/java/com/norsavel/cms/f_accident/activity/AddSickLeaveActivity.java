package com.norsavel.cms.f_accident.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bm.library.PhotoView;
import com.norsavel.cms.adapter.PhotoSelectionAdapter;
import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_accident.adapter.AccidentPersonSelectAdapter;
import com.norsavel.cms.f_accident.bean.AccidentApplyBean;
import com.norsavel.cms.f_accident.bean.AccidentPersonnelBean;
import com.norsavel.cms.f_accident.bean.SickLeaveBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.ImageUtils;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Adds, edits or shows one sick-leave entry for an accident. The entry goes back to the caller as
 * a SickLeaveBean through setResult.
 */
public class AddSickLeaveActivity extends Activity implements View.OnClickListener {
    private ImageView currentImaview;
    private TextView startTimeBtn, endTimeBtn;
    private TextView accidentPerson;
    private List<String> bitmapString;
    private LinearLayout imagelayout;

    private String addOrUpdate;
    private SickLeaveBean sickLeaveBean;

    private Button btSubmit;
    private Button btCancel;
    private Button btnClosed;
    private AlertDialog PhotoSelectionDialog;
    private AlertDialog AccidentPersonSelectionDialog;
    private AccidentApplyBean accidentApplyBean;
    private AlertDialog alertDialog;
    private int timeFlag = -1;
    private int widthPiexl;
    private long days;
    /**
     * Local paths of photos added on this screen. Pictures already on the server live in updateStr
     * instead.
     */
    private final List<String> fileStr = new ArrayList<>();
    private Bundle extras;
    private int position;
    private UploadApi uploadApi;
    private String startTimeStr = "";
    private String endTimeStr = "";
    private String updateStr = "";
    /**
     * Never changes, so every "alltime" extra sent back is 0.
     */
    private final long Alltime = 0;
    private int selectPos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sick_leave);

        initView();
    }

    private void initView() {
        // Registered in the shared activity list for the screen's lifetime and removed again in
        // onDestroy.
        CmsApplication.activityList.add(this);
        startTimeBtn = findViewById(R.id.start_time);
        startTimeBtn.setOnClickListener(this);


        endTimeBtn = findViewById(R.id.end_time);
        endTimeBtn.setOnClickListener(this);
        imagelayout = findViewById(R.id.image_lin);
        btSubmit = findViewById(R.id.btn_submit);
        btSubmit.setOnClickListener(this);

        btCancel = findViewById(R.id.btn_cancel);
        btCancel.setOnClickListener(this);

        btnClosed = findViewById(R.id.btn_closed);
        btnClosed.setOnClickListener(this);

        accidentPerson = findViewById(R.id.accident_person);
        accidentPerson.setOnClickListener(this);

        bitmapString = new ArrayList<String>();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Thumbnail width for three per row after 100 px of padding. Each picture is then
        // widthPiexl - 60 square with 20 px margins. A 1080 px screen gives (1080-100)/3 = 326, so
        // the pictures are 266 px.
        widthPiexl = (metrics.widthPixels - 100) / 3;
        try {
            // If loading fails, accidentApplyBean stays null. The person list, edit prefill and
            // submit all read it without a null check.
            accidentApplyBean = (AccidentApplyBean) Utils.stringToObject(Preference.getSysparamFromSp(ConstantValue.AccidentApplyBean));
            Log.e("AAA", accidentApplyBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sickLeaveBean = new SickLeaveBean();

        getBundle();


        // getBundle must come first. In edit and view modes it adds the existing pictures to
        // imagelayout, so addImage then appends the add button after them with the next slot
        // number.
        addImage();
    }

    /**
     * 获取Bundle,设置相应的View的操作属性
     */
    public void getBundle() {
        Intent intent = getIntent();
        extras = intent.getExtras();

        // Extras and the "flag" key must be present, otherwise this throws NullPointerException.
        // "1" adds a new entry, "2" edits a passed entry, "3" shows it read-only.
        addOrUpdate = extras.getString("flag");
        Logger.e("addOrUpdate==", addOrUpdate + "");

        if (addOrUpdate.equals("1")) {
            Log.e("AAA", addOrUpdate);
        } else if (addOrUpdate.equals("2")) {
            OperableIsOrNot();
        } else if (addOrUpdate.equals("3")) {
            // View mode reuses the edit prefill, then locks every input and swaps submit/cancel
            // for a single close button.
            OperableIsOrNot();
            accidentPerson.setFocusableInTouchMode(false);
            accidentPerson.setFocusable(false);
            accidentPerson.setEnabled(false);
            startTimeBtn.setFocusableInTouchMode(false);
            startTimeBtn.setFocusable(false);
            startTimeBtn.setEnabled(false);
            endTimeBtn.setFocusableInTouchMode(false);
            endTimeBtn.setFocusable(false);
            endTimeBtn.setEnabled(false);
            btSubmit.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            btnClosed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 布局布署相应控件点击事件触发方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_closed:
                finish();
                break;
            case R.id.start_time:
                timeFlag = 0;
                setTime();
                break;
            case R.id.end_time:
                timeFlag = 1;
                setTime();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.accident_person:
                selectAccidentPerson();
                break;
            case R.id.btn_submit:

                // statisticsTime must run before anything below. It computes days, and it is the
                // only place endTimeStr gets set in Chinese mode (version 0), because the
                // version-0 branches below refresh only startTimeStr.
                statisticsTime();

                Log.e("btn_submit", "btn_submit");
                if (fileStr.size() > 0) {
                    if (uploadApi == null) uploadApi = new UploadApi();
                    ArrayList<String> arrayList = new ArrayList<String>();
                    for (int i = 0; i < fileStr.size(); i++) {
                        // Only local (absolute, "/…") paths are sent for upload. Anything else in
                        // fileStr is skipped. If none remain, the result goes back directly with
                        // updateStr as the picture list.
                        if (fileStr.get(i).startsWith("/")) {
                            arrayList.add(fileStr.get(i));
                        }
                    }
                    Log.e("arrayList", arrayList.toString());
                    if (arrayList.size() > 0) {
                        Log.e("btn_submit", "arrayList.size()>0");
                        uploadApi.request(arrayList, imBack);
                    } else {
                        //修改
                        Log.e("AAA", "我走的 2 修改时间");
                        if (Utils.GetSystemCurrentVersion() == 0) {
                            startTimeStr = startTimeBtn.getText().toString();
                        } else {
                            Date startTime = DateFormatUtils.En2DateNo(startTimeBtn.getText().toString());
                            startTimeStr = DateFormatUtils.DatetoCNStrNo(startTime);

                            Date endTime = DateFormatUtils.En2DateNo(endTimeBtn.getText().toString());
                            endTimeStr = DateFormatUtils.DatetoCNStrNo(endTime);
                        }
                        sickLeaveBean.setUser_name(accidentPerson.getText().toString());
                        sickLeaveBean.setStart_time(startTimeStr);
                        sickLeaveBean.setEnd_time(endTimeStr);
                        sickLeaveBean.setPic(updateStr);
                        sickLeaveBean.setSick_leave_days(days + "");

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putLong("alltime", Alltime);
                        bundle.putSerializable("sickLeaveBean", sickLeaveBean);
                        bundle.putInt("position", position);

                        intent.putExtras(bundle);
                        // 4098 marks an update and carries position so the row can be matched.
                        // 4097, sent for adds, carries only the bean.
                        setResult(4098, intent);
                        finish();
                    }
                } else if (addOrUpdate.equals("1")) {
                    Log.e("AAA", "//1添加");
                    if (Utils.GetSystemCurrentVersion() == 0) {
                        startTimeStr = startTimeBtn.getText().toString();
                    } else {
                        Date startTime = DateFormatUtils.En2DateNo(startTimeBtn.getText().toString());
                        startTimeStr = DateFormatUtils.DatetoCNStrNo(startTime);

                        Date endTime = DateFormatUtils.En2DateNo(endTimeBtn.getText().toString());
                        endTimeStr = DateFormatUtils.DatetoCNStrNo(endTime);
                    }
                    // selectPos stays 0 until a person is picked, so user_id is set only once a
                    // name is shown in the text view.
                    if (accidentPerson.getText().length() > 0) {
                        sickLeaveBean.setUser_id(accidentApplyBean.getAccident_person().get(selectPos).getUser_id());
                    }
                    sickLeaveBean.setUser_name(accidentPerson.getText().toString());
                    sickLeaveBean.setStart_time(startTimeStr);
                    sickLeaveBean.setEnd_time(endTimeStr);
                    sickLeaveBean.setPic("");
                    sickLeaveBean.setSick_leave_days(days + "");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    bundle.putSerializable("sickLeaveBean", sickLeaveBean);
                    intent.putExtras(bundle);
                    setResult(4097, intent);
                    finish();
                } else if (addOrUpdate.equals("2")) {
                        //修改
                    Log.e("AAA", "//2修改,更新");
                        if (Utils.GetSystemCurrentVersion() == 0) {
                            startTimeStr = startTimeBtn.getText().toString();
                        } else {
                            Log.e("else EditChildItemBean", startTimeBtn.getText().toString());
                            Date startTime = DateFormatUtils.En2DateNo(startTimeBtn.getText().toString());
                            startTimeStr = DateFormatUtils.DatetoCNStrNo(startTime);

                            Date endTime = DateFormatUtils.En2DateNo(endTimeBtn.getText().toString());
                            endTimeStr = DateFormatUtils.DatetoCNStrNo(endTime);
                        }
                    sickLeaveBean.setUser_id(accidentApplyBean.getAccident_person().get(selectPos).getUser_id());
                    sickLeaveBean.setUser_name(accidentPerson.getText().toString());
                    sickLeaveBean.setStart_time(startTimeStr);
                    sickLeaveBean.setEnd_time(endTimeStr);
                    sickLeaveBean.setPic(updateStr);
                    sickLeaveBean.setSick_leave_days(days + "");

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putLong("alltime", Alltime);
                    bundle.putSerializable("sickLeaveBean", sickLeaveBean);
                    bundle.putInt("position", position);

                    intent.putExtras(bundle);
                    setResult(4098, intent);
                    finish();
                }
        else if (addOrUpdate.equals("3")) {
                    finish();
                }
                break;
        }
    }

    /**
     * 弹出选择事故上报人员对话框
     */
    public void selectAccidentPerson() {
        AccidentPersonSelectionDialog = new AlertDialog.Builder(new ContextThemeWrapper(AddSickLeaveActivity.this, R.style.Theme_Transparent)).create();
        View view = View.inflate(AddSickLeaveActivity.this, R.layout.person_selection_listview, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.select_event_personnel);

        ListView lvPhotoSelection = (ListView) view.findViewById(R.id.lv_photo_selection);
        lvPhotoSelection.setAdapter(new AccidentPersonSelectAdapter(accidentApplyBean.getAccident_person()));
        AccidentPersonSelectionDialog.setView(view, 0, 0, 0, 0);
        AccidentPersonSelectionDialog.show();
        lvPhotoSelection.setOnItemClickListener((parent, view1, position, id) -> {
            selectPos = position;
            accidentPerson.setText(accidentApplyBean.getAccident_person().get(position).getUser_name());
            AccidentPersonSelectionDialog.dismiss();
        });
    }

    private void setTime() {
        Calendar startData = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // Calendar months are 0-based: 0 is January and 11 is December. The picker therefore spans
        // the first day of 1990 through the last day of 2100.
        selectedDate.set(1990, 0, 1);
        endDate.set(2100, 11, 31);


        new TimePickerBuilder(this, (date, v) -> {
            if (Utils.GetSystemCurrentVersion() == 0) {
                // Chinese mode writes "yyyy-MM-dd", and that text is stored as-is on submit.
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
                switch (timeFlag) {
                    case -1:

                        break;
                    case 0:
                        startTimeBtn.setText(data.format(date));
                        Log.e("startTimeBtn=", data.format(date));
                        break;
                    case 1:
                        endTimeBtn.setText(data.format(date));
                        Log.e("endTimeBtn=", data.format(date));
                        break;
                }

            } else {
                // English mode shows "dd MMM yyyy" in a fixed English locale. This is the text the
                // submit path reads back through En2DateNo.
                SimpleDateFormat data = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                switch (timeFlag) {
                    case -1:
                        break;
                    case 0:
                        startTimeBtn.setText(data.format(date));
                        break;
                    case 1:
                        endTimeBtn.setText(data.format(date));
                        break;
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("Cancel")//取消按钮文字
                .setSubmitText("Done")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(startData)// 如果不设置的话，默认是系统时间
                .setRangDate(selectedDate, endDate)//设置起始日期
                .setLabel("Y", "M", "D", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build()
                .show();
    }

    /**
     * 将添加事故照片图层重置
     */
    private void addImage() {

        if (imagelayout.getChildCount() == 0) {
            final ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPiexl - 60, widthPiexl - 60);
            layoutParams.topMargin = 20;
            layoutParams.bottomMargin = 20;
            layoutParams.leftMargin = 20;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.add_photo);
            //tag_first 表示   是否为添加图片按钮
            imageView.setTag(R.id.tag_first, true);
            //tag_second 表示图片的位数
            imageView.setTag(R.id.tag_second, 1);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imagelayout.addView(imageView);
            // In view mode the placeholder is added but cannot be tapped.
            if (addOrUpdate.equals("3")){
                imageView.setEnabled(false);
                imageView.setFocusable(false);
                imageView.setFocusableInTouchMode(false);
            }
        } else {
            int sum = imagelayout.getChildCount();
            // Caps the strip at three children. With three existing pictures, no add button is
            // created.
            if (sum < 3) {
                final ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPiexl - 60, widthPiexl - 60);
                layoutParams.topMargin = 20;
                layoutParams.bottomMargin = 20;
                layoutParams.leftMargin = 20;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.mipmap.add_photo);
                imageView.setTag(R.id.tag_first, true);
                imageView.setTag(R.id.tag_second, sum + 1);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imagelayout.addView(imageView);
                if (addOrUpdate.equals("3")){
                    imageView.setEnabled(false);
                    imageView.setFocusable(false);
                    imageView.setFocusableInTouchMode(false);
                }
            }
        }

        // In view mode no listeners are replaced, so existing pictures keep the ones from
        // OperableIsOrNot and the disabled placeholder gets none.
        if (addOrUpdate.equals("3")){
            Log.e("非得走着", "非得走着");
        }else{
            // Reinstalls a listener on every child on each call. This replaces the one set in
            // OperableIsOrNot, so existing pictures then open through showImg(View) and their
            // tag_three path. Placeholders open the camera/album choice and remember which view to
            // fill.
            for (int i = 0; i < imagelayout.getChildCount(); i++) {
                imagelayout.getChildAt(i).setOnClickListener(v -> {
                    if (!(boolean) v.getTag(R.id.tag_first)) {
                        showImg(v);
                    } else {
                        currentImaview = (ImageView) v;
                        showPhotoSelectionDialog();
                    }
                });
            }
        }
    }

    /**
     * 展示已添加的图片
     *
     * @param view
     */
    private void showImg(View view) {
        String currentPicUrl = (String) view.getTag(R.id.tag_three);
        Log.e("error", "图片IMG:" + currentPicUrl);


        alertDialog = new AlertDialog.Builder(AddSickLeaveActivity.this).create();
        View imgv = LayoutInflater.from(AddSickLeaveActivity.this).inflate(R.layout.alert_img, null);
        PhotoView img = imgv.findViewById(R.id.img);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        window.setContentView(imgv);
        if (currentPicUrl == null) {
            img.setImageDrawable(((ImageView) view).getDrawable().getConstantState().newDrawable());
        } else {
            GlideUtils.load(AddSickLeaveActivity.this, img, Config.IMG_SHOW_URL + currentPicUrl);
        }
        img.enable();
    }

    /**
     * 添加图片,弹出选择相机或相册对话框
     */
    private final int[] strs = new int[]{R.string.use_camera, R.string.choose_image};

    public void showPhotoSelectionDialog() {
        PhotoSelectionDialog = new AlertDialog.Builder(new ContextThemeWrapper(AddSickLeaveActivity.this, R.style.Theme_Transparent)).create();
        View view = View.inflate(AddSickLeaveActivity.this, R.layout.photo_selection_listview, null);
        ListView lvPhotoSelection = (ListView) view.findViewById(R.id.lv_photo_selection);
        lvPhotoSelection.setAdapter(new PhotoSelectionAdapter(strs));
        PhotoSelectionDialog.setView(view, 0, 0, 0, 0);
        PhotoSelectionDialog.show();
        lvPhotoSelection.setOnItemClickListener((parent, view1, position, id) -> {
            Log.e("position", position + "");
            switch (position) {
                case -1:
                    break;
                case 0:
                    //使用相机
                    takePhoto();
                    PhotoSelectionDialog.dismiss();
                    break;
                case 1:
                    //从相册选择
                    captureFileUri = null;
                    Intent get = new Intent(Intent.ACTION_PICK);

                    get.setType("image/*");

                    startActivityForResult(get, ConstantValue.selectPhotoFromAlbum);

                    PhotoSelectionDialog.dismiss();
                    break;
            }
        });
    }

    private Uri captureFileUri = null;

    /**
     * 从相机拍照
     */
    private void takePhoto() {
        File files = new File(Config.PHOTO_SRC);
        if (!files.exists()) {
            files.mkdirs();
        }
        // The millisecond timestamp gives each capture its own file name under Config.PHOTO_SRC.
        String fileName2 = System.currentTimeMillis() + ".jpg";
        File file = new File(Config.PHOTO_SRC, fileName2);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureFileUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch is chosen by captureFileUri being non-null, not by requestCode.
        // captureFileUri is cleared after a capture has been handled here and when the album is
        // opened.
        if (resultCode == RESULT_OK && captureFileUri != null) {//拍照后返回
            try {
                Bitmap bL;
                bL = compressBmpFromBmp(captureFileUri.getPath());

                int version = Utils.GetSystemCurrentVersion();

                Date date = new Date(System.currentTimeMillis());

                // The current date, formatted for the active language mode, is passed to
                // Utils.createBitmap. The result is written back over the captured file and shown.
                Bitmap bitmap = Utils.createBitmap(bL, null, version == 0 ? DateFormatUtils.Date2CNStr(date) : DateFormatUtils.CNDateStrTOENDate(date));
                Utils.saveBitmap(captureFileUri, bitmap);


                currentImaview.setImageBitmap(bitmap);
                bitmapString.add(captureFileUri.getPath());
                // tag_second is a 1-based slot number, so slot n is child n-1. Marking it false
                // turns the tapped placeholder into a photo before addImage appends a new
                // placeholder.
                imagelayout.getChildAt((int) currentImaview.getTag(R.id.tag_second) - 1).setTag(R.id.tag_first, false);
                fileStr.add(captureFileUri.getPath());
                addImage();
                bL.recycle();
                captureFileUri = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ConstantValue.selectPhotoFromAlbum && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Log.d("ImagePick", "Uri = " + uri);
            String filePath = ImageUtils.getRealPathFromUri(AddSickLeaveActivity.this, uri);
            Log.e("图片路径=", filePath);

            File file = new File(Config.PHOTO_SRC, System.currentTimeMillis() + ".jpg");
            Bitmap bitmap0 = compressBmpFromBmp(filePath);
            try {
                // The quality-40 JPEG is written to a copy under Config.PHOTO_SRC; the picked file
                // is left as it is. fileStr then records the copy's path for upload.
                OutputStream outStream = new FileOutputStream(file);
                bitmap0.compress(Bitmap.CompressFormat.JPEG, 40, outStream);//压缩图片
                outStream.flush();
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //压缩后Bitmap图片显示在界面
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            bitmap0.compress(Bitmap.CompressFormat.JPEG, 40, bao);
            byte[] b = bao.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(b));
            currentImaview.setImageBitmap(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // The Base64 text is built from the JPEG bytes b, not from the PNG stream.
            String previewImg = Base64.encodeToString(b, Base64.DEFAULT);
            bitmapString.add(previewImg);
            imagelayout.getChildAt((int) currentImaview.getTag(R.id.tag_second) - 1).setTag(R.id.tag_first, false);
            fileStr.add(file.getPath());
            addImage();
            CmsApplication.picArrayList.clear();
        }
    }

    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows onCreate and is skipped. Later resumes pick up photos left in
        // CmsApplication.picArrayList by another screen.
        if (!isFirst) {
            //只取选回来的第一张照片
            if (CmsApplication.picArrayList.size() > 0) {
                Log.e("AAAA", "" + CmsApplication.picArrayList.size());
                // Only the first returned photo is used, and the shared list is cleared
                // afterwards. currentImaview must already have been set by a placeholder click.
                String filePath = CmsApplication.picArrayList.get(0);
                File file = new File(filePath);

                Bitmap bitmap0 = compressBmpFromBmp(filePath);
                try {
                    OutputStream outStream = new FileOutputStream(file);
                    bitmap0.compress(Bitmap.CompressFormat.JPEG, 40, outStream);//压缩图片
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //压缩后Bitmap图片显示在界面
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                bitmap0.compress(Bitmap.CompressFormat.JPEG, 40, bao);
                byte[] b = bao.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(b));
                currentImaview.setImageBitmap(bitmap);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                String previewImg = Base64.encodeToString(b, Base64.DEFAULT);
                bitmapString.add(previewImg);

                imagelayout.getChildAt((int) currentImaview.getTag(R.id.tag_second) - 1).setTag(R.id.tag_first, false);

                fileStr.add(filePath);
                addImage();
                //重置选择的图片数组
                CmsApplication.picArrayList.clear();
            }

        } else {
            isFirst = false;
        }
    }

    /**
     * 拍完图片等得到的压缩图片
     *
     * @param srcPath
     * @return
     */
    private Bitmap compressBmpFromBmp(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读取尺寸
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);

        // 按比例大小压缩方法
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // 使用获取到的InSampleSize再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        return bitmap;
    }

    /**
     * Takes the smaller of the two rounded side ratios, so neither side is shrunk much past its
     * bound. Example: a 1920x2560 image against 480x800 gives round(2560/800)=3 and
     * round(1920/480)=4, so the result is 3. Returns 1 when both sides are within bounds. It can
     * return 0 when one side is far under its bound: 500x100 gives min(0, 1)=0, which
     * BitmapFactory treats as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            int widthRadio = Math.round((float) height / reqHeight);
            int heightRadio = Math.round((float) width / reqWidth);
            inSampleSize = widthRadio < heightRadio ? widthRadio : heightRadio;
        }
        return inSampleSize;
    }

    private final UploadApi.IMAGEResultBack imBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject response) {
            List<String> list = new ArrayList<>();
            try {
                Object obj = uploadApi.response(response);
                if (obj instanceof List) {
                    list.addAll((List<String>) obj);
                    if (addOrUpdate.equals("1")) {
                        if (Utils.GetSystemCurrentVersion() == 0) {
                            startTimeStr = startTimeBtn.getText().toString();
                        } else {
                            Date startTime = DateFormatUtils.En2DateNo(startTimeBtn.getText().toString());
                            startTimeStr = DateFormatUtils.DatetoCNStrNo(startTime);

                            Date endTime = DateFormatUtils.En2DateNo(endTimeBtn.getText().toString());
                            endTimeStr = DateFormatUtils.DatetoCNStrNo(endTime);
                        }

                        if (accidentPerson.getText().length() > 0) {
                            sickLeaveBean.setUser_id(accidentApplyBean.getAccident_person().get(selectPos).getUser_id());
                        }
                        sickLeaveBean.setUser_name(accidentPerson.getText().toString());
                        sickLeaveBean.setStart_time(startTimeStr);
                        sickLeaveBean.setEnd_time(endTimeStr);
                        sickLeaveBean.setSick_leave_days(days + "");
                        // Joins the uploaded names with "|" and no trailing separator. Example:
                        // [a, b] gives "a|b".
                        StringBuilder pic = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            pic.append(list.get(i));
                            if (i != list.size() - 1) {
                                pic.append("|");
                            }
                        }
                        Log.e("EditChildItemBean  pic", pic.toString());
                        if (pic.toString().equals("\\|")) {//为 \| 时清空
                            pic = new StringBuilder();
                        }
                        sickLeaveBean.setPic(pic.toString());

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("sickLeaveBean", sickLeaveBean);
                        intent.putExtras(bundle);
                        setResult(4097, intent);
                        finish();
                    } else if (addOrUpdate.equals("2")) {
                        if (Utils.GetSystemCurrentVersion() == 0) {
                            startTimeStr = startTimeBtn.getText().toString();
                        } else {
                            Date startTime = DateFormatUtils.En2DateNo(startTimeBtn.getText().toString());
                            startTimeStr = DateFormatUtils.DatetoCNStrNo(startTime);

                            Date endTime = DateFormatUtils.En2DateNo(endTimeBtn.getText().toString());
                            endTimeStr = DateFormatUtils.DatetoCNStrNo(endTime);
                        }

                        sickLeaveBean.setUser_id(accidentApplyBean.getAccident_person().get(selectPos).getUser_id());
                        sickLeaveBean.setUser_name(accidentPerson.getText().toString());
                        sickLeaveBean.setStart_time(startTimeStr);
                        sickLeaveBean.setEnd_time(endTimeStr);
                        sickLeaveBean.setSick_leave_days(days + "");
                        Log.e("上传的图片", list.toString());
                        // Existing picture names are kept and new ones are appended with "|"
                        // separators. Example: updateStr "a.jpg" plus [b.jpg, c.jpg] gives
                        // "a.jpg|b.jpg|c.jpg".
                        for (int i = 0; i < list.size(); i++) {
                            //已有图片时先加分隔符
                            if (!updateStr.isEmpty()) {
                                updateStr = updateStr + "|";
                            }
                            updateStr = updateStr + list.get(i);
                        }
                        Log.e("EditChildItemBean  pic", updateStr);
                        Log.e("添加进集合并且传递的图片集合", updateStr);

                        sickLeaveBean.setPic(updateStr);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putLong("alltime", Alltime);
                        bundle.putSerializable("sickLeaveBean", sickLeaveBean);
                        bundle.putInt("position", position);

                        intent.putExtras(bundle);
                        setResult(4098, intent);
                        finish();
                    }

                } else if (obj instanceof DataSuccessBean) {
                    Common.showToast(AddSickLeaveActivity.this, getString(R.string.picture_fail));
                }
            } catch (Exception e) {
                Log.e("error", "异常：" + e.getMessage());
                Common.showToast(AddSickLeaveActivity.this, getString(R.string.picture_fail));
            }
        }

        @Override
        public void OnFail(String error, String msg) {
            // Clears the shared upload flag. The screen stays open so the user can submit again.
            Config.upload_img = false;
            Common.showToast(AddSickLeaveActivity.this, getString(R.string.picture_fail));
            Log.e("AddSickLeaveActivity", "图片上传失败（网络超时或未知原因）：" + error);
        }
    };

    /**
     * 点击图片的show事件
     *
     * @param currentPicUrl
     */
    private void showImg(String currentPicUrl) {
        Log.e("currentPicUrl", currentPicUrl);
        alertDialog = new AlertDialog.Builder(AddSickLeaveActivity.this).create();
        View imgv = LayoutInflater.from(AddSickLeaveActivity.this).inflate(R.layout.alert_img, null);
        PhotoView img = imgv.findViewById(R.id.img);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        window.setContentView(imgv);
        img.enable();
        GlideUtils.load(AddSickLeaveActivity.this, img, Config.IMG_SHOW_URL + currentPicUrl);
    }

    /**
     * 修改动作,获取相应值,并展示
     */
    public void OperableIsOrNot() {

        Log.e("AAA", addOrUpdate);
        SickLeaveBean sickLeaveBean = (SickLeaveBean) extras.getSerializable("list");

        position = extras.getInt("position", 0);
        if (sickLeaveBean != null) {
            accidentPerson.setText(sickLeaveBean.getUser_name());

            if (!(addOrUpdate.equals("3"))) {
                // Matches the stored user name against the person list. With duplicate names, the
                // last match wins. With no match, selectPos keeps its previous value.
                for (int i = 0; i < accidentApplyBean.getAccident_person().size(); i++) {
                    if (TextUtils.equals(accidentApplyBean.getAccident_person().get(i).getUser_name(), sickLeaveBean.getUser_name())) {
                        selectPos = i;
                    }
                }
            }

            if (Utils.GetSystemCurrentVersion() == 0) {
                startTimeBtn.setText(sickLeaveBean.getStart_time());
                endTimeBtn.setText(sickLeaveBean.getEnd_time());
            } else {
                // Stored times are converted from the Chinese-format string to English display
                // text. Submit converts them back through DatetoCNStrNo.
                String startDate = DateFormatUtils.DatetoEnDateNo(DateFormatUtils.CN2DateNo(sickLeaveBean.getStart_time()));
                startTimeBtn.setText(startDate);
                String endDate = DateFormatUtils.DatetoEnDateNo(DateFormatUtils.CN2DateNo(sickLeaveBean.getEnd_time()));
                endTimeBtn.setText(endDate);

            }


            // getPic must not be null here. An empty value leaves updateStr as it was.
            if (!sickLeaveBean.getPic().isEmpty()) {

                updateStr = sickLeaveBean.getPic();
                Log.e("updateStr=", updateStr);
            }

            if (!updateStr.isEmpty()) {
                Log.e("else  updateStr=", updateStr);
                // String.split takes a regex, so the pipe must be escaped to split on the literal
                // "|".
                String[] arraysStr = updateStr.split("\\|");
                for (int i = 0; i < arraysStr.length; i++) {

                    ImageView imagePhoto = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPiexl - 60, widthPiexl - 60);
                    layoutParams.topMargin = 20;
                    layoutParams.bottomMargin = 20;
                    layoutParams.leftMargin = 20;
                    String currentPicUrl = arraysStr[i];

                    imagePhoto.setLayoutParams(layoutParams);
                    //tag_first 表示图片为是否为添加图片按钮,false 添加没上传照片或已上传照片
                    imagePhoto.setTag(R.id.tag_first, false);
                    //tag_second 表示图片的位数
                    imagePhoto.setTag(R.id.tag_second, i + 1);
                    imagePhoto.setTag(R.id.tag_three, arraysStr[i]);
                    imagePhoto.setScaleType(ImageView.ScaleType.FIT_XY);

                    GlideUtils.load(AddSickLeaveActivity.this, imagePhoto, Config.IMG_SHOW_URL + arraysStr[i]);

                    imagelayout.addView(imagePhoto);
                    imagePhoto.setOnClickListener(v -> showImg(currentPicUrl));


                }
            }
        } else {
            Log.e("要修改的数据为空", "要修改的数据为空");
        }
    }

    public void NoMethod() {
    }

    public void statisticsTime() {

        if (Utils.GetSystemCurrentVersion() == 0) {
            //判断当前版本
            startTimeStr = startTimeBtn.getText().toString();
            endTimeStr = endTimeBtn.getText().toString();
            Date end_date = DateFormatUtils.CN2DateNo(endTimeStr);
            Date start_date = DateFormatUtils.CN2DateNo(startTimeStr);
            // Counts both end days. Start and end two days apart give (2 + 1) days / 1 day = 3.
            // The end one day before the start gives 0, and earlier ends give negative counts. The
            // gap is rounded to whole days, so an hour gained or lost at a daylight-saving switch
            // does not change the count.
            days = Math.round((end_date.getTime() - start_date.getTime()) / (1000.0 * 60 * 60 * 24)) + 1;

            Log.e("CN days", days + "");

        } else {
            startTimeStr = DateFormatUtils.DatetoCNStrNo(DateFormatUtils.En2DateNo(startTimeBtn.getText().toString()));
            endTimeStr = DateFormatUtils.DatetoCNStrNo(DateFormatUtils.En2DateNo(endTimeBtn.getText().toString()));
            Date end_date = DateFormatUtils.CN2DateNo(endTimeStr);
            Date start_date = DateFormatUtils.CN2DateNo(startTimeStr);
            days = Math.round((end_date.getTime() - start_date.getTime()) / (1000.0 * 60 * 60 * 24)) + 1;
            Log.e("EN days", days + "");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }
}
