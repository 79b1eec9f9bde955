/*
 * Holds a hot-city response: data is a list of DataBean entries, each with a city's name and code
 * and a parent name and code, all as strings. The class only stores and returns values, so data
 * and any field may be null when absent.
 */
package com.telneria.moudle_index.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

import java.util.List;

/**
 * 热门城市列表
 */
public class HotCityResModel extends BaseJsonData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the hot-city list; the underscored field names are kept exactly as written, and
     * every getter can return null.
     */
    public static class DataBean {
        private String city_name;
        private String city_code;
        private String parent_name;
        private String parent_code;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getParent_name() {
            return parent_name;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public String getParent_code() {
            return parent_code;
        }

        public void setParent_code(String parent_code) {
            this.parent_code = parent_code;
        }
    }
}
