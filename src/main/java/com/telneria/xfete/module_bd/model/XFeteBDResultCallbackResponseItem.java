/*
 * Models one reply to the pay-code payment poll. A nested Data object holds the banquet ID, order
 * amount, result code and stage type, all kept as strings exactly as received.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 付款码支付结果轮询的返回
 */
public class XFeteBDResultCallbackResponseItem extends BaseJsonData {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * type "1" 需输入密码，"2" 支付结束；result "1" 成功
     */
    public static class Data {

        private String banquetId;
        /**
         * The amount is a string, so callers have to parse it before doing any arithmetic.
         */
        private String orderAmount;
        private String result;
        /**
         * Type says whether the poll is still waiting for a password or has finished. Result
         * counts as success only when it is "1".
         */
        private String type;

        public String getBanquetId() {
            return banquetId;
        }

        public void setBanquetId(String banquetId) {
            this.banquetId = banquetId;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
