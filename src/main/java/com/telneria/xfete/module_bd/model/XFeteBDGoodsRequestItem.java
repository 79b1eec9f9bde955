/*
 * Request parameters for one page of a shop's dishes, adding businessLineId and userId to the
 * paging and shop fields.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 菜品列表的请求参数
 */
public class XFeteBDGoodsRequestItem extends BaseJsonPost {

    /**
     * Paging numbers are sent as strings, so convert counters with String.valueOf before setting
     * them.
     */
    private String pageNum;
    private String pageSize;
    private String shopId;
    /**
     * Each field stays null until its setter runs; nothing here fills defaults.
     */
    private String businessLineId;
    private String userId;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBusinessLineId() {
        return businessLineId;
    }

    public void setBusinessLineId(String businessLineId) {
        this.businessLineId = businessLineId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
