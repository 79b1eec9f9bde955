package com.telneria.lib_common.models.jsonrequest;

import java.io.Serializable;

/**
 * 以 Json 形式提交的请求参数基类
 */
public class BaseRequest implements Serializable {
}
