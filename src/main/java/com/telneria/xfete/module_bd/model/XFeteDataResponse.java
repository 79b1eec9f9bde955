/*
 * Models a response whose data field is a single plain string rather than an object.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * data 为字符串的返回（收藏店铺、检测赠礼卡）
 */
public class XFeteDataResponse extends BaseJsonData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
