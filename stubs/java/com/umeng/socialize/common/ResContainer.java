// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.common;

import android.content.Context;

public class ResContainer {

    // Looks the resource up in the app package; 0 when it does not exist.
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
