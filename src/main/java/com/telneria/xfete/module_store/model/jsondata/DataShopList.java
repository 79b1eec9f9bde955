/*
 * Wraps one page of the shop list. The Pager inside the BaseJsonData envelope gives the current
 * page number, the next page number and that page's XFeteShopListPartItem records.
 */
package com.telneria.xfete.module_store.model.jsondata;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import com.telneria.moudle_xfete_common.shop_list.XFeteShopListPartItem;
import java.util.List;

/**
 * 店铺列表（分页）
 */
public class DataShopList extends BaseJsonData {

    private Pager data;

    public Pager getData() {
        return data;
    }

    public void setData(Pager data) {
        this.data = data;
    }

    public static class Pager {

        /**
         * Int fields read 0 when never set. A Pager that got no page values therefore reports
         * current 0 and nextPage 0, not null.
         */
        private int current;
        private int nextPage;
        /**
         * Null until set, so callers check it before iterating the page.
         */
        private List<XFeteShopListPartItem> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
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
