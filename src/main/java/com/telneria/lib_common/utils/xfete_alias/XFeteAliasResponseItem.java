/*
 * Response model extending BaseJsonData whose data field holds the alias string; nothing in the
 * class assigns it.
 */
package com.telneria.lib_common.utils.xfete_alias;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 用户别名的返回，data 为别名
 */
public class XFeteAliasResponseItem extends BaseJsonData {
    private String data;

    public String getData() {
        return data;
    }
}
