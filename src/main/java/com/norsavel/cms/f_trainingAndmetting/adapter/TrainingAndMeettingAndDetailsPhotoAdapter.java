/*
 * Shows a grid of photo URLs as square thumbnails and opens the full image in a zoomable dialog
 * when one is tapped. The cell size is computed once from the screen width in the constructor and
 * reused by every convert call. Thumbnails load from Config.IMG_SHOW_URL plus the URL returned by
 * Utils.OriginalUrlToThumbUrl, while the dialog loads Config.IMG_SHOW_URL plus the item unchanged.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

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
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class TrainingAndMeettingAndDetailsPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final BaseActivity activity;
    /**
     * Side length in pixels of each square thumbnail, set by getWidthAndHeight.
     */
    private int width;

    public TrainingAndMeettingAndDetailsPhotoAdapter(int layoutResId, List<String> data, BaseActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        // Runs before any binding so convert never sees width at its default of 0.
        getWidthAndHeight(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        // These margins are raw pixels, not dp.
        RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(width, width);
        layoutParams_img.setMargins(6, 6, 6, 6);
        imageView.setLayoutParams(layoutParams_img);
        //设置图片的显示方式
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = Utils.OriginalUrlToThumbUrl(item);
        GlideUtils.load( mContext ,imageView, Config.IMG_SHOW_URL + url);
        helper.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示图片
                showImg(Config.IMG_SHOW_URL + item);
            }
        });

    }

    public void getWidthAndHeight(BaseActivity activity) {
        //获得窗口管理
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //new一个DisplayMetrics的对象
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        // Leaves 100 pixels for spacing and splits the rest into three; on a 1080-pixel-wide
        // screen that is 980 / 3 = 326 by integer division.
        width = (metrics.widthPixels - 100) / 3;
    }

    //显示图片
    private void showImg(String imagUrl) {
        Logger.e("图片地址", imagUrl);
        //开启Dialog显示图片
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        //new一个view获得布局
        View view = LayoutInflater.from(activity).inflate(R.layout.alert_img, null);
        //通过view取到控件id
        PhotoView imageView_showImg = (PhotoView) view.findViewById(R.id.img);
        //取到dialog的窗口
        Window dialogWindow = alertDialog.getWindow();
        //让窗口背景透明
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(true);
        // The custom view is set after show because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        alertDialog.show();
        //设置view
        dialogWindow.setContentView(view);
        //将图片加载在控件上
        GlideUtils.load(activity, imageView_showImg, imagUrl);
        // Turns on the PhotoView's gesture zooming.
        imageView_showImg.enable();
    }
}
