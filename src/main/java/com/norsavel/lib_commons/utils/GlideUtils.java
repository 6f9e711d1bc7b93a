package com.norsavel.lib_commons.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. A load for an activity that is already finishing or destroyed is
 * skipped, as Glide refuses it.
 */
public class GlideUtils {

    private static boolean gone(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return a.isFinishing() || a.isDestroyed();
        }
        return false;
    }

    /** Loads an image URL into the view. */
    public static void load(Context context, ImageView imageView, String url) {
        if (imageView == null || gone(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads a drawable resource into the view. */
    public static void load(Context context, ImageView imageView, @DrawableRes int resId) {
        if (imageView == null || gone(context)) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    /** Loads an image URL into the view, cropped to a circle (avatars). */
    public static void loadCirclePic(String url, ImageView imageView) {
        if (imageView == null || gone(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }
}
