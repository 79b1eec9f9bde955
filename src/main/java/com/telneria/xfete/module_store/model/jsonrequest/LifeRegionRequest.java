/*
 * Carries the single city value for a district lookup, on top of BaseJsonPost. The city is fixed
 * at construction and has no setter.
 */
package com.telneria.xfete.module_store.model.jsonrequest;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 按城市名查询区县的请求参数
 */
public class LifeRegionRequest extends BaseJsonPost {

    private String city;

    public LifeRegionRequest(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
