/*
 * Request to praise an article; it carries just the article id, fixed once the object is built.
 */
package com.telneria.moudle_found.model.jsonui;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 点赞文章的请求参数
 */
public class PraiseArticleVo extends BaseJsonPost {

    private String articleId;

    public PraiseArticleVo(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }
}
