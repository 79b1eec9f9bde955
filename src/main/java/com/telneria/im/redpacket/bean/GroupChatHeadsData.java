/*
 * Models a response whose data is a list of id and avatar pairs, next to a success flag and a
 * message; all fields are read through getters only, since no setters are declared.
 */
package com.telneria.im.redpacket.bean;

import java.util.List;

/**
 * 用户头像（/user/ztSysUserInfo/getNewUsernamesByIds）
 */
public class GroupChatHeadsData {

    /**
     * 10200 为成功（HttpHeaderInterceptor 校验）
     */
    private int code;
    /**
     * Read through isIsSuccess, whose doubled prefix comes from the field being named isSuccess.
     */
    private boolean isSuccess;
    private String message;
    private List<ChatHead> data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<ChatHead> getData() {
        return data;
    }

    public static class ChatHead {
        private String id;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
