/*
 * Models a batch verification response: a success flag, a message and a list of DataBean entries,
 * each pairing a user id with real-name and open-account status strings that callers can overwrite
 * in place through setters.
 */
package com.telneria.im.redpacket.bean;

import java.util.List;

/**
 * 批量查询用户实名/开户状态（assemblyUserDataMany）
 */
public class UserPitchAccountVerifyData {

    /**
     * 10200 为成功（HttpHeaderInterceptor 校验）
     */
    private int code;
    private boolean isSuccess;
    private String message;
    /**
     * A list rather than a single bean; it has no initializer, so it stays null unless assigned
     * and must be checked before iterating.
     */
    private List<DataBean> data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * isRealName / isOpenAccount 为数字字符串，"0" 表示否
     */
    public static class DataBean {
        private String id;
        private String isRealName;
        private String isOpenAccount;

        public String getId() {
            return id;
        }

        public String getIsRealName() {
            return isRealName;
        }

        public void setIsRealName(String isRealName) {
            this.isRealName = isRealName;
        }

        public String getIsOpenAccount() {
            return isOpenAccount;
        }

        public void setIsOpenAccount(String isOpenAccount) {
            this.isOpenAccount = isOpenAccount;
        }
    }
}
