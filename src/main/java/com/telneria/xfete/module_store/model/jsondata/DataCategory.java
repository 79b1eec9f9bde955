/*
 * Wraps a list of Category in a BaseJsonData envelope. getData returns the stored list itself,
 * which stays null until set, so callers check it before iterating.
 */
package com.telneria.xfete.module_store.model.jsondata;

import com.telneria.xfete.module_store.model.javabean.Category;
import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 店铺分类列表
 */
public class DataCategory extends BaseJsonData {

    private List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public void setData(List<Category> data) {
        this.data = data;
    }
}
