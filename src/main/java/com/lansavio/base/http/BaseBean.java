/*
 * Response envelope: a status code, message, error text, timestamp and typed payload.
 * NetworkTransformer fails on any code other than 0, and otherwise passes data and isFromCache
 * into an Optional.
 */
package com.lansavio.base.http;

public class BaseBean<T> {
    public int code = -10240;
    public String msg;
    public String err;
    public String timestamp;
    public T data;

    public boolean isFromCache;

    @Override
    public String toString() {
        return "BaseBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", err='" + err + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", data=" + data +
                '}';
    }
}
