/*
 * Holds the attached view between attachView and detachView and forwards each display call to it,
 * so view model code can call display methods directly. While no view is attached, void calls do
 * nothing, reLogin returns false and the getters return null, which callers must handle.
 */
package com.lansavio.base.base;

import android.app.Activity;
import android.content.Context;

import com.lansavio.base.base.activity.IBaseDisplay;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * ViewModel 基类：持有界面，界面能力转给所持有的界面（未绑定时什么都不做）
 */
public class BaseViewModel<V extends IBaseDisplay> implements IBaseViewModel<V>, IBaseDisplay {

    /**
     * Null before the first attachView and after detachView.
     */
    private V mView;

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    public V getView() {
        return mView;
    }


    @Override
    public void showProgressDialog() {
        if (mView != null) mView.showProgressDialog();
    }

    @Override
    public void showProgressDialog(CharSequence msg) {
        if (mView != null) mView.showProgressDialog(msg);
    }

    @Override
    public void hideProgressDialog() {
        if (mView != null) mView.hideProgressDialog();
    }

    @Override
    public void showError(Throwable throwable) {
        if (mView != null) mView.showError(throwable);
    }

    @Override
    public void onRequestFinish() {
        if (mView != null) mView.onRequestFinish();
    }

    @Override
    public void changeDayNightMode(boolean isNight) {
        if (mView != null) mView.changeDayNightMode(isNight);
    }

    @Override
    public boolean reLogin() {
        // False when detached, meaning no re-login was handled.
        return mView != null && mView.reLogin();
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxJava's compose rejects a null transformer, so check for an attached view before
        // binding a stream.
        return mView == null ? null : mView.<T>bindToLifecycle();
    }

    @Override
    public Context getContext() {
        return mView == null ? null : mView.getContext();
    }

    @Override
    public Activity getBaseActivity() {
        return mView == null ? null : mView.getBaseActivity();
    }
}
