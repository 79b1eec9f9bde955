/*
 * Serializable bean for one shop entry in a shop list, with plain getters and setters. Every value
 * is kept as a String, including per-person spend and distance, so any numeric parsing or
 * formatting happens in the code that reads them.
 */
package com.telneria.moudle_xfete_common.shop_list;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺列表中的一条店铺
 */
public class XFeteShopListPartItem implements Serializable {

    private String shopId;
    private String shopName;
    private String shopLogo;
    /**
     * 人均消费
     */
    private String perMonetary;
    /**
     * 距离（米）
     */
    private String distance;
    private String shopDistrictName;
    /**
     * Serializing the item also serializes the list object assigned here, so that object must
     * itself be serializable; null while unset.
     */
    private List<String> tagNames;
    /**
     * 列表中的位置标记（XFETE_JUST_TAG_SINGLE/START/END/TITLE），仅本地使用
     */
    private String justTag;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getPerMonetary() {
        return perMonetary;
    }

    public void setPerMonetary(String perMonetary) {
        this.perMonetary = perMonetary;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShopDistrictName() {
        return shopDistrictName;
    }

    public void setShopDistrictName(String shopDistrictName) {
        this.shopDistrictName = shopDistrictName;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this item.
     */
    public List<String> getTagNames() {
        return tagNames;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public String getJustTag() {
        return justTag;
    }

    public void setJustTag(String justTag) {
        this.justTag = justTag;
    }
}
