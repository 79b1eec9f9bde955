/*
 * Immutable pair of strings sent from the H5 praise action to native listeners; both are fixed in
 * the constructor.
 */
package com.telneria.lib_common.h5.event;

/**
 * H5 中点赞 / 取消点赞文章后通知原生页面。type："0" 点赞，其他为取消；id 为文章 id
 */
public class H5PraiseCallbackEvent {

    private String type;
    private String id;

    public H5PraiseCallbackEvent(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
