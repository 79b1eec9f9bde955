/*
 * Holds the body that NGCModel.updateNGCData posts: a list of NavigationBean entries taken from
 * the navigation response type, together with whatever BaseJsonPost adds. The list is stored and
 * returned as given.
 */
package com.telneria.moudle_xfete_common.navigation_edit.network;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;

import java.util.List;

public class UpdateNGCRequestItem extends BaseJsonPost {

    private List<NGCResponseItem.NavigationBean> userApplicationList;

    public List<NGCResponseItem.NavigationBean> getUserApplicationList() {
        return userApplicationList;
    }

    public void setUserApplicationList(List<NGCResponseItem.NavigationBean> userApplicationList) {
        this.userApplicationList = userApplicationList;
    }
}
