/*
 * Loads the picture whose path comes in the launching intent's extras and copies it into a mutable
 * ARGB bitmap shown in an ImageView. The user draws freehand strokes on that bitmap by touch.
 * Touch points are mapped to bitmap pixels with scale factors measured once, after the view's
 * first layout. The pencil and eraser radio buttons both open one shared dialog fragment, whose
 * callbacks change the width and color of the single Paint used for all strokes. The cut button
 * writes the bitmap out as a timestamped JPEG.
 */
package com.norsavel.cms.multiplexing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norsavel.cms.f_resources.fragment.DrawDialogFragment;
import com.ralvaro.oa1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PicEditorActivity extends FragmentActivity
        implements View.OnClickListener, DrawDialogFragment.ProgressChangeListener, DrawDialogFragment.ColorChangerListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Save directory, built from the external storage root when the class loads.
     */
    public static final String PHOTO_SRC = Environment.
            getExternalStorageDirectory().toString() + "/CMS/";
    private String picAddress;
    private ImageView imgView = null;
    /**
     * Stroke width in bitmap pixels; it is also handed to the dialog as its starting value.
     */
    private int size = 1;
    /**
     * Opaque black in ARGB. It is kept as the pencil color while the paint is temporarily white.
     */
    private int color = 0xff000000;
    private Paint paint;
    private RadioButton eraserBtn, pencilBtn;
    private Bitmap baseBitmap;
    private Canvas canvas;
    private DrawDialogFragment drawDialogFragment;
    private FragmentManager fragmentManager;
    /**
     * Ratio of bitmap pixels to view pixels. Both stay 0 until the first layout, so any touch
     * before then maps to (0,0).
     */
    private float mScaleX, mScaleY;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_piceditor);
        // Must run after setContentView, because setCanvas needs imgView and the intent's path,
        // and setDrawable needs both buttons.
        initView();
    }

    private void initView() {
        imgView = findViewById(R.id.img_view);
        eraserBtn = findViewById(R.id.eraser_btn);
        pencilBtn = findViewById(R.id.pencil_btn);
        RadioGroup operatorGroup = findViewById(R.id.operator_group);
        Button screenCutBtn = findViewById(R.id.screen_cut_btn);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a picAddress string extra; there is no fallback path.
        picAddress = extras.getString("picAddress");
        Log.e("picAddress", picAddress);
        setCanvas();
        setDrawable();
        operatorGroup.setOnCheckedChangeListener(this);
        screenCutBtn.setOnClickListener(this);
        // One dialog instance serves both tools; its arguments are replaced before each show.
        drawDialogFragment = new DrawDialogFragment();
        fragmentManager = getSupportFragmentManager();
    }


    /**
     * 返回
     */
    public void onFinish(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 动态设置RadioButton的图片
     */
    private void setDrawable() {
        Drawable drawablePencil = getResources().getDrawable(R.drawable.pencil_select);
        // setCompoundDrawables draws with the drawable's own bounds, so the 65x65 bounds must be
        // set or the icon has no size.
        drawablePencil.setBounds(0, 0, 65, 65);
        pencilBtn.setCompoundDrawables(null, drawablePencil, null, null);
        Drawable eraserDrawable = getResources().getDrawable(R.drawable.eraser_select);
        eraserDrawable.setBounds(0, 0, 65, 65);
        eraserBtn.setCompoundDrawables(null, eraserDrawable, null, null);
    }

    private void setCanvas() {
        // decodeFile returns null for a missing or unreadable file, and the getWidth call below
        // would then throw.
        Bitmap bitmap = BitmapFactory.decodeFile(picAddress);
        final int width = bitmap.getWidth();
        final int hight = bitmap.getHeight();
        System.out.println("宽" + width + "高" + hight);
        ViewTreeObserver vto2 = imgView.getViewTreeObserver();
        // The view's size is only known after layout. The listener computes the scale and then
        // removes itself, so it runs once.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int imgWidth = imgView.getWidth();
                int imgHeight = imgView.getHeight();
                Log.e("Dimens", "IvWidth" + " : " + imgWidth);
                Log.e("Dimens", "IvHeight" + " : " + imgHeight);
                // Example: a 2000-pixel-wide image in a 1000-pixel-wide view gives mScaleX = 2.0,
                // so a touch at x=300 lands on bitmap x=600.
                mScaleX = (width + 0.0f) / (imgWidth);
                mScaleY = (hight + 0.0f) / (imgHeight);
                imgView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        //创建一张空白图片
        baseBitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        //创建一张画布
        canvas = new Canvas(baseBitmap);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);  //抗锯齿
        paint.setStyle(Paint.Style.STROKE);//不填充
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setStrokeWidth(size);  //线的宽度
        // The decoded bitmap is immutable, so it is painted at the origin onto the blank mutable
        // copy, which is what all later strokes draw on.
        canvas.drawBitmap(bitmap, new Matrix(), paint);
        imgView.setImageBitmap(baseBitmap);
        imgView.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The x and y axes are scaled independently, which assumes the whole bitmap is
                // stretched across the whole view.
                float stopX = event.getX() * mScaleX;
                float stopY = event.getY() * mScaleY;
                switch (event.getAction()) {
                    // DOWN only sets the anchor, so a tap with no movement leaves no mark.
                    case MotionEvent.ACTION_DOWN:
                        startX = stopX;
                        startY = stopY;
                        break;
                    case MotionEvent.ACTION_UP:  //抬起

                        break;
                    case MotionEvent.ACTION_MOVE:  //滑动
                        //根据两点坐标绘制直线
                        canvas.drawLine(startX, startY, stopX, stopY, paint);
                        // Moving the anchor to the current point makes consecutive segments join
                        // into one continuous line.
                        startX = stopX;
                        startY = stopY;
                        // Setting the same bitmap again makes the view show the newly drawn
                        // segment.
                        imgView.setImageBitmap(baseBitmap);
                        break;
                    default:
                        break;
                }
                // Returning true claims the gesture, so the later MOVE and UP events keep
                // arriving.
                return true;
            }
        });
    }

    /**
     * 清空画布
     */
    public void CanvasClear() {
        if (canvas != null) {
            Paint pp = new Paint();
            // CLEAR turns every pixel transparent, including the original picture, not just the
            // strokes.
            pp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(pp);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pencil_btn:
                // These cases toggle the buttons' selected state, which is separate from
                // RadioGroup checking.
                if (pencilBtn.isSelected()) {
                    pencilBtn.setSelected(false);
                    paint.setColor(color);
                } else if (!pencilBtn.isSelected()) {
                    pencilBtn.setSelected(true);
                    Bundle sizeBundle = new Bundle();
                    sizeBundle.putInt("size", size);
                    sizeBundle.putInt("color", color);
                    paint.setColor(0xffffffff);
                    drawDialogFragment.setArguments(sizeBundle);
                    drawDialogFragment.show(fragmentManager, "");
                    drawDialogFragment.setProgressChangeListenr(this);
                    drawDialogFragment.setColorChangeListener(this);
                }
                // The current width is reapplied whichever branch ran.
                paint.setStrokeWidth(size);
                break;
            case R.id.eraser_btn:
                if (eraserBtn.isSelected()) {
                    eraserBtn.setSelected(false);
                    paint.setColor(color);
                } else if (!eraserBtn.isSelected()) {
                    eraserBtn.setSelected(true);
                    Bundle sizeBundle = new Bundle();
                    sizeBundle.putInt("size", size);
                    paint.setColor(0xffffffff);
                    drawDialogFragment.setArguments(sizeBundle);
                    drawDialogFragment.show(fragmentManager, "");
                    drawDialogFragment.setProgressChangeListenr(this);
                }
                paint.setStrokeWidth(size);
                break;
            case R.id.screen_cut_btn:
                SaveAndReturn();
                break;
            default:
                break;
        }
    }

    /**
     * 保存位图
     */
    public void SaveAndReturn() {
        // The file is named by milliseconds, so two saves in the same millisecond write the same
        // file.
        String SignFileName = PHOTO_SRC + "/" + System.currentTimeMillis() + ".jpg";
        Log.e("AAAA", SignFileName);
        File jpgFile = new File(SignFileName);
        // mkdirs creates the CMS directory when it is missing; its result is not checked.
        jpgFile.getParentFile().mkdirs();
        try {
            OutputStream outputJ = new FileOutputStream(jpgFile);
            // JPEG stores no alpha channel, so transparent areas cannot be kept in the saved file.
            baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputJ);
            outputJ.close();
            Log.e("保存成功signFileName", SignFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按资源原始密度解码位图
     */
    private Bitmap decodeResource(Resources res, int resId) {
        TypedValue value = new TypedValue();
        res.openRawResource(resId, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // openRawResource fills value with the resource's own density. Using that as the target
        // density makes both densities equal, so the bitmap is decoded without density scaling.
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, resId, opts);
    }


    @Override
    public void progressChange(int progress) {
        // The progress is used directly as the width in bitmap pixels, so the width seen on screen
        // is progress divided by the scale factor.
        paint.setStrokeWidth(progress);
        size = progress;
    }

    @Override
    public void colorChange(int colorCode) {
        // The color is stored so that selecting the pencil later restores it after the eraser's
        // white.
        this.color = colorCode;
        paint.setColor(colorCode);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The eraser paints opaque white over whatever is there; it does not restore the original
        // picture underneath.
        if (checkedId == R.id.eraser_btn) {
            Bundle sizeBundle = new Bundle();
            sizeBundle.putInt("size", size);
            paint.setColor(0xffffffff);
            drawDialogFragment.setArguments(sizeBundle);
            drawDialogFragment.show(fragmentManager, "");
            drawDialogFragment.setProgressChangeListenr(this);
        } else if (checkedId == R.id.pencil_btn) {
            Bundle sizeBundle = new Bundle();
            sizeBundle.putInt("size", size);
            sizeBundle.putInt("color", color);
            // Selecting the pencil restores the saved color. Only the pencil dialog gets a color
            // listener.
            paint.setColor(color);
            drawDialogFragment.setArguments(sizeBundle);
            drawDialogFragment.show(fragmentManager, "");
            drawDialogFragment.setProgressChangeListenr(this);
            drawDialogFragment.setColorChangeListener(this);
        }
        // The width is set from size right away; a later dialog callback can still change it.
        paint.setStrokeWidth(size);

    }
}
