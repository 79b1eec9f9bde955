/*
 * Response to a payment-code payment or status query. rspCode reports the call itself, while
 * payStatus, amount, orderNo, company and payTime describe the payment. All fields are strings
 * with getters only, so callers compare codes as text.
 */
package com.drasafen.android.beans;

/**
 * 付款码支付 / 查询应答
 */
public class IousResult {

    // 应答码，0000 成功
    private String rspCode;
    // 应答信息
    private String rspMsg;
    // 失败说明
    private String info;
    // 支付状态，1 成功
    private String payStatus;
    // 金额（分）
    private String amount;
    // 订单号
    private String orderNo;
    // 收款方
    private String company;
    // 支付时间
    private String payTime;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public String getInfo() {
        return info;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCompany() {
        return company;
    }

    public String getPayTime() {
        return payTime;
    }
}
