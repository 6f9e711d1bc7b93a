package com.norsavel.cms.api;

import android.os.Handler;
import android.os.Looper;

import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local photo/document files (command CMSC0002) in one multipart POST: form fields uid and
 * token from the stored login, and one "file" part per path, in list order. The reply's result is
 * the array of stored server paths in the same order; callers send those in their submit and show
 * them from Config.IMG_SHOW_URL + path.
 */
public class UploadApi {
    String cmd = "CMSC0002";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The reply (or the failure) reaches callBack on the main thread. Without a stored login, or
     * with a file that cannot be read, callBack.OnFail is called.
     */
    public void request(List<String> paths, IMAGEResultBack callBack) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("uid", loginBean.getUid())
                    .addFormDataPart("token", loginBean.getToken());
            for (String path : paths) {
                File file = new File(path);
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
            }
            Logger.e(cmd + "--上传文件--", paths.toString());
            Request request = new Request.Builder()
                    .url("https://server.example/dbcms/dbapi?cmd=" + cmd)
                    .post(builder.build())
                    .build();
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String message = e.getMessage() != null ? e.getMessage() : e.toString();
                    MAIN.post(() -> callBack.OnFail(message, e.toString()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String text;
                    try {
                        text = response.body() != null ? response.body().string() : "";
                    } finally {
                        response.close();
                    }
                    MyLog.loger(cmd + "--上传文件--返回值", text);
                    if (!response.isSuccessful()) {
                        MAIN.post(() -> callBack.OnFail("HTTP " + response.code(), text));
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(text);
                        MAIN.post(() -> callBack.onSuccess(json));
                    } catch (JSONException e) {
                        MAIN.post(() -> callBack.OnFail(e.getMessage(), text));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            MAIN.post(() -> callBack.OnFail(message, e.toString()));
        }
    }

    /**
     * errno "0" with errstr "OK": the List<String> of stored paths from result. Otherwise a
     * DataSuccessBean with success false, the errstr and the errno.
     */
    public Object response(JSONObject jsonObject) throws Exception {
        if (jsonObject.getString("errno").equals("0") && jsonObject.getString("errstr").equals("OK")) {
            JSONArray array = jsonObject.getJSONArray("result");
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                paths.add(array.getString(i));
            }
            return paths;
        }
        DataSuccessBean bean = new DataSuccessBean();
        bean.setSuccess(false);
        bean.setErrStr(jsonObject.optString("errstr"));
        bean.setErrorNum(jsonObject.optString("errno"));
        return bean;
    }

    public interface IMAGEResultBack {
        void onSuccess(JSONObject jsonObject);

        void OnFail(String errMsg, String rawData);
    }
}
