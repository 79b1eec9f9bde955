/*
 * Event that carries a background image URL; the value given at construction cannot change.
 */
package com.telneria.moudle_index;

/**
 * 首页顶部背景图随 banner 切换
 */
public class XFeteIndexBgEvent {
    private String bgUrl;

    public XFeteIndexBgEvent(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }
}
