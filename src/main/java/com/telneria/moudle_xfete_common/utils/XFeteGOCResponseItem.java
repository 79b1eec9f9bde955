/*
 * Response wrapper on top of BaseJsonData whose data payload is a single string.
 */
package com.telneria.moudle_xfete_common.utils;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 获取另一家 companyId 的返回，data 为 companyId
 */
public class XFeteGOCResponseItem extends BaseJsonData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
