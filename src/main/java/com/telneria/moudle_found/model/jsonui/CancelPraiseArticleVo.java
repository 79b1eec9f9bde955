/*
 * Request to withdraw a praise, holding only the article id; it is set in the constructor and
 * cannot change after.
 */
package com.telneria.moudle_found.model.jsonui;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 取消点赞文章的请求参数
 */
public class CancelPraiseArticleVo extends BaseJsonPost {

    private String articleId;

    public CancelPraiseArticleVo(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }
}
