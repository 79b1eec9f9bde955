/*
 * Subscriber that passes a download flow's lifecycle events to a DownloadCallBack and hands each
 * received body to DownLoadManager to write to disk, at the given path when one was supplied.
 */
package com.telneria.lib_common.network.rx;

import android.content.Context;

import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;

/**
 * The type parameter is named ResponseBody and hides okhttp3.ResponseBody, so onNext casts each
 * item to the fully qualified okhttp3 type.
 */
public class DownloadSubscriber<ResponseBody> extends DisposableSubscriber<ResponseBody> {

    DownloadCallBack downloadCallBack;

    /**
     * This field is static, so each construction with a non-null context replaces the reference
     * for every instance; the application context is held only weakly.
     */
    public static WeakReference<Context> mContextReference;

    public String filePath;

    public DownloadSubscriber(DownloadCallBack downloadCallBack, Context context) {
        this.downloadCallBack = downloadCallBack;
        if (context != null) {
            mContextReference = new WeakReference<>(context.getApplicationContext());
        }

    }

    public DownloadSubscriber(DownloadCallBack downloadCallBack, Context context, String path) {
        this.downloadCallBack = downloadCallBack;
        this.filePath = path;
        if (context != null) {
            mContextReference = new WeakReference<>(context.getApplicationContext());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (downloadCallBack != null) {
            downloadCallBack.onStart();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (downloadCallBack != null) {
            downloadCallBack.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (downloadCallBack != null) {
            downloadCallBack.onCompleted();
        }
    }

    @Override
    public void onNext(ResponseBody o) {
        // The context is null if no context was ever supplied or if it has been collected.
        // filePath is null when the two-argument constructor was used.
        Context context = mContextReference != null ? mContextReference.get() : null;
        DownLoadManager.getInstance(downloadCallBack).writeResponseBodyToDisk(context, (okhttp3.ResponseBody) o,filePath);
    }
}
