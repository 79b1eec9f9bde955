/*
 * Response listing the companies a user belongs to. Each DataBean carries an id, a name, a
 * validate string and a local selected flag, and the wrapper counts as successful only when status
 * is 200.
 */
package com.telneria.lib_common.ui.model;

import java.util.List;

/**
 * 用户所属公司列表
 */
public class UserCompanyDataModel {

    private Integer status;
    private String message;
    private String error;
    private List<DataBean> data;

    public boolean isSucceed() {
        return status != null && status == 200;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String organizationName;
        /**
         * 选择该公司时提交的校验串
         */
        private String validate;
        /**
         * 是否为当前公司，本地标记
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getValidate() {
            return validate;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Only this item's flag changes. Nothing here clears the other items, so the caller must
         * keep a single selected entry across the list.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
