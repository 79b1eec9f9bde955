/*
 * Handles taps on Umeng push notifications: opening the app posts a sticky UmengLauncherAppEvent
 * and routes to the XFete home activity, while activity, URL and custom actions keep the SDK's
 * default handling.
 */
package com.telneria.lib_common.utils.umeng.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UNotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage msg) {
        // The event is posted sticky before navigation, so a subscriber that registers after the
        // home activity starts still receives it.
        EventBus.getDefault().postSticky(new UmengLauncherAppEvent());
        ARouter.getInstance()
                .build("/p_fete/XFeteHomeActivity")
                .navigation();
    }

    /**
     * Copies each extra that has a non-null key into the given intent and returns that same
     * intent, or returns the argument unchanged when the intent, message or extras are null.
     */
    private Intent decodeToIntent(Intent intent, UMessage msg) {
        if (intent != null && msg != null && msg.extra != null) {
            for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    intent.putExtra(key, value); // 将自定义消息通过intent传递给activity
                }
            }
        }

        return intent;

    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context,msg);

    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context,msg);

    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context,msg);

    }
}
