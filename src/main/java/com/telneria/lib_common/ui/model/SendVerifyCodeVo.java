/*
 * Send-code request body holding phone, purpose type, signature name and a business type, all set
 * through setters.
 */
package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 发送短信验证码请求，type 为验证码用途，autographName 为短信签名
 */
public class SendVerifyCodeVo extends BaseJsonPost {

    private String phone;
    private Integer type;
    private String autographName;
    /**
     * A primitive int, so it stays 0 if its setter is never called; type is a boxed Integer and
     * stays null instead.
     */
    private int fromBusinessType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setAutographName(String autographName) {
        this.autographName = autographName;
    }

    public void setFromBusinessType(int fromBusinessType) {
        this.fromBusinessType = fromBusinessType;
    }
}
