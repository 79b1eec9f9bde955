/*
 * Receives the index of the pay way the user picked.
 */
package com.obrenex.slSdk.pay.listener;

/**
 * 支付方式选择回调
 */
public interface SlPayWayListener {
    void onPayWaySelected(int position);
}
