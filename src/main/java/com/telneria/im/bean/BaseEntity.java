/*
 * Generic wrapper for a service reply: a numeric code, a message, a success flag and a typed
 * payload, with plain getters and setters; the success flag is its own field and is not derived
 * from code here.
 */
package com.telneria.im.bean;

/**
 * 中台接口统一返回：code 为 10200 表示成功
 */
public class BaseEntity<T> {

    private int code;
    private String message;
    private boolean isSuccess;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
