/*
 * Shows image paths as square grid cells whose size is computed once in the constructor from the
 * screen width and reused by every convert call. Each path is relative to Config.IMG_SHOW_URL: a
 * cell loads a thumbnail address derived from the item, while a tap opens a transparent, zoomable
 * dialog with the full image and a download button.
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
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class DetailsPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final BaseActivity activity;
    private int width;

    public DetailsPhotoAdapter(int layoutResId, List<String> data, BaseActivity activity) {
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
        String url = Utils.OriginalUrlToThumbUrl(item);//根据原图的地址截取缩略图的地址
        // Both the thumbnail and the full image are fetched by prefixing Config.IMG_SHOW_URL, so
        // items must be relative paths rather than complete addresses.
        GlideUtils.load(mContext,iv_photo,Config.IMG_SHOW_URL+url);
        helper.setOnClickListener(R.id.iv_photo, v -> {
                // The dialog gets the original item, not the thumbnail path, so the enlarged view
                // shows the full image.
                showImg(Config.IMG_SHOW_URL+item);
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
        // wide screen this gives (1080-100)/3 = 326 px per cell.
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
        ImageView dowmload = (ImageView) view.findViewById(R.id.iv_download);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Set after show(), because AlertDialog installs its own layout in the window when first
        // shown and would overwrite a view set earlier.
        window.setContentView(view);
        GlideUtils.load(activity,img,item);
        img.enable();
        // The download button passes the same full address shown in the dialog, together with the
        // activity, to Util.DownLoadPic.
        dowmload.setOnClickListener(v -> {
            Util.DownLoadPic(item,activity);
        });

    }
}
