/*
 * Request body with two String fields, agentProp and serviceLine, that XFeteBDModel.getBaiTiaoList
 * posts to the getBaiTiaoPayList URL; the accessors store and return values unchanged, and unset
 * fields stay null.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

public class XFeteBDBaiTiaoRequestItem extends BaseJsonPost {
    private String agentProp;
    private String serviceLine;

    public String getAgentProp() {
        return agentProp;
    }

    public void setAgentProp(String agentProp) {
        this.agentProp = agentProp;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }
}
