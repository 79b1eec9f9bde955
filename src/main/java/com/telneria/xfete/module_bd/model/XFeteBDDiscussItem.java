/*
 * Models one page of shop reviews returned by the server: the outer object holds a Data page,
 * which holds paging markers and a list of Records, one per review. Callers walk getData(), then
 * getRecords(), then each record's getters; any level can be null when the reply omits it, so each
 * step needs a null check.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 店铺评价分页列表
 */
public class XFeteBDDiscussItem extends BaseJsonData {

    /**
     * Null until set, so check it before reading the page.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Paging markers are kept as strings, so compare or parse them rather than doing
         * arithmetic on them directly.
         */
        private String current;
        private String nextPage;
        /**
         * Null rather than an empty list when never set.
         */
        private List<Records> records;

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getNextPage() {
            return nextPage;
        }

        public void setNextPage(String nextPage) {
            this.nextPage = nextPage;
        }

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        /**
         * One review: text, time, ratings and the reviewer's phone and portrait, all as strings
         * except the image list.
         */
        public static class Records {

            private String content;
            private String createTime;
            private String honourJifenLevel;
            /**
             * Null when never set, so guard before iterating.
             */
            private List<String> imgUrls;
            /**
             * Ratings and amounts such as level, personPerAmount and recommendIndex are strings;
             * parse them before any numeric comparison.
             */
            private String level;
            private String personPerAmount;
            private String recommendIndex;
            /**
             * Phone number kept as the server's string, with no formatting or masking applied
             * here.
             */
            private String userPhone;
            private String userPortrait;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getHonourJifenLevel() {
                return honourJifenLevel;
            }

            public void setHonourJifenLevel(String honourJifenLevel) {
                this.honourJifenLevel = honourJifenLevel;
            }

            public List<String> getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(List<String> imgUrls) {
                this.imgUrls = imgUrls;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getPersonPerAmount() {
                return personPerAmount;
            }

            public void setPersonPerAmount(String personPerAmount) {
                this.personPerAmount = personPerAmount;
            }

            public String getRecommendIndex() {
                return recommendIndex;
            }

            public void setRecommendIndex(String recommendIndex) {
                this.recommendIndex = recommendIndex;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getUserPortrait() {
                return userPortrait;
            }

            public void setUserPortrait(String userPortrait) {
                this.userPortrait = userPortrait;
            }
        }
    }
}
