/*
 * Response of the send-code request, holding status, message and error plus a DataBean with
 * registerStatus.
 */
package com.telneria.lib_common.ui.model;

/**
 * 发送验证码的返回，data.registerStatus 为 0 表示该手机号未注册
 */
public class SendVerifyCodeResponseVo {

    private Integer status;
    private String message;
    private String error;
    private DataBean data;

    public boolean isSucceed() {
        return status != null && status == 200;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A primitive int, so it reads 0 if never assigned, the same value as the not-registered
         * status.
         */
        private int registerStatus;

        public int getRegisterStatus() {
            return registerStatus;
        }
    }
}
