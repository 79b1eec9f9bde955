/*
 * Shared response shape for the password check, SMS and password-setting calls: outcome code,
 * message and a state string.
 */
package com.drasafen.android.beans;

/**
 * 支付密码校验 / 短信 / 设置密码等接口的应答
 */
public class PwdVerifykBean {

    // 应答码，0000 成功
    private String rspCode;
    // 应答信息
    private String rspMsg;
    // 状态
    private String state;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public String getState() {
        return state;
    }
}
