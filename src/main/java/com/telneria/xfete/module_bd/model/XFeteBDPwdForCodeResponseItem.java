/*
 * Holds the parsed pwdForCode reply: a BaseJsonData envelope whose single data field wraps a Data
 * object, which in turn nests a PayInfo object. XFeteBDCodePresenter.pwdForCode receives this type
 * from the model and passes it to the view only when the envelope's isSucceed() is true. On
 * failure the presenter reads the envelope's own message and error, not anything inside Data.
 * Every value is kept as the raw String from the reply with no parsing, defaults or checks, so any
 * key the reply omits leaves its field null.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

public class XFeteBDPwdForCodeResponseItem extends BaseJsonData {
    /**
     * Success is judged only by the envelope's isSucceed(), so even a successful reply can leave
     * this null, and code that reaches getData() from pwdForCodeSucceeded still has to check it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This message field belongs to the payload and is a separate value from the envelope's
     * message that the presenter shows on failure, so setting one does not change the other.
     */
    public static class Data {
        private String message;
        private PayInfo payInfo;
        private String payTime;
        private String orderSn;
        /**
         * Kept as text exactly as received, since nothing here converts it to a number. Any
         * arithmetic or comparison must parse it first and handle a null or malformed value.
         */
        private String payAmount;
        /**
         * payState and payStateStr are stored independently and neither is derived from the other
         * here, so they can disagree if the reply sends inconsistent values.
         */
        private String payState;
        /**
         * Shares its name with the banquetId in XFeteBDReserveItem.Data, but nothing here links or
         * checks the two.
         */
        private String banquetId;
        private String payStateStr;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public PayInfo getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(PayInfo payInfo) {
            this.payInfo = payInfo;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getBanquetId() {
            return banquetId;
        }

        public void setBanquetId(String banquetId) {
            this.banquetId = banquetId;
        }

        public String getPayStateStr() {
            return payStateStr;
        }

        public void setPayStateStr(String payStateStr) {
            this.payStateStr = payStateStr;
        }

        /**
         * Nested block of payment parameters returned with the reply. Every field, including the
         * sign keys and password, is a plain String with a matching getter and setter and no
         * transformation, so the getters return exactly what the reply sent.
         */
        public static class PayInfo {
            private String agentNo;
            private String agentSignKey;
            /**
             * Held apart from Data.payAmount, and this class never compares or syncs the two.
             */
            private String amount;
            private String baseUrl;
            private String body;
            private String channelType;
            private String companyOpenId;
            private String merSignKey;
            private String merchantId;
            private String notify;
            private String outTradeNo;
            private String serviceUrl;
            /**
             * Stored as received, because this class neither computes nor verifies a signature.
             */
            private String sign;
            private String uniqueMark;
            private String userOpenId;
            private String ysPartnerId;
            private String ysPassword;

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

            public String getCompanyOpenId() {
                return companyOpenId;
            }

            public void setCompanyOpenId(String companyOpenId) {
                this.companyOpenId = companyOpenId;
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

            public String getNotify() {
                return notify;
            }

            public void setNotify(String notify) {
                this.notify = notify;
            }

            public String getOutTradeNo() {
                return outTradeNo;
            }

            public void setOutTradeNo(String outTradeNo) {
                this.outTradeNo = outTradeNo;
            }

            public String getServiceUrl() {
                return serviceUrl;
            }

            public void setServiceUrl(String serviceUrl) {
                this.serviceUrl = serviceUrl;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getUniqueMark() {
                return uniqueMark;
            }

            public void setUniqueMark(String uniqueMark) {
                this.uniqueMark = uniqueMark;
            }

            public String getUserOpenId() {
                return userOpenId;
            }

            public void setUserOpenId(String userOpenId) {
                this.userOpenId = userOpenId;
            }

            public String getYsPartnerId() {
                return ysPartnerId;
            }

            public void setYsPartnerId(String ysPartnerId) {
                this.ysPartnerId = ysPartnerId;
            }

            public String getYsPassword() {
                return ysPassword;
            }

            public void setYsPassword(String ysPassword) {
                this.ysPassword = ysPassword;
            }
        }
    }
}
