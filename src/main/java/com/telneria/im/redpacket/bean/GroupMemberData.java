/*
 * Models a group lookup response: a success flag, a message and one DataBean holding the group's
 * id, name, avatar, notice, member count and member list. Only data has a setter, so a caller can
 * replace the group payload on an existing response object.
 */
package com.telneria.im.redpacket.bean;

import java.util.List;

/**
 * 群信息（/reim-im/group/getById）
 */
public class GroupMemberData {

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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String avatar;
        private String notice;
        /**
         * Kept apart from groupMemberList; nothing here ties the two together, so the list size
         * need not match this count.
         */
        private int memberNum;
        /**
         * Has no initializer, so it stays null unless assigned; check it before iterating.
         */
        private List<GroupMemberItem> groupMemberList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNotice() {
            return notice;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public List<GroupMemberItem> getGroupMemberList() {
            return groupMemberList;
        }
    }
}
