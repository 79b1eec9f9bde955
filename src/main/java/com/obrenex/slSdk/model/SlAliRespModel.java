/*
 * Outer object with one nested response whose code and msg strings are read through getters.
 */
package com.obrenex.slSdk.model;

/**
 * 支付宝支付结果中 result 字段的内容
 */
public class SlAliRespModel {
    private AlipayTradeAppPayResponse alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    /**
     * Static nested, so it needs no outer instance to be created.
     */
    public static class AlipayTradeAppPayResponse {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
