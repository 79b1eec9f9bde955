/*
 * Reset-password request body holding phone, verify code and new password; these are set through
 * setters only, and unset fields stay null.
 */
package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 重置密码请求
 */
public class ResetPwdReqModel extends BaseJsonPost {

    private String phone;
    private String verifyCode;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
