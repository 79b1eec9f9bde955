/*
 * Status is numeric, and message has no getter, so only status and data are readable.
 */
package com.obrenex.slSdk.model;

/**
 * 支付宝下单接口返回，data 为支付宝 orderInfo
 */
public class SlAliPayResModel {
    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
