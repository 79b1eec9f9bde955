/*
 * Holds one app-wide Retrofit instance built from a base URL and a list of OkHttp interceptors,
 * with 30-second connect, read and write timeouts and with Gson and RxJava2 support. The builder
 * produces a client, init stores it as the shared instance, and services are then made through
 * create. getInstance returns null until init has run, so init must come before any service is
 * created.
 */
package com.telneria.im.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * IM 中台的 Retrofit 封装。HttpHeaderInterceptor 会在拦截中抛出 RuntimeException，
 * 所以用同步的 RxJava2CallAdapterFactory.create()，异常交给 Rx 的 onError。
 */
public class RetrofitClient {

    private static RetrofitClient sInstance;

    private final Retrofit mRetrofit;

    private RetrofitClient(Builder builder) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Interceptors run in list order on each request.
        for (Interceptor interceptor : builder.interceptors) {
            okBuilder.addInterceptor(interceptor);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(okBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static void init(RetrofitClient retrofitClient) {
        sInstance = retrofitClient;
    }

    public static RetrofitClient getInstance() {
        return sInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public static class Builder {
        private String baseUrl;
        private List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder interceptors(List<Interceptor> interceptors) {
            // A null list keeps the current empty list, so build works without interceptors.
            if (interceptors != null) {
                this.interceptors = interceptors;
            }
            return this;
        }

        public RetrofitClient build() {
            return new RetrofitClient(this);
        }
    }
}
