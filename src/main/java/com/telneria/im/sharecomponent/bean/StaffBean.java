/*
 * Response wrapper for staff search: a success flag, a message and a nested data object whose own
 * data field holds the StaffInfo list. Every field has a getter except code.
 */
package com.telneria.im.sharecomponent.bean;

import java.util.List;

/**
 * 员工搜索（/user/es/staffSearch/imSearch_v2）
 */
public class StaffBean {

    /**
     * 10200 为成功（HttpHeaderInterceptor 校验）
     */
    private int code;
    private boolean isSuccess;
    private String message;
    private DataBeanX data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * The inner list of matched staff entries; it is null when the response omits it.
         */
        private List<StaffInfo> data;

        public List<StaffInfo> getData() {
            return data;
        }
    }
}
