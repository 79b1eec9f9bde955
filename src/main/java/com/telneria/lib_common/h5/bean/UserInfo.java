/*
 * Setter-only pair of user id and company id; a field left unset stays null.
 */
package com.telneria.lib_common.h5.bean;

/**
 * 提供给 H5 的当前用户信息
 */
public class UserInfo {

    private String userId;
    private String companyId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
