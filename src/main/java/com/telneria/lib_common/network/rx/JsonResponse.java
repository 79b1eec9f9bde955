/*
 * Carries the HTTP status and the raw, unparsed response string in public mutable fields.
 */
package com.telneria.lib_common.network.rx;

/**
 * 未解析的返回结果：HTTP 状态码 + 原始返回字符串
 */
public class JsonResponse implements IParseResponse {

    public String status;
    public String data;

    public JsonResponse(String status, String data) {
        this.status = status;
        this.data = data;
    }
}
