/*
 * Wraps a nested data object whose only field is the address of a new page to load; both levels
 * expose getters only.
 */
package com.telneria.im.xscpay;

/**
 * SLScript 1009 回调：加载新网页地址
 */
public class SlNewWebBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
