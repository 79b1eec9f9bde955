/*
 * Models a single-user verification response: a success flag, a message and one DataBean with an
 * id and real-name and open-account status strings.
 */
package com.telneria.im.redpacket.bean;

/**
 * 用户实名/开户状态（assemblyUserData）
 */
public class UserAccountVerifyData {

    /**
     * 10200 为成功（HttpHeaderInterceptor 校验）
     */
    private int code;
    private boolean isSuccess;
    private String message;
    private DataBean data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String isRealName;
        private String isOpenAccount;
    }
}
