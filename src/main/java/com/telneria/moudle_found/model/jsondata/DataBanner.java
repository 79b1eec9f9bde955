/*
 * Response for the Discover banner. The data nests as data.list[i].title, and a level that was
 * never set is null, so readers must check each step before reaching a title.
 */
package com.telneria.moudle_found.model.jsondata;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 发现页专题 banner
 */
public class DataBanner extends BaseJsonData {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<BannerItem> list;

        public List<BannerItem> getList() {
            return list;
        }

        public void setList(List<BannerItem> list) {
            this.list = list;
        }
    }

    /**
     * One banner entry; title is its only field.
     */
    public static class BannerItem {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
