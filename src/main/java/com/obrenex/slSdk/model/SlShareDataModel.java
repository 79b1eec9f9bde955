/*
 * Read-only share payload of title, text, image and link strings, all set once in the constructor;
 * nothing checks them for null.
 */
package com.obrenex.slSdk.model;

/**
 * 分享内容
 */
public class SlShareDataModel {
    private String title;
    private String content;
    /**
     * A plain string; this class does not tell a path from a web address.
     */
    private String image;
    private String url;

    public SlShareDataModel(String title, String content, String image, String url) {
        this.title = title;
        this.content = content;
        this.image = image;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
