/*
 * JSON model for the payment merchant response: BaseJsonData fields plus a nested data object.
 * That object holds the merchant and agent ids, their keys, the payment service and notify
 * addresses, the fee type and the amount limits. Every value is kept as the string received and
 * exposed only through getters. Nothing here decodes the keys.
 */
package com.telneria.lib_common.pay.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 支付商户信息（密钥为 Base64 编码）
 */
public class PayMerchantInfo extends BaseJsonData {

    private MerchantInfoData data;

    public MerchantInfoData getData() {
        return data;
    }

    public static class MerchantInfoData {
        private String merchantId;
        private String merchantKey;
        private String agentNo;
        private String agentKey;
        /**
         * 支付服务地址
         */
        private String url;
        private String notifyUrl;
        private String feeType;
        /**
         * minAmount and maxAmount are strings, so callers must parse them before comparing
         * amounts. No range check happens here.
         */
        private String minAmount;
        private String maxAmount;

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantKey() {
            return merchantKey;
        }

        public String getAgentNo() {
            return agentNo;
        }

        public String getAgentKey() {
            return agentKey;
        }

        public String getUrl() {
            return url;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getFeeType() {
            return feeType;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public String getMaxAmount() {
            return maxAmount;
        }
    }
}
