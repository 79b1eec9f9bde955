/*
 * Request body for choosing a company. It is a plain bean on top of `BaseRequest`, filled through
 * setters and posted as the body in both `chooseCompany` methods.
 */
package com.telneria.xfete.model;

import com.telneria.lib_common.models.jsonrequest.BaseRequest;

public class XFeteLinkedCompanyRequestModel extends BaseRequest {
    /**
     * 来源于哪个业务类型
     */
    private int fromBusinessType;
    /**
     * Holds the organisation id that the caller passed to `chooseCompany`.
     */
    private String organiId;
    private String organizationName;
    private String userId;
    private String validate;
    /**
     * Starts as "1", and neither shown caller changes it, so every request they send carries "1".
     */
    private String loginType = "1";

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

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

    public int getFromBusinessType() {
        return fromBusinessType;
    }

    public void setFromBusinessType(int fromBusinessType) {
        this.fromBusinessType = fromBusinessType;
    }
}
