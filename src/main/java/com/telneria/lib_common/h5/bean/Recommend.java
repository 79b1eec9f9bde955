/*
 * Getter-only record of a recommended article; being Serializable, it can be put into a Bundle.
 */
package com.telneria.lib_common.h5.bean;

import java.io.Serializable;

/**
 * 推荐文章：id、标题、详情地址
 */
public class Recommend implements Serializable {

    private String id;
    private String title;
    private String desUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesUrl() {
        return desUrl;
    }
}
