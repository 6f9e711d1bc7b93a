/*
 * Shows photos as squares, three across, sized from the screen width, loading a thumbnail URL for
 * each cell and opening the full image in a zoomable dialog when a cell is tapped. Both URLs are
 * built by prefixing Config.IMG_SHOW_URL to the item string, and the cell size is computed once in
 * the constructor.
 */
package com.norsavel.cms.f_accident_handling.adapter;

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
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class DetailsPhotoAdapter11 extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context activity;
    /**
     * Side of each square cell in pixels, set by getWidthAndHeight.
     */
    private int width;

    public DetailsPhotoAdapter11(int layoutResId, List<String> data, Context activity) {
        super(layoutResId, data);
        this.activity = activity;
        getWidthAndHeight(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView view = helper.getView(R.id.iv_photo);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);

        // Margins are raw pixels on all four sides of the cell.
        int margin = 6;
        layoutParams.setMargins(margin,margin,margin,margin);
        view.setLayoutParams(layoutParams);
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        // The grid loads the thumbnail form of the path, while the tap handler below opens the
        // path as given.
        String s = Utils.OriginalUrlToThumbUrl(item);

        GlideUtils.load(mContext, view, Config.IMG_SHOW_URL +s);
        helper.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImg(Config.IMG_SHOW_URL+item);
            }
        });
    }

    public void getWidthAndHeight(Context context) {
        int width;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        // Screen width minus 100 pixels, split over three columns; a 1080-pixel screen gives (1080
        // - 100) / 3 = 326.
        this.width = (width - 100) / 3;
    }
    private void showImg(String path) {
        Logger.e("图片地址",path);
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.alert_img, null);
        PhotoView img = view.findViewById(R.id.img);
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        // The custom view is set on the window after show(), since the dialog installs its own
        // layout when first shown and would replace a view set earlier.
        window.setContentView(view);

        GlideUtils.load(activity, img, path);
        // Turns on the PhotoView's gesture handling for the full-size image.
        img.enable();
    }
}
