/*
 * Two no-argument callbacks, one for each keyboard visibility change.
 */
package com.obrenex.slSdk.keyBoard;

/**
 * 支付密码键盘的显示/隐藏回调
 */
public interface PayDialogListener {
    void showKeyboard();

    void hideKeyboard();
}
