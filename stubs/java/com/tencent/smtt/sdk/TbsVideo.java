// Stand-in for Tencent X5 (not served by a registry): only the members this app calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

// The TBS player is the stand-in's plain VideoActivity; it can't open a URL that is empty or has no scheme.
public class TbsVideo {
    public static boolean canUseTbsPlayer(Context context) {
        return true;
    }

    public static boolean openVideo(Context context, String videoUrl) {
        if (TextUtils.isEmpty(videoUrl) || Uri.parse(videoUrl).getScheme() == null) {
            return false;
        }
        Intent intent = new Intent(context, VideoActivity.class).setData(Uri.parse(videoUrl));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
