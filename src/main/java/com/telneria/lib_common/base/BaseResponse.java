/*
 * Adds an untyped data field to the status, message, error and timestamp fields inherited from
 * BaseJsonData.
 */
package com.telneria.lib_common.base;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 通用返回：data 不需要解析成具体类型时使用
 */
public class BaseResponse extends BaseJsonData {

    private Object data;

    public Object getData() {
        return data;
    }
}
