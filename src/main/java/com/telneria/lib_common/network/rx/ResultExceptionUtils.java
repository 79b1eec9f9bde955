/*
 * Turns any throwable raised during a request into one ResponseThrowable with an OtherResultCode
 * error code and a user-facing message. A throwable that already is a ResponseThrowable passes
 * through with its code and message intact. When a request Builder is supplied, it is marked
 * failed, attached to the exception, and its log is printed at error level.
 */
package com.telneria.lib_common.network.rx;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * 把网络请求中的各种异常统一转换成 ResponseThrowable（错误码见 OtherResultCode）
 */
public class ResultExceptionUtils {

    public static Throwable handleException(Throwable e, RxBuilder.Builder builder) {
        ResponseThrowable ex;
        // A passed-through exception keeps its code and message, but a supplied builder still
        // replaces its builder field.
        if (e instanceof ResponseThrowable) {
            ex = (ResponseThrowable) e;
        } else {
            ex = new ResponseThrowable(e);
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                // Three gateway and availability codes keep the real HTTP status. Any other status
                // becomes CODE_HTTP_ERROR, so callers cannot tell those statuses apart.
                switch (httpException.code()) {
                    case OtherResultCode.CODE_BAD_GATEWAY:
                    case OtherResultCode.CODE_SERVICE_UNAVAILABLE:
                    case OtherResultCode.CODE_GATEWAY_TIMEOUT:
                        ex.code = httpException.code();
                        break;
                    default:
                        ex.code = OtherResultCode.CODE_HTTP_ERROR;
                        break;
                }
                ex.message = "网络错误";
            } else if (e instanceof RxJsonParseException
                    || e instanceof JsonParseException
                    || e instanceof JSONException) {
                ex.code = OtherResultCode.CODE_PARSE_ERROR;
                ex.message = "解析错误";
            } else if (e instanceof SocketTimeoutException) {
                ex.code = OtherResultCode.CODE_TIMEOUT_ERROR;
                ex.message = "连接超时";
            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                ex.code = OtherResultCode.CODE_NETWORD_ERROR;
                ex.message = "连接失败";
            } else if (e instanceof SSLHandshakeException) {
                ex.code = OtherResultCode.CODE_SSL_ERROR;
                ex.message = "证书验证失败";
            } else {
                ex.code = OtherResultCode.CODE_UNKNOWN;
                ex.message = "未知错误";
            }
        }
        if (builder != null) {
            builder.setSucceed(false);
            ex.builder = builder;
            // build() wraps this same Builder, so the log reads the fields already set on it,
            // including succeed, which is now false.
            builder.build().printLog();
        }
        return ex;
    }

    /**
     * 统一的请求异常：code 为 OtherResultCode 中的错误码，message 为提示信息
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;
        private RxBuilder.Builder builder;

        /**
         * The default code is CODE_UNKNOWN and the message is the cause's message, until
         * handleException overwrites them. getMessage returns this field rather than the one held
         * by Exception.
         */
        public ResponseThrowable(Throwable throwable) {
            super(throwable);
            this.code = OtherResultCode.CODE_UNKNOWN;
            this.message = throwable != null ? throwable.getMessage() : null;
        }

        @Override
        public String getMessage() {
            return message;
        }

        public RxBuilder.Builder getBuilder() {
            return builder;
        }
    }

    /**
     * 返回数据无法解析成实体时抛出，消息为原始返回字符串
     */
    public static class RxJsonParseException extends Exception {
        public RxJsonParseException(String result) {
            super(result);
        }
    }
}
