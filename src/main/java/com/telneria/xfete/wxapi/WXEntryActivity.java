/*
 * Receives callbacks from the WEIXIN open SDK. On creation and on each new intent, it fetches the
 * SHARE_MEDIA.WEIXIN handler from UMShareAPI, initializes it with the platform config, and has its
 * API parse the intent with this activity as listener. Requests are logged and then passed to the
 * base class. Responses reach the base class only while Const.isToPay is set. Both a overloads
 * pass their argument to the handler's event handler and then finish the activity.
 */
package com.telneria.xfete.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.telneria.lib_common.config.Const;
import com.telneria.lib_common.utils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SLog;
import com.umeng.weixin.handler.UmengWXHandler;
import com.umeng.weixin.umengwx.a;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.e;
import com.drasafen.android.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity implements e {

    private String TAG = "WXEntryActivity";

    protected UmengWXHandler umengWXHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before the call at the end of onCreate, because umengWXHandler(Intent)
        // dereferences this field.
        umengWXHandler = (UmengWXHandler) UMShareAPI.get(getApplicationContext())
                .getHandler(SHARE_MEDIA.WEIXIN);
        umengWXHandler.onCreate(getApplicationContext(),
                PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        umengWXHandler(getIntent());

    }

    /**
     * Passes this activity as the listener, so parsed results are delivered back to its callback
     * methods.
     */
    protected void umengWXHandler(Intent intent) {
        umengWXHandler.getWXApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.e(TAG, "============== Type: " + req.getType());

        LogUtil.e(TAG, "============== checkArgs: " + req.checkArgs());

        super.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {

        // The shared static flag decides whether the base class sees the response at all.
        if (Const.isToPay){
            super.onResp(resp);
        }

        // Cancel and success do nothing here; only other error codes are logged.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {

        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {

        } else {
            LogUtil.e(TAG, "============== errCode: " + resp.errCode);
            LogUtil.e(TAG, "============== openId: " + resp.openId);
            LogUtil.e(TAG, "============== errStr: " + resp.errStr);
            LogUtil.e(TAG, "============== Type: " + resp.getType());
            LogUtil.e(TAG, "============== transaction: " + resp.transaction);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SLog.I("WXCallbackActivity onNewIntent");
        // Replaces the stored intent so later getIntent() calls return this one.
        setIntent(intent);
        umengWXHandler = (UmengWXHandler) UMShareAPI.get(getApplicationContext())
                .getHandler(SHARE_MEDIA.WEIXIN);
        umengWXHandler.onCreate(getApplicationContext(),
                PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        umengWXHandler(intent);
    }

    @Override
    public void a(b resp) {
        SLog.I("WXCallbackActivity 分发回调");
        // Exceptions from the forwarded call are logged and swallowed, so finish() below still
        // runs.
        if (this.umengWXHandler != null && resp != null) {
            try {
                this.umengWXHandler.getWXEventHandler().a(resp);
            } catch (Exception exception) {
                SLog.error(exception);
            }

        }
        finish();
    }

    @Override
    public void a(a event) {
        // Unlike the other overload, this has no null check on event and no catch, so a throw here
        // skips finish().
        if (this.umengWXHandler != null) {
            this.umengWXHandler.getWXEventHandler().a(event);
        }
        finish();
    }

}
