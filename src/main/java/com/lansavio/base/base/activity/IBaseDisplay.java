/*
 * Display operations a screen offers to view models and request callbacks: progress dialog, error
 * display, request-finished notice, day/night switch, re-login, lifecycle binding and access to
 * its context and activity.
 */
package com.lansavio.base.base.activity;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 界面层能力：加载框、错误提示、生命周期绑定、重新登录
 */
public interface IBaseDisplay {

    void showProgressDialog();

    void showProgressDialog(CharSequence msg);

    void hideProgressDialog();

    void showError(Throwable throwable);

    void onRequestFinish();

    void changeDayNightMode(boolean isNight);

    /**
     * @return true 已处理重新登录
     */
    boolean reLogin();

    <T> LifecycleTransformer<T> bindToLifecycle();

    Context getContext();

    Activity getBaseActivity();
}
