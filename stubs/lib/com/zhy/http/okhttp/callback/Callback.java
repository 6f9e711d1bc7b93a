// Stand-in for the unserved okhttputils 2.x library: the request callback. The stand-in's
// OkHttpUtils calls parseNetworkResponse, then onResponse (or onError), on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns the HTTP response into the value handed to onResponse; a throw goes to onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
