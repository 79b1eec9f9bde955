/*
 * Receives callbacks from the WeChat Open SDK. onCreate builds an IWXAPI with the app id held
 * statically in PaymentActivity, registers that id and hands the launching intent to the SDK,
 * which then calls onReq or onResp on this activity. If the static forResultCheck flag was set
 * beforehand, the next response clears it, reopens PaymentActivity with a miniresult extra of 10
 * and closes this activity.
 */
package com.drasafen.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调处理类
 */

public class BaseWXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * One-shot switch shared across instances; set through setForResultCheck and cleared in
     * onResp.
     */
    private static boolean forResultCheck;

    public static boolean isForResultCheck() {
        return forResultCheck;
    }

    public static void setForResultCheck(boolean forResultCheck) {
        BaseWXEntryActivity.forResultCheck = forResultCheck;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StringBuilder("BaseWXEntryActivity 中的ID").append(PaymentActivity.wxAppId);
        this.api = WXAPIFactory.createWXAPI(this, PaymentActivity.wxAppId, true);
        this.api.registerApp(PaymentActivity.wxAppId);
        // handleIntent reads the intent that started this activity and dispatches it to onReq or
        // onResp on this instance.
        this.api.handleIntent(getIntent(), this);
    }

    public void onReq(BaseReq req) {
        new StringBuilder("baseReq = ").append(req.toString());
    }

    public void onResp(BaseResp resp) {
        resp.toString();
        // Clearing the flag before the redirect limits it to one per setForResultCheck(true); with
        // the flag false this activity stays open.
        if (forResultCheck) {
            forResultCheck = false;
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("miniresult", 10);
            startActivity(intent);
            finish();
        }
    }

}
