/*
 * Adds shared headers to every outgoing OkHttp request before passing it on: a User-Agent from
 * HttpConfig when that value is non-empty, and the access token held by BaseApplication as
 * Authorization.
 */
package com.telneria.lib_common.network.rx;

import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.network.config.HttpConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头：User-Agent，以及登录后的 Authorization（access token）
 */
public class BaseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        String userAgent = HttpConfig.getUserAgent(null);
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }

        BaseApplication application = BaseApplication.getApplication();
        // A request that already has a non-empty Authorization header keeps it. The token is
        // filled in only when that header is absent or empty and the application instance exists.
        if (application != null && TextUtils.isEmpty(original.header("Authorization"))) {
            String accessToken = application.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                builder.header("Authorization", accessToken);
            }
        }
        return chain.proceed(builder.build());
    }
}
