/*
 * Presenter base that holds its view through a WeakReference, so the view can be collected while
 * the presenter lives. getView returns null before attach, after detach or unBind, or once the
 * view is collected, so callers must check for null.
 */
package com.telneria.lib_common.base;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends IBaseView> implements IBasePresenter{

    private WeakReference<V> mV;

    public BasePresenter(){
    }

    /**
     * bind runs inside the constructor, before any subclass field initializers run.
     */
    public BasePresenter(V v){
        this.mV = new WeakReference<V>(v);
        bind();
    }

    protected V getView(){
        if(mV == null){
            return null;
        }
        return mV.get();
    }

    @Override
    public void bind() {

    }

    public void attachView(V v){
        this.mV = new WeakReference<V>(v);
    }

    public void detachView(){
        if(mV != null){
            mV.clear();
            mV = null;
        }
    }

    @Override
    public void unBind() {
        if(mV != null){
            mV.clear();
            mV = null;
        }
    }
}
