/*
 * Turns any Throwable from a request into an ApiException with an error code and a user-facing
 * message. Exceptions are matched by type in a fixed order: socket timeouts, Retrofit HTTP errors,
 * ServerException, then connection, unknown-host, stream-reset and TLS handshake failures.
 * Anything else gets the unknown code. Every input's stack trace is printed before it is mapped.
 */
package com.telneria.im.net;

import com.telneria.im.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.internal.http2.StreamResetException;

import retrofit2.HttpException;

public class ExceptionEngine {

    /**
     * 对应HTTP的错误状态码
     */
    private static final int REQUEST_TIMEOUT = 408;

    public static ApiException handleException(Throwable e) {
        e.printStackTrace();
        ApiException ex;
        if (e instanceof SocketTimeoutException) {
            // Timeouts get 408, the HTTP Request Timeout status, even though no HTTP response was
            // received.
            ex = new ApiException(REQUEST_TIMEOUT, "网络连接超时，请稍后尝试", e);
        } else if (e instanceof HttpException) {
            // HTTP errors other than 401 keep HTTP_ERROR (1003) as their code; a 404, for example,
            // yields code 1003 with the not-found message, not 404.
            ex = new ApiException(Error.HTTP_ERROR, "", e);
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            switch (code) {
                case 401:
                    String msg = null;
                    // For 401 the message comes from the "message" field of the JSON error body.
                    // If the body is missing or unparsable, or the field is absent or not a
                    // string, the message stays null.
                    try {
                        Map<String, Object> map = GsonUtils.fromJson(httpException.response().errorBody().string(), new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (map != null && map.get("message") != null) {
                            msg = (String) map.get("message");
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                    ex.errorCode = 401;
                    ex.message = msg;
                    break;
                case 403:
                    ex.message = "没有访问权限，请联系管理员";
                    break;
                case 404:
                    ex.message = "找不到对应页面";
                    break;
                case 500:
                    ex.message = "服务器内部错误，无法完成请求";
                    break;
                case 200:
                    ex.message = "请求成功";
                    break;
                default:
                    ex.message = "网络错误";
                    break;
            }
        } else if (e instanceof ApiException.ServerException) {
            ApiException.ServerException resultException = (ApiException.ServerException) e;
            // Unlike the timeout and HTTP branches, this branch and the ones after it store
            // e.getCause() as the cause, not e itself.
            ex = new ApiException(resultException.errorCode, resultException.message, e.getCause());
        } else if (e instanceof ConnectException) {
            ex = new ApiException(Error.NETWORK_ERROR, "连接服务器失败", e.getCause());
        } else if (e instanceof UnknownHostException || e instanceof StreamResetException) {
            ex = new ApiException(Error.NETWORK_ERROR, "网络异常，稍后重试", e.getCause());
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(Error.NETWORK_ERROR, "证书验证失败", e.getCause());
        } else {
            ex = new ApiException(Error.UNKNOWN, "服务器繁忙...", e.getCause());
        }
        return ex;
    }

    /**
     * 自定义错误码
     */
    public static class Error {
        /**
         * 未知错误
         */
        static int UNKNOWN = 1000;

        /**
         * 网络错误
         */
        static int NETWORK_ERROR = UNKNOWN + 2;

        /**
         * HTTP_ERROR
         */
        static int HTTP_ERROR = UNKNOWN + 3;
    }

}
