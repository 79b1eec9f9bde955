/*
 * Lazily builds and caches a single MidApiService. The first call adds a header interceptor,
 * initialises the shared RetrofitClient with the middle-stage base URL, and creates the service;
 * every later call returns the cached instance.
 */
package com.telneria.im.api;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class MidRetrofitApi {

    private static MidApiService sMiddlestageApiService;

    public static MidApiService getMiddlestageApiService() {
        // The base URL is read only on this first call, so a later change in ImGlobalVariables
        // does not reach the cached service.
        if (sMiddlestageApiService == null) {
            List<Interceptor> interceptors = new ArrayList<>();
            // add interceptor
            interceptors.add(new HttpHeaderInterceptor());
            // retrofit
            RetrofitClient.init(new RetrofitClient.Builder().baseUrl(ImGlobalVariables.share().obtainMiddlestageIp()).interceptors(interceptors).build());
            // create api service
            sMiddlestageApiService = RetrofitClient.getInstance().create(MidApiService.class);
        }
        return sMiddlestageApiService;
    }
}
