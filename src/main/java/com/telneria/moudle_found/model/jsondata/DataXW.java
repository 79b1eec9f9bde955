/*
 * Response holding one page of Discover articles. data wraps the page's counters and its records
 * list, and each record is an Article. Values arrive only through the setters, so data, records
 * and every String stay null until set.
 */
package com.telneria.moudle_found.model.jsondata;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 发现页文章分页列表
 */
public class DataXW extends BaseJsonData {

    private DataPage data;

    public DataPage getData() {
        return data;
    }

    public void setData(DataPage data) {
        this.data = data;
    }

    public static class DataPage {

        /**
         * These counters are plain ints, so a page that never had them set reads 0 and not null;
         * code that divides by size must allow for zero.
         */
        private int current;
        private int size;
        private int total;
        /**
         * Null until set, which is not the same as an empty page.
         */
        private List<Article> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Article> getRecords() {
            return records;
        }

        public void setRecords(List<Article> records) {
            this.records = records;
        }
    }

    /**
     * 文章；praiseStatus 为空表示未点赞
     */
    public static class Article {

        /**
         * The id here is the same kind of String that PraiseArticleVo and CancelPraiseArticleVo
         * send as articleId.
         */
        private String id;
        private String articleName;
        private String imageUrl;
        private String createTime;
        /**
         * A plain int count that defaults to 0; whether it changes along with praiseStatus depends
         * on what the setter's caller sends.
         */
        private int praise;
        private String praiseStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArticleName() {
            return articleName;
        }

        public void setArticleName(String articleName) {
            this.articleName = articleName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public String getPraiseStatus() {
            return praiseStatus;
        }

        public void setPraiseStatus(String praiseStatus) {
            this.praiseStatus = praiseStatus;
        }
    }
}
