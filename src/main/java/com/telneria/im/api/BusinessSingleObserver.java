/*
 * Adapts a Single or Maybe of BaseEntity to two callbacks, doSuccess and doError. A transport
 * failure and a business failure both end in doError through ExceptionEngine.handleException.
 * Subclasses supply only those two methods and may override handleServerException.
 */
package com.telneria.im.api;

import com.telneria.im.bean.BaseEntity;
import com.telneria.im.net.ApiException;
import com.telneria.im.net.ExceptionEngine;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 业务意义上的BaseObserver
 */

public abstract class BusinessSingleObserver<D> implements SingleObserver<BaseEntity<D>>, MaybeObserver<BaseEntity<D>> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseEntity<D> baseEntity) {
        // A reply that reports success but carries null data is still routed to doError, so
        // doSuccess never receives null.
        if (baseEntity.isSuccess() && baseEntity.getData() != null) {
            doSuccess(baseEntity.getData());
        } else {
            doError(ExceptionEngine.handleException(
                    handleServerException(baseEntity)));
        }
    }

    @Override
    public void onComplete() {
        //单次调用,不用处理
    }

    @Override
    public void onError(Throwable e) {
        doError(ExceptionEngine.handleException(e));
        // Runs after doError so that a subclass which overrides onComplete sees the same end
        // signal on failure; here it does nothing.
        onComplete();
    }

    /**
     * Turns the entity's code and message into a ServerException; override to map server codes
     * differently before ExceptionEngine handles them.
     */
    protected ApiException.ServerException handleServerException(BaseEntity<D> t) {
        return new ApiException.ServerException(t.getCode(), t.getMessage());
    }

    /**
     * 网络请求成功,取到数据
     */
    public abstract void doSuccess(D t);

    /**
     * 错误处理
     */
    public abstract void doError(ApiException apiException);

}
