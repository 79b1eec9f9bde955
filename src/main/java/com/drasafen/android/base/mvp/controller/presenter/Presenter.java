package com.drasafen.android.base.mvp.controller.presenter;

/**
 * 页面逻辑层标记接口
 */
public interface Presenter {
}
