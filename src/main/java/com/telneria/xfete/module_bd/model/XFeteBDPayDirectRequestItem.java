/*
 * Request body for XFeteBDModel.directPay, posted to the xfeteDirectPay URL and answered with
 * XFeteBDPayDirectResponseItem. It shares payCode, channelNo, tradeType, userId and the six amount
 * fields with XFeteBDPayRequestItem, but identifies its target by businessId, organizationId and
 * shopId instead of banquetId. Every value is a String with a plain getter and setter. No field is
 * parsed, checked or derived from another, so any agreement among the amounts is left to the code
 * that fills them.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

public class XFeteBDPayDirectRequestItem extends BaseJsonPost {

    private String payCode;
    private String businessId;
    private String channelNo;
    /**
     * noDiscountAmount and orderAmount are Strings, so a value like "12.50" is stored as typed,
     * and any numeric check must happen before the setter.
     */
    private String noDiscountAmount;
    private String orderAmount;
    private String organizationId;
    private String payAmount;
    private String shopId;
    private String thirdPayAmount;
    private String tradeType;
    private String userId;

    /**
     * xlCardAmount and xxCardAmount are held apart from payAmount and thirdPayAmount, and nothing
     * here computes one from the others: for example, setting payAmount to "100" leaves
     * thirdPayAmount null.
     */
    private String xlCardAmount;
    private String xxCardAmount;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getNoDiscountAmount() {
        return noDiscountAmount;
    }

    public void setNoDiscountAmount(String noDiscountAmount) {
        this.noDiscountAmount = noDiscountAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getThirdPayAmount() {
        return thirdPayAmount;
    }

    public void setThirdPayAmount(String thirdPayAmount) {
        this.thirdPayAmount = thirdPayAmount;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getXlCardAmount() {
        return xlCardAmount;
    }

    public void setXlCardAmount(String xlCardAmount) {
        this.xlCardAmount = xlCardAmount;
    }

    public String getXxCardAmount() {
        return xxCardAmount;
    }

    public void setXxCardAmount(String xxCardAmount) {
        this.xxCardAmount = xxCardAmount;
    }
}
