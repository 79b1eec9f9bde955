/*
 * Request parameters holding a single organization id, set through the setter before sending;
 * everything else comes from BaseJsonPost.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 检测赠礼卡是否可用的请求参数
 */
public class XFeteBDCheckCardRequestItem extends BaseJsonPost {

    private String organizationId;

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }
}
