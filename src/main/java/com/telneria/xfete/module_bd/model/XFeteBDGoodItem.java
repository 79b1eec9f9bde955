/*
 * Models one page of dishes from the server: the reply holds a DataBean page with paging markers
 * and a list of RecordsBean, one per dish with name, description, price and image link. Read it as
 * getData(), then getRecords(), checking each level for null.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 菜品分页列表
 */
public class XFeteBDGoodItem extends BaseJsonData {

    /**
     * Null until set; check before reading the page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Paging markers are strings, not numbers.
         */
        private String current;
        private String nextPage;
        /**
         * Null rather than empty when never set.
         */
        private List<RecordsBean> records;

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

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String goodsName;
            private String goodsDesc;
            /**
             * Price is a string; parse it before doing any arithmetic or comparison.
             */
            private String goodsPrice;
            /**
             * Image link as a string; null when never set.
             */
            private String goodsUrl;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsDesc() {
                return goodsDesc;
            }

            public void setGoodsDesc(String goodsDesc) {
                this.goodsDesc = goodsDesc;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsUrl() {
                return goodsUrl;
            }

            public void setGoodsUrl(String goodsUrl) {
                this.goodsUrl = goodsUrl;
            }
        }
    }
}
