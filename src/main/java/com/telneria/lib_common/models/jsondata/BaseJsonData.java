/*
 * Base of the response models: holds the envelope fields and treats exactly status 200 as success.
 * Subclasses add their own data field and may override obtainUIModel.
 */
package com.telneria.lib_common.models.jsondata;

import java.io.Serializable;

/**
 * 接口返回数据的公共部分：状态码、提示信息、错误信息、服务器时间戳。
 * T 为 obtainUIModel() 转换出的界面数据类型
 */
public class BaseJsonData<T> implements Serializable {

    /**
     * 成功的状态码
     */
    public static final int STATUS_SUCCEED = 200;

    /**
     * Defaults to 0 when not filled, which isSucceed reports as failure.
     */
    private int status;
    private String message;
    private String error;
    private long timestamp;

    public boolean isSucceed() {
        return status == STATUS_SUCCEED;
    }

    /**
     * Returns the primitive status boxed into an Integer, so it is never null.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 转换成界面使用的数据，默认没有转换（返回 null），由子类按需覆盖
     */
    public T obtainUIModel() {
        return null;
    }
}
