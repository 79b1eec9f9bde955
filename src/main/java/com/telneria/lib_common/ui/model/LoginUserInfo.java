/*
 * Response wrapper for the newer login calls, holding status, message, error and a DataBean with
 * userId and validate.
 */
package com.telneria.lib_common.ui.model;

/**
 * 新登录接口（验证码 / 密码）的返回：data 中的 userId、validate 用于随后查询和选择公司
 */
public class LoginUserInfo {

    private Integer status;
    private String message;
    private String error;
    private DataBean data;

    public boolean isSucceed() {
        // status is a boxed Integer, so the null check runs first to avoid an unboxing exception;
        // only exactly 200 counts as success.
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
        private String userId;
        private String validate;

        public String getUserId() {
            return userId;
        }

        public String getValidate() {
            return validate;
        }
    }
}
