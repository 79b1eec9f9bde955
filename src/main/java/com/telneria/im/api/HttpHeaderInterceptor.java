/*
 * OkHttp interceptor that adds a Bearer Authorization header to each request and then checks the
 * business code in the JSON reply. The token is read from ImGlobalVariables on every call, so a
 * token changed there applies to the next request. The reply body is parsed as a BaseEntity from a
 * buffered copy. The response is returned unconsumed unless its code fails the check, in which
 * case a ServerException is thrown.
 */
package com.telneria.im.api;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.bean.BaseEntity;
import com.telneria.im.net.ApiException;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * desc : http请求headers添加通用header
 */

public class HttpHeaderInterceptor implements okhttp3.Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String accessToken = ImGlobalVariables.share().obtainAccessToken();
        Request authorizedRequest = request.newBuilder()
                .addHeader("Authorization", "Bearer " + accessToken)
                .build();
        Response response = chain.proceed(authorizedRequest);

        // Runs after proceed, so the request has already been sent. A ServerException thrown here
        // leaves intercept, and the call fails even though HTTP succeeded.
        analysisBusinessLogic(response);

        return response;
    }


    private void analysisBusinessLogic(Response response) {
        // Non-2xx responses skip the business check and are returned as they are.
        if (!response.isSuccessful()) {
            return;
        }
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                BufferedSource source = responseBody.source();
                // Forces the whole body into the source's buffer so it can be read here without
                // being consumed.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = Charset.defaultCharset();
                MediaType contentType = responseBody.contentType();

                if (contentType != null) {
                    // Uses the charset from the Content-Type header when present, otherwise keeps
                    // the platform default.
                    charset = contentType.charset(charset);
                }

                // Reads from a clone, so the original buffer stays full and later readers of the
                // response still get the whole body.
                Buffer bodyCopy = buffer.clone();
                String result = bodyCopy.readString(charset);
                BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                if (baseEntity != null) {
                    // Any code other than 10200 counts as a failure. The throw needs no throws
                    // clause, so ServerException is unchecked and passes out through intercept.
                    if (baseEntity.getCode() != 10200) { //用code判断
                        throw new ApiException.ServerException(baseEntity.getCode(), baseEntity.getMessage());
                    }
                }
            } catch (IOException e) {
                // An IOException while buffering is only printed; the response is still returned.
                e.printStackTrace();
            }
        }
    }

}
