/*
 * Models the response for shops near a location: data holds records, a list of
 * XFeteShopListPartItem entries from the common shop-list package. Either data or records may be
 * null, so readers check both before iterating.
 */
package com.telneria.moudle_index.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import com.telneria.moudle_xfete_common.shop_list.XFeteShopListPartItem;

import java.util.List;

/**
 * 按位置获取的推荐店铺
 */
public class XFeteShopListByLocationResponseItem extends BaseJsonData {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<XFeteShopListPartItem> records;

        public List<XFeteShopListPartItem> getRecords() {
            return records;
        }

        public void setRecords(List<XFeteShopListPartItem> records) {
            this.records = records;
        }
    }
}
