package com.norsavel.cms.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norsavel.lib_commons.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the backend command classes: posts a JSON body and hands the JSON reply back on the
 * main thread. Subclasses parse replies in response(JSONObject), which their callers invoke.
 */
public class BaseApi {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context mContext;

    public BaseApi(Context context) {
        this.mContext = context;
    }

    /**
     * POSTs body to url. A reply that parses as a JSON object goes to cb.onSuccess; a network
     * error, an HTTP error status or a reply that is not a JSON object goes to cb.OnFail(message,
     * detail). Either call runs on the main thread.
     */
    protected void transmitJson(String url, JSONObject body, ResultCallBack cb) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("BaseApi onFailure", url + " " + e);
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                MAIN.post(() -> cb.OnFail(message, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body() != null ? response.body().string() : "";
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    MAIN.post(() -> cb.OnFail("HTTP " + response.code(), text));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(text);
                    MAIN.post(() -> cb.onSuccess(json));
                } catch (JSONException e) {
                    MAIN.post(() -> cb.OnFail(e.getMessage(), text));
                }
            }
        });
    }

    /**
     * Parses a reply of this command. Subclasses that parse replies override it; the base has
     * nothing to parse and returns null.
     */
    public Object response(JSONObject jsonObject) throws Exception {
        return null;
    }

    public interface ResultCallBack {
        void onSuccess(JSONObject jsonObject);

        void OnFail(String errorMsg, String detail);
    }
}
