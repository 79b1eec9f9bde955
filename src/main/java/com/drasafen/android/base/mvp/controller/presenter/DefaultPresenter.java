package com.drasafen.android.base.mvp.controller.presenter;

/**
 * 没有额外逻辑的页面使用的默认 Presenter
 */
public class DefaultPresenter implements Presenter {
}
