/*
 * Request body that XFeteBDModel.pwdForCode posts to the pwdForCode URL. agentProp and serviceLine
 * repeat the fields of XFeteBDBaiTiaoRequestItem, and payNumber matches the field in
 * XFeteBDCodeResponseItem.Data. passWord is stored and returned as a plain String without any
 * change.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

public class XFeteBDPwdForCodeRequestItem extends BaseJsonPost {
    private String agentProp;
    private String passWord;
    private String payNumber;
    private String serviceLine;

    public String getAgentProp() {
        return agentProp;
    }

    public void setAgentProp(String agentProp) {
        this.agentProp = agentProp;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }
}
