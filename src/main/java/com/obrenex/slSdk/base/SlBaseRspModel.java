/*
 * Generic response envelope with a status, a message and a typed data payload; only data has a
 * getter.
 */
package com.obrenex.slSdk.base;

/**
 * 接口返回的通用结构
 */
public class SlBaseRspModel<T> {
    private int status;
    private String message;
    private T data;

    public T getData() {
        return data;
    }
}
