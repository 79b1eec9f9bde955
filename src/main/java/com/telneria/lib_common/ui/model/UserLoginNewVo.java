/*
 * Serializable login request built on BaseJsonPost. It holds the credentials (login name with a
 * password or a verification code), the login type, and a few int settings with fixed defaults. It
 * has no logic beyond getters, setters and a toString of the string fields.
 */
package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

import java.io.Serializable;

public class UserLoginNewVo extends BaseJsonPost implements Serializable {

    /**
     * flag starts at 2 and stays so unless setFlag is called; the two fields below likewise keep
     * their documented defaults until set.
     */
    private int flag = 2;
    /**
     * 登录登记0内网，1外网
     */
    private int loginLogType = 0;
    /**
     * 终端类型 3 手机端APP
     */
    private int terminalType = 3;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getLoginLogType() {
        return loginLogType;
    }

    public void setLoginLogType(int loginLogType) {
        this.loginLogType = loginLogType;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    private String loginName;

    private String password;

    private String verifyCode;

    private String loginType; // 登录类型 1、手机号登录

    /**
     * fromBusiness has no initializer and is 0 until set; loginType above is null until set,
     * unlike UserCompanyRequestModel, which defaults its loginType to "1".
     */
    private int fromBusiness;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public int getFromBusiness() {
        return fromBusiness;
    }

    public void setFromBusiness(int fromBusiness) {
        this.fromBusiness = fromBusiness;
    }

    /**
     * Only the four string fields appear in the result; flag, loginLogType, terminalType and
     * fromBusiness are left out.
     */
    @Override
    public String toString() {
        return "UserLoginNewVo{" +
                "loginName='" + loginName + '\'' +
                ", password='" + password + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", loginType='" + loginType + '\'' +
                '}';
    }
}
