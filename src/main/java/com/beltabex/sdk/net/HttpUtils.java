/*
 * Sends the SDK's HTTP requests asynchronously on one shared OkHttp client with 15-second connect,
 * read and write timeouts. postJson and request only log the outcome on OkHttp's callback thread.
 * postJsonWithCallback reads the body there and then posts the result to the main thread for the
 * listener. POST bodies come from buildJsonRequest, which serializes the parameter map with Gson
 * and adds an Authorization header only when a token is given.
 */
package com.beltabex.sdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beltabex.sdk.constant.BeltaBexMethod;
import com.beltabex.sdk.listener.BeltaBexCallbackListener;
import com.beltabex.sdk.slbridge.SlCallBackFunction;
import com.beltabex.sdk.utils.SlLogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 大数据 SDK 的 HTTP 请求（OkHttp，异步）
 */
public class HttpUtils {
    private static final String TAG = "SlHttpUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper when the class loads, so listeners run on the UI thread no matter
     * which thread enqueued the call.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * POST JSON，不关心结果，只记录日志
     */
    public static void postJson(String url, Map<String, Object> params, String token) {
        client.newCall(buildJsonRequest(url, params, token)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SlLogUtil.error(TAG, "请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body and then closing the response frees the connection; a null body
                // is logged as an empty string.
                String body = response.body() == null ? "" : response.body().string();
                SlLogUtil.debug(TAG, "返回：" + response.code() + " " + body);
                response.close();
            }
        });
    }

    /**
     * POST JSON，结果在主线程回调 listener
     */
    public static void postJsonWithCallback(final SlCallBackFunction function, String url, Map<String, Object> params,
                                            String token, final BeltaBexCallbackListener listener) {
        client.newCall(buildJsonRequest(url, params, token)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                SlLogUtil.error(TAG, "请求失败：" + e.getMessage());
                // Connection errors, timeouts and cancellation arrive here. The message is posted
                // to the main thread, so the listener never runs on OkHttp's thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFail(function, "请求失败：" + e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code and success flag are captured before the response closes;
                // isSuccessful is true only for codes 200 to 299.
                final boolean success = response.isSuccessful();
                final int code = response.code();
                final String body;
                try {
                    // A body that fails to read is turned into a network failure, so the listener
                    // gets onFail and the exception does not propagate out of onResponse.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                SlLogUtil.debug(TAG, "返回：" + code + " " + body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (success) {
                            listener.onSuccess(function, body);
                        } else {
                            // Non-2xx replies pass on only the code, so a 404 becomes 请求失败：404;
                            // the body is logged but not forwarded.
                            listener.onFail(function, "请求失败：" + code);
                        }
                    }
                });
            }
        });
    }

    /**
     * 按 method 发送请求：GET 时参数拼在 url 上，POST 时以 JSON 发送
     */
    public static void request(String url, BeltaBexMethod method, Map<String, Object> params) {
        Request request;
        // GET parses the url first. HttpUrl.parse returns null for text OkHttp cannot read, and in
        // that case the call is dropped after logging.
        if (method == BeltaBexMethod.GET) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                SlLogUtil.error(TAG, "url 不合法：" + url);
                return;
            }
            HttpUrl.Builder builder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Each entry becomes one query parameter through String.valueOf, so {page=2}
                    // adds page=2 and a null value is sent as the text null.
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            request = new Request.Builder().url(builder.build()).get().build();
        } else {
            // POST from this method always has a null token, so no Authorization header is added;
            // the params map goes out as the JSON body.
            request = buildJsonRequest(url, params, null);
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SlLogUtil.error(TAG, "请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                SlLogUtil.debug(TAG, "返回：" + response.code() + " " + body);
                response.close();
            }
        });
    }

    private static Request buildJsonRequest(String url, Map<String, Object> params, String token) {
        // Gson turns a null map into the JSON text null, not an empty object.
        String json = new Gson().toJson(params);
        SlLogUtil.debug(TAG, "请求：" + url + " " + json);
        // An unparsable url makes Request.Builder.url throw IllegalArgumentException on the
        // caller's thread, before anything is queued.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json));
        if (!TextUtils.isEmpty(token)) {
            // The token is sent unchanged as the header value, with no scheme prefix added.
            builder.addHeader("Authorization", token);
        }
        return builder.build();
    }
}
