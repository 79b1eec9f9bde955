// Stand-in for the ChinaUMS unified pay plugin (vendor AAR, not served by a registry): only the members this app calls.
package com.chinaums.pppay.unify;

import android.content.Context;

// Payment stand-in: requests are dropped, nothing is paid.
public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
    }
}
