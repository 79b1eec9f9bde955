/*
 * Holds one city record as plain mutable strings and derives a one-character index label from its
 * pinyin for grouping. The four constructors fill different subsets of fields, and anything a
 * constructor skips stays null until its setter is called. Apart from getFirstLetter, the methods
 * are plain accessors and toString.
 */
package com.beltabex.sdk.model;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类说明: 城市信息
 */
public class BeltaBexCityModel {

    private String name;    //城市名称
    private String province;//所属省份名称
    private String pinyin;  //拼音
    private String code;

    /**
     * No constructor takes id or sortKey, so both stay null until setId or setSortKey is called.
     */
    private String id;
    private String type;
    private String fullName;
    private String parentCode;
    /**
     * Filled only by the five-argument constructor or setHeader; getFirstLetter never reads this
     * field and works from pinyin alone.
     */
    private String header;
    private String sortKey;

    /**
     * The only constructor that sets type; the six-argument form below takes the same values
     * except type, which it leaves null.
     */
    public BeltaBexCityModel(String name, String province, String pinyin, String code, String type, String fullName, String parentCode) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.type = type;
        this.fullName = fullName;
        this.parentCode = parentCode;
    }

    public BeltaBexCityModel(String name, String province, String pinyin, String code, String fullName, String parentCode) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.fullName = fullName;
        this.parentCode = parentCode;
    }

    public BeltaBexCityModel(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    /**
     * Sets header on top of the four core fields; type, fullName and parentCode stay null.
     */
    public BeltaBexCityModel(String name, String province, String pinyin, String code, String header) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.header = header;
    }

    //返回城市首字母
    public String getFirstLetter() {
        // Null or empty pinyin falls into the catch-all "#" group.
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        } else {
            // Only the first character is tested: pinyin "beijing" gives "b", which matches the
            // letter pattern and is returned as "B".
            String header = pinyin.substring(0, 1);
            Pattern pattern = Pattern.compile("[a-zA-Z]");
            Matcher matcher = pattern.matcher(header);
            if (matcher.matches()) {
                return header.toUpperCase();
            }
            // A leading character from this list returns the whole pinyin string instead of a
            // single letter, so each such entry is labelled by its full text.
            if (TextUtils.equals(header, "定") || TextUtils.equals(header, "热") || TextUtils.equals(header, "当") || TextUtils.equals(header, "最") || TextUtils.equals(header, "a")) {
                return pinyin;
            }
            // Digits, punctuation and other characters fall into "#", e.g. "1abc" gives "#".
            return "#";
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public String toString() {
        // Lists every field except sortKey, and null fields print as the text null.
        return "City{" +
                "name='" + name + '\'' +
                ", province='" + province + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", code='" + code + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", fullName='" + fullName + '\'' +
                ", parentCode='" + parentCode + '\'' +
                ", header='" + header + '\'' +
                '}';
    }
}
