/*
 * Stand-in for okhttputils (com.zhy:okhttputils 2.6.x), which no Maven registry serves: the
 * result handler of a request. parseNetworkResponse runs on OkHttp's thread, onResponse and
 * onError on the main thread. id is the request's id (always 0 here).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
