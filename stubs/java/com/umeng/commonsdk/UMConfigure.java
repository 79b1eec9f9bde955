// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.commonsdk;

import android.content.Context;

// No-op: there is no Umeng service to configure.
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
