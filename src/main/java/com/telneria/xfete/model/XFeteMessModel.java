/*
 * Wraps a reply whose payload is one int count; data holds 0 until setData assigns it.
 */
package com.telneria.xfete.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 未读消息数量的返回，data 为数量
 */
public class XFeteMessModel extends BaseJsonData {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
