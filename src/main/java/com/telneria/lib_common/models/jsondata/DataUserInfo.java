/*
 * Serializable, getter-only profile of the signed-in user: ids, phone, user type, avatar, names,
 * sex and organization.
 */
package com.telneria.lib_common.models.jsondata;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class DataUserInfo implements Serializable {

    private String id;
    private String phone;
    /**
     * An int code that reads 0 when not filled.
     */
    private int userType;
    private String headImg;
    private String nickName;
    private String realName;
    /**
     * 0 女，1 男，2 未知
     */
    private int sex;
    /**
     * The organization id and name are separate strings and may be filled independently.
     */
    private String organId;
    private String organName;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public int getUserType() {
        return userType;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public String getOrganId() {
        return organId;
    }

    public String getOrganName() {
        return organName;
    }
}
