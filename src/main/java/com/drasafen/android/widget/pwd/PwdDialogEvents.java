/*
 * Groups the callbacks PasswordDialog sends: a full six-digit entry, a forgot-password tap and a
 * cancel tap.
 */
package com.drasafen.android.widget.pwd;

/**
 * 支付密码弹窗事件
 */
public interface PwdDialogEvents {

    interface PwdDialogListener {
        /**
         * 密码输入完成
         */
        void onPasswordInput(String passwd);

        /**
         * 点击忘记密码
         */
        void onForgotPassword();

        /**
         * 点击取消
         */
        void onDialogCancel();
    }
}
