/*
 * Mirrors the nested JSON of the city list: a top list of groups, each holding a list of cities
 * with name, pinyin, code, province name and province code. Only getters are present, and each
 * list stays null until it is filled.
 */
package com.telneria.lib_common.location.model;

import java.util.List;

/**
 * assets 中 city.json 的结构：按拼音分组的全部城市
 */
public class AllCitys {

    /**
     * Groups in order; callers iterate the groups, then getLists within each.
     */
    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            /**
             * Plain strings; nothing here checks that code or provinceCode are present.
             */
            private String name;
            private String pinyin;
            private String code;
            private String provinceName;
            private String provinceCode;

            public String getName() {
                return name;
            }

            public String getPinyin() {
                return pinyin;
            }

            public String getCode() {
                return code;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getProvinceCode() {
                return provinceCode;
            }
        }
    }
}
