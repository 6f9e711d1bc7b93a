/*
 * Lets the user draw a signature on a white bitmap as wide as the screen and 250dp high. It saves
 * the drawing as a JPEG, rejects it when no row holds a non-white pixel, and uploads it, then
 * submits the returned path to the server and refreshes the cached user info and the preview.
 * Saving runs from screen_cut_btn through submitSign, the delayed handler message and submitSign_2
 * to imgResultCallBack and submitPath. baseBitmap, canvas and paint are shared by the touch
 * listener, the clear and save steps and the pen-dialog callbacks, and setCanvas replaces all
 * three each time it runs.
 */
package com.norsavel.cms.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_resources.fragment.DrawDialogFragment;
import com.norsavel.cms.home.bean.AutographSubmitRequestBean;
import com.norsavel.cms.home.bean.AutographSubmitResultBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 电子签名_拍照
 */

public class AutographScreenActivity_2 extends BaseActivity implements View.OnClickListener,
        DrawDialogFragment.ProgressChangeListener,
        DrawDialogFragment.ColorChangerListener,
        RadioGroup.OnCheckedChangeListener {

    //声明控件对象
    private ImageView imgView;
    private Bitmap baseBitmap;
    private Canvas canvas;
    private Paint paint;

    /**
     * Pen width in pixels and pen colour. They outlive setCanvas, which copies them into each new
     * Paint, and they are passed to the pen dialog as its starting values.
     */
    private int size = 15;
    private int color = Color.BLACK;

    private RadioButton eraserBtn;
    private RadioButton pencilBtn;
    private ImageView signImg;

    private DrawDialogFragment drawDialogFragment;
    private FragmentManager fragmentManager;
    private UserInfoBean userInfoBean;
    /**
     * Path of the most recently saved JPEG. submitSign sets it, and MyHandler reads it when the
     * delayed message arrives.
     */
    private String signFileName = "";
    private MyHandler myHandler;
    private UploadApi uploadApi;
    private String msgStr;

    /**
     * onSuccess first resets the drawing area, then interprets the parsed response. A
     * DataSuccessBean is treated as a failed upload, while a List supplies the uploaded path that
     * goes to submitPath.
     */
    private final UploadApi.IMAGEResultBack imgResultCallBack = new UploadApi.IMAGEResultBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                // Clearing and rebuilding the canvas touches views, so it is posted to the UI
                // thread. It is posted before the response is examined, so it happens whether or
                // not the result is usable.
                runOnUiThread(() -> {
                    //清空画布
                    CanvasClear();
                    //显示空白的画布
                    setCanvas();
                    setDrawable();
                });
                Object resultRBean = uploadApi.response(jsonObject);
                if (resultRBean instanceof DataSuccessBean) {
                    dismissProgressDialog();
                    Common.showToast(AutographScreenActivity_2.this,getString(R.string.picture_fail));
                }else if(resultRBean instanceof List){
                    List result = (List) resultRBean;
                    Logger.e("图片上传后返回的地址===",result.toString());
                    // Only the first returned path is submitted. With an empty list nothing
                    // further happens in this callback.
                    if(result.size() > 0){
                        submitPath((String) result.get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void OnFail(String errCode, String str) {
            dismissProgressDialog();
            Common.showToast(AutographScreenActivity_2.this, getString(R.string.picture_fail));
        }
    };

    @Override
    public void initView() {
        // Pairs with the remove call in onDestroy; the shared list must not keep this activity
        // after it is destroyed.
        CmsApplication.activityList.add(this);
        TextView titleTV = findViewById(R.id.tv_title);
        ImageView leftMenu = findViewById(R.id.title_bar_left_menu);
        imgView = (ImageView) findViewById(R.id.img_view);
        eraserBtn = (RadioButton) findViewById(R.id.eraser_btn);
        eraserBtn.setOnClickListener(this);
        pencilBtn = (RadioButton) findViewById(R.id.pencil_btn);
        pencilBtn.setOnClickListener(this);
        Button btn = (Button) findViewById(R.id.screen_cut_btn);
        signImg = (ImageView) findViewById(R.id.sign_img);

        titleTV.setText(getResources().getString(R.string.electronic_signature));
        leftMenu.setVisibility(View.VISIBLE);

        // setCanvas needs imgView and setDrawable needs both radio buttons, so these calls must
        // come after the findViewById lines above.
        setCanvas();
        setDrawable();

        btn.setOnClickListener(this);
        try {
            // Loads the currently stored signature from the cached user info. If deserialising
            // throws, the exception is only printed, signImg stays unloaded and userInfoBean stays
            // null.
            userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            Log.e("图片地址=",Config.IMG_SHOW_URL + userInfoBean.getSignaturePath());
            GlideUtils.load(AutographScreenActivity_2.this, signImg, Config.IMG_SHOW_URL + userInfoBean.getSignaturePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A single dialog instance is reused for every pen-style request. The handler holds only a
        // weak reference to this activity.
        drawDialogFragment = new DrawDialogFragment();
        fragmentManager = getSupportFragmentManager();
        myHandler = new MyHandler(AutographScreenActivity_2.this);

    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            // msgStr is the text shown in the progress dialog when saving starts.
            msgStr = getString(R.string.processing);
        } else {
            msgStr = getString(R.string.processing);
        }
    }

    public void onFinish(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed save message, so the blank check and upload do not start after
        // the screen is gone.
        myHandler.removeCallbacksAndMessages(null);
        CmsApplication.activityList.remove(this);
    }

    /**
     * 设置画笔、橡皮、颜色、尺寸
     */
    private void setDrawable() {
        //铅笔
        Drawable drawable = getResources().getDrawable(R.drawable.pencil_select);
        // setCompoundDrawables draws with the bounds already set, so each icon gets a 65-pixel
        // square before it is placed above its button's text.
        drawable.setBounds(0, 0, 65, 65);
        pencilBtn.setCompoundDrawables(null, drawable, null, null);  //设置pencil上面
        //橡皮
        Drawable eraserDrawable = getResources().getDrawable(R.drawable.eraser_select);
        eraserDrawable.setBounds(0, 0, 65, 65);
        eraserBtn.setCompoundDrawables(null, eraserDrawable, null, null);  //设置eraser上面
    }

    /**
     * 画笔canvas设置
     */
    private void setCanvas() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the display width in pixels, and the height is 250dp converted by
        // Common.dp2px. The whole bitmap is what gets saved and checked later.
        baseBitmap = Bitmap.createBitmap(dm.widthPixels,
                Common.dp2px(250, this), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(baseBitmap);
        //背景色
        canvas.drawColor(Color.WHITE);

        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setStrokeWidth(size);
        canvas.drawBitmap(baseBitmap, new Matrix(), paint);

        imgView.setImageBitmap(baseBitmap);
        // The listener keeps the last touch point in startX and startY. Each MOVE draws a straight
        // segment from that point to the new one and then moves the point there, so a drag becomes
        // a chain of short lines. Setting the bitmap on imgView again after each segment makes the
        // view show the new stroke.
        imgView.setOnTouchListener(new View.OnTouchListener() {
            int startX;
            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int stopX = (int) event.getX();
                        int stopY = (int) event.getY();

                        canvas.drawLine(startX, startY, stopX, stopY, paint);

                        startX = (int) event.getX();
                        startY = (int) event.getY();

                        imgView.setImageBitmap(baseBitmap);
                        break;

                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning true claims the gesture from DOWN onward, so the following MOVE events
                // keep arriving here.
                return true;
            }
        });
    }

    /**
     * 清空画布
     */
    public void CanvasClear() {
        // CLEAR mode makes every pixel fully transparent rather than white. Callers follow it with
        // setCanvas, which replaces the bitmap with a new white one.
        if (canvas != null) {
            Paint eraser = new Paint();
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(eraser);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pencil_btn) {
            //画笔样式
            Bundle args = new Bundle();
            args.putInt("size", size);
            args.putInt("color", color);
            paint.setColor(color);
            drawDialogFragment.setArguments(args);
            drawDialogFragment.show(fragmentManager, "");
            drawDialogFragment.setProgressChangeListenr(this);
            drawDialogFragment.setColorChangeListener(this);
            paint.setStrokeWidth(size);
        } else if (id == R.id.eraser_btn) {
            //清空画布
            CanvasClear();
            //显示空白的画布
            setCanvas();
            setDrawable();
        } else if (id == R.id.screen_cut_btn) {
            // The progress dialog is shown before saving. Later steps dismiss it, for example
            // after a failed write, a blank image or a server response.
            showProgressDialog(msgStr);
            submitSign();
        }
    }

    @Override
    public void progressChange(int progress) {
        // Keeps paint and size in step, so later setCanvas calls and the next dialog opening use
        // the chosen width.
        paint.setStrokeWidth(progress);
        size = progress;
    }

    @Override
    public void colorChange(int paintColor) {
        // Stored as well as applied, because setCanvas builds a new Paint from color after every
        // clear.
        color = paintColor;
        paint.setColor(color);
    }

    private void submitSign() {
        // Saves the current bitmap as a JPEG named by System.currentTimeMillis() inside
        // Config.PHOTO_SRC. It then schedules message 1 on the handler, which re-reads that file
        // for the blank check.
        File file = new File(Config.PHOTO_SRC);
        if (!file.exists()) {
            // mkdirs also creates missing parent folders. If it fails, the failure surfaces as the
            // IOException from FileOutputStream below.
            file.mkdirs();
        }
        signFileName = Config.PHOTO_SRC + "/" + System.currentTimeMillis() + ".jpg";

        Logger.e("signFileName", signFileName);

        File file1 = new File(signFileName);
        OutputStream fos;
        try {
            fos = new FileOutputStream(file1);
            baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // The blank check runs on the handler one second after the file is written and closed,
            // not in this call.
            myHandler.sendEmptyMessageDelayed(1, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast(getString(R.string.picture_fail));
        }
    }

    /**
     * Wraps the single path in a list, because UploadApi.request takes a list of files. The
     * UploadApi is created on first use and kept, and imgResultCallBack relies on that field being
     * set when it calls uploadApi.response.
     */
    private void submitSign_2(String signFileName){
        List<String> files = new ArrayList<>();
        files.add(signFileName);
        if (uploadApi == null){
            uploadApi = new UploadApi();
        }
        uploadApi.request(files,imgResultCallBack);
    }

    /**
     * Performs the same actions as the matching onClick branches. Either way, the stroke width is
     * reapplied from size at the end.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.eraser_btn) {
            //清空画布
            CanvasClear();
            //显示空白的画布
            setCanvas();
            setDrawable();
        } else if (checkedId == R.id.pencil_btn) {
            //画笔样式
            Bundle args = new Bundle();
            args.putInt("size", size);
            args.putInt("color", color);
            paint.setColor(color);
            drawDialogFragment.setArguments(args);
            drawDialogFragment.show(fragmentManager, "");
            drawDialogFragment.setProgressChangeListenr(this);
            drawDialogFragment.setColorChangeListener(this);
        }
        paint.setStrokeWidth(size);
    }


    /**
     * Handles the delayed save message. Because it holds the activity only through a
     * WeakReference, a cleared reference makes the message do nothing.
     */
    static class MyHandler extends Handler {
        WeakReference<AutographScreenActivity_2> menReference;

        public MyHandler(AutographScreenActivity_2 activity) {
            super();
            menReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutographScreenActivity_2 menActivity = menReference.get();
            if (menActivity != null) {
                switch (msg.what) {
                    // Message 1 decodes the saved JPEG and uploads it only when
                    // CheckTransparentImg finds ink. Otherwise the progress dialog is closed and
                    // the save-hint string is shown. Any exception is printed and the dialog is
                    // left as it is.
                    case 1:
                        try {
                            //空图解析
                            Bitmap userBM;
                            // try-with-resources closes the stream even when decoding throws.
                            try (FileInputStream signIn = new FileInputStream(menActivity.signFileName)) {
                                userBM = BitmapFactory.decodeStream(signIn);
                            }
                            if (CheckTransparentImg(userBM)) {
                                menActivity.dismissProgressDialog();
                                //空白画布
                                menActivity.showToast(menActivity.getResources().getString(R.string.electronic_signature_save_hint));
                            } else {
                                menActivity.submitSign_2(menActivity.signFileName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }

    }

    /**
     * 检测图片是否为空白
     *
     * @param newbitmap
     * @return true 为空 false 不为空
     */
    public static boolean CheckTransparentImg(Bitmap newbitmap) {
        // Counts the rows that contain at least one pixel not exactly equal to opaque white,
        // stopping each row at its first such pixel, and returns true only when that count is
        // zero. For example, a 1080×750 bitmap logs intAll as 810000, which is used only for
        // logging. A stroke crossing rows 10 to 12 gives intCount 3, so the result is false.
        int intCount = 0;
        int intAll = newbitmap.getWidth() * newbitmap.getHeight();
        Logger.e("inAll", intAll + "");
        for (int i = 0; i < newbitmap.getHeight(); i++) {
            for (int j = 0; j < newbitmap.getWidth(); j++) {
                if (newbitmap.getPixel(j, i) != Color.WHITE) {
                    intCount++;
                    //当该行有像素不为白色时，跳过该行剩余像素(加快检测速度)
                    break;
                }
            }
        }
        Logger.e("intCount", intCount + "");
        return intCount == 0;
    }

    /**
     * The argument is the path returned by the upload, not the local file. It is posted as JSON
     * together with uid and token from the cached login bean. On errno 0 the returned path goes
     * into userInfoBean, is written back to preferences and is reloaded into signImg. errno 2
     * opens the login dialog. Any other code shows getErrstr_cn when GetSystemCurrentVersion
     * returns 0, and getErrstr otherwise.
     */
    private void submitPath(String signFileName) {
        showProgressDialog("");
        try {
            // An exception while reading the login bean or building the request falls to the outer
            // catch, and then no request is sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            AutographSubmitRequestBean requestBean = new AutographSubmitRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setSignature_path(signFileName);
            String uploadStr = GsonUtil.GsonString(requestBean);
            Logger.e("CMSC2005--签名上传--上传参数", uploadStr);
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.AutographSubmit)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(uploadStr)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Dismissing here, before the body is parsed, covers every reply that
                            // reaches parsing.
                            dismissProgressDialog();
                            String result = response.body().string();
                            // 前置容错，判断当为空时处理，避免导致异常
                            String emptyStr = "\"result\":{}";
                            String fixedResult = result.replace(emptyStr,"\"result\":[]");
                            Logger.e("CMSC2005--签名上传--返回值", result);
                            return GsonUtil.GsonToBean(fixedResult, AutographSubmitResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // This is the bean that parseNetworkResponse returned.
                            AutographSubmitResultBean resultBean = (AutographSubmitResultBean) response;
                            try {
                                int versionFlag = Utils.GetSystemCurrentVersion();
                                if (resultBean.getErrno() == 0) {
                                    try {
                                        userInfoBean.setSignaturePath(resultBean.getResult());
                                        Common.showToast(AutographScreenActivity_2.this,
                                                AutographScreenActivity_2.this.getResources().getString(R.string.sign_upload_result));

                                        // Persisting the updated user info lets the next initView
                                        // load the new signature image.
                                        Preference.saveSysparamsToSp("userInfo",
                                                Utils.objectToString(userInfoBean));
                                        GlideUtils.load(AutographScreenActivity_2.this, signImg,
                                                Config.IMG_SHOW_URL + userInfoBean.getSignaturePath());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                    Util.showDialogLogin(AutographScreenActivity_2.this);
                                } else if (resultBean.getErrno() == 7) {
                                    dismissProgressDialog();
                                    if (versionFlag == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    if (versionFlag == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }
                            } catch (Exception e) {
                                // An exception while handling the result, such as from a null bean
                                // or null userInfoBean, is printed and replaced by a generic
                                // toast.
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.augraphview_layout;
    }
}
