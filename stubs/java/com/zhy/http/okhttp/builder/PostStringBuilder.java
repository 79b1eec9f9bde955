// Stand-in for okhttputils 2.x (not served by a registry), over the real okhttp3: only the members this app calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private static final MediaType DEFAULT_TYPE = MediaType.parse("text/plain;charset=utf-8");

    private String mUrl;
    private String mContent = "";
    private MediaType mMediaType = DEFAULT_TYPE;

    public PostStringBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        // A null content becomes an empty body here, whereas okhttputils rejects null content with
        // an exception.
        mContent = content != null ? content : "";
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType != null ? mediaType : DEFAULT_TYPE;
        return this;
    }

    public RequestCall build() {
        RequestBody body = RequestBody.create(mMediaType, mContent);
        return new RequestCall(new Request.Builder().url(mUrl).post(body).build());
    }
}
