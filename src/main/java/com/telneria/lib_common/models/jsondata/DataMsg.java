/*
 * Response whose data field is a plain string, with a setter for building one locally.
 */
package com.telneria.lib_common.models.jsondata;

/**
 * data 为一段文字的返回
 */
public class DataMsg extends BaseJsonData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
