/*
 * Adapts RxJava Single and Maybe results to two callbacks. A value goes to doSuccess, and a
 * throwable is first mapped by ExceptionEngine into an ApiException for doError. Both paths then
 * call onComplete, which subclasses can override for work needed after either outcome.
 */
package com.telneria.im.redpacket.base;

import com.telneria.im.net.ApiException;
import com.telneria.im.net.ExceptionEngine;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public abstract class BaseSingleObserver<T> implements SingleObserver<T>, MaybeObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T t) {
        doSuccess(t);
        onComplete();
    }

    public abstract void doSuccess(T t);

    @Override
    public void onError(Throwable e) {
        doError(ExceptionEngine.handleException(e));
        onComplete();
    }

    public abstract void doError(ApiException e);

    /**
     * For a Maybe that finishes empty, RxJava calls this directly, without doSuccess or doError.
     */
    @Override
    public void onComplete() {

    }
}
