/*
 * Holds the locally saved search history as one list of strings. getData returns the field itself,
 * so callers change the stored list in place.
 */
package com.telneria.xfete.module_search.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的搜索历史（Gson 存取），最早的在前
 */
public class XFeteSearchHistoryItem {

    private List<String> data = new ArrayList<>();

    public XFeteSearchHistoryItem() {
    }

    public List<String> getData() {
        return data;
    }
}
