package com.lansavio.library.h5;

import android.app.Activity;
import android.content.Context;

/**
 * 宿主页面提供给 H5 交互的最小能力集合（由 H5JSBridgeHandlerHelper 适配成 WalletBaseDisplay）
 */
public interface BaseDisplay {

    Context getContext();

    Activity getBaseActivity();

    void showProgressDialog();

    void hideProgressDialog();

    /**
     * H5 请求返回上一页
     */
    void platformBack();

    /**
     * H5 请求关闭页面
     */
    void platformPop();

    /**
     * H5 通知充值完成（fuliTopupComplete），宿主不关心时可不实现
     */
    default void onRechargeSuc() {
    }
}
