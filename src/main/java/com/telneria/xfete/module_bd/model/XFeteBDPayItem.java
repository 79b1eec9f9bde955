/*
 * Models the reply to an order payment: a Data object with a payType string and a PayInfo holding
 * the amount, merchant and agent identifiers, signing values, channel, open ids and notify link
 * needed to start a payment. XFeteBDPayDirectResponseItem.Data extends this Data, so accessors
 * added or changed here also reach direct-payment replies. All values are strings and null until
 * set, so callers null-check each before handing it to payment code.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 订单支付的返回
 */
public class XFeteBDPayItem extends BaseJsonData {

    /**
     * Null when the reply has no body; check before reading payType.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * payType "0" 表示无需付款
     */
    public static class Data {

        /**
         * Compare with "0".equals(getPayType()) so a null payType is treated as not equal instead
         * of throwing.
         */
        private String payType;
        /**
         * Null when never set; check before reading its fields.
         */
        private PayInfo payInfo;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public PayInfo getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(PayInfo payInfo) {
            this.payInfo = payInfo;
        }

        /**
         * Every field is a plain string taken from the reply; nothing here checks, signs or
         * formats them.
         */
        public static class PayInfo {

            /**
             * Amount is a string; parse it, e.g. with new BigDecimal(getAmount()), before any
             * arithmetic so decimal places are not lost to floating point.
             */
            private String amount;
            private String merchantId;
            private String body;
            private String outTradeNo;
            /**
             * Key, sign and password fields are held as plain strings in memory for as long as
             * this object lives.
             */
            private String merSignKey;
            private String baseUrl;
            private String feeType;
            private String agentNo;
            private String agentSignKey;
            /**
             * Channel type passed through as given; its values are not defined in this class.
             */
            private String channelType;
            /**
             * Two open ids, one for the user and one for the company, each a separate string.
             */
            private String userOpenId;
            private String companyOpenId;
            private String sign;
            private String partnerId;
            private String password;
            /**
             * Notify link passed through as given.
             */
            private String notifyUrl;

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

            public String getBaseUrl() {
                return baseUrl;
            }

            public void setBaseUrl(String baseUrl) {
                this.baseUrl = baseUrl;
            }

            public String getFeeType() {
                return feeType;
            }

            public void setFeeType(String feeType) {
                this.feeType = feeType;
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

            public String getChannelType() {
                return channelType;
            }

            public void setChannelType(String channelType) {
                this.channelType = channelType;
            }

            public String getUserOpenId() {
                return userOpenId;
            }

            public void setUserOpenId(String userOpenId) {
                this.userOpenId = userOpenId;
            }

            public String getCompanyOpenId() {
                return companyOpenId;
            }

            public void setCompanyOpenId(String companyOpenId) {
                this.companyOpenId = companyOpenId;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getNotifyUrl() {
                return notifyUrl;
            }

            public void setNotifyUrl(String notifyUrl) {
                this.notifyUrl = notifyUrl;
            }
        }
    }
}
