package com.telneria.lib_common.models.jsonrequest;

import java.io.Serializable;

/**
 * 以 Json 形式提交的 GET 请求参数基类
 */
public class BaseJsonGet implements Serializable {
}
