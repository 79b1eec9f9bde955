/*
 * Request for one page of articles of a given type. The constructor fixes all three values, and
 * with no setters they cannot change afterwards.
 */
package com.telneria.moudle_found.model.jsonui;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 按类别分页查询文章的请求参数
 */
public class ArticleTypePageVO extends BaseJsonPost {

    private String type;
    private int pageNum;
    private int pageSize;

    /**
     * Stores the values as given, with no checks on the page number, the page size or a null type.
     */
    public ArticleTypePageVO(String type, int pageNum, int pageSize) {
        this.type = type;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getType() {
        return type;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
