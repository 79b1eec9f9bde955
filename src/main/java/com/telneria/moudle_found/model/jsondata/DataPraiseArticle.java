/*
 * Response to a praise or unpraise call; the payload is a single String kept in data, which is
 * null until set.
 */
package com.telneria.moudle_found.model.jsondata;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 点赞/取消点赞文章的返回
 */
public class DataPraiseArticle extends BaseJsonData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
