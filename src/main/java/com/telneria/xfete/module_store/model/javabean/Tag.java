/*
 * Holds one tag of a category as an id and a name, fixed at construction. A tagId of "all" stands
 * for every tag, and the id comes first in the constructor.
 */
package com.telneria.xfete.module_store.model.javabean;

/**
 * 分类下的标签；tagId 为 "all" 表示全部
 */
public class Tag {

    private String tagId;
    private String tagName;

    public Tag(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
