/*
 * Displays a PDF one page at a time and turns the chosen page into a JPEG result. BaseActivity
 * runs initView and then initData. initData either opens the file directly or first downloads it,
 * and both routes end in openPdf. openPdf keeps a descriptor and renderer open for the screen's
 * lifetime, and onDestroy releases them. showPage is the only place that changes pageBitmap and
 * currentPage. updateButtons reads both values, together with the page count, to enable navigation
 * and choosing.
 */
package com.norbevik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;

/**
 * Shows the pages of a PDF one at a time (previous / next) and turns the chosen page into a JPEG
 * under Config.PHOTO_SRC. The "path" extra is a local PDF file, or a document URL (the online
 * document library), which is first downloaded into Config.PDF_DIRECT_PATH. The chosen image's
 * path goes back under "pic_path", with result code ConstantValue.choosePDFPhotoImg for a local
 * file and ConstantValue.chooseNetPDFPhotoImg for a downloaded one, matching the request code
 * each caller starts this screen with.
 */
public class MuPDFToImgActivity extends BaseActivity implements View.OnClickListener {

    /** Pages are rendered at twice their size in points (144 dpi), longest side at most 2048. */
    private static final float RENDER_SCALE = 2f;
    private static final int MAX_SIDE = 2048;

    /**
     * Views bound in initView; every other method assumes they already exist.
     */
    private ImageView ivPage;
    private TextView tvPageNum;
    private Button btnPrev;
    private Button btnNext;
    private Button btnChoose;

    /**
     * Set once in initData. Case-insensitive http/https check; it later selects the result code.
     */
    private boolean isNetPdf;
    /**
     * Must stay open while pdfRenderer reads from it, so it is closed only in onDestroy.
     */
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer pdfRenderer;
    /**
     * Zero-based index of the page now shown. Valid only once a renderer exists.
     */
    private int currentPage;
    /**
     * The bitmap the ImageView now shows. It stays null until the first page renders, which is
     * what keeps btnChoose disabled.
     */
    private Bitmap pageBitmap;

    /**
     * BaseActivity.onCreate inflates this layout before calling initView, so findViewById works
     * there.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mupdf_to_img;
    }

    @Override
    public void initView() {
        // Registered here and removed in onDestroy.
        CmsApplication.activityList.add(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.pdf_to_img_title);
        ImageView leftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);
        leftMenu.setVisibility(View.VISIBLE);
        leftMenu.setOnClickListener(this);

        ivPage = (ImageView) findViewById(R.id.iv_page);
        tvPageNum = (TextView) findViewById(R.id.tv_page_num);
        btnPrev = (Button) findViewById(R.id.btn_prev);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnChoose = (Button) findViewById(R.id.btn_choose);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnChoose.setOnClickListener(this);
        // No renderer and no bitmap exist yet, so all three buttons start disabled.
        updateButtons();
    }

    /**
     * Runs after initView, so openFailed and showPage can touch the views.
     */
    @Override
    public void initData() {
        String path = getIntent().getStringExtra("path");
        // Appending "" keeps a missing extra loggable as "null".
        Logger.e("MuPDFToImgActivity--path", path + "");
        // A null or empty path cannot be opened, so the screen toasts and closes with no result
        // set.
        if (TextUtils.isEmpty(path)) {
            openFailed();
            return;
        }
        String lower = path.toLowerCase();
        isNetPdf = lower.startsWith("http://") || lower.startsWith("https://");
        if (isNetPdf) {
            downloadPdf(path);
        } else {
            openPdf(new File(path));
        }
    }

    /**
     * Saves the document as Config.PDF_DIRECT_PATH/<millis>.pdf and opens it.
     */
    private void downloadPdf(String url) {
        showProgressDialog(getString(R.string.processing));
        // The millisecond timestamp gives each download its own file name in
        // Config.PDF_DIRECT_PATH.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(Config.PDF_DIRECT_PATH, System.currentTimeMillis() + ".pdf") {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                e.printStackTrace();
                openFailed();
            }

            @Override
            public void onResponse(File response, int id) {
                dismissProgressDialog();
                Logger.e("MuPDFToImgActivity--download", response.getAbsolutePath());
                openPdf(response);
            }
        });
    }

    private void openPdf(File file) {
        // The download can finish after the user has left. Opening the renderer then would leak
        // it, because onDestroy has already run.
        if (isFinishing()) {
            return;
        }
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            openFailed();
            return;
        }
        // A document with no pages has nothing to show or choose.
        if (pdfRenderer.getPageCount() <= 0) {
            openFailed();
            return;
        }
        showPage(0);
    }

    private void openFailed() {
        ToastUtils.toastStr(this, getString(R.string.pdf_to_img_open_failed));
        finish();
    }

    /**
     * Order matters: the new bitmap goes into the ImageView before the old one is recycled, so the
     * view never draws a recycled bitmap.
     */
    private void showPage(int index) {
        Bitmap bitmap = renderPage(index);
        ivPage.setImageBitmap(bitmap);
        if (pageBitmap != null) {
            pageBitmap.recycle();
        }
        pageBitmap = bitmap;
        currentPage = index;
        // The display is one-based. For example, index 0 of a 5-page file shows 1 and 5.
        tvPageNum.setText(getString(R.string.pdf_to_img_page_num, index + 1, pdfRenderer.getPageCount()));
        updateButtons();
    }

    /**
     * The page on a white background (PdfRenderer leaves unpainted areas transparent, which a
     * JPEG would turn black).
     */
    private Bitmap renderPage(int index) {
        // PdfRenderer allows only one open page at a time. The finally block closes it even if
        // rendering throws, so the next openPage can succeed.
        PdfRenderer.Page page = pdfRenderer.openPage(index);
        try {
            float width = page.getWidth() * RENDER_SCALE;
            float height = page.getHeight() * RENDER_SCALE;
            // fit shrinks only oversized pages. A 1000 x 1500 point page becomes 2000 x 3000; fit
            // = 2048 / 3000 ≈ 0.683, giving a bitmap of about 1365 x 2048. An A4 page (595 x 842)
            // keeps fit = 1 and renders at 1190 x 1684.
            float fit = Math.min(1f, MAX_SIDE / Math.max(width, height));
            // Math.max(1, …) prevents a zero-sized bitmap, which createBitmap rejects, for a very
            // thin page.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * fit)), Math.max(1, (int) (height * fit)), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    private void updateButtons() {
        // When no renderer exists, count 0 disables both navigation buttons.
        int count = pdfRenderer == null ? 0 : pdfRenderer.getPageCount();
        btnPrev.setEnabled(count > 0 && currentPage > 0);
        btnNext.setEnabled(count > 0 && currentPage < count - 1);
        btnChoose.setEnabled(pageBitmap != null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.btn_prev) {
            // These guards repeat the enabled checks, so a click arriving before updateButtons has
            // run cannot step past either end.
            if (pdfRenderer != null && currentPage > 0) {
                showPage(currentPage - 1);
            }
        } else if (id == R.id.btn_next) {
            if (pdfRenderer != null && currentPage < pdfRenderer.getPageCount() - 1) {
                showPage(currentPage + 1);
            }
        } else if (id == R.id.btn_choose) {
            chooseCurrentPage();
        }
    }

    /**
     * Writes the shown page as Config.PHOTO_SRC/<millis>.jpg and returns its path as "pic_path".
     */
    private void chooseCurrentPage() {
        if (pageBitmap == null) {
            return;
        }
        File dir = new File(Config.PHOTO_SRC);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File jpgFile = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(jpgFile)) {
            // If compress returns false, that is treated like a write error. The user sees a toast
            // and stays on the screen to retry.
            if (!pageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.toastStr(this, getString(R.string.pdf_to_img_save_failed));
            return;
        }
        Logger.e("MuPDFToImgActivity--pic_path", jpgFile.getAbsolutePath());
        Intent intent = new Intent();
        intent.putExtra("pic_path", jpgFile.getAbsolutePath());
        // The caller tells the two sources apart by this result code.
        setResult(isNetPdf ? ConstantValue.chooseNetPDFPhotoImg : ConstantValue.choosePDFPhotoImg, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
        // The renderer is closed before the descriptor it reads from.
        if (pdfRenderer != null) {
            pdfRenderer.close();
            pdfRenderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileDescriptor = null;
        }
    }
}
