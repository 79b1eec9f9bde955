/*
 * Describes the reply of the scan-code check: the outer object, a BaseJsonData subclass, holds one
 * nested Data record. XFeteScanCodeUtil.checkScanCode passes this class to
 * RetrofitClient.postAsync, so the parsed reply reaches the caller's RxCallBack as an instance of
 * it. Every value in Data, amounts and keys included, is a String kept exactly as set. No accessor
 * here validates, trims or converts anything. Nothing here fills in defaults, so a field that is
 * never set stays null.
 */
package com.telneria.moudle_xfete_common.scan.network;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * Extends BaseJsonData, so any shared reply fields live there; this class adds only the data
 * payload.
 */
public class XFeteScanCodeResponseItem extends BaseJsonData {
    /**
     * Payload of the reply; stays null until setData is called or the parser fills it, since no
     * initializer or constructor sets it.
     */
    private Data data;

    /**
     * Static nested class, so a Data can be instantiated on its own without an enclosing
     * XFeteScanCodeResponseItem.
     */
    public static class Data{
        /**
         * Response code and message are plain strings; nothing in this class decides which codes
         * count as success.
         */
        private String rspCode;//响应码
        private String rspMsg;//响应消息
        private String outTradeNo;//订单编号
        private String agentSignKey;//渠道商密钥
        private String agentNo;//渠道商编号
        private String channelType;//渠道
        private String merSignKey;//商户密钥
        private String notifyUrl;//通知地址
        private String merchantId;//商户号
        private String checkoutType;//扫码类型
        /**
         * The amount is held as text, so any arithmetic needs the caller to parse it first; this
         * class never does.
         */
        private String amount;//金额
        private String companyOpenId;//公司openId
        private String shopId;//门店Id
        private String body;//交易描述
        private String feeType;//货币类型
        private String baseUrl;//路径
        private String standby1;//备用字段
        private String wxappid;//微信小程序Appid
        private String wxminiid;//微信小程序编号
        private String userOpenId;//用户openId
        /**
         * Like every other field it is a free-form String with a matching getter and setter and no
         * default value.
         */
        private String businessType;

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getStandby1() {
            return standby1;
        }

        public void setStandby1(String standby1) {
            this.standby1 = standby1;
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getCheckoutType() {
            return checkoutType;
        }

        public void setCheckoutType(String checkoutType) {
            this.checkoutType = checkoutType;
        }

        public String getCompanyOpenId() {
            return companyOpenId;
        }

        public void setCompanyOpenId(String companyOpenId) {
            this.companyOpenId = companyOpenId;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public String getMerSignKey() {
            return merSignKey;
        }

        public void setMerSignKey(String merSignKey) {
            this.merSignKey = merSignKey;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getRspCode() {
            return rspCode;
        }

        public void setRspCode(String rspCode) {
            this.rspCode = rspCode;
        }

        public String getRspMsg() {
            return rspMsg;
        }

        public void setRspMsg(String rspMsg) {
            this.rspMsg = rspMsg;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getUserOpenId() {
            return userOpenId;
        }

        public void setUserOpenId(String userOpenId) {
            this.userOpenId = userOpenId;
        }

        public String getWxappid() {
            return wxappid;
        }

        public void setWxappid(String wxappid) {
            this.wxappid = wxappid;
        }

        public String getWxminiid() {
            return wxminiid;
        }

        public void setWxminiid(String wxminiid) {
            this.wxminiid = wxminiid;
        }
    }

    /**
     * Returns the same Data object the wrapper holds, not a copy, so changes made through its
     * setters are seen by every holder of this reply.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
