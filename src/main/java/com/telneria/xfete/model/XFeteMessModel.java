package com.telneria.xfete.model;

/**
 * 未读消息数量的返回，data 为数量
 */
public class XFeteMessModel {

    private Integer status;
    private int data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
