// Stand-in for okhttputils 2.x (not served by a registry), over the real okhttp3: only the members this app calls.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Logs each request line and the response code; with showResponse also the response body. */
public class LoggerInterceptor implements Interceptor {
    private final String mTag;
    private final boolean mShowResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        mTag = tag != null ? tag : "OkHttpUtils";
        mShowResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(mTag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(mTag, response.code() + " " + response.request().url());
        ResponseBody body = response.body();
        if (mShowResponse && body != null) {
            MediaType type = body.contentType();
            if (type != null && ("text".equals(type.type()) || type.subtype().contains("json"))) {
                String text = body.string();
                Log.d(mTag, text);
                return response.newBuilder().body(ResponseBody.create(type, text)).build();
            }
        }
        return response;
    }
}
