/*
 * Shared reply part: an integer status and a message, both read through getters only.
 */
package com.obrenex.slSdk.model;

/**
 * 支付接口返回的公共部分
 */
public class SlBasePayInfo {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
