/*
 * A presenter base class that holds its view through a WeakReference, so the view can be collected
 * while the presenter lives. The constructor stores the view and then calls bind(). getView()
 * returns null before a view is set, after unBind(), or once the view has been collected.
 */
package com.telneria.lib_common.h5.base;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.base.IBaseView;

import java.lang.ref.WeakReference;

public abstract class H5BasePresenter<T extends IBaseView> extends BasePresenter<T> {

    private WeakReference<T> mWeakReference;

    public H5BasePresenter(T view){
        setView(view);
        bind();
    }

    @Override
    public T getView() {
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    public void setView(T view) {
        // A null view leaves the previous reference in place, so passing null at construction
        // leaves getView() returning null.
        if (view != null) {
            mWeakReference = new WeakReference<T>(view);
        }
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }
}
