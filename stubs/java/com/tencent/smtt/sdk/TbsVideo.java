// Stand-in for Tencent X5 (not served by a registry): only the members this app calls.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsVideo {
    // There is no TBS video player on this device.
    public static boolean canUseTbsPlayer(Context context) {
        return false;
    }

    public static boolean openVideo(Context context, String videoUrl) {
        return false;
    }
}
