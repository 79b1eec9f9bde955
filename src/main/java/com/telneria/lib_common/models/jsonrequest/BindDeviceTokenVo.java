/*
 * PUT request body binding a push device token to a user; all three values are fixed at
 * construction and have no getters.
 */
package com.telneria.lib_common.models.jsonrequest;

/**
 * 绑定推送设备号
 */
public class BindDeviceTokenVo extends BaseJsonPut {

    private String deviceToken;
    private String userId;
    private String instanceType;

    public BindDeviceTokenVo(String deviceToken, String userId, String instanceType) {
        this.deviceToken = deviceToken;
        this.userId = userId;
        this.instanceType = instanceType;
    }
}
