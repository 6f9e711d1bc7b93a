/*
 * Static helpers that keep no state except the one loading dialog: showProgressDialog and
 * dismissProgressDialog share that field and both move their work to the main thread, so a show
 * followed by a dismiss from any thread is applied in that order. Photos follow one path through
 * three methods: DealTakePhoto reads and scales them and turns them upright, createBitmap stamps a
 * copy, and saveBitmap writes the JPEG to a file or content URI. getPath turns a picked URI into a
 * readable file path, falling back to a copy in the cache. The thumbnail URL helpers are inverses
 * of each other, and the check methods return plain booleans.
 */
package com.norsavel.lib_commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: UI language flag, stored-bean text form, dialogs, photos, paths and checks.
 */
public class Utils {
    /** The one loading dialog shown by showProgressDialog. Touched on the main thread only. */
    private static Dialog progressDialog;

    /** Thumbnails sit beside their original image, with this mark before the extension. */
    private static final String THUMB_MARK = "_thumb";

    /** Longest side a camera photo is decoded to. */
    private static final int PHOTO_MAX_SIDE = 2048;

    // ---------------------------------------------------------------- language

    /**
     * UI language flag: 0 = Chinese, 1 = English. The app's UI is English; Chinese is used only
     * when the device language is Chinese.
     */
    public static int GetSystemCurrentVersion() {
        // Only the language code is compared, so any Chinese region (zh-CN, zh-TW and so on) gives
        // 0 and every other language gives 1.
        return "zh".equals(Locale.getDefault().getLanguage()) ? 0 : 1;
    }

    // ---------------------------------------------------------------- stored beans

    /**
     * Text form of a Serializable object (Base64 of its Java serialization), for
     * SharedPreferences.
     */
    public static String objectToString(Object object) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Closing the object stream before toByteArray flushes its buffered bytes and block
        // headers into bos; reading bos earlier could give truncated data.
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(object);
        }
        // NO_WRAP keeps the text on one line; the DEFAULT decode in stringToObject also accepts
        // this form.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /** Inverse of objectToString. Null or empty text gives null. */
    @SuppressWarnings("unchecked")
    public static <T> T stringToObject(String text) throws IOException, ClassNotFoundException {
        if (text == null || text.isEmpty()) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.DEFAULT);
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The cast is unchecked, so a caller that asks for the wrong type gets a
            // ClassCastException where the result is used, not here.
            return (T) ois.readObject();
        }
    }

    // ---------------------------------------------------------------- dialogs

    private static void runOnMain(Runnable r) {
        // On the main thread the work runs at once; from any other thread it is posted and runs
        // later, so callers must not expect it done on return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Non-activity contexts, such as the application context, are never treated as gone.
     */
    private static boolean isGone(Context context) {
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return a.isFinishing() || a.isDestroyed();
        }
        return false;
    }

    private static int dp(Context context, float dp) {
        // The cast truncates: 20 dp at density 2.625 is 52.5 px and becomes 52.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** Rounded white window background for a dialog that is already shown. */
    public static void setAlertDialogConner(AlertDialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // 10 dp corner radius, e.g. 30 px on a 3.0 density screen.
        bg.setCornerRadius(dp(dialog.getContext(), 10));
        dialog.getWindow().setBackgroundDrawable(bg);
    }

    /**
     * Sets the dialog's width to ratio x screen width (0 = the default 0.85) and its height to
     * fit its content. Called after show().
     */
    public static void setAlertDialogSize(Context context, AlertDialog dialog, double ratio) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A ratio of 0 or below picks the default: on a 1080 px wide screen that is 1080 x 0.85 =
        // 918 px.
        double r = ratio > 0 ? ratio : 0.85;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (screenWidth * r);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /** A loading dialog (spinner and message), not yet shown. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        // Must be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(context, 20);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(context, 120));
        GradientDrawable bg = new GradientDrawable();
        // Translucent black box behind a white spinner and text.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        // This tag is how showProgressDialog finds the message view again to change its text in
        // place.
        text.setTag("loading_msg");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        text.setText(msg);
        // An empty message hides the text view, so only the spinner shows.
        text.setVisibility(TextUtils.isEmpty(msg) ? android.view.View.GONE : android.view.View.VISIBLE);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.topMargin = dp(context, 10);
        box.addView(text, tlp);

        dialog.setContentView(box);
        // The back key may cancel the dialog, but a touch outside it may not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // Transparent window background, so only the rounded box is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Shows the one app-wide loading dialog over context. May be called from any thread; the work
     * is done on the main thread.
     */
    public static void showProgressDialog(final Context context, final String msg) {
        runOnMain(() -> {
            if (context == null || isGone(context)) {
                return;
            }
            // When the dialog is already up for the same activity, only its message is updated;
            // this avoids a flicker from closing and reopening.
            if (progressDialog != null && progressDialog.isShowing()
                    && unwrap(progressDialog.getContext()) == context) {
                TextView text = progressDialog.getWindow() == null ? null
                        : progressDialog.getWindow().getDecorView().findViewWithTag("loading_msg");
                if (text != null) {
                    text.setText(msg);
                    text.setVisibility(TextUtils.isEmpty(msg) ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                return;
            }
            // Any dialog for another context is closed before the new one is created, so at most
            // one loading dialog is tracked.
            dismissNow();
            progressDialog = createLoadingDialog(context, msg);
            progressDialog.show();
        });
    }

    /** Dismisses the loading dialog. May be called from any thread (reply parsing runs off it). */
    public static void dismissProgressDialog() {
        runOnMain(Utils::dismissNow);
    }

    private static void dismissNow() {
        Dialog dialog = progressDialog;
        // The field is cleared first, so even when the dialog is not dismissed below, the next
        // showProgressDialog creates a new one.
        progressDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Context owner = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : unwrap(dialog.getContext());
        // A dialog whose activity is already destroyed is left alone rather than dismissed.
        if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }

    private static Context unwrap(Context context) {
        Context c = context;
        // Walks getBaseContext until it reaches an Activity or a context that is not a wrapper; an
        // Activity is itself a ContextWrapper, so it must stop there.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            Context base = ((android.content.ContextWrapper) c).getBaseContext();
            // Stops on a null base or one pointing at itself, so the loop cannot run forever.
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        return c;
    }

    // ---------------------------------------------------------------- image urls

    /** "a/b/photo.jpg" → "a/b/photo_thumb.jpg" (relative or full URL). */
    public static String OriginalUrlToThumbUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        // No dot after the last slash means no extension, e.g. "a.b/photo" gives
        // "a.b/photo_thumb".
        if (dot <= slash) {
            return url + THUMB_MARK;
        }
        // "a/b/photo.jpg": dot is at 9, giving "a/b/photo" + "_thumb" + ".jpg".
        return url.substring(0, dot) + THUMB_MARK + url.substring(dot);
    }

    /** "a/b/photo_thumb.jpg" → "a/b/photo.jpg"; text without the mark is returned unchanged. */
    public static String ThumbUrlToOriginalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        // Without an extension the mark is looked for at the very end of the text.
        int end = dot > slash ? dot : url.length();
        int markStart = end - THUMB_MARK.length();
        // For "a/b/photo_thumb.jpg": slash 3, dot 15, markStart 9; "_thumb" starts at 9, so the
        // result is "a/b/photo.jpg". markStart > slash keeps the match inside the last path
        // segment.
        if (markStart > slash && url.startsWith(THUMB_MARK, markStart)) {
            return url.substring(0, markStart) + url.substring(end);
        }
        return url;
    }

    // ---------------------------------------------------------------- photos

    private static InputStream open(ContentResolver resolver, String path) throws IOException {
        // URI strings are opened through the resolver; anything else is taken as a plain file
        // path.
        if (path.startsWith("content:") || path.startsWith("file:")) {
            InputStream in = resolver.openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("Cannot open " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }

    /**
     * Reads the camera photo at path (a file path or a content/file URI), scaled so that its
     * longer side is at most 2048 px, and turns it upright according to its EXIF orientation.
     */
    public static Bitmap DealTakePhoto(ContentResolver resolver, String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the size is read in this pass. Each pass consumes its stream, so the photo is
        // opened anew for the size, the pixels and the EXIF data.
        try (InputStream in = open(resolver, path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // Doubling keeps inSampleSize a power of two: for a 4000 x 3000 photo, 4000 > 2048 gives
        // 2, then 2000 fits, so it is decoded at 2000 x 1500. An unreadable size gives -1 and
        // sample stays 1.
        while (longest / sample > PHOTO_MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = open(resolver, path)) {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        }
        if (bitmap == null) {
            // A stream that is not an image decodes to null and is reported as an IOException, not
            // returned.
            throw new IOException("Not an image: " + path);
        }
        int degree;
        try (InputStream in = open(resolver, path)) {
            // The EXIF orientation as 0, 90, 180 or 270 degrees.
            degree = new ExifInterface(in).getRotationDegrees();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same bitmap; only a distinct original is recycled.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * A copy of src with the optional watermark image and the text (a date) stamped in its
     * bottom-right corner.
     */
    public static Bitmap createBitmap(Bitmap src, Bitmap watermark, String text) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(src, 0, 0, null);
        // Margin scales with the image: a 2000 x 1500 picture gets 1500 / 40 = 37 px, a small one
        // no less than 4 px.
        int margin = Math.max(4, Math.min(w, h) / 40);
        float bottom = h - margin;
        if (watermark != null) {
            canvas.drawBitmap(watermark, w - watermark.getWidth() - margin, h - watermark.getHeight() - margin, null);
            // With a watermark, the text line sits above it instead of at the bottom margin.
            bottom = h - watermark.getHeight() - 2 * margin;
        }
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(255, 165, 0));
            // For 2000 x 1500 the text size is 2000 / 30, about 66.7 px; small images use at least
            // 12 px.
            paint.setTextSize(Math.max(12f, Math.max(w, h) / 30f));
            paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
            float textWidth = paint.measureText(text);
            // The baseline is raised by the descent so letters do not go below bottom; when the
            // text is wider than the image it starts at the left margin.
            canvas.drawText(text, Math.max(margin, w - textWidth - margin), bottom - paint.descent(), paint);
        }
        return out;
    }

    /** Writes the bitmap as JPEG over the file the URI names (file or content URI). */
    public static void saveBitmap(Uri uri, Bitmap bitmap) {
        if (uri == null || bitmap == null) {
            return;
        }
        // A URI without a scheme is treated as a file path too.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            saveBitmap(uri.getPath(), bitmap);
            return;
        }
        // Content URIs are written through the application's resolver, so this overload needs no
        // context argument.
        try (OutputStream os = com.blankj.utilcode.util.Utils.getApp().getContentResolver().openOutputStream(uri)) {
            if (os != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                os.flush();
            }
        } catch (IOException e) {
            // Write failures are logged, not thrown; callers cannot tell if the file was written.
            Logger.e("Utils", "saveBitmap " + uri + ": " + e);
        }
    }

    /** Writes the bitmap as JPEG to path, replacing the file. */
    public static void saveBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent directories are created so a fresh path can be written to.
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.flush();
        } catch (IOException e) {
            Logger.e("Utils", "saveBitmap " + path + ": " + e);
        }
    }

    // ---------------------------------------------------------------- device

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        // The application context is used, so any context may be passed in.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * File-system path of a picked document. When the provider gives no path, the content is
     * copied into the app's cache under its display name and that copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            // A null URI gives "", while later fallbacks give a URI path or text.
            return "";
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A docId such as "primary:DCIM/a.jpg" maps to the external storage root plus
                // "/DCIM/a.jpg"; other volumes get no path here.
                String[] split = docId.split(":", 2);
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // A "raw:" docId already holds the file path after its four-character prefix.
                    path = docId.substring(4);
                } else if (TextUtils.isDigitsOnly(docId)) {
                    // A numeric docId is a download row id and is looked up in the public
                    // downloads table.
                    path = queryDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":", 2);
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length == 2) {
                    // For "image:42" the image table is queried for the row with _id 42.
                    path = queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = queryDataColumn(context, uri, null, null);
        }
        // A path is used only if the file is really there; otherwise the content is copied.
        if (path != null && new File(path).exists()) {
            return path;
        }
        String copy = copyToCache(context, uri);
        if (copy != null) {
            return copy;
        }
        // Only when copying also fails is an unchecked path, or finally the URI's own path or
        // text, returned.
        if (path != null) {
            return path;
        }
        return uri.getPath() != null ? uri.getPath() : uri.toString();
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] args) {
        // Providers without a "_data" column, or that refuse the query, end in null rather than an
        // exception.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger.e("Utils", "getPath query " + uri + ": " + e);
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger.e("Utils", "getPath name " + uri + ": " + e);
        }
        if (TextUtils.isEmpty(name)) {
            // The display name is preferred; then the last path segment; then a name made from the
            // current time.
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "picked_" + System.currentTimeMillis();
        }
        // Only the last name part is kept, so a name holding slashes cannot place the copy outside
        // the picked folder.
        name = new File(name).getName();
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A later pick with the same name replaces the earlier copy.
        File out = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Logger.e("Utils", "getPath copy " + uri + ": " + e);
            return null;
        }
    }

    // ---------------------------------------------------------------- checks

    /** Integer or decimal number, optionally signed. */
    public static boolean isNumeric(String str) {
        // Trimmed first, so " 12 " passes; "+3.5" passes, while "3." and ".5" do not.
        return str != null && str.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }

    /**
     * A "yyyy-MM-dd" range is valid when either end is empty or start is not after end. An
     * invalid range shows a toast and gives false.
     */
    public static boolean CheckStartDateAndEndDate(Context context, String startDate, String endDate) {
        // One open end means no range to check, so it counts as valid.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return true;
        }
        Date start = DateFormatUtils.CN2DateNo(startDate);
        Date end = DateFormatUtils.CN2DateNo(endDate);
        // When either text cannot be parsed, the texts are compared instead; for zero-padded
        // yyyy-MM-dd text that order matches date order. Equal dates are valid.
        boolean valid = (start != null && end != null) ? !start.after(end) : startDate.compareTo(endDate) <= 0;
        if (!valid) {
            ToastUtils.toastStr(context, GetSystemCurrentVersion() == 0
                    ? "开始日期不能晚于结束日期"
                    : "The start date cannot be later than the end date");
        }
        return valid;
    }

    /** Mobile number: 8 digits starting with 8 or 9, or 11 digits starting with 1[3-9]. */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole text to fit: "91234567" and "13812345678" pass, "12812345678"
        // does not.
        return mobile != null && mobile.matches("[89]\\d{7}|1[3-9]\\d{9}");
    }
}
