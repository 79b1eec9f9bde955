/*
 * Carries the parameters for requesting recommended shops near a location: the user's coordinates,
 * the city name and code, a page size and a sort condition. Every field is a String, including
 * coordinates and page size, so callers format numbers themselves; unset fields stay null.
 */
package com.telneria.moudle_index.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 按位置获取推荐店铺的请求参数
 */
public class XFeteShopListByLocationRequestItem extends BaseJsonPost {

    /**
     * Latitude and longitude are kept as text, so the caller decides their format and precision.
     */
    private String userLatitude;
    private String userLongitude;
    private String cityName;
    private String cityCode;
    /**
     * The page size is text too, e.g. "10" rather than 10.
     */
    private String pageSize;
    /**
     * 排序条件，"1" 为按距离
     */
    private String sortCondition;

    public String getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortCondition() {
        return sortCondition;
    }

    public void setSortCondition(String sortCondition) {
        this.sortCondition = sortCondition;
    }
}
