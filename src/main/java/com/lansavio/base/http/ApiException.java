package com.lansavio.base.http;

/**
 * 接口返回 code 不为 0 时抛出的异常，带上返回的 code、msg 和 data
 */
public class ApiException extends RuntimeException {

    private int code;
    private Object data;

    public ApiException(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
