/*
 * Observer that unwraps each Optional into onSuccess and routes errors: ApiException to
 * onApiException, anything else to onFail. Both onError and onComplete end in onFinish, so it runs
 * once per terminal event. The default error and finish handlers act only through an optional
 * display.
 */
package com.lansavio.base.http;

import com.lansavio.base.base.activity.IBaseDisplay;
import com.lansavio.base.utils.L;
import com.lansavio.base.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求回调：成功时拿到 data，接口错误走 onApiException，其他异常走 onFail。
 * 下载时还会收到 onStart / onProgress。
 */
public abstract class RxCallback<T> implements Observer<Optional<T>> {

    private IBaseDisplay mView;

    public RxCallback() {
    }

    public RxCallback(IBaseDisplay view) {
        this.mView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Optional<T> optional) {
        // A null wrapper and a wrapper holding null both reach onSuccess as null.
        onSuccess(optional == null ? null : optional.get());
    }

    @Override
    public void onError(Throwable e) {
        L.e("请求失败-->" + e);
        if (e instanceof ApiException) {
            onApiException((ApiException) e);
        } else {
            onFail(e);
        }
        // Runs after the error handler, so a display sees its error before the request-finished
        // notice.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(T data);

    /**
     * 接口返回错误，有界面时提示返回的信息
     */
    public void onApiException(ApiException e) {
        // Without a display or its context the server message is only logged.
        if (mView != null && mView.getContext() != null) {
            ToastUtils.getInstance().s(mView.getContext(), e.getMessage());
        }
    }

    /**
     * 网络等其他异常
     */
    public void onFail(Throwable e) {
        if (mView != null) {
            mView.showError(e);
        }
    }

    public void onFinish() {
        if (mView != null) {
            mView.onRequestFinish();
        }
    }

    /**
     * 下载开始
     */
    public void onStart() {
    }

    /**
     * 下载进度
     */
    public void onProgress(long currentBytes, long totalBytes, int progress) {
    }
}
