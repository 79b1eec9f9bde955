/*
 * Retrofit GET whose full URL is passed per call; @Streaming hands back the body without reading
 * it all into memory first.
 */
package com.lansavio.base.http.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载接口
 */
public interface DownloadAPIService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
