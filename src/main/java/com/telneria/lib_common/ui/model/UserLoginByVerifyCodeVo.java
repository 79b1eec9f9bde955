/*
 * Verify-code login request body holding phone, code, device token and flag. It has the same shape
 * as LoginModel, with the code taking the place of login name and password, and every field stays
 * null until its setter is called.
 */
package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 验证码登录请求
 */
public class UserLoginByVerifyCodeVo extends BaseJsonPost {

    private String phone;
    private String verifyCode;
    private String deviceToken;
    private String flag;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
