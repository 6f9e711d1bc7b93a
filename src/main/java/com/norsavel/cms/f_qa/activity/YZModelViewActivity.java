/*
 * Makes sure a model archive is on external storage and extracted, then closes the progress
 * dialog. initData reads download_url and model_file, FileExist checks that storage is mounted,
 * and getSubModel looks for the zip in the CSD/Model folder under the storage root and either
 * extracts it or downloads it first. The download runs on an OkHttp worker thread and passes
 * extraction back to the UI thread. UnZip signals the handler once model.yz is in place, and a
 * failed download or extraction deletes the zip so the next visit starts over.
 */
package com.norsavel.cms.f_qa.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.DirTraversal;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.ZipUtils;
import com.squareup.okhttp.Call;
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

public class YZModelViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The download streams are kept in fields so the finally block in onResponse can close
     * whichever ones were opened.
     */
    private InputStream in;
    private FileOutputStream fileOutputStream;
    /**
     * Root of external storage; only judgeSDCardStatus sets it, and only when the card is mounted.
     */
    private String fileName;
    private String modelDownloadUrl;
    private String modelFile;

    /**
     * Progress dialog text. Inside handleMessage, the Message parameter with the same name hides
     * this field.
     */
    private String msg;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ezmodel;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.qa_name);
        ImageView leftMenu = findViewById(R.id.title_bar_left_menu);
        leftMenu.setVisibility(View.VISIBLE);
        leftMenu.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle makes these calls throw, and a null model_file would make split
        // in getSubModel throw.
        modelDownloadUrl = bundle.getString("download_url");
        modelFile = bundle.getString("model_file");

        DealModel();
    }

    private void DealModel() {
        /*
         *文件存在就直接显示，文件不存在就先去下载再解压
         */
        FileExist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
        }
    }

    private void FileExist() {
        //先判断手机有没有SD卡
        if (judgeSDCardStatus() && (fileName != null)) {
            getSubModel(modelFile, modelDownloadUrl);
        }
    }

    private boolean judgeSDCardStatus() {
        //比较SD卡状态
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //返回外部存储目录
            fileName = Environment.getExternalStorageDirectory().toString();
            return true;
        }
        return false;
    }

    private void getSubModel(String modelFile, String fileUrl) {
        //创建路径
        File path = new File(fileName, "/CSD/Model/");
        if (!path.exists()) {
            path.mkdirs();
        }

        String[] modelArray = modelFile.split("/");

        //创建文件
        File detailFileName = new File(path, modelArray[modelArray.length - 1] + ".zip");
        // Any existing zip counts as complete and is extracted if its folder is not there yet.
        if (detailFileName.exists()) {
            Logger.e("model文件存在", "model文件存在");
            showProgressDialog(msg);
            UnZip(detailFileName);
        } else {
            Logger.e("model文件不存在", "model文件不存在");
            downloadFile(detailFileName, fileUrl);
        }
    }

    private void downloadFile(File detailFileName, String fileUrl) {
        showProgressDialog(msg);
        final Request request = new Request.Builder().url(fileUrl).build();
        //新建OkHttpClient
        OkHttpClient clone = new OkHttpClient();
        //设置连接超时
        clone.setConnectTimeout(3, TimeUnit.MINUTES);

        Call call = clone.newCall(request);
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("error", "Model FAIL:" + e.getMessage());
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-success status is thrown as an IOException so that it goes through the
                    // same cleanup as a broken stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // Copies the body in chunks of up to 10240 bytes until read returns -1.
                    byte[] buf = new byte[10240];
                    int len;
                    in = response.body().byteStream();
                    fileOutputStream = new FileOutputStream(detailFileName);
                    while ((len = in.read(buf)) != -1) {
                        Logger.e("readSize", len + "");
                        fileOutputStream.write(buf, 0, len);
                    }
                    // Extraction is posted to the UI thread only after the whole body has been
                    // written.
                    runOnUiThread(() -> {
                        Logger.e("下载完成", "下载完成");
                        Logger.e("解压的路径detailFileName", detailFileName.getAbsolutePath());
                        //下载完成先解压文件
                        UnZip(detailFileName);
                    });
                } catch (IOException e) {
                    dismissProgressDialog();
                    e.printStackTrace();
                    // The partial zip is deleted because getSubModel treats any zip that exists as
                    // complete.
                    if (detailFileName.exists()) {
                        detailFileName.delete();
                    }
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //下载完之后解压文件
    private void UnZip(File detailFileName) {
        //文件的绝对路径
        final File orgFileName = DirTraversal.getFilePath("", detailFileName.getAbsolutePath());
        try {
            String fileNameStr = detailFileName.getAbsolutePath();

            // Keeps the name after the last slash, so a path ending in CSD/Model/tower.zip gives
            // tower.zip; floderName then drops the last four characters to give tower.
            fileNameStr = fileNameStr.substring(fileNameStr.lastIndexOf("/") + 1);

            Logger.e("fileNameStr", fileNameStr);

            String floderName = fileNameStr.substring(0, fileNameStr.length() - 4);

            Logger.e("floderName=文件夹名称", floderName);
            // Extraction goes under Config.SDStorage, not fileName, and a model.yz file in that
            // folder marks the model as already extracted.
            String tempModelStr = Config.SDStorage + "/CSD/ModelFile/" + floderName + "/model.yz";
            Logger.e("tempModelStr", tempModelStr);
            File tempModel = new File(tempModelStr);
            if (tempModel.exists()) {
                Logger.e("model文件存在", "model文件存在");
                // Already extracted, so nothing is unzipped and only the completion message is
                // sent.
                handler.sendEmptyMessage(1);
            } else {
                Logger.e("model文件不存在", "model文件不存在");
                ZipUtils.upZipFile(orgFileName, Config.SDStorage + "/CSD/ModelFile/" + floderName);
                // Waits half a second after extracting before sending the completion message.
                Thread.sleep(500);
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            // Deleting the zip makes the next visit download it again instead of reusing an
            // archive that failed to extract.
            if (detailFileName.exists()) {
                detailFileName.delete();
            }
        }
    }

    private void initModelView() {
    }

    /**
     * Message 1 follows a download or extraction and closes the progress dialog. Message 2 is no
     * longer sent.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was built without a Looper argument, so it uses the Looper of the thread
            // that created the activity, and dismissProgressDialog runs on that thread.
            super.handleMessage(msg);
            if (msg.what == 1) {
                Logger.e("下载完成", "下载完成");
                dismissProgressDialog();
                initModelView();
            } else if (msg.what == 2) {
                initModelView();
            }
        }
    };

}
