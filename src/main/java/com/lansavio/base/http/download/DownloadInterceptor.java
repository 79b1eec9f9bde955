/*
 * OkHttp interceptor that lets the request proceed, then rebuilds the response with its body
 * wrapped in a DownloadResponseBody. Every response through a client using it is wrapped with the
 * same callback.
 */
package com.lansavio.base.http.download;

import com.lansavio.base.http.RxCallback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载拦截器：把响应体换成能回报进度的 DownloadResponseBody
 */
public class DownloadInterceptor implements Interceptor {

    private RxCallback<String> downloadCallback;

    public DownloadInterceptor(RxCallback<String> downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new DownloadResponseBody(response.body(), downloadCallback))
                .build();
    }
}
