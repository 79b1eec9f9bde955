/*
 * Reports whether a payment password is set; data stays false unless the parsed reply sets it.
 */
package com.drasafen.android.beans;

/**
 * 是否已设置支付密码的应答（data true 已设置）
 */
public class PayPwdSettledBean {

    // 应答码，0000 成功
    private String rspCode;
    // 应答信息
    private String rspMsg;
    private boolean data;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public boolean isData() {
        return data;
    }
}
