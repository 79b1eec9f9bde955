/*
 * Builds the Retrofit instances that API service proxies come from, using RxJava 2 call adapters,
 * Gson conversion and one OkHttp client per Retrofit. getAPIService(service) reuses a lazily
 * created shared instance that uses ParameterInterceptor. The overload that takes a download
 * callback builds a fresh Retrofit on every call, and its client uses DownloadInterceptor instead.
 */
package com.lansavio.base.http;

import com.lansavio.base.http.download.DownloadInterceptor;
import com.lansavio.base.utils.L;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public volatile static Retrofit retrofit;

    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> L.w(message + ""))
            .setLevel(HttpLoggingInterceptor.Level.BASIC);


    public static Retrofit getInstance(RxCallback<String> downloadCallback) {

        // Double-checked locking on the volatile field. The callback passed by the first caller
        // fixes which interceptor the shared instance keeps; callbacks passed later are ignored.
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    retrofit = getRetrofit(downloadCallback);
                }
            }
        }
        return retrofit;
    }

    private static Retrofit getRetrofit(RxCallback<String> downloadCallback) {

        return new Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient(downloadCallback))
                .build();
    }

    private static OkHttpClient getOkHttpClient(RxCallback<String> downloadCallback) {

        // Exactly one of the two interceptors is installed, chosen by whether a callback is given.
        // The BASIC logging interceptor is added after it, so it logs the request as rewritten by
        // that interceptor.
        return new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(downloadCallback == null ? new ParameterInterceptor() : new DownloadInterceptor(downloadCallback))

                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * 对外公布获取API 的Service方法
     *
     * @param service Service
     * @param <T>     动态代理后的Service
     * @return Service
     */
    public static <T> T getAPIService(Class<T> service) {
        return getInstance(null).create(service);
    }

    /**
     * 对外公布获取API 的Service方法
     *
     * @param service Service
     * @param <T>     动态代理后的Service
     * @return Service
     */
    public static <T> T getAPIService(Class<T> service, RxCallback<String> downloadCallback) {
        // Nothing is cached here, so each call builds a new Retrofit and a new OkHttp client.
        return getRetrofit(downloadCallback).create(service);
    }

}
