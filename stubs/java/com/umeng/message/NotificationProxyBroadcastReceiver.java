// Stand-in for the Umeng SDK (not served by a registry): the receiver a push notification's tap goes to.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

// Hands the tapped notification's message to the click handler the app set.
public class NotificationProxyBroadcastReceiver extends BroadcastReceiver {

    static final String EXTRA_MESSAGE = "MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        String json = intent.getStringExtra(EXTRA_MESSAGE);
        if (handler == null || json == null) {
            return;
        }
        try {
            handler.handleMessage(context, new UMessage(new JSONObject(json)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
