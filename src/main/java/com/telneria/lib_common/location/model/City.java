/*
 * Serializable city value with three ways to build it: a located city with coordinates but no
 * codes, a listed city with pinyin and code, and a listed city that also carries its parent's name
 * and code. Identity is name plus province only, so the same city built either way compares equal
 * and hashes alike.
 */
package com.telneria.lib_common.location.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * 城市：名称、省份、拼音（城市列表中也用作分组标题）、编码、上级（省）编码、经纬度
 */
public class City implements Serializable {

    private String name;
    private String province;
    private String pinyin;
    private String code;
    /**
     * Stored by the six-argument constructor, but this class has no getter for it.
     */
    private String parentName;
    private String parentCode;
    private double latitude;
    private double longitude;

    /**
     * Coordinate form: pinyin and all codes stay null.
     */
    public City(String name, String province, double latitude, double longitude) {
        this.name = name;
        this.province = province;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * In this form latitude and longitude stay 0.0.
     */
    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    public City(String name, String province, String pinyin, String code, String parentName, String parentCode) {
        // Delegates, so name, province, pinyin and code are set exactly as in the four-argument
        // form.
        this(name, province, pinyin, code);
        this.parentName = parentName;
        this.parentCode = parentCode;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 同名同省即同一城市（历史记录按此去重，记录里不带编码和经纬度） */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof City)) return false;
        City city = (City) o;
        // Objects.equals treats two nulls as equal, e.g. new City("A", "P", 1.0, 2.0) equals new
        // City("A", "P", "a", "001") because only name and province are compared.
        return Objects.equals(name, city.name) && Objects.equals(province, city.province);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal cities land in the same hash bucket.
        return Objects.hash(name, province);
    }
}
