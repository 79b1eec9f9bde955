/*
 * Carries the POST parameters for starring or unstarring a shop: the shop ID, the status code and
 * the business line, all sent as strings.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 收藏/取消收藏店铺的请求参数，status "1" 收藏，"0" 取消
 */
public class XFeteBDStarShopRequestItem extends BaseJsonPost {

    private String shopId;
    /**
     * Status is a string code, not a boolean, and the setter stores any value without checking it.
     */
    private String status;
    private String businessLine;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBusinessLine() {
        return businessLine;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }
}
