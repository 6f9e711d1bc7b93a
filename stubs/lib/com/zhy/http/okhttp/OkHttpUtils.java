// Stand-in for the unserved okhttputils 2.x library: postString()/get() request builders on one
// shared okhttp3 client. Requests run asynchronously; the reply is read on okhttp's worker and the
// callback's parseNetworkResponse and onResponse/onError then run on the main thread, because the
// app's callbacks touch views in all three. A FileCallBack's file is written on the worker.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {
    private static final MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class PostStringBuilder {
        private String url;
        private MediaType mediaType;
        private String content;

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            RequestBody body = RequestBody.create(mediaType == null ? DEFAULT_MEDIA_TYPE : mediaType,
                    content == null ? "" : content);
            return new RequestCall(new Request.Builder().url(url).post(body).build());
        }
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void execute(final Callback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            final int id = 0;
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onError(call, e, id));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            response.close();
                            IOException e = new IOException("request failed, response code " + response.code());
                            main.post(() -> callback.onError(call, e, id));
                            return;
                        }
                        if (callback instanceof FileCallBack) {
                            Object file;
                            try {
                                file = callback.parseNetworkResponse(response, id);
                            } finally {
                                response.close();
                            }
                            main.post(() -> callback.onResponse(file, id));
                            return;
                        }
                        ResponseBody body = response.body();
                        byte[] bytes = body == null ? new byte[0] : body.bytes();
                        MediaType type = body == null ? null : body.contentType();
                        final Response buffered = response.newBuilder()
                                .body(ResponseBody.create(type, bytes))
                                .build();
                        main.post(() -> {
                            Object result;
                            try {
                                result = callback.parseNetworkResponse(buffered, id);
                            } catch (Exception e) {
                                callback.onError(call, e, id);
                                return;
                            }
                            callback.onResponse(result, id);
                        });
                    } catch (Exception e) {
                        main.post(() -> callback.onError(call, e, id));
                    }
                }
            });
        }
    }
}
