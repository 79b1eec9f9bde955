/*
 * Models one page of shop search results: a BaseJsonData envelope whose data field holds the page
 * position and the XFeteShopListPartItem records. It is the type that IXFeteSearchModel's
 * RxCallBack and IXFeteSearchView's success callback receive.
 */
package com.telneria.xfete.module_search.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import com.telneria.moudle_xfete_common.shop_list.XFeteShopListPartItem;
import java.util.List;

/**
 * 店铺搜索结果（分页）
 */
public class XFeteSearchItem extends BaseJsonData {

    /**
     * Null until it is set, so readers check it before reading the page.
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
         * The page values are kept as strings here, unlike the ints in DataShopList.Pager. Callers
         * must parse them before doing any arithmetic with them.
         */
        private String current;
        private String previousPage;
        private String nextPage;
        /**
         * Stays null until it is set, so an empty page and an absent list are two different cases.
         */
        private List<XFeteShopListPartItem> records;

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getPreviousPage() {
            return previousPage;
        }

        public void setPreviousPage(String previousPage) {
            this.previousPage = previousPage;
        }

        public String getNextPage() {
            return nextPage;
        }

        public void setNextPage(String nextPage) {
            this.nextPage = nextPage;
        }

        public List<XFeteShopListPartItem> getRecords() {
            return records;
        }

        public void setRecords(List<XFeteShopListPartItem> records) {
            this.records = records;
        }
    }
}
