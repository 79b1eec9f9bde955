/*
 * Holds eight string fields of a payment result, each set on its own; there are no getters, and
 * any field left unset stays null.
 */
package com.telneria.lib_common.bean;

/**
 * 支付结果，转成 Json 后回传给 H5
 */
public class H5PayRespBean {

    private String amount;
    private String tradeNo;
    private String merchantId;
    private String outTradeNo;
    private String code;
    private String payType;
    private String state;
    private String msg;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
