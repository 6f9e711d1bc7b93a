/*
 * Lets the user take a photo through UseCameraActivity and shows it, scaled down, in an ImageView.
 * initView registers the activity in CmsApplication.activityList and wires the button, and
 * onDestroy removes it again, so those two calls must stay paired. A button click starts
 * UseCameraActivity for a result under REQCAMERA. onActivityResult accepts only that request with
 * the result code ConstantValue.takePhotoCode, reads the file path from the "image_path" extra and
 * passes it to getBitmap. getBitmap opens the file through the ContentResolver twice: once to read
 * its size and once to decode it with a power-of-two sample size.
 */
package com.norsavel.cms.f_tbm.activity.test;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.utils.ConstantValue;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.io.File;
import java.io.InputStream;

public class SanXingTestActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_san_xing_test;
    }

    /**
     * Request code that ties the startActivityForResult call in onClick to the matching case in
     * onActivityResult. Both use this constant, so changing its value needs no other edit.
     */
    protected static final int REQCAMERA = 11;
    private static final String TAG = "MainActivity";
    final int IMAGE_MAX_SIZE = 1024;
    //常量：图片最大规格为1024×1024（单位像素）
    private ContentResolver mContentResolver;
    private TextView tv_test_question1;
    private ImageView photo_iv;

    @Override
    public void initView() {
        CmsApplication.activityList.add(SanXingTestActivity.this);
        mContentResolver = getContentResolver();//获得ContentResolver引用实例
        Button bt_sanxing_test = (Button) findViewById(R.id.bt_sanxing_test);
        bt_sanxing_test.setOnClickListener(this);

        tv_test_question1 = (TextView) findViewById(R.id.tv_test_question1);
        photo_iv = (ImageView) findViewById(R.id.iv_photo);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(SanXingTestActivity.this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_sanxing_test) {

            Intent intent = new Intent(SanXingTestActivity.this, UseCameraActivity.class);
            startActivityForResult(intent, REQCAMERA);


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQCAMERA:
                // Any other result code, such as a cancelled capture, leaves the current image as
                // it is. The intent's extras are read only after this check.
                if (resultCode != ConstantValue.takePhotoCode) {
                    break;
                }
                String imagePath = data.getStringExtra("image_path");

                Log.e("123", imagePath);

                // getBitmap returns null on any read or decode failure, and setImageBitmap(null)
                // then clears the ImageView.
                Bitmap newBitmap = getBitmap(imagePath);
                //显示图片
                photo_iv.setImageBitmap(newBitmap);

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    // 根据路径获得图片资源的Uri
    private Uri getImageUri(String imagePath) {
        File file = new File(imagePath);
        Uri imageUri = Uri.fromFile(file);
        return imageUri;
    }

    /**
     * 按比例缩小图片
     *
     * @param path 待缩小图片路径
     * @return 缩小过后的图片
     */
    private Bitmap getBitmap(String path) {

        Uri imageUri = getImageUri(path);
        try {
            //读取图片
            InputStream imageStream = mContentResolver.openInputStream(imageUri);
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating any pixels.
            options.inJustDecodeBounds = true;
            //只读取图片尺寸，不生成bitmap
            BitmapFactory.decodeStream(imageStream, null, options);
            // The bounds pass has consumed the stream, so it is closed here and a fresh stream is
            // opened below for the real decode.
            imageStream.close();
            //计算图片缩小比例
            int ratio = 1;
            // The ratio is 2 raised to the rounded base-0.5 log of 1024 over the longer side. A
            // 4000x3000 image gives log(0.256)/log(0.5) ≈ 1.97, which rounds to 2, so the ratio is
            // 4 and the image decodes at 1000x750. A 1400-pixel side gives ≈ 0.45, which rounds to
            // 0, so the ratio stays 1.
            if (options.outHeight > IMAGE_MAX_SIZE ||
                    options.outWidth > IMAGE_MAX_SIZE) {
                //初始化比率
                ratio = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE /
                        (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
            }
            //设置图片缩小比率
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inSampleSize = ratio;
            imageStream = mContentResolver.openInputStream(imageUri);
            //按比例缩小图片
            bitmap = BitmapFactory.decodeStream(imageStream, null, options1);
            imageStream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
