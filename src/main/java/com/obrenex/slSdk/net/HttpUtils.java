/*
 * Runs asynchronous POSTs on one shared OkHttpClient. Each public entry point builds a form or
 * JSON request; execute enqueues it, reads the whole body on OkHttp's callback thread, closes the
 * response and hands the outcome to the main thread. Transport errors, body read errors, non-2xx
 * codes and parse failures all end in listener.onFailure; postJsonAndLog skips execute and only
 * logs.
 */
package com.obrenex.slSdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrenex.slSdk.utils.SlLogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * SLSDK 的 HTTP 请求（OkHttp，异步，结果在主线程回调）。
 * clazz 为 Object.class 时把返回的原文交给 onSuccess，否则用 Gson 解析成 clazz。
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every call shares its connection and thread pools; connect, read and write
     * each time out after 15 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread OkHttp
     * used.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * POST JSON，结果只写日志
     */
    public static void postJsonAndLog(Class<?> clazz, String url, Map<String, String> params, final String tag) {
        // There is no listener here: failures and bodies go only to the log under the caller's
        // tag.
        client.newCall(jsonRequest(url, params, null)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SlLogUtil.e(tag, "请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory; close then releases the connection.
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                SlLogUtil.i(tag, "返回：" + body);
            }
        });
    }

    /**
     * POST 表单
     */
    public static <T> void postForm(Class<?> clazz, String url, Map<String, String> params, HttpCallbackModelListener<T> listener) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings, e.g. {a=null} posts a=.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        execute(request, clazz, listener);
    }

    /**
     * POST JSON
     */
    public static <T> void postJson(Class<?> clazz, String url, Map<String, ?> params, HttpCallbackModelListener<T> listener) {
        execute(jsonRequest(url, params, null), clazz, listener);
    }

    /**
     * POST JSON，带 Authorization 头
     */
    public static <T> void postJsonWithAuth(Class<?> clazz, String url, Map<String, ?> params, String token, HttpCallbackModelListener<T> listener) {
        execute(jsonRequest(url, params, token), clazz, listener);
    }

    /**
     * POST JSON，返回原文
     */
    public static void postJsonWithToken(String url, Map<String, String> params, HttpCallbackModelListener<Object> listener) {
        execute(jsonRequest(url, params, null), Object.class, listener);
    }

    private static Request jsonRequest(String url, Map<String, ?> params, String token) {
        // A null map serializes to the text null, which is still sent as the body.
        String json = new Gson().toJson(params);
        SlLogUtil.d(TAG, "请求：" + url + " " + json);
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        // A null or empty token sends no Authorization header; otherwise the token goes out as
        // given, with no scheme prefix added.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static <T> void execute(Request request, final Class<?> clazz, final HttpCallbackModelListener<T> listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                SlLogUtil.e(TAG, "请求失败：" + e.getMessage());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the outcome is then only logged.
                        if (listener != null) {
                            listener.onFailure(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // A read that fails mid-stream closes the response and reuses onFailure, so
                    // the listener still gets exactly one call.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                // Code and success flag are captured before close, so the main-thread task needs
                // no open response.
                final int code = response.code();
                final boolean successful = response.isSuccessful();
                response.close();
                SlLogUtil.d(TAG, "返回：" + code + " " + body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        // A non-2xx reply fails with an IOException naming the code, e.g. "HTTP
                        // 404", and its body is dropped.
                        if (!successful) {
                            listener.onFailure(new IOException("HTTP " + code));
                            return;
                        }
                        T data;
                        try {
                            // Gson parses into clazz, e.g. SlWxPayRspModel.class; the cast to T is
                            // unchecked, so clazz must match the listener's T. An empty body
                            // parses to null and reaches onSuccess as null.
                            data = clazz == Object.class ? (T) body : (T) new Gson().fromJson(body, clazz);
                        } catch (Exception e) {
                            // Malformed JSON makes Gson throw, which reaches onFailure instead of
                            // onSuccess.
                            listener.onFailure(e);
                            return;
                        }
                        listener.onSuccess(data);
                    }
                });
            }
        });
    }
}
