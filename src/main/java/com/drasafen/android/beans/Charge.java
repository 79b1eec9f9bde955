/*
 * Payment parameters passed between screens as a Parcelable, made by the no-arg constructor plus
 * setters, by Builder, or from a Parcel. writeToParcel and the Parcel constructor handle all 27
 * fields in the same order. Builder covers 18 of them: amount through checkoutType plus standby1.
 * Fields with no setter, such as baseUrl, feeType, the open ids, channelType, the WX ids,
 * businessType and checkoutType, keep the value they were built or unparcelled with.
 */
package com.drasafen.android.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付参数（Intent extra "charge"），由 Charge.Builder 创建。
 * 金额单位为元；baseUrl 为支付网关地址（以 / 结尾）；standby1..standby10 为备用字段。
 */
public class Charge implements Parcelable {
    private String amount;
    private String merchantId;
    private String body;
    private String outTradeNo;
    /**
     * Signing key carried along with the order data. It is written into the parcel like every
     * other field.
     */
    private String merSignKey;
    private String baseUrl;
    private String notifyUrl;
    private String agentNo;
    private String agentSignKey;
    private String feeType;
    private String companyOpenId;
    private String userOpenId;
    private String channelType;
    private String WXMINIID;
    private String WXAPPID;
    private String businessType;
    private String checkoutType;
    /**
     * standby1 is the only spare field Builder sets, and standby2 is the only one with a setter.
     * standby3 to standby10 receive a value only when read back from a Parcel.
     */
    private String standby1;
    private String standby2;
    private String standby3;
    private String standby4;
    private String standby5;
    private String standby6;
    private String standby7;
    private String standby8;
    private String standby9;
    private String standby10;

    /**
     * Leaves every field null; callers then fill the fields that have setters.
     */
    public Charge() {
    }

    /**
     * Copies the builder's 18 values; standby2 to standby10 stay null.
     */
    private Charge(Builder builder) {
        this.amount = builder.amount;
        this.merchantId = builder.merchantId;
        this.body = builder.body;
        this.outTradeNo = builder.outTradeNo;
        this.merSignKey = builder.merSignKey;
        this.baseUrl = builder.baseUrl;
        this.notifyUrl = builder.notifyUrl;
        this.agentNo = builder.agentNo;
        this.agentSignKey = builder.agentSignKey;
        this.feeType = builder.feeType;
        this.companyOpenId = builder.companyOpenId;
        this.userOpenId = builder.userOpenId;
        this.channelType = builder.channelType;
        this.WXMINIID = builder.WXMINIID;
        this.WXAPPID = builder.WXAPPID;
        this.businessType = builder.businessType;
        this.checkoutType = builder.checkoutType;
        this.standby1 = builder.standby1;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getMerSignKey() {
        return merSignKey;
    }

    public void setMerSignKey(String merSignKey) {
        this.merSignKey = merSignKey;
    }

    /**
     * Callers appending API paths depend on the trailing slash; nothing here adds or checks it.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public String getAgentSignKey() {
        return agentSignKey;
    }

    public void setAgentSignKey(String agentSignKey) {
        this.agentSignKey = agentSignKey;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getCompanyOpenId() {
        return companyOpenId;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getWXMINIID() {
        return WXMINIID;
    }

    public String getWXAPPID() {
        return WXAPPID;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCheckoutType() {
        return checkoutType;
    }

    public String getStandby1() {
        return standby1;
    }

    public String getStandby2() {
        return standby2;
    }

    public void setStandby2(String standby2) {
        this.standby2 = standby2;
    }

    public String getStandby3() {
        return standby3;
    }

    public String getStandby4() {
        return standby4;
    }

    public String getStandby5() {
        return standby5;
    }

    public String getStandby6() {
        return standby6;
    }

    public String getStandby7() {
        return standby7;
    }

    public String getStandby8() {
        return standby8;
    }

    public String getStandby9() {
        return standby9;
    }

    public String getStandby10() {
        return standby10;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. A Parcel stores values by position, not by name, so this
        // sequence must match the reads in Charge(Parcel) field for field. A new field has to go
        // at the same place in both.
        dest.writeString(amount);
        dest.writeString(merchantId);
        dest.writeString(body);
        dest.writeString(outTradeNo);
        dest.writeString(merSignKey);
        dest.writeString(baseUrl);
        dest.writeString(notifyUrl);
        dest.writeString(agentNo);
        dest.writeString(agentSignKey);
        dest.writeString(feeType);
        dest.writeString(companyOpenId);
        dest.writeString(userOpenId);
        dest.writeString(channelType);
        dest.writeString(WXMINIID);
        dest.writeString(WXAPPID);
        dest.writeString(businessType);
        dest.writeString(checkoutType);
        dest.writeString(standby1);
        dest.writeString(standby2);
        dest.writeString(standby3);
        dest.writeString(standby4);
        dest.writeString(standby5);
        dest.writeString(standby6);
        dest.writeString(standby7);
        dest.writeString(standby8);
        dest.writeString(standby9);
        dest.writeString(standby10);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, swapping the baseUrl and
     * notifyUrl reads here alone would put the gateway address into notifyUrl, while every other
     * field still lines up.
     */
    protected Charge(Parcel in) {
        amount = in.readString();
        merchantId = in.readString();
        body = in.readString();
        outTradeNo = in.readString();
        merSignKey = in.readString();
        baseUrl = in.readString();
        notifyUrl = in.readString();
        agentNo = in.readString();
        agentSignKey = in.readString();
        feeType = in.readString();
        companyOpenId = in.readString();
        userOpenId = in.readString();
        channelType = in.readString();
        WXMINIID = in.readString();
        WXAPPID = in.readString();
        businessType = in.readString();
        checkoutType = in.readString();
        standby1 = in.readString();
        standby2 = in.readString();
        standby3 = in.readString();
        standby4 = in.readString();
        standby5 = in.readString();
        standby6 = in.readString();
        standby7 = in.readString();
        standby8 = in.readString();
        standby9 = in.readString();
        standby10 = in.readString();
    }

    /**
     * Required by the Parcelable contract so Intent extras and Bundles can rebuild Charge objects.
     */
    public static final Creator<Charge> CREATOR = new Creator<Charge>() {
        @Override
        public Charge createFromParcel(Parcel source) {
            return new Charge(source);
        }

        @Override
        public Charge[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a typed array of Charge
            // is unparcelled.
            return new Charge[size];
        }
    };

    /**
     * Fluent builder in which each setter stores one value and returns this, so calls chain. Any
     * value never set comes out null in the built Charge. Calling a setter twice keeps the last
     * value.
     */
    public static class Builder {
        private String amount;
        private String merchantId;
        private String body;
        private String outTradeNo;
        private String merSignKey;
        private String baseUrl;
        private String notifyUrl;
        private String agentNo;
        private String agentSignKey;
        private String feeType;
        private String companyOpenId;
        private String userOpenId;
        private String channelType;
        private String WXMINIID;
        private String WXAPPID;
        private String businessType;
        private String checkoutType;
        private String standby1;

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder merchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder outTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
            return this;
        }

        public Builder merSignKey(String merSignKey) {
            this.merSignKey = merSignKey;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder notifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder agentNo(String agentNo) {
            this.agentNo = agentNo;
            return this;
        }

        public Builder agentSignKey(String agentSignKey) {
            this.agentSignKey = agentSignKey;
            return this;
        }

        public Builder feeType(String feeType) {
            this.feeType = feeType;
            return this;
        }

        public Builder companyOpenId(String companyOpenId) {
            this.companyOpenId = companyOpenId;
            return this;
        }

        public Builder userOpenId(String userOpenId) {
            this.userOpenId = userOpenId;
            return this;
        }

        public Builder channelType(String channelType) {
            this.channelType = channelType;
            return this;
        }

        public Builder WXMINIID(String WXMINIID) {
            this.WXMINIID = WXMINIID;
            return this;
        }

        public Builder WXAPPID(String WXAPPID) {
            this.WXAPPID = WXAPPID;
            return this;
        }

        public Builder businessType(String businessType) {
            this.businessType = businessType;
            return this;
        }

        public Builder checkoutType(String checkoutType) {
            this.checkoutType = checkoutType;
            return this;
        }

        public Builder standby1(String standby1) {
            this.standby1 = standby1;
            return this;
        }

        /**
         * Each call makes a new Charge from the current values, so one builder can produce several
         * objects with the same contents.
         */
        public Charge build() {
            return new Charge(this);
        }
    }
}
