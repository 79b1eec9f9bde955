/*
 * Carries the order-list request: a banquetStatus filter plus paging by pageNum and pageSize. The
 * fields are ints, so any value never set reads as 0.
 */
package com.telneria.moudle_order.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 订单列表请求参数
 */
public class OrderRequestModel extends BaseJsonPost {

    private int banquetStatus;
    private int pageNum;
    private int pageSize;

    public int getBanquetStatus() {
        return banquetStatus;
    }

    public void setBanquetStatus(int banquetStatus) {
        this.banquetStatus = banquetStatus;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
