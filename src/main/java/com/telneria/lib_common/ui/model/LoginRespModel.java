/*
 * Response of a login or token refresh: the inherited base fields plus a LoginData payload.
 * LoginData is Serializable and has getters but no setters, so its values are only filled in from
 * outside this class.
 */
package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import com.telneria.lib_common.models.jsondata.DataUserInfo;

import java.io.Serializable;

/**
 * 登录 / 刷新 token 的返回
 */
public class LoginRespModel extends BaseJsonData {

    /**
     * This class never assigns the field, so getData returns null unless it is filled in from
     * outside.
     */
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    /**
     * 登录信息，整体以 Json 保存在本地。过期时间为毫秒时间戳
     */
    public static class LoginData implements Serializable {
        private DataUserInfo userVo;
        private String accessToken;
        private long accessTokenExpiresIn;
        /**
         * 用于自动登录和刷新 token 的 loginKey
         */
        private String key;
        private long keyExpiresIn;
        private String channel;
        private String openId;
        /**
         * 1 为已绑定手机号
         */
        private int hasBindingPhone;

        public DataUserInfo getUserVo() {
            return userVo;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public long getAccessTokenExpiresIn() {
            return accessTokenExpiresIn;
        }

        public String getKey() {
            return key;
        }

        public long getKeyExpiresIn() {
            return keyExpiresIn;
        }

        public String getChannel() {
            return channel;
        }

        public String getOpenId() {
            return openId;
        }

        public int getHasBindingPhone() {
            return hasBindingPhone;
        }

        @Override
        public String toString() {
            // Prints only the user id (null when userVo is null), the expiry times, the channel
            // and the binding flag; the access token, key and openId are left out.
            return "LoginData{" +
                    "userId=" + (userVo != null ? userVo.getId() : null) +
                    ", accessTokenExpiresIn=" + accessTokenExpiresIn +
                    ", keyExpiresIn=" + keyExpiresIn +
                    ", channel='" + channel + '\'' +
                    ", hasBindingPhone=" + hasBindingPhone +
                    '}';
        }
    }
}
