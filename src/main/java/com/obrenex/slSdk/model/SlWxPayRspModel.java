/*
 * Nested read-only reply: outer status and data, inner rspCode and the payment fields; the outer
 * message has no getter.
 */
package com.obrenex.slSdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单接口返回：data.rspCode 为 "0000" 时 data.data 为调起微信支付的参数
 */
public class SlWxPayRspModel {
    private int status;
    private String message;
    private SlWxPayData data;

    public int getStatus() {
        return status;
    }

    public SlWxPayData getData() {
        return data;
    }

    /**
     * Static nested classes let Gson create them without an outer instance.
     */
    public static class SlWxPayData {
        private String rspCode;
        private SlWxPayInfo data;

        public String getRspCode() {
            return rspCode;
        }

        public SlWxPayInfo getData() {
            return data;
        }
    }

    public static class SlWxPayInfo {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * A string, so no numeric conversion is done on it in this class.
         */
        private String timestamp;
        private String sign;
        /**
         * Maps the JSON key "package" to slPackage, since package is a reserved word and cannot
         * name a Java field.
         */
        @SerializedName("package")
        private String slPackage;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getSlPackage() {
            return slPackage;
        }
    }
}
