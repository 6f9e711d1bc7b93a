/*
 * Downloads a PDF from the URL in the launching Intent's "path" extra into a local directory and
 * shows it in a PDFView with a page counter. initView resolves the storage directory into fileName
 * and, when path is non-empty, calls getPDF, which names the local file after the last URL segment
 * and starts downloadFile. The OkHttp callback writes the body to that file on a background
 * thread, then posts readPDF to the UI thread. If loading the file throws, readPDFF deletes it and
 * downloads again, or shows a toast when the delete fails. The activity adds itself to
 * CmsApplication.activityList in initView and removes itself in onDestroy.
 */
package com.norsavel.cms.f_resources.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * PDF详情
 */
public class DataBasePDFDActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener {

    /**
     * Page counter text, updated by onPageChanged and hidden by loadComplete when the document
     * reports no pages.
     */
    private TextView countNum;
    /**
     * Local target file set by getPDF; downloadFile writes into it and readPDF opens it, so getPDF
     * has to run before the first download.
     */
    private File detailFileName;
    /**
     * Remote URL from the Intent's "path" extra; readPDFF reuses it to download again after
     * deleting a file that failed to load.
     */
    private String path = "";
    /**
     * Holds the directory path of Config.PDF_DIRECT_PATH, not a file name; getPDF builds the local
     * file inside it.
     */
    private String fileName;
    /**
     * The download streams are kept in fields so the finally block in onResponse can close them.
     */
    private InputStream in;
    private FileOutputStream fileOutputStream;
    private PDFView pdfView;

    @Override
    public void onPageChanged(int i, int i1) {
        // The viewer's page index is zero-based, so one is added: i = 0 with i1 = 12 shows "1/12".
        countNum.setText(i + 1 + "/" + i1);
    }

    @Override
    public void loadComplete(int i) {
        // A page count of zero or less hides the counter, since there is nothing to number.
        if (i <= 0) {
            countNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        pdfView = findViewById(R.id.pdfView);
        countNum = findViewById(R.id.countNum);
        ImageView left = (ImageView) findViewById(R.id.title_bar_left_menu);
        LinearLayout title_bar = (LinearLayout) findViewById(R.id.title_bar);
        left.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.database));

        // The directory is created when missing; fileName receives its path in both branches,
        // whatever mkdirs returns.
        File dir = new File(Config.PDF_DIRECT_PATH);
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            fileName = dir.getPath();
        } else {
            fileName = dir.getPath();
        }

        Bundle extras = getIntent().getExtras();

        // getExtras is used unchecked, so the launching Intent has to carry extras; path itself
        // may still be null, which the next check allows.
        path = extras.getString("path");

        Log.e("error", "path:" + path);

        // Only a non-null, non-empty path starts the download; otherwise the viewer stays empty.
        if (null != path && !path.equals("")) {
            getPDF();
        }
    }

    /**
     * 读取PDF
     */
    private void readPDF(File detailfile) {

        // A missing file is skipped silently, for example after a failed download deleted its
        // partial copy.
        if (!detailfile.exists()) return;

        readPDFF(detailfile);

    }

    private void readPDFF(File detailfile) {
        try {
            Log.e("file", detailfile.toString());
            // Opens at the first page with this activity as page-change, load and page-error
            // listener, rendering annotations and a scroll handle, with 10 dp between pages.
            pdfView.fromFile(detailfile)
                    .defaultPage(0)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10) // in dp
                    .onPageError(this)
                    .load();
        } catch (Exception e) {
            Log.e("Looper.prepare();", "Looper.prepare();  ");
            Log.e("error", "FAIL:" + e.getMessage());

            // On a load error the local copy is removed and, if that succeeds, fetched again from
            // path; if the delete fails the user is told the file is not supported.
            boolean isDelete = deleteFile(detailfile.toString());

            if (isDelete) {
                downloadFile(path);
            } else {
                ToastUtils.toastStr(this, "This file is not supported");
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    @Override
    public boolean deleteFile(String filePath) {
        // Path-based version of the context's deleteFile: returns true only when the path names an
        // existing regular file that delete removes; a missing path or a directory returns false.
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + filePath + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    private void getPDF() {
        File fileDir = new File(fileName);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        // The local name is the text after the last slash, so "a/docs/manual.pdf" gives
        // "manual.pdf"; since split drops trailing empty strings, a URL ending in a slash yields
        // the segment before it.
        String[] split = path.split("/");
        String s = split[split.length - 1];

        detailFileName = new File(fileDir, s);
        downloadFile(path);
    }

    private void downloadFile(String url) {

        // The dialog opened here is closed on each path of the callback: failure, unsuccessful
        // status, finished copy or IOException.
        showProgressDialog("");

        Request request = new Request.Builder().url(url).build();

        OkHttpClient httpClient = new OkHttpClient();
        // The connect timeout is three minutes; a new client is built for every download.
        httpClient.setConnectTimeout(3, TimeUnit.MINUTES);
        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.e("error", "PDF FAIL:" + e.getMessage());
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Response response) {
                        //此处已经在子线程中运行
                        try {
                            in = response.body().byteStream();
                            // A non-success status returns before anything is written, so readPDF
                            // is not reached; the finally block still closes the stream.
                            if (!response.isSuccessful()) {
                                dismissProgressDialog();
                                return;
                            }
                            fileOutputStream = new FileOutputStream(detailFileName);

                            // Copies the body in 10 KB chunks (1024 * 10 bytes) until read returns
                            // -1 at end of stream.
                            byte[] data = new byte[1024 * 10];
                            int len = 0;
                            while ((len = in.read(data)) != -1) {
                                fileOutputStream.write(data, 0, len);
                            }

                            dismissProgressDialog();
                            // The viewer is touched only on the UI thread, so readPDF is posted
                            // there once the file is complete.
                            runOnUiThread(() -> readPDF(detailFileName));
                        } catch (IOException e) {
                            dismissProgressDialog();
                            // A partial file is deleted on an I/O error, so readPDF would find
                            // nothing and return.
                            if (detailFileName.exists()) {
                                detailFileName.delete();
                            }

                            e.printStackTrace();
                        } finally {
                            // Each stream is closed in its own try, so a failure closing the file
                            // still lets the response stream close.
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in initView so the shared activity list does not keep a finished
        // screen.
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    /**
     * 应用的返回按钮点击事件
     * @param view
     */
    public void onFinish(View view) {
        // Takes a View so it can serve as a click handler for the back button.
        this.finish();
    }
}
