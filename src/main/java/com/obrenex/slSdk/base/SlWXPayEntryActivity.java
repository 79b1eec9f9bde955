/*
 * Receives WeChat SDK callbacks for the app registered under SLConst.APP_ID. Each intent, at
 * launch or through onNewIntent, goes to handleIntent, which calls onReq or onResp. A payment
 * response (type 5) is mapped to a status code, broadcast only to this app's own package, and the
 * activity then finishes.
 */
package com.obrenex.slSdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obrenex.slSdk.constant.SLConst;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SlWXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "SlWXPayEntryActivity-->";
    
    private IWXAPI wxApi;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            
        wxApi = WXAPIFactory.createWXAPI(this, SLConst.APP_ID);
        
    	wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
    	// Replacing the stored intent makes getIntent return the latest one.
    	setIntent(intent);
        Log.d(TAG, "========= onNewIntent");
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG, "========= onReq, req openId = " + req.openId);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d(TAG, "========= onResp, errCode = " + baseResp.errCode);
		Log.d(TAG, "========= onResp, Type = " + baseResp.getType());
		Log.d(TAG, "========= onResp, errStr = " + baseResp.errStr);
		Log.d(TAG, "========= onResp, openId = " + baseResp.openId);
		Log.d(TAG, "========= onResp, transaction = " + baseResp.transaction);
		
		// Other response types are only logged and leave the activity open.
		if (baseResp.getType() == 5){
			// 微信支付
			Integer status = -1;
			// ERR_OK maps to 1, ERR_COMM to 2 and ERR_USER_CANCEL to 10; any other code keeps -1,
			// so a user cancel broadcasts the string "10".
			if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) { //支付成功
				status = 1;
			} else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
				status = 2;
			} else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				status = 10;
			}
			
			Intent intent = new Intent();
			intent.setAction("com.obrenex.slSdk.payresult");
			// Setting the package limits delivery to receivers inside this app.
			intent.setPackage(getPackageName());
    		Bundle bundle = new Bundle();
    		bundle.putString("status", String.valueOf(status));
    		intent.putExtras(bundle);
    		sendBroadcast(intent);
			
			finish();
		}
	}
}
