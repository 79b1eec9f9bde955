/*
 * View callbacks for a login-type screen: showing and hiding progress, and reporting success or
 * failure.
 */
package com.telneria.lib_common.ui.iview;

import com.telneria.lib_common.base.IBaseView;

/**
 * 登录 / 修改密码等页面的 View
 */
public interface LoginView extends IBaseView {

    void showProgress();

    void hideProgress();

    void onSuccess(String msg);

    void onFail(Exception e);

    void onFail(int errCode, String errMsg);
}
