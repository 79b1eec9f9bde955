/*
 * Third-party login request body: the platform channel and openId, plus device token, flag, head
 * image and nickname. Each is set through a setter and stays null until it is set.
 */
package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 第三方登录请求，channel 为第三方平台
 */
public class ThirdLoginModel extends BaseJsonPost {

    private String channel;
    private String openId;
    private String deviceToken;
    /**
     * deviceToken and flag use the same names as in the password and verify-code login requests.
     */
    private String flag;
    private String headImg;
    private String nickName;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
