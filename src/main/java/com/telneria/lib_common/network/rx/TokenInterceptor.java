/*
 * Inspects each response passing through the OkHttp chain and acts on the status field of the JSON
 * envelope. The body is buffered and read from a copy, so the caller can still read it, then
 * parsed into BaseJsonData. Status 651 clears the stored login info. Status 601 compares the
 * stored login key expiry with the server timestamp; if the key is still valid, the access token
 * is refreshed with a blocking call, saved, and the request is retried once with the new
 * Authorization header. Any other outcome returns the original response unchanged.
 */
package com.telneria.lib_common.network.rx;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.models.jsondata.BaseJsonData;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.telneria.lib_common.utils.LogUtil;
import com.google.gson.Gson;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {

    private static final String TAG = "TokenInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        BaseApplication ba = BaseApplication.getApplication();
        //原始请求response
        Response originResponse = chain.proceed(request);
        // A null result means the body could not be read as plain JSON (encoded, absent, declared
        // empty, no content type, binary or unparsable), and the response is handed back as is.
        BaseJsonData baseJsonData = transToMode(originResponse);

        if (baseJsonData == null) {
            return originResponse;
        }

        int status = baseJsonData.getStatus();
        LogUtil.i(TAG, "original request response code: " + status);
        if (status == 651) {
            BaseApplication.getApplication().clearLoginInfo();
        } else if (status == 601) {
            // Refresh is tried only when the key is not judged expired; an expired key falls
            // through and the 601 response goes back to the caller.
            boolean isTimeOut = isLoginKeyTimeout(baseJsonData);
            LogUtil.i(TAG, "is login key timeout : " + isTimeOut);
            if (!isTimeOut) {
                //同步刷新token的请求
                retrofit2.Response<LoginRespModel> refreshResponse = refreshTokenBySync();
                // HTTP 200, a non-null body, isSucceed and non-null data must all hold; a failed
                // refresh, or a null from refreshTokenBySync, leaves the original response to be
                // returned.
                if (refreshResponse != null && refreshResponse.code() == 200
                        && refreshResponse.body() != null
                        && refreshResponse.body().isSucceed()
                        && refreshResponse.body().getData() != null) {
                    //关闭原始请求
                    originResponse.close();
                    LogUtil.i(TAG, "LoginInfo:" + refreshResponse.body().getData().toString());
                    // Saving must come before the retry so that getAccessToken below returns the
                    // refreshed token.
                    ba.saveLoginInfo(refreshResponse.body().getData());
                    //重新发起请求
                    return chain.proceed(request.newBuilder().header("Authorization", ba.getAccessToken()).build());
                }
            }
        }
        return originResponse;
    }

    /**
     * Runs the refresh on the calling thread, which is the thread running this interceptor. Any
     * exception is printed and turned into a null return, so the caller has to check for null.
     */
    private retrofit2.Response<LoginRespModel> refreshTokenBySync() {
        BaseApplication ba = BaseApplication.getApplication();
        String loginKey = ba.getLoginKey();
        retrofit2.Response<LoginRespModel> loginRespModelResponse = null;
        try {
            loginRespModelResponse = com.telneria.lib_common.network.rx.RetrofitClient.getInstance().getSync(LoginRespModel.class, HttpConfig.RequestUrl.refreshAccessToken(loginKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginRespModelResponse;
    }

    /**
     * 返回码601: loginKey校验失败，如果loginKey失效，
     * 需要检测服务器时间是否大于loginKey失效时间，
     * 如果大于，即认为是无效的。
     *
     */
    private boolean isLoginKeyTimeout(BaseJsonData baseJsonData) {
        if (baseJsonData == null) {
            return true;
        }

        //服务器时间
        long serverTs = baseJsonData.getTimestamp();
        // Zero from either side counts as expired, so a refresh is never tried without both
        // timestamps.
        if (serverTs == 0) {
            return true;
        }

        //token过期时间
        BaseApplication ba = BaseApplication.getApplication();
        long tokenTs = ba.getLoginKeyExpire();
        if (tokenTs == 0){
            return true;
        }
        // Example: expiry 1000 and server time 1200 gives true; expiry 1200 and server time 1000,
        // or both 1200, gives false.
        return tokenTs < serverTs;
    }


    private BaseJsonData transToMode(Response response) {
        BaseJsonData baseJsonData = null;
        if (bodyEncoded(response.headers())) {
            //编码了的数据
            return null;
        }
        if (response.body() == null) {
            return null;
        }
        // contentLength is -1 when the length is unknown, so only a declared empty body is skipped
        // here; bodies of unknown length still get read.
        if (response.body().contentLength() == 0) {
            //没有内容
            return null;
        }
        BufferedSource source = response.body().source();
        Buffer buffer = null;
        Charset charset = null;
        try {
            // Pulls the whole body into the source's buffer so it can be inspected without
            // consuming the stream the caller reads later.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            buffer = source.buffer();
            MediaType contentType = response.body().contentType();
            if (contentType != null) {
                // Falls back to UTF-8 when the content type has no charset parameter; with no
                // Content-Type at all, charset stays null and parsing is skipped.
                charset = contentType.charset(Charset.forName("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (buffer != null && charset != null && isPlaintext(buffer)) {
            // Reading from a clone leaves the buffered bytes in place, so originResponse's body
            // stays fully readable downstream.
            String json = buffer.clone().readString(charset);
            try {
                baseJsonData = new Gson().fromJson(json, BaseJsonData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baseJsonData;
    }

    /**
     * 是否经过内容编码
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Checks whether the body looks like text: it copies at most the first 64 bytes and decodes up
     * to 16 UTF-8 code points, rejecting any control character that is not whitespace. A 10-byte
     * body copies 10 bytes and stops once the prefix is exhausted. A tab or newline passes; a NUL
     * byte returns false.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

}
