/*
 * Wraps a list of District in a BaseJsonData envelope. getData returns the stored list itself,
 * which stays null until set, so callers check it before iterating.
 */
package com.telneria.xfete.module_store.model.jsondata;

import com.telneria.xfete.module_store.model.javabean.District;
import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 城市下的区县列表
 */
public class DataCityDistrict extends BaseJsonData {

    private List<District> data;

    public List<District> getData() {
        return data;
    }

    public void setData(List<District> data) {
        this.data = data;
    }
}
