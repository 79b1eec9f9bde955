/*
 * Receives the outcome of a payment request: a success with its pay way and result object, or a
 * failure message.
 */
package com.obrenex.slSdk.pay.listener;

import android.content.DialogInterface;

/**
 * 支付请求结果回调；支付中的进度框被取消时走 onCancel
 */
public interface SlPayReqListener extends DialogInterface.OnCancelListener {
    void onPaySuccess(String payWay, Object payResult);

    void onPayFailed(String msg);
}
