/*
 * Mutable bag of payment request fields with plain getters and setters and no checks; being
 * Serializable lets it travel as an Intent extra, and every field is a String or a boolean, both
 * of which serialize. Amounts stay text, so nothing here parses, rounds or compares them.
 */
package com.obrenex.slSdk.model;

import java.io.Serializable;

/**
 * 支付请求参数，经 Intent 传给 SlPaymentActivity
 */
public class SlPaymentInfoModel implements Serializable {
    /**
     * May be null or empty; this class neither checks nor normalizes it.
     */
    private String baseUrl;
    private String amount;
    private String body;
    private String channelNo;
    private String notifyUrl;
    private String serviceLine;
    private String type;
    private String uniqueMark;
    /**
     * Channel key; SlPayWaysEnum lookups know "wx", "ali" and "sl" and return empty values for
     * anything else.
     */
    private String channelType;
    private String token;
    private String requestUrl;
    private String method;
    /**
     * SlPayWaysEnum pairs these with channel keys, e.g. "1" for "wx"; this class does not keep the
     * two in step.
     */
    private String trackType;
    /**
     * Like amount, the card amounts are strings and no arithmetic between them happens here.
     */
    private String giftCardAmount;
    private String shareCardAmount;
    /**
     * Defaults to false; the getter is named getSelected.
     */
    private boolean selected;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUniqueMark() {
        return uniqueMark;
    }

    public void setUniqueMark(String uniqueMark) {
        this.uniqueMark = uniqueMark;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getGiftCardAmount() {
        return giftCardAmount;
    }

    public void setGiftCardAmount(String giftCardAmount) {
        this.giftCardAmount = giftCardAmount;
    }

    public String getShareCardAmount() {
        return shareCardAmount;
    }

    public void setShareCardAmount(String shareCardAmount) {
        this.shareCardAmount = shareCardAmount;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
