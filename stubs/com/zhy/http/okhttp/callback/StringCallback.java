/*
 * Stand-in for okhttputils (com.zhy:okhttputils 2.6.x), which no Maven registry serves: a
 * Callback that hands on the response body as text.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
