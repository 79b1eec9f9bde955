/*
 * Holds a shared link's source number and URL, exposed through read-only getters.
 */
package com.telneria.im.sharecomponent.bean;

/**
 * 分享的 H5 链接信息（JSON）
 */
public class ShareInfo {

    private int sourceNum;
    private String url;

    public int getSourceNum() {
        return sourceNum;
    }

    public String getUrl() {
        return url;
    }
}
