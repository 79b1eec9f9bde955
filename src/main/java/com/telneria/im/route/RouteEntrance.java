/*
 * Exchanges a ticket for an access token through RouteCreator and stores the result in
 * ImGlobalVariables. On error it saves an empty string in its place, replacing any earlier token.
 * A null or empty ticket returns before any request is made.
 */
package com.telneria.im.route;

import android.text.TextUtils;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.route.api.RouteCreator;

public class RouteEntrance {

    public static void routeTicket(String ticket) {
        if (TextUtils.isEmpty(ticket)) {
            return;
        }

        RouteCreator.obtainTicket2Token(ticket, new RouteCreator.RouteCreatorListener() {
            @Override
            public void success(String token) {
                ImGlobalVariables.share().saveAccessToken(token);
            }

            @Override
            public void error(String message) {
                ImGlobalVariables.share().saveAccessToken("");
            }
        });
    }
}
