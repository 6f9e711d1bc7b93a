/*
 * Shows the BIMAX models of one project, fetched with one JSON POST, and lets the user pick one to
 * open. A tap stores the row's paths and URL in the temp fields. It then makes sure the model's
 * zip exists under the external storage root, downloading it with OkHttp when absent. The zip is
 * extracted on a background thread into the ModelFile folder, and a Handler message brings control
 * back to the main thread. That thread opens the viewer for a result, and a confirmed result is
 * passed unchanged to this activity's own caller.
 */
package com.norsavel.cms.f_qa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_qa.adapter.SubModelListAdapter;
import com.norsavel.cms.f_qa.bean.QAQCAddBIMAXModelResultBean;
import com.norsavel.cms.f_qa.bean.QARequestBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.DirTraversal;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.ZipUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class QAAddBIMaxModelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created once in initView over mDataList, so later changes to that list show after
     * notifyDataSetChanged.
     */
    private SubModelListAdapter mRvSubModelAdapter;
    /**
     * Grows only through addAll in the query callback; row positions from the adapter index
     * straight into it.
     */
    private List<QAQCAddBIMAXModelResultBean.ResultBean> mDataList;
    /**
     * Progress-dialog text, set in initData before QueryBIMAXModelData reads it.
     */
    private String msg;

    private String projectId;
    /**
     * Root of external storage, set as a side effect of judgeSDCardStatus and null until that
     * first succeeds.
     */
    private String fileName;
    private FileOutputStream fileOutputStream;
    private InputStream in;

    /**
     * These four fields hold the most recently tapped row; OpenModel reads them whenever a handler
     * message arrives, so a later tap replaces what an earlier pending download will open.
     */
    private String tempDownloadUrl = "";
    private String tempModelStr = "";
    private String tempModelId = "";
    private String tempModelFile = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qaadd_bimax_model;
    }

    @Override
    public void initView() {
        // Paired with the removal in onDestroy so the application-wide list does not keep a
        // finished activity.
        CmsApplication.activityList.add(this);
        TextView qa_toolbar_title = (TextView) findViewById(R.id.tv_title);
        qa_toolbar_title.setText(R.string.qa_name);

        ImageView title_bar_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setVisibility(View.VISIBLE);
        title_bar_left_menu.setOnClickListener(this);

        RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);

        mDataList = new ArrayList<>();
        mRvSubModelAdapter = new SubModelListAdapter(R.layout.adapter_qa_qc_model_list_item, mDataList);
        rv_list.setAdapter(mRvSubModelAdapter);

        // Only taps on the ll_content child are handled; other child ids fall through the switch
        // and do nothing.
        mRvSubModelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_content:
                    // Only the last path segment names the model, e.g. model_file "a/b/m42" gives
                    // "m42" and the path SDStorage/CSD/ModelFile/m42/model.yz, the same path UnZip
                    // derives from m42.zip.
                    String[] modelFileParts = mDataList.get(position).getModel_file().split("/");
                    tempModelStr = Config.SDStorage + "/CSD/ModelFile/" + modelFileParts[modelFileParts.length - 1] + "/model.yz";
                    tempDownloadUrl = mDataList.get(position).getDownload_url();
                    tempModelId = mDataList.get(position).getModel_id();
                    tempModelFile = mDataList.get(position).getModel_file();
                    // The temp fields must be set before this call, because the handler that later
                    // calls OpenModel reads them rather than the row.
                    FileExist(position);
                    break;
            }
        });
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
        Intent intent = getIntent();
        // Must be read before the query, since the request body carries it as project_id.
        projectId = intent.getStringExtra("projectId");
        QueryBIMAXModelData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
        }
    }

    /**
     * Starts the viewer with the temp fields; the request code is the one onActivityResult checks
     * before forwarding a selection.
     */
    private void OpenModel() {
        Logger.e("tempModelStr", tempModelStr);
        Intent intent = new Intent(QAAddBIMaxModelActivity.this, YZModelActivity.class);
        Bundle bundle = new Bundle();
        // The path is a String, put as a Serializable extra.
        bundle.putSerializable("model_path", tempModelStr);
        bundle.putString("model_id", tempModelId);
        bundle.putString("model_file", tempModelFile);
        bundle.putString("download_url", tempDownloadUrl);
        bundle.putString("model_guid", "");
        bundle.putString("isSelected", "1");
        intent.putExtras(bundle);
        startActivityForResult(intent, ConstantValue.BIMAXModeSelected);
    }

    /**
     * 查询QA/QC下的BIMAX模型列表
     */
    private void QueryBIMAXModelData() {
        // The dialog is dismissed in parseNetworkResponse, in onError, or in the outer catch if
        // building the request throws.
        showProgressDialog(msg);
        try {
            String loginBean_string = Preference.getSysparamFromSp("login_bean");
            // The login bean is stored in preferences as a serialized string; if it is absent or
            // fails to decode, the getUid call throws and the outer catch closes the dialog.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(loginBean_string);

            QARequestBean mQARequestBean = new QARequestBean();
            mQARequestBean.setUid(loginBean.getUid());
            mQARequestBean.setToken(loginBean.getToken());

            //项目ID
            mQARequestBean.setProject_id(projectId);

            //只取第一页数据，每页5000条数据
            mQARequestBean.setPage("1");
            // One page of up to 5000 rows is the whole list; no further page is ever requested.
            mQARequestBean.setPagesize("5000");

            String jsonStr = GsonUtil.GsonString(mQARequestBean);

            Logger.e("CMSC0121--查询BIMAX模型列表--上传参数", "project_id=" + projectId);
            //创建一个Request

            OkHttpUtils.postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.queryBIMAXModel)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonStr)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String retStr = response.body().string();
                            Logger.e("CMSC0121--查询BIMAX模型列表--返回值", retStr);
                            // The parsed bean becomes the response object that onResponse casts
                            // back.
                            QAQCAddBIMAXModelResultBean resultBean = GsonUtil.GsonToBean(retStr, QAQCAddBIMAXModelResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QAQCAddBIMAXModelResultBean resultBean = (QAQCAddBIMAXModelResultBean) response;
                            try {
                                // A value of 0 selects the Chinese error text (errstr_cn), any
                                // other value the default errstr.
                                int systemLanguage = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Rows are appended, not replaced, so running this
                                            // query twice would list each model twice.
                                            mDataList.addAll(resultBean.getResult());
                                            mRvSubModelAdapter.notifyDataSetChanged();
                                            mRvSubModelAdapter.loadMoreComplete();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        // Errno 2 opens the login dialog instead of a toast.
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin(QAAddBIMaxModelActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (systemLanguage == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                        // Errno 7 also ends load-more on the adapter after showing
                                        // the message.
                                        mRvSubModelAdapter.loadMoreEnd();
                                    } else {
                                        if (systemLanguage == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    // A null bean means the body did not parse into a result.
                                    showToast("NO DATA");
                                }
                            } catch (Exception ex) {
                                // Any exception while handling a parsed result ends in this
                                // generic toast rather than a crash.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    private void FileExist(int position) {
        // judgeSDCardStatus runs first and sets fileName, so the null check sees the fresh value;
        // with no mounted storage nothing happens on the tap.
        if (judgeSDCardStatus() && fileName != null) {
            String model_path = mDataList.get(position).getModel_file();
            String download_url = mDataList.get(position).getDownload_url();
            getSubModel(model_path, download_url);
        }
    }
    /**
     * 判断SDCard是否存在
     *
     * @return 判断SDCard是否存在
     */
    private boolean judgeSDCardStatus() {
        //先判断sd卡的使用状态
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File sdCardDir = Environment.getExternalStorageDirectory();//获取根目录
            fileName = sdCardDir.toString();
            return true;
        }
        return false;
    }

    /**
     * 获取模型文件
     */
    private void getSubModel(String model_path, String download_url) {
        // The zip lives under the external storage root, while UnZip extracts under
        // Config.SDStorage.
        File file = new File(fileName, "/CSD/Model/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String[] arrs = model_path.split("/");
        String get_model_path = arrs[arrs.length - 1];
        // Example: model_file "x/m42" gives the zip <root>/CSD/Model/m42.zip.
        File detailFileName = new File(file, get_model_path + ".zip");
        // If the zip is present, UnZip extracts it again when model.yz is missing, then opens
        // the model.
        if (detailFileName.exists()) {//如果存在 无需下载，直接打开模型
            Logger.e("model文件存在", "model文件存在");
           // UnZip does file work, so it gets its own thread here; in the download path it already
           // runs off the UI thread.
           new Thread(() -> UnZip(detailFileName)).start();
        } else {
            Logger.e("model文件不存在", "model文件不存在");
            // Only a missing zip triggers a download; a zip that exists is never fetched again.
            downloadFile(detailFileName, download_url);
        }
    }

    private void downloadFile(File detailFileName, String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // A new client per download, with only the connect timeout raised to three minutes.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //超时参数
        mOkHttpClient.setConnectTimeout(3, TimeUnit.MINUTES);
        // The callback runs off the UI thread. The unzip runs there too, and the opening of the
        // model is posted back through the handler.
        mOkHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request is only logged; no file was created, so the next tap tries the
                // download again.
                Log.e("error", "Model FAIL:" + e.getMessage());
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) {
                InputStream in = null;
                FileOutputStream fileOutputStream = null;
                try {
                    in = response.body().byteStream();
                    // On a non-success code the file is never opened, so no empty zip is left
                    // behind.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    fileOutputStream = new FileOutputStream(detailFileName);
                    // The body is copied in chunks of up to 10240 bytes until read returns -1.
                    byte[] buffer = new byte[1024 * 10];
                    int readSize = -1;
                    while ((readSize = in.read(buffer)) != -1) {
                        Logger.e("readSize", readSize + "");
                        fileOutputStream.write(buffer, 0, readSize);
                    }
                   // The unzip runs only after the whole body has been written without an
                   // IOException.
                   fileOutputStream.close();
                   Logger.e("下载完成", "下载完成");
                   Logger.e("解压的路径detailFileName", detailFileName.getAbsolutePath());
                   UnZip(detailFileName);//下载以后的文件为zip文件
                } catch (IOException e) {
                    e.printStackTrace();
                    /**
                     * 下载失败后，删除文件
                     */
                    if (detailFileName.exists()) {
                        // Deleting a partly written zip matters because getSubModel treats any
                        // existing zip as complete and would try to extract it.
                        detailFileName.delete();
                    }
                } finally {
                    // These closes also run after the explicit close above; the streams are local,
                    // so each download closes its own.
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

    /**
     * 解压文件
     */
    private void UnZip(File detailFileName) {
        // Gets the File for the zip path through the library helper; that File is what upZipFile
        // extracts.
        File file = DirTraversal.getFilePath("", detailFileName.getAbsolutePath());
        try {
            String zipModelPaths = detailFileName.getAbsolutePath();
            // The name is the text after the last slash, and dropping 4 characters strips ".zip",
            // e.g. "m42.zip" gives folder "m42".
            int start = zipModelPaths.lastIndexOf("/");
            String fileNameStr = zipModelPaths.substring(start + 1);
            Logger.e("fileNameStr", fileNameStr);
            String floderName = fileNameStr.substring(0, fileNameStr.length() - 4);
            Logger.e("floderName=文件夹名称", floderName);
            String floderName_cgtd = floderName;

            String modelPath = Config.SDStorage + "/CSD/ModelFile/" + floderName_cgtd + "/model.yz";
            Logger.e("tempModelStr", modelPath);
            File modelFile = new File(modelPath);
            // If model.yz already exists, extraction is skipped and message 1 opens the model at
            // once.
            if (modelFile.exists()) {
                Logger.e("model文件存在", "model文件存在");
                handler.sendEmptyMessage(1);
            } else {
                Logger.e("model文件不存在", "model文件不存在");
                // The zip is extracted into the model's own folder, where model.yz is expected
                // afterwards.
                boolean isUnZipModel = ZipUtils.upZipFile(file, Config.SDStorage + "/CSD/ModelFile/" + floderName_cgtd);
                // If upZipFile returns false, no message is sent and the model is not opened.
                if (isUnZipModel) {
                    handler.sendEmptyMessage(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both message 1 (model already extracted) and message 2 (zip just unzipped) open
     * the model. Message 1 only adds a log line.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created while the activity is constructed on the main thread, so
            // messages from download or unzip threads are handled there and can start an activity.
            super.handleMessage(msg);
            if (msg.what == 1) {
                Logger.e("下载完成", "下载完成");
                OpenModel();
            } else if (msg.what == 2) {
                OpenModel();
            }
        }
    };

    //此方法为activityForResult中当接收到返回值的的时候伴随的方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection is forwarded only when both the request code and the result code equal
        // BIMAXModeSelected; any other result leaves this screen open.
        if (requestCode == ConstantValue.BIMAXModeSelected && resultCode == ConstantValue.BIMAXModeSelected) {
            Logger.e("QAAddBIMaxModelActivity", "onActivityResult");
            // The viewer's "model_list" is passed on unchanged under the same key.
            List<QAQCAddBIMAXModelResultBean.ResultBean> modelPathEntityList = (List<QAQCAddBIMAXModelResultBean.ResultBean>) data.getSerializableExtra("model_list");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("model_list",(Serializable)modelPathEntityList);
            intent.putExtras(bundle);
            // The same constant is used as the result code, so the caller can check it the same
            // way.
            setResult(ConstantValue.BIMAXModeSelected,intent);
            finish();
        }
    }


}
