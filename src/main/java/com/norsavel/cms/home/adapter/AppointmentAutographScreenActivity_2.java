/*
 * Lets the user draw a signature with a finger on an in-memory bitmap, then saves it as a JPEG and
 * uploads it. setCanvas builds the bitmap, canvas and paint, and its touch listener draws onto
 * them. The pencil button opens DrawDialogFragment, whose callbacks change the shared paint and
 * the size and color fields; the eraser rebuilds everything from those fields. The done button
 * shows a progress dialog, submitSign writes the file, submitSign_2 uploads it, and the upload
 * callback returns the server path to the caller as the activity result.
 */
package com.norsavel.cms.home.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.norsavel.cms.api.UploadApi;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_resources.fragment.DrawDialogFragment;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppointmentAutographScreenActivity_2 extends BaseActivity implements View.OnClickListener, DrawDialogFragment.ProgressChangeListener, DrawDialogFragment.ColorChangerListener, RadioGroup.OnCheckedChangeListener {
    private ImageView imgView;
    private Bitmap baseBitmap;
    private Canvas canvas;
    private Paint paint;
    /**
     * Stroke width in pixels, kept outside the paint so setCanvas can build a fresh paint with the
     * last chosen width; progressChange updates it.
     */
    private int size = 15;// 画笔默认大小
    /**
     * Pen color, kept for the same reason and passed to the dialog so it opens on the current
     * choice.
     */
    private int color = Color.BLACK;// 画笔默认颜色
    private DrawDialogFragment drawDialogFragment;
    private FragmentManager fragmentManager;
    private RadioButton eraserBtn;
    private RadioButton pencilBtn;
    private ImageView signImg;
    private String msg;
    /**
     * Created on the first upload and then reused; the upload callback also calls response on it
     * to parse the reply.
     */
    private UploadApi uploadApi;

    @Override
    protected int getLayoutResId() {
        return R.layout.augraphview_layout2;
    }

    @Override
    public void initView() {
        // Adds the activity to the application-wide list; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView title_bar_left_menu = findViewById(R.id.title_bar_left_menu);
        imgView = (ImageView) findViewById(R.id.img_view);
        eraserBtn = (RadioButton) findViewById(R.id.eraser_btn);
        eraserBtn.setOnClickListener(this);
        pencilBtn = (RadioButton) findViewById(R.id.pencil_btn);
        pencilBtn.setOnClickListener(this);
        RadioGroup operator_group = (RadioGroup) findViewById(R.id.operator_group);
        Button screen_cut_btn = (Button) findViewById(R.id.screen_cut_btn);
        screen_cut_btn.setText(getResources().getString(R.string.appointment_done));
        signImg = (ImageView) findViewById(R.id.sign_img);
        //设置标题
        tv_title.setText(getResources().getString(R.string.electronic_signature));
        title_bar_left_menu.setVisibility(View.VISIBLE);

        setCanvas();
        setDrawable();

        screen_cut_btn.setOnClickListener(this);
        // One dialog instance serves every pencil tap, and its arguments are replaced before each
        // show.
        drawDialogFragment = new DrawDialogFragment();
        fragmentManager = getSupportFragmentManager();

       
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
    }

    /**
     * 返回到上一级
     *
     * @param view 点击对象
     */
    public void onFinish(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    /**
     * 设置默认的drawable
     */
    private void setDrawable() {
        Drawable drawable1 =getResources().getDrawable(R.drawable.pencil_select);
        ///确定长宽
        drawable1.setBounds(0, 0, 65, 65);
        pencilBtn.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.eraser_select);
        drawable2.setBounds(0, 0, 65, 65);
        eraserBtn.setCompoundDrawables(null, drawable2, null, null);
    }

    /**
     * 设置画布
     */
    private void setCanvas() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The drawing area is the full screen width in pixels and 250 dp tall, converted to pixels
        // by Common.dp2px.
        int imgWidth = displayMetrics.widthPixels;
        int imgHeight = Common.dp2px(250, this);
        // 设置为自己想要的尺寸
        baseBitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(baseBitmap);
        canvas.drawColor(Color.WHITE);// 设置默认的背景颜色
        // The new paint is built from the size and color fields, so the chosen pen carries over
        // after an eraser reset.
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);// 设置画笔样式
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setStrokeWidth(size);// 设置画笔粗细
        canvas.drawBitmap(baseBitmap, new Matrix(), paint);
        imgView.setImageBitmap(baseBitmap);
        imgView.setOnTouchListener(new View.OnTouchListener() {
            // startX and startY hold the last touched point, so each move draws a short segment
            // from there to the new point and then moves the start up.
            int startX;
            int startY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getAction();
                int x, y;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) motionEvent.getX();
                        startY = (int) motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x = (int) motionEvent.getX();
                        y = (int) motionEvent.getY();
                        canvas.drawLine(startX, startY, x, y, paint);
                        startX = (int) motionEvent.getX();
                        startY = (int) motionEvent.getY();
                        // Setting the same bitmap again makes the image view show the segment just
                        // drawn into it.
                        imgView.setImageBitmap(baseBitmap);
                        break;
                }
                // Returning true for every event, ACTION_DOWN included, keeps the rest of the
                // gesture's move events coming to this listener.
                return true;
            }
        });
    }

    /**
     * 清屏
     */
    public void CanvasClear() {
        if (canvas != null) {
            // A separate paint with CLEAR mode turns every pixel transparent without touching the
            // pen settings.
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eraser_btn:
                // 清屏
                CanvasClear();
                setCanvas();
                setDrawable();
                break;
            case R.id.pencil_btn:
                // The dialog opens on the current size and color, and reports later changes
                // through progressChange and colorChange.
                Bundle bundle = new Bundle();
                bundle.putInt("size", size);
                bundle.putInt("color", color);
                paint.setColor(color);
                drawDialogFragment.setArguments(bundle);
                drawDialogFragment.show(fragmentManager, "");
                drawDialogFragment.setProgressChangeListenr(this);
                drawDialogFragment.setColorChangeListener(this);
                paint.setStrokeWidth(size);
                break;
            case R.id.screen_cut_btn:
                // This progress dialog is dismissed by submitSign on a write error or by the
                // upload callback.
                showProgressDialog(msg);
                submitSign();
                break;

            default:
                break;
        }
    }

    @Override
    public void progressChange(int s) {
        paint.setStrokeWidth(s);
        // The live paint and the size field are both updated, so the width also survives a later
        // setCanvas.
        size = s;
    }

    @Override
    public void colorChange(int color) {
        this.color = color;
        paint.setColor(color);
    }

    private void submitSign(){
        File folders = new File(Config.PHOTO_SRC);
        if (!folders.exists()) {
            folders.mkdirs();
        }
        // The file is named after the current time in milliseconds, so each save gets a new name
        // unless two fall in the same millisecond.
        String path = Config.PHOTO_SRC + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        OutputStream stream;
        try {
            stream = new FileOutputStream(file);
            baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            // The upload starts only after the stream is closed. A write error skips it, hides the
            // progress dialog and shows a failure toast.
            submitSign_2(path);
        } catch (IOException e) {
            e.printStackTrace();
            dismissProgressDialog();
            Common.showToast(AppointmentAutographScreenActivity_2.this, getString(R.string.picture_fail));
        }


    }
    /**
     * The single path is wrapped in a list because UploadApi.request takes a list, and the shared
     * callback is passed with it.
     */
    private void submitSign_2(String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        if (uploadApi == null) {
            uploadApi = new UploadApi();
        }
        uploadApi.request(list, imgResultCallBack);
    }
    private final UploadApi.IMAGEResultBack imgResultCallBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject json) {
            dismissProgressDialog();
            try {
                Object object = uploadApi.response(json);
                // A DataSuccessBean from response counts as a failed upload: a toast is shown and
                // the activity stays open.
                if (object instanceof DataSuccessBean) {
                    Common.showToast(AppointmentAutographScreenActivity_2.this, getString(R.string.picture_fail));
                } else if (object instanceof List) {
                    List<String> data = (List<String>) object;
                    Logger.e("图片上传后返回的地址===", data.toString());
                    // The first returned address goes back to the caller under signture_path with
                    // result code AppointmentSignCode. An empty list leaves the activity open with
                    // no message.
                    if (data.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("signture_path", data.get(0));
                        setResult(ConstantValue.AppointmentSignCode, intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void OnFail(String code, String msg) {
            // A failed upload only hides the progress dialog, so the user stays on the screen and
            // can press done again.
            dismissProgressDialog();
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Handles the same two buttons as onClick, and the stroke width is reset from size after
        // any change.
        switch (checkedId){
            case R.id.eraser_btn:
                CanvasClear();
                setCanvas();
                setDrawable();
                break;
            case R.id.pencil_btn:
                Bundle bundle = new Bundle();
                bundle.putInt("size", size);
                bundle.putInt("color", color);
                paint.setColor(color);
                drawDialogFragment.setArguments(bundle);
                drawDialogFragment.show(fragmentManager, "");
                drawDialogFragment.setProgressChangeListenr(this);
                drawDialogFragment.setColorChangeListener(this);
                break;
        }
        paint.setStrokeWidth(size);
    }
}
