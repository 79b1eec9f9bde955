/*
 * Holds the outcome of a direct payment as one flag, set in the constructor and read through
 * isSuccess.
 */
package com.telneria.moudle_xfete_common.event;

/**
 * 直接支付（扫码付、付款码、订单支付）的结果
 */
public class XFeteDirectPayEvent {
    private boolean success;

    public XFeteDirectPayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
