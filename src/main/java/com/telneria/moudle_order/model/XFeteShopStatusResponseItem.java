/*
 * Holds a single status string in data; compare it with equals and treat null as no status.
 */
package com.telneria.moudle_order.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 商家合作状态，data 为 "1" 时已停止合作
 */
public class XFeteShopStatusResponseItem extends BaseJsonData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
