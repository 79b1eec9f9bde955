/*
 * Handles incoming Umeng push messages: it first reads a JSON payload from the message's
 * extra.data field, logs out on an offline notice or opens an H5 page on an activity notice, then
 * lets the default handling show a notification. The offline notice is the only case that can
 * suppress that notification, and only while the app is in the foreground. The notification is
 * built on a high-importance channel, with both icons taken from the application.
 */
package com.telneria.lib_common.utils.umeng.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.RouterLauncher;
import com.google.gson.Gson;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class UMessageHandler extends UmengMessageHandler {
    @Override
    public void handleMessage(Context context, UMessage uMessage) {
        // A null message is dropped with no notification.
        if(uMessage == null){
            return;
        }

        boolean showPush = true;
        try {
            // optString returns an empty string rather than null when data is missing, so such a
            // message passes this test. Gson then gives a null PushMessage, and the
            // NullPointerException from getNoticeType is caught below, which leaves showPush true.
            if ((uMessage.getRaw()!= null)
                    && (uMessage.getRaw().optJSONObject("extra") != null)
                    && (uMessage.getRaw().optJSONObject("extra").optString("data") != null)) {

                String dataJson = uMessage.getRaw().optJSONObject("extra").optString("data");
                LogUtil.i("umengPush", "uMessage dataJson = " + dataJson);
                PushMessage pushMessage = new Gson().fromJson(dataJson, PushMessage.class);

                // pushOffLine logs the user out whether or not the app is visible; only showing
                // the notification depends on foreground state.
                if ("pushOffLine".equals(pushMessage.getNoticeType())) {
                    BaseApplication.getApplication().logout();
                    // 前台时不再展示下线通知
                    if (BaseApplication.getApplication().isAppForeground()) {
                        showPush = false;
                    }
                } else if ("pushActivity".equals(pushMessage.getNoticeType())) {
                    RouterLauncher.viewH5WebActivity(context,
                            H5ListUtil.getH5RouteDirect(pushMessage.getParam().getUrl(), ""), 0, false);

                }
            }
        } catch (Exception e) {
            // Any failure while parsing or acting on the payload is only printed, and the
            // notification is still shown.
            e.printStackTrace();
        }

        if (showPush) {
            // The ticker is copied from the title before the default handling builds the
            // notification from this message.
            uMessage.ticker = uMessage.title;
            super.handleMessage(context, uMessage);
        }
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        String channelId = "xqc_umeng_push";
        String channelName = "xqc_umeng_push";
        // Channels exist only on Android O and later. Creating a channel with an id that already
        // exists leaves the user's settings for it in place, so running this on every notification
        // is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            if (nm != null) {
                nm.createNotificationChannel(mChannel);
            }
        }
        // The channel id applies on O and later; setPriority below covers older versions, which
        // ignore channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(getSmallIconId(context, msg))
                .setLargeIcon(getLargeIcon(context, msg))
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX);
        return builder.build();
    }

    @Override
    public int getSmallIconId(Context context, UMessage uMessage) {
        return BaseApplication.getApplication().getNotificationSmallIcon();
    }

    @Override
    public Bitmap getLargeIcon(Context context, UMessage uMessage) {
        return BitmapFactory.decodeResource(context.getResources(),
                BaseApplication.getApplication().getNotificationLargeIcon());
    }

}
