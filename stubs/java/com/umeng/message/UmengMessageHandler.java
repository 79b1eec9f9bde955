// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.message.entity.UMessage;

// Default display of a push message: post the notification built by getNotification; tapping it
// hands the message to the click handler.
public class UmengMessageHandler {

    /**
     * Every message is posted as a notification here, custom messages included, whereas Umeng's
     * handler posts only notification-type messages and passes custom messages to
     * dealWithCustomMessage.
     */
    public void handleMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null && nm != null) {
            int id = (int) System.currentTimeMillis();
            if (notification.contentIntent == null && msg.getRaw() != null) {
                Intent tap = new Intent(context, NotificationProxyBroadcastReceiver.class)
                        .putExtra(NotificationProxyBroadcastReceiver.EXTRA_MESSAGE, msg.getRaw().toString());
                notification.contentIntent = PendingIntent.getBroadcast(context, id, tap,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            nm.notify(id, notification);
        }
    }

    public Notification getNotification(Context context, UMessage msg) {
        return new Notification.Builder(context)
                .setSmallIcon(getSmallIconId(context, msg))
                .setLargeIcon(getLargeIcon(context, msg))
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setAutoCancel(true)
                .build();
    }

    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return null;
    }
}
