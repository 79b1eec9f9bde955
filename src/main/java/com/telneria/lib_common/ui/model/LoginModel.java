/*
 * Password-login request body. Login name, password, device token and flag are written through
 * setters, nothing in this class reads them back, and any field left unset stays null.
 */
package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 账号密码登录请求
 */
public class LoginModel extends BaseJsonPost {

    private String loginName;
    private String password;
    private String deviceToken;
    private String flag;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
