/*
 * Holds one group member's id, name and avatar, plus a first-letter field filled in locally; only
 * avatar and that letter can be changed after creation.
 */
package com.telneria.im.redpacket.bean;

/**
 * 群成员
 */
public class GroupMemberItem {

    /**
     * No equals or hashCode is declared, so sets and contains checks match members by instance,
     * not by userId.
     */
    private String userId;
    private String userName;
    private String avatar;
    /**
     * 本地计算：姓名拼音首字母（A-Z 或 #）
     */
    private String nameFirstLetter;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNameFirstLetter() {
        return nameFirstLetter;
    }

    public void setNameFirstLetter(String nameFirstLetter) {
        this.nameFirstLetter = nameFirstLetter;
    }
}
