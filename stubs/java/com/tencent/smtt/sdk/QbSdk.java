// Stand-in for Tencent X5 (not served by a registry): only the members this app calls.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
    }

    // No X5 core to load: the stand-in WebView always runs on the system WebView.
    public static void initX5Environment(Context context, PreInitCallback callback) {
    }
}
