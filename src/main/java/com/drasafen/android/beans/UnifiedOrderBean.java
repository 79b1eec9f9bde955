/*
 * Plain mutable holder for the eleven string fields of a payment order result, such as response
 * code and message, trade numbers, merchant, pay time, pay state, pay info and sign. Each getter
 * and setter reads or writes one field, with no validation or conversion, and toString prints all
 * eleven fields.
 */
package com.drasafen.android.beans;

public class UnifiedOrderBean {

    /**
     * Every field starts as null and stays null until its setter is called, so callers must handle
     * null for any value that was never set.
     */
    private String rspCode;
    private String company;
    private String rspMsg;
    private String tradeNo;
    private String merchantId;
    private String payTime;
    private String outTradeNo;
    private String outTransactionId;
    private String sign;
    private String payState;
    private String payInfo;


    public String getCompany() {
        return company;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getOutTransactionId() {
        return outTransactionId;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayState() {
        return payState;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getRspCode() {
        return rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public String getSign() {
        return sign;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * The parameter name differs from the field, but the value is stored in outTradeNo and is the
     * value getOutTradeNo returns.
     */
    public void setOutTradeNo(String merWaterNum) {
        this.outTradeNo = merWaterNum;
    }

    public void setOutTransactionId(String outTransactionId) {
        this.outTransactionId = outTransactionId;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }


    @Override
    public String toString() {
        // Fields are printed in declaration order, each wrapped in single quotes, so an unset
        // field prints as rspCode='null'. The output includes the sign value as well.
        return "UnifiedOrderBean{" +
                "rspCode='" + rspCode + '\'' +
                ", company='" + company + '\'' +
                ", rspMsg='" + rspMsg + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", payTime='" + payTime + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", outTransactionId='" + outTransactionId + '\'' +
                ", sign='" + sign + '\'' +
                ", payState='" + payState + '\'' +
                ", payInfo='" + payInfo + '\'' +
                '}';
    }
}
