/*
 * Opens URLs in the app's H5 web view by wrapping them in an H5NavEntity with a fixed colour and
 * flags and passing it to ImGlobalVariables.jumpH5. Also builds the shop URL carrying a ticket as
 * its query.
 */
package com.telneria.im.redpacket.redReceive;

import android.app.Activity;

import com.telneria.im.IM;
import com.telneria.im.ImGlobalVariables;
import com.telneria.im.bean.H5NavEntity;

public class LinkUtil {
    private LinkUtil() {

    }

    public static void linkTo(Activity activity, String url) {
        // Same as the three-argument overload with hideLine set to true.
        H5NavEntity h5NavEntity = new H5NavEntity(url, "",
                "#FFFFFF", true, false, true);
        ImGlobalVariables.share().jumpH5(activity, h5NavEntity, IM.obtainRouteWebviewClazz());
    }

    public static void linkTo(Activity activity, String url, boolean hideLine) {
        H5NavEntity h5NavEntity = new H5NavEntity(url, "",
                "#FFFFFF", hideLine, false, true);
        ImGlobalVariables.share().jumpH5(activity, h5NavEntity, IM.obtainRouteWebviewClazz());
    }

    /**
     * 拼接 xsc url
     */
    public static String getAccessShopUrl(String ticket) {
        return ImGlobalVariables.share().obtainXscUrl() + "?ticket=" + ticket;
    }


}
