/*
 * Typed response whose data field holds the package info as a DynamicsAppSample, alongside the
 * inherited status fields.
 */
package com.telneria.lib_common.h5.bean;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * H5 压缩包信息的返回
 */
public class H5DynamicsApp extends BaseJsonData {

    private DynamicsAppSample data;

    public DynamicsAppSample getData() {
        return data;
    }
}
