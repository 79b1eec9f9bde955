/*
 * Holds thirteen string fields, among them merchantId, terminalNo, outTradeNo, amount,
 * companyOpenId, userOpenId and iousCode, each set and read through plain accessors with no
 * checks. The same field order is used in three places: toString, writeToParcel and the protected
 * Parcel constructor. CREATOR hands the Android framework that constructor so an instance written
 * into a Parcel can be rebuilt elsewhere, with every value coming back as the same string or null.
 */
package com.drasafen.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ResulQueryBeanH5 implements Parcelable {
    /**
     * This declaration order is the order used for parceling and printing; keep the three in step
     * when adding or moving a field.
     */
    private String merchantId;
    private String terminalNo;
    private String agentNo;
    private String outTradeNo;
    private String notifyUrl;
    /**
     * amount is a string, so no scale or range is enforced here; the value passes through
     * unchanged.
     */
    private String amount;
    private String body;
    private String companyOpenId;
    private String userOpenId;
    private String bizCode;
    private String feeType;
    private String iousCode;
    private String sysFlag;

    public String getAgentNo() {
        return agentNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getBody() {
        return body;
    }

    public String getCompanyOpenId() {
        return companyOpenId;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getIousCode() {
        return iousCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getSysFlag() {
        return sysFlag;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCompanyOpenId(String companyOpenId) {
        this.companyOpenId = companyOpenId;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setIousCode(String iousCode) {
        this.iousCode = iousCode;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setSysFlag(String sysFlag) {
        this.sysFlag = sysFlag;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    /**
     * Each value is quoted, so with merchantId set to m1 and all else unset the output begins
     * ResulQueryBeanH5{merchantId='m1', terminalNo='null', and goes on through sysFlag='null'}.
     */
    @Override
    public String toString() {
        return "ResulQueryBeanH5{"
               + "merchantId='"
               + merchantId
               + '\''
               + ", terminalNo='"
               + terminalNo
               + '\''
               + ", agentNo='"
               + agentNo
               + '\''
               + ", outTradeNo='"
               + outTradeNo
               + '\''
               + ", notifyUrl='"
               + notifyUrl
               + '\''
               + ", amount='"
               + amount
               + '\''
               + ", body='"
               + body
               + '\''
               + ", companyOpenId='"
               + companyOpenId
               + '\''
               + ", userOpenId='"
               + userOpenId
               + '\''
               + ", bizCode='"
               + bizCode
               + '\''
               + ", feeType='"
               + feeType
               + '\''
               + ", iousCode='"
               + iousCode
               + '\''
               + ", sysFlag='"
               + sysFlag
               + '\''
               + '}';
    }

    /**
     * The no-argument constructor leaves all thirteen fields null; callers fill them with the
     * setters.
     */
    public ResulQueryBeanH5() {
    }

    /**
     * Returns 0 because no file descriptors are written; only strings go into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen strings one after another without field names, so only the order links
     * each string to its field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantId);
        dest.writeString(this.terminalNo);
        dest.writeString(this.agentNo);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.notifyUrl);
        dest.writeString(this.amount);
        dest.writeString(this.body);
        dest.writeString(this.companyOpenId);
        dest.writeString(this.userOpenId);
        dest.writeString(this.bizCode);
        dest.writeString(this.feeType);
        dest.writeString(this.iousCode);
        dest.writeString(this.sysFlag);
    }

    /**
     * Must read in exactly the order writeToParcel wrote; if, say, terminalNo were read before
     * merchantId, the two values would swap with no error raised.
     */
    protected ResulQueryBeanH5(Parcel in) {
        this.merchantId = in.readString();
        this.terminalNo = in.readString();
        this.agentNo = in.readString();
        this.outTradeNo = in.readString();
        this.notifyUrl = in.readString();
        this.amount = in.readString();
        this.body = in.readString();
        this.companyOpenId = in.readString();
        this.userOpenId = in.readString();
        this.bizCode = in.readString();
        this.feeType = in.readString();
        this.iousCode = in.readString();
        this.sysFlag = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of the given size filled with nulls.
     */
    public static final Creator<ResulQueryBeanH5> CREATOR = new Creator<ResulQueryBeanH5>() {
        @Override
        public ResulQueryBeanH5 createFromParcel(Parcel source) {
            return new ResulQueryBeanH5(source);
        }

        @Override
        public ResulQueryBeanH5[] newArray(int size) {
            return new ResulQueryBeanH5[size];
        }
    };
}
