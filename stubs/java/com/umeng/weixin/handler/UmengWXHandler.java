// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.weixin.handler;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.PlatformConfig;
import com.umeng.weixin.umengwx.a;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.e;

// WeChat share handler without WeChat: no callback intent is ever recognised.
public class UmengWXHandler {

    public static class WXApi {
        // Nothing from WeChat can arrive, so the intent is never a WeChat callback.
        public boolean handleIntent(Intent intent, e handler) {
            return false;
        }
    }

    private final WXApi wxApi = new WXApi();

    private final e eventHandler = new e() {
        @Override
        public void a(b resp) {
        }

        @Override
        public void a(a req) {
        }
    };

    public void onCreate(Context context, PlatformConfig.Platform platform) {
    }

    public WXApi getWXApi() {
        return wxApi;
    }

    public e getWXEventHandler() {
        return eventHandler;
    }
}
