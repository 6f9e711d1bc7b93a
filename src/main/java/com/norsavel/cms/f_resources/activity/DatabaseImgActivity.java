/*
 * Shows a single zoomable image whose URL comes from the launching Intent's "img" extra. initView
 * sets the title, shows the back icon, reads the URL and hands it to showImg, which loads it
 * through GlideUtils into the PhotoView and then turns on its gestures. The activity adds itself
 * to CmsApplication.activityList in initView and removes itself in onDestroy.
 */
package com.norsavel.cms.f_resources.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

public class DatabaseImgActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_database_img;
    }

    @Override
    public void initData() {

    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }


    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView left = (ImageView) findViewById(R.id.title_bar_left_menu);
        PhotoView img = (PhotoView) findViewById(R.id.img);

        title.setText(getResources().getString(R.string.database));

        left.setVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();

        // getExtras is not checked, so the Intent has to carry extras for this lookup.
        String imgUrl = extras.getString("img");
        Logger.e("picUrl=", imgUrl);
        showImg(imgUrl);
    }

    /**
     * 应用的返回按钮点击事件
     *
     * @param view
     */
    public void onFinish(View view) {
        this.finish();
    }

    /***
     * 显示图片
     * @param imgUrl
     */
    private void showImg(String imgUrl) {
        // The view is looked up again here rather than passed in from initView.
        PhotoView img = (PhotoView) findViewById(R.id.img);
        GlideUtils.load(this, img, imgUrl);
        // enable switches on the PhotoView's touch zoom once loading has been requested.
        img.enable();
    }
}
