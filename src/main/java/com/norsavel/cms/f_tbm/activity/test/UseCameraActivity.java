package com.norsavel.cms.f_tbm.activity.test;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.lib_commons.utils.Logger;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.io.File;

/**
 * Takes one photo with the device's camera app into Config.PHOTO_SRC/<millis>.jpg. When the
 * camera returns a picture, the path goes back under "image_path" with result code
 * ConstantValue.takePhotoCode (the code the photo screens compare); a cancelled capture returns
 * RESULT_CANCELED with no data.
 */
public class UseCameraActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_IMAGE_PATH = "image_path";

    /** Where the camera writes the picture; kept across a process restart while the camera runs. */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString(KEY_IMAGE_PATH);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_use_camera;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
    }

    @Override
    public void initData() {
        // Recreated while the camera is open: its result is still on the way.
        if (imagePath != null) {
            return;
        }
        File dir = new File(Config.PHOTO_SRC);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        imagePath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.use_camera_no_camera, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_IMAGE_PATH, imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Logger.e("image_path", imagePath);
            Intent intent = new Intent();
            intent.putExtra(KEY_IMAGE_PATH, imagePath);
            setResult(ConstantValue.takePhotoCode, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }
}
