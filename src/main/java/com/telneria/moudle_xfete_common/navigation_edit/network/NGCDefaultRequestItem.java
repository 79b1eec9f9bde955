/*
 * Carries the request for the default navigation configuration: a user id plus the city and the
 * province, each as a code and a name. All five fields are strings that stay null until set; the
 * no-arg constructor leaves them unset, so callers fill each field they need through the setters.
 */
package com.telneria.moudle_xfete_common.navigation_edit.network;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 获取默认导航配置的请求参数
 */
public class NGCDefaultRequestItem extends BaseJsonPost {

    private String userId;
    private String cityCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;

    public NGCDefaultRequestItem() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
