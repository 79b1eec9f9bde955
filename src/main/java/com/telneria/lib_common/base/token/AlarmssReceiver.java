/*
 * Broadcast receiver for the alarm that TokenService schedules. Each broadcast queues new
 * TokenService work, which gets the token and sets the next alarm.
 */
package com.telneria.lib_common.base.token;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * describe：刷新token发布广播
 */

public class AlarmssReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            TokenService.enqueueWork(context, new Intent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
