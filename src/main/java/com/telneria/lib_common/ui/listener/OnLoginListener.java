/*
 * Single callback that receives a URL string when login succeeds.
 */
package com.telneria.lib_common.ui.listener;

/**
 * 登录成功回调
 */
public interface OnLoginListener {

    void onSuccess(String url);
}
