/*
 * Merchant details response. Unlike the trade responses it uses code and msg instead of rspCode
 * and rspMsg, and nests its payload in data.
 */
package com.drasafen.android.beans;

/**
 * 台卡商户信息应答（api/v1/wechat/taika/{id}）
 */
public class MerchantInfo {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Payload with the agent and merchant numbers and keys plus the store name, read only through
     * getters.
     */
    public static class DataBean {
        private String agentId;
        private String merNo;
        private String agentKey;
        private String merKey;
        private String storeName;

        public String getAgentId() {
            return agentId;
        }

        public String getMerNo() {
            return merNo;
        }

        public String getAgentKey() {
            return agentKey;
        }

        public String getMerKey() {
            return merKey;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
