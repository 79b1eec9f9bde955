/*
 * Holds eleven string fields, including amount, payTime, payState and settleStatus, all kept as
 * raw text with no parsing or checks. The class implements Parcelable: writeToParcel writes the
 * eleven strings in a fixed order, the protected constructor reads them back in the same order,
 * and CREATOR lets the Android framework call that constructor. No toString is overridden, so
 * printing an instance gives the default Object form rather than its fields.
 */
package com.drasafen.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ResulQueryBean implements Parcelable {
    /**
     * getAmount is declared ahead of the fields but works like the other getters; amount is the
     * first value in the parcel.
     */
    public String getAmount() {
        return amount;
    }

    private String amount;
    private String rspCode;
    private String rspMsg;
    private String tradeNo;
    private String merchantId;
    private String payTime;
    private String settleStatus;
    private String outTradeNo;
    private String outTransactionId;
    private String sign;
    private String payState;

    /**
     * The no-argument constructor leaves every field null until the setters fill them.
     */
    public ResulQueryBean() {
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

    public String getSettleStatus() {
        return settleStatus;
    }

    public String getSign() {
        return sign;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setOutTransactionId(String outTransactionId) {
        this.outTransactionId = outTransactionId;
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

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, amount first and payState last, must match the reads in the Parcel
     * constructor exactly; adding a field to one side only makes every later string land in the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeString(this.rspCode);
        dest.writeString(this.rspMsg);
        dest.writeString(this.tradeNo);
        dest.writeString(this.merchantId);
        dest.writeString(this.payTime);
        dest.writeString(this.settleStatus);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.outTransactionId);
        dest.writeString(this.sign);
        dest.writeString(this.payState);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; a field written as null reads back
     * as null.
     */
    protected ResulQueryBean(Parcel in) {
        this.amount = in.readString();
        this.rspCode = in.readString();
        this.rspMsg = in.readString();
        this.tradeNo = in.readString();
        this.merchantId = in.readString();
        this.payTime = in.readString();
        this.settleStatus = in.readString();
        this.outTradeNo = in.readString();
        this.outTransactionId = in.readString();
        this.sign = in.readString();
        this.payState = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances and arrays of
     * them.
     */
    public static final Creator<ResulQueryBean> CREATOR = new Creator<ResulQueryBean>() {
        @Override
        public ResulQueryBean createFromParcel(Parcel source) {
            return new ResulQueryBean(source);
        }

        @Override
        public ResulQueryBean[] newArray(int size) {
            return new ResulQueryBean[size];
        }
    };
}
