/*
 * Collects the shop list's filters, sort and paging on top of BaseJsonPost. These cover category
 * and tag, area code or nearKm, attribute values, a minPerMonetary to maxPerMonetary range, a sort
 * condition, the city and user position, and the page number and size. Each field has a plain
 * getter and setter with no checks. Ranges and which filters go together are left to the code that
 * fills the object.
 */
package com.telneria.xfete.module_store.model.jsonrequest;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;
import java.util.List;

/**
 * 店铺列表的筛选与分页参数
 */
public class ShopListPageAppVo extends BaseJsonPost {

    /**
     * The filter fields use boxed types, so an unset filter stays null, which is distinct from 0.
     * categoryId and tagId are Long, so an id string such as "all" from Category or Tag cannot be
     * stored here as it is.
     */
    private Long categoryId;
    private Long tagId;
    private String areaCode;
    private Integer nearKm;
    /**
     * setAttrValues keeps the caller's list itself, so later changes to that list show here.
     */
    private List<String> attrValues;
    /**
     * The two bounds are set separately, and keeping them in order is left to the caller.
     */
    private Integer minPerMonetary;
    private Integer maxPerMonetary;
    private Integer sortCondition;
    private String cityName;
    private String userLatitude;
    private String userLongitude;
    /**
     * pageNum and pageSize are primitive ints. Unlike the filters, they are never null and read 0
     * until set.
     */
    private int pageNum;
    private int pageSize;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public Integer getNearKm() {
        return nearKm;
    }

    public void setNearKm(Integer nearKm) {
        this.nearKm = nearKm;
    }

    public List<String> getAttrValues() {
        return attrValues;
    }

    public void setAttrValues(List<String> attrValues) {
        this.attrValues = attrValues;
    }

    public Integer getMinPerMonetary() {
        return minPerMonetary;
    }

    public void setMinPerMonetary(Integer minPerMonetary) {
        this.minPerMonetary = minPerMonetary;
    }

    public Integer getMaxPerMonetary() {
        return maxPerMonetary;
    }

    public void setMaxPerMonetary(Integer maxPerMonetary) {
        this.maxPerMonetary = maxPerMonetary;
    }

    public Integer getSortCondition() {
        return sortCondition;
    }

    public void setSortCondition(Integer sortCondition) {
        this.sortCondition = sortCondition;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
