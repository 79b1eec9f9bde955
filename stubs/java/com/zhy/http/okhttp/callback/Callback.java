// Stand-in for okhttputils 2.x (not served by a registry), over the real okhttp3: only the members this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on okhttp's worker thread; the result goes to onResponse on the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Called on the main thread while a download progresses. */
    public void inProgress(float progress, long total, int id) {
    }
}
