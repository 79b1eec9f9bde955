/*
 * Wraps a list of Tag in a BaseJsonData envelope. getData returns the stored list itself, which
 * stays null until set.
 */
package com.telneria.xfete.module_store.model.jsondata;

import com.telneria.xfete.module_store.model.javabean.Tag;
import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 分类下的标签列表
 */
public class DataTag extends BaseJsonData {

    private List<Tag> data;

    public List<Tag> getData() {
        return data;
    }

    public void setData(List<Tag> data) {
        this.data = data;
    }
}
