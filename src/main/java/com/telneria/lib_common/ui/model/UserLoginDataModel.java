/*
 * Response after choosing a company. Its DataBean wraps the same LoginRespModel.LoginData type
 * that the password login returns.
 */
package com.telneria.lib_common.ui.model;

/**
 * 选择公司后的返回，data.token 为该公司下的登录信息
 */
public class UserLoginDataModel {

    private Integer status;
    private String message;
    private String error;
    private DataBean data;

    /**
     * Same rule as the other response wrappers: success means a non-null status equal to 200.
     */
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
        private LoginRespModel.LoginData token;

        public LoginRespModel.LoginData getToken() {
            return token;
        }
    }
}
