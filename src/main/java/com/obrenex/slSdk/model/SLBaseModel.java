/*
 * Generic status, message and payload holder with setters only; each field stays null until set.
 */
package com.obrenex.slSdk.model;

/**
 * 返回给 H5 的统一结构：status / msg / data
 */
public class SLBaseModel<T> {
    private String status;
    private String msg;
    private T data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
