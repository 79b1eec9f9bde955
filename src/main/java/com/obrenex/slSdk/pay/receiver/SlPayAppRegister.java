/*
 * Receives a broadcast, ignores the intent's contents, and registers this app with the WeChat Open
 * SDK under SLConst.APP_ID.
 */
package com.obrenex.slSdk.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obrenex.slSdk.constant.SLConst;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description Pay Register
 */
public class SlPayAppRegister extends BroadcastReceiver {

    private final String logTag="SlPayAppRegister--->";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(logTag,"===== onReceive");
        // Created with a null app id; the id is supplied by the registerApp call that follows.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null, false);
        msgApi.registerApp(SLConst.APP_ID);

    }
    
}
