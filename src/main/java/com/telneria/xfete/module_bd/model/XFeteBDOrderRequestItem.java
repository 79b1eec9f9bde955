/*
 * Request parameters for a page of a shop's orders, filtered by banquetStatus; all four fields are
 * strings set before sending.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 店铺下待支付订单列表的请求参数
 */
public class XFeteBDOrderRequestItem extends BaseJsonPost {

    private String shopId;
    /**
     * Status filter passed through as given; the allowed values are not defined in this class.
     */
    private String banquetStatus;
    /**
     * Paging numbers are strings, so convert counters with String.valueOf.
     */
    private String pageNum;
    private String pageSize;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBanquetStatus() {
        return banquetStatus;
    }

    public void setBanquetStatus(String banquetStatus) {
        this.banquetStatus = banquetStatus;
    }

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
}
