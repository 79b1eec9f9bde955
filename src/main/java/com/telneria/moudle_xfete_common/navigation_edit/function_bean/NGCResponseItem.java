/*
 * Models the JSON reply of both navigation fetches: a top-level data object holding three lists of
 * navigation entries. The status, message and error accessors that the presenter reads come from
 * BaseJsonData. Each entry pairs an application's id, source, URL, business line, type and sort
 * value with the select, title, lock and hide tags it inherits from NGConfigBaseBean. All fields
 * have setters, so a parsed entry can be edited in place.
 */
package com.telneria.moudle_xfete_common.navigation_edit.function_bean;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

import java.util.List;

public class NGCResponseItem extends BaseJsonData {

    /**
     * Stays null unless the parser or a caller sets it, so readers must check it before using the
     * lists.
     */
    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Like data, each of the three lists stays null unless set.
         */
        private List<NavigationBean> banquetUserApplicationList;

        private List<NavigationBean> banquetMarketingManageList;
        private List<NavigationBean> banquetDefaultApplicationList;

        public List<NavigationBean> getBanquetUserApplicationList() {
            return banquetUserApplicationList;
        }

        public void setBanquetUserApplicationList(List<NavigationBean> banquetUserApplicationList) {
            this.banquetUserApplicationList = banquetUserApplicationList;
        }

        public List<NavigationBean> getBanquetMarketingManageList() {
            return banquetMarketingManageList;
        }

        public void setBanquetMarketingManageList(List<NavigationBean> banquetMarketingManageList) {
            this.banquetMarketingManageList = banquetMarketingManageList;
        }

        public List<NavigationBean> getBanquetDefaultApplicationList() {
            return banquetDefaultApplicationList;
        }

        public void setBanquetDefaultApplicationList(List<NavigationBean> banquetDefaultApplicationList) {
            this.banquetDefaultApplicationList = banquetDefaultApplicationList;
        }
    }

    /**
     * A new entry starts with the tag values set by NGConfigBaseBean's initializers: unselected,
     * not a title, unlocked and unhidden.
     */
    public static class NavigationBean extends NGConfigBaseBean {
        private String applicationId;
        private String applicationSource;
        private String applicationUrl;
        /**
         * These int fields hold 0 until set, so a stored 0 cannot be told apart from a value that
         * was never set.
         */
        private int businessLine;
        private int applicationType;
        /**
         * sort is stored as given; nothing here orders the lists by it.
         */
        private int sort;

        public int getApplicationType() {
            return applicationType;
        }

        public void setApplicationType(int applicationType) {
            this.applicationType = applicationType;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public String getApplicationSource() {
            return applicationSource;
        }

        public void setApplicationSource(String applicationSource) {
            this.applicationSource = applicationSource;
        }

        public String getApplicationUrl() {
            return applicationUrl;
        }

        public void setApplicationUrl(String applicationUrl) {
            this.applicationUrl = applicationUrl;
        }

        public int getBusinessLine() {
            return businessLine;
        }

        public void setBusinessLine(int businessLine) {
            this.businessLine = businessLine;
        }
    }
}
