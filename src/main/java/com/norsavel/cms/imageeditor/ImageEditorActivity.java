package com.norsavel.cms.imageeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.lib_commons.utils.Logger;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws on a photo with the finger and saves the result as a new JPEG under Config.PHOTO_SRC.
 * Started for ConstantValue.ImageEditorCode with the extras "imageEditorPic" (the photo's path)
 * and "position" (its index in the caller's photo list). Saving returns result code
 * ImageEditorCode with "ImageEditorFinishPic" (the saved file) and the same "position"; Back
 * returns nothing.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener {

    /** Longest side of the bitmap drawn on; larger photos are decoded at a reduced size. */
    private static final int MAX_SIDE = 2048;

    private ImageView imgView;
    private Bitmap baseBitmap;
    private Canvas canvas;
    private Paint paint;
    private int position;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_editor;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.image_editor_title);
        ImageView leftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        leftMenu.setVisibility(View.VISIBLE);
        leftMenu.setOnClickListener(this);
        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        imgView = (ImageView) findViewById(R.id.img_view);
    }

    @Override
    public void initData() {
        String picPath = getIntent().getStringExtra("imageEditorPic");
        position = getIntent().getIntExtra("position", -1);
        Logger.e("imageEditorPic", picPath + "");

        Bitmap bitmap = TextUtils.isEmpty(picPath) ? null : decode(picPath);
        if (bitmap == null) {
            Toast.makeText(this, R.string.image_editor_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Strokes are drawn into a mutable copy, which is both what the view shows and what is
        // saved.
        baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.recycle();
        canvas = new Canvas(baseBitmap);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        imgView.setImageBitmap(baseBitmap);
        imgView.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch point is mapped from view to bitmap pixels through the inverse of the
                // matrix the ImageView draws the bitmap with.
                Matrix toBitmap = new Matrix();
                imgView.getImageMatrix().invert(toBitmap);
                float[] p = {event.getX(), event.getY()};
                toBitmap.mapPoints(p);
                // The stroke is 4 dp wide on screen, whatever the bitmap's scale.
                float density = getResources().getDisplayMetrics().density;
                paint.setStrokeWidth(toBitmap.mapRadius(4 * density));
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = p[0];
                        startY = p[1];
                        canvas.drawPoint(startX, startY, paint);
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        canvas.drawLine(startX, startY, p[0], p[1], paint);
                        startX = p[0];
                        startY = p[1];
                        break;
                    default:
                        break;
                }
                imgView.invalidate();
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_save) {
            saveAndReturn();
        }
    }

    /**
     * Writes the drawing as Config.PHOTO_SRC/<millis>.jpg and hands its path back with the
     * position the caller sent.
     */
    private void saveAndReturn() {
        if (baseBitmap == null) {
            return;
        }
        File dir = new File(Config.PHOTO_SRC);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File jpgFile = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(jpgFile)) {
            if (!baseBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.image_editor_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.e("ImageEditorFinishPic", jpgFile.getAbsolutePath());
        Intent intent = new Intent();
        intent.putExtra("ImageEditorFinishPic", jpgFile.getAbsolutePath());
        intent.putExtra("position", position);
        setResult(ConstantValue.ImageEditorCode, intent);
        finish();
    }

    /**
     * Decodes the photo, halving its size until the longest side is at most MAX_SIDE; null when
     * the file is not a readable image.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }
}
