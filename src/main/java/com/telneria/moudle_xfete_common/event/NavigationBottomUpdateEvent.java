/*
 * Carries a list of selected navigation items. The constructor and setter store the given list
 * reference as it is, and the getter returns that same reference, so changes made by either side
 * are shared.
 */
package com.telneria.moudle_xfete_common.event;

import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;

import java.util.List;

public class NavigationBottomUpdateEvent {

    public NavigationBottomUpdateEvent(List<NGCResponseItem.NavigationBean> selDataList) {
        this.selDataList = selDataList;
    }

    private List<NGCResponseItem.NavigationBean> selDataList;

    public List<NGCResponseItem.NavigationBean> getSelDataList() {
        return selDataList;
    }

    public void setSelDataList(List<NGCResponseItem.NavigationBean> selDataList) {
        this.selDataList = selDataList;
    }
}
