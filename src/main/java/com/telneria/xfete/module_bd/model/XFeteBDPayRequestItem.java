/*
 * Request body for XFeteBDModel.getBDPay, posted to the xfetePay URL and answered with
 * XFeteBDPayItem. It carries banquetId where XFeteBDPayDirectRequestItem carries businessId,
 * organizationId and shopId. The other ten fields have the same names in both classes, so a caller
 * switching between the two paths can copy them field by field. All fields are Strings with plain
 * accessors and no validation, and unset ones stay null.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

public class XFeteBDPayRequestItem extends BaseJsonPost {
    private String payCode;
    /**
     * banquetId has the same name and type as the field in XFeteBDCodeRequestItem, so one String
     * can be set on both requests.
     */
    private String banquetId;
    private String noDiscountAmount;
    private String orderAmount;
    private String payAmount;
    private String thirdPayAmount;
    /**
     * tradeType and channelNo are free Strings that are not checked here, so an unexpected value
     * reaches the request unchanged.
     */
    private String tradeType;
    private String xlCardAmount;
    private String xxCardAmount;
    private String channelNo;
    private String userId;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getBanquetId() {
        return banquetId;
    }

    public void setBanquetId(String banquetId) {
        this.banquetId = banquetId;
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

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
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

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
