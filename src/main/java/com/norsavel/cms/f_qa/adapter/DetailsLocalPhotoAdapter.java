/*
 * Shows local image paths as square cells, each a third of the screen width less a fixed
 * allowance, loaded through GlideUtils. The constructor measures the screen once and stores the
 * cell size in width, which every convert call reuses. Tapping a cell opens a transparent dialog
 * with a zoomable PhotoView loaded from the same path.
 */
package com.norsavel.cms.f_qa.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class DetailsLocalPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final BaseActivity activity;
    /**
     * Side length in pixels of each square cell, set once by getWidthAndHeight from the
     * constructor.
     */
    private int width;

    public DetailsLocalPhotoAdapter(int layoutResId, List<String> data, BaseActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        getWidthAndHeight(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width, width);
        lp.setMargins(6,6,6,6);
        iv_photo.setLayoutParams(lp);
        iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtils.load(mContext,iv_photo,item);

        helper.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImg(item);
            }
        });
    }

    /**
     * 获取屏幕宽度
     */
    public void getWidthAndHeight(BaseActivity activity){
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        //用于获取屏幕分辨率和屏幕密度
        DisplayMetrics metrics=new DisplayMetrics();
//获取屏幕分辨率
        wm.getDefaultDisplay().getMetrics(metrics);
        // Takes 100 px off the screen width before splitting it into three columns. On a 1080 px
        // wide screen this gives (1080-100)/3 = 326 px per cell, and integer division drops any
        // remainder.
        width=(metrics.widthPixels-100)/3;
    }

    /**
     * 点击泡图显示大图，可放大
     */
    private void showImg(String item) {
        Logger.e("图片地址",item);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.alert_img, null);
        PhotoView img = (PhotoView) view.findViewById(R.id.img);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The content view is set only after show(), because AlertDialog fills its window with its
        // own layout when first shown and would replace a view set earlier.
        window.setContentView(view);
        GlideUtils.load(activity,img,item);
        // Turns on PhotoView's gesture zoom so the full-size image can be enlarged.
        img.enable();

    }
}
