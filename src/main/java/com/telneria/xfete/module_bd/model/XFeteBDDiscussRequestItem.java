/*
 * Request parameters for one page of a shop's reviews; pageNum, pageSize and shopId are all
 * strings set before sending.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 店铺评价列表的请求参数
 */
public class XFeteBDDiscussRequestItem extends BaseJsonPost {

    /**
     * Numbers go in as strings, e.g. setPageNum(String.valueOf(page)) with an int page counter.
     */
    private String pageNum;
    private String pageSize;
    private String shopId;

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
}
