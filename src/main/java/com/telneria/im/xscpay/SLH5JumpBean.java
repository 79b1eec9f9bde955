/*
 * Read-only carrier for an H5 jump: page address, title, status bar color and an int style code,
 * exposed through getters only.
 */
package com.telneria.im.xscpay;

/**
 * SLScript 1010 回调中的 H5 跳转参数；style 0-3 决定标题栏样式
 */
public class SLH5JumpBean {

    private String url;
    private String title;
    private String statusColor;
    /**
     * An unfilled style reads 0, the first value of its range.
     */
    private int style;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public int getStyle() {
        return style;
    }
}
