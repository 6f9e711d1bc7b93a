package com.norsavel.lib_commons.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Image shrinking for photos before they are stamped, shown and uploaded.
 */
public class ImageCompreeUtils {
    /** Longest side kept after decoding. */
    private static final int MAX_SIDE = 1280;
    /** JPEG size the result is squeezed under. */
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * Decodes the image file at path scaled down to at most MAX_SIDE pixels on its longer side,
     * then re-encodes it as JPEG, lowering the quality until it fits MAX_BYTES (down to 40),
     * and returns the decoded result. Null when the file cannot be decoded.
     */
    public static Bitmap compressBmpFromBmp(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest > MAX_SIDE * sample) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        if (decoded == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        decoded.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 40) {
            quality -= 10;
            baos.reset();
            decoded.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (result == null) {
            return decoded;
        }
        decoded.recycle();
        return result;
    }
}
