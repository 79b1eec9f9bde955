// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.analytics;

import android.content.Context;

// Analytics stand-in: nothing is recorded or sent.
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
