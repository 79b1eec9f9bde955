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
        private List<GroupMemberItem> groupMemberList;

        public List<GroupMemberItem> getGroupMemberList() {
            return groupMemberList;
        }
    }
}
