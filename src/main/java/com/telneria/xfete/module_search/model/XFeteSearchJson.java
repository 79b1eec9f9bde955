/*
 * Carries the shop search request: the shop name text, the paging values, and the user's position
 * and city, all as strings. These sit on top of whatever BaseJsonPost adds. Each field has a plain
 * getter and setter with no checks, so empty or null values go through unchanged.
 */
package com.telneria.xfete.module_search.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 店铺搜索的请求参数
 */
public class XFeteSearchJson extends BaseJsonPost {

    private String shopName;
    /**
     * Page number and size are strings here, matching the String parameters of
     * IXFeteSearchModel.getSearchData.
     */
    private String pageNum;
    private String pageSize;
    /**
     * Latitude and longitude are strings, so their precision is whatever the caller formatted.
     */
    private String userLatitude;
    private String userLongitude;
    private String cityCode;
    private String cityName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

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
}
