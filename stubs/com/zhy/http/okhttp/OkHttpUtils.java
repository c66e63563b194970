/*
 * Stand-in for okhttputils (com.zhy:okhttputils 2.6.x), which no Maven registry serves: builds a
 * multipart POST (form fields, files, headers) and runs it through okhttp3 asynchronously,
 * delivering the result on the main thread. A reply other than 2xx is delivered as an error.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpClient client;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static class PostFormBuilder {
        private String url;
        /**
         * Every request is sent as multipart here, even when no file part was added; okhttputils
         * itself sends a url-encoded form when there are no files.
         */
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private final Headers.Builder headers = new Headers.Builder();

        /** A file part: form field name, the file name sent, the file. */
        public PostFormBuilder addFile(String name, String filename, File file) {
            String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
            body.addFormDataPart(name, filename, RequestBody.create(
                    MediaType.parse(type == null ? "application/octet-stream" : type), file));
            return this;
        }

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call adds its fields to those already given, with a null value sent as an empty
         * string; in okhttputils, params and headers replace the map set before.
         */
        public PostFormBuilder params(Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            return this;
        }

        public PostFormBuilder headers(Map<String, String> headers) {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    this.headers.add(header.getKey(), header.getValue() == null ? "" : header.getValue());
                }
            }
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).headers(headers.build()).post(body.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * No onBefore, onAfter or progress callback is made; okhttputils also calls onBefore and
         * onAfter around each request.
         */
        public <T> void execute(final Callback<T> callback) {
            client().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendError(callback, call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response, 0);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, 0);
                            }
                        });
                    } catch (Exception e) {
                        sendError(callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void sendError(final Callback<?> callback, final Call call, final Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, 0);
                }
            });
        }
    }
}
