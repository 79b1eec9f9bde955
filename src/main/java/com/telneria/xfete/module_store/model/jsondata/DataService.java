/*
 * Wraps a plain list of strings in a BaseJsonData envelope. The list stays null until it is set.
 */
package com.telneria.xfete.module_store.model.jsondata;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 基础服务列表
 */
public class DataService extends BaseJsonData {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
