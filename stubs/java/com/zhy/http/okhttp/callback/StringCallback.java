// Stand-in for okhttputils 2.x (not served by a registry), over the real okhttp3: only the members this app calls.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Delivers the response body as a String. Most callers override onResponse(String, int); one
 * (PayResultActivity) overrides the erased form onResponse(Object, int), so both are accepted.
 */
public abstract class StringCallback extends Callback<Object> {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws IOException {
        return response.body() != null ? response.body().string() : "";
    }

    @Override
    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
    }
}
