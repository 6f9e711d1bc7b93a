package com.norsavel.cms.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * 添加照片的网格: each AddPhotoBean of item type 0 is a photo (its local path in pic) with a delete
 * button; the item of type 1 is the add-photo tile the screens keep last. The tile is hidden once
 * the photos reach the maximum the screen allows.
 * Taps on iv_photo (edit), iv_del_photo (delete) and iv_add_photo (add) reach the screen's
 * OnItemChildClickListener with the item's position.
 */
public class AddPhotoAdapter extends BaseQuickAdapter<AddPhotoBean, BaseViewHolder> {

    /** Item type of a photo. */
    public static final int TYPE_PHOTO = 0;
    /** Item type of the add-photo tile. */
    public static final int TYPE_ADD = 1;

    private final int maxCount;
    /** Side of a square cell: three cells across the screen after 100 px of margins. */
    private final int width;

    public AddPhotoAdapter(List<AddPhotoBean> data, Activity activity, int maxCount) {
        super(R.layout.adapter_add_photo_item, data);
        this.maxCount = maxCount;
        this.width = (activity.getResources().getDisplayMetrics().widthPixels - 100) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddPhotoBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        ImageView ivDelPhoto = helper.getView(R.id.iv_del_photo);
        ImageView ivAddPhoto = helper.getView(R.id.iv_add_photo);
        setSquare(ivPhoto);
        setSquare(ivAddPhoto);
        if (item.getItemType() == TYPE_ADD) {
            ivPhoto.setVisibility(View.GONE);
            ivDelPhoto.setVisibility(View.GONE);
            ivAddPhoto.setImageResource(R.mipmap.add_photo);
            ivAddPhoto.setVisibility(photoCount() < maxCount ? View.VISIBLE : View.GONE);
        } else {
            ivAddPhoto.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.VISIBLE);
            ivDelPhoto.setVisibility(View.VISIBLE);
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.load(mContext, ivPhoto, item.getPic());
        }
        helper.addOnClickListener(R.id.iv_photo)
                .addOnClickListener(R.id.iv_del_photo)
                .addOnClickListener(R.id.iv_add_photo);
    }

    private int photoCount() {
        int count = 0;
        for (AddPhotoBean bean : getData()) {
            if (bean.getItemType() == TYPE_PHOTO) {
                count++;
            }
        }
        return count;
    }

    private void setSquare(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = width;
            view.setLayoutParams(params);
        }
    }
}
