/*
 * Turns a stream of response envelopes into a stream of Optional payloads, subscribing on the IO
 * scheduler and delivering on the Android main thread. The constructors decide two things, and
 * both take effect only when a display is given: whether a progress dialog brackets the
 * subscription, and whether a success message is toasted. A non-zero code becomes an ApiException
 * that carries the code, message and data, so the subscriber receives it as onError. When the
 * display supplies a lifecycle transformer, the result is composed with it.
 */
package com.lansavio.base.http;

import com.lansavio.base.base.activity.IBaseDisplay;
import com.lansavio.base.utils.L;
import com.lansavio.base.utils.ToastUtils;
import com.google.gson.internal.$Gson$Types;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class NetworkTransformer<T> implements ObservableTransformer<BaseBean<T>, Optional<T>> {

    private boolean showLoading = true;
    private boolean showServiceMsg = false;

    protected IBaseDisplay mView;

    private Type mType;

    public NetworkTransformer(boolean showLoading, IBaseDisplay view, boolean showServiceMsg) {
        this.mView = view;
        this.showLoading = showLoading;
        this.showServiceMsg = showServiceMsg;

        // The type is resolved once, here. A subclass declared without a type argument has a plain
        // Class as its superclass, so getType throws and construction fails.
        mType = getType(this.getClass());
    }

    public NetworkTransformer() {
        this(false, null, false);
    }

    public NetworkTransformer(IBaseDisplay view) {
        this(true, view, false);
    }

    public NetworkTransformer(boolean showLoading, IBaseDisplay view) {
        this(showLoading, view, false);
    }

    public NetworkTransformer(IBaseDisplay view, boolean showServiceMsg) {
        this(true, view, showServiceMsg);
    }


    @Override
    public Observable<Optional<T>> apply(final Observable<BaseBean<T>> observable) {
        Observable<Optional<T>> result = observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (showLoading && mView != null) {
                        mView.showProgressDialog();
                    }
                })
                .doFinally(() -> {
                    if (showLoading && mView != null) {
                        mView.hideProgressDialog();
                    }
                })
                .map(baseBean -> {
                    // Any code other than 0 is thrown as ApiException, which ends the stream with
                    // onError. That includes the field default -10240 when code was never
                    // assigned. doFinally still hides the dialog.
                    if (baseBean.code != 0) {
                        L.e("请求返回-->" + baseBean.toString());
                        throw new ApiException(baseBean.code, baseBean.msg, baseBean.data);
                    } else {
                        if (showServiceMsg && mView != null) {
                            ToastUtils.getInstance().s(mView.getContext(), baseBean.msg, true);
                        }
                    }

                    return baseBean;
                })
                .map(baseBean -> new Optional<T>(baseBean.data, baseBean.isFromCache) {
                });

        // Lifecycle binding is composed last, so it wraps the whole chain, including the dialog
        // hooks.
        if (mView != null && (mView.bindToLifecycle()) != null) {
            result = result.compose(mView.bindToLifecycle());
        }

        return result;

    }

    public static void showReLoginDialog(IBaseDisplay view){
        if ( view == null ){
            return;
        }

        if ( view != null && view.reLogin() ){
        }

    }

    /**
     * Reads the first type argument of the subclass's generic superclass. For example, a subclass
     * of NetworkTransformer<List<User>> yields the canonical List<User> type.
     */
    public Type getType(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }


}
