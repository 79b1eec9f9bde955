/*
 * Request model built on BaseRequest that pairs a user with an organisation and a business source,
 * holding only plain string and int fields with getters and setters and no logic.
 */
package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsonrequest.BaseRequest;

public class UserCompanyRequestModel extends BaseRequest {

    private String organiId;

    private String userId;

    private String validate;

    /**
     * loginType starts as "1", so a request that never calls setLoginType still carries that
     * value; fromBusinessType is an int and stays 0 until set.
     */
    private String loginType = "1";

    private String organizationName;

    private int fromBusinessType;

    public String getOrganiId() {
        return organiId;
    }

    public void setOrganiId(String organiId) {
        this.organiId = organiId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public int getFromBusinessType() {
        return fromBusinessType;
    }

    public void setFromBusinessType(int fromBusinessType) {
        this.fromBusinessType = fromBusinessType;
    }
}
