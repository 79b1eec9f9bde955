/*
 * Requests the goods info behind a share code for a SKU and channel, and rebroadcasts the result
 * inside the app. requestShareCode stores the caller's Context in a field, then posts a form
 * through HttpUtils.postForm with the single shared listener. When a reply arrives, the listener
 * reads that field to send the broadcast, so it uses whichever Context the most recent call
 * stored.
 */
package com.obrenex.slSdk.net.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obrenex.slSdk.net.HttpCallbackModelListener;
import com.obrenex.slSdk.net.HttpUtils;
import com.obrenex.slSdk.shareCode.model.DataShareInfo;

import java.util.HashMap;
import java.util.Map;

public class ShareCodeAction {
    private static ShareCodeAction instance;

    public static ShareCodeAction getInstance() {
        if (instance == null) {
            synchronized (ShareCodeAction.class) {
                instance = new ShareCodeAction();
            }
        }
        return instance;
    }

    Context context;
    private final String goodsReceiverAction = "com.obrenex.slSdk.goods.GoodsReceiver";
    /**
     * One listener instance serves every request, so all replies go through the same success check
     * and broadcast path.
     */
    private HttpCallbackModelListener<DataShareInfo> listener = new HttpCallbackModelListener<DataShareInfo>() {
        @Override
        public void onSuccess(DataShareInfo data) {
            // Only a reply marked as succeeded with a non-null payload is broadcast; any other
            // reply only logs its message.
            if (data.isSucceed() && data.getData() != null) {
                Log.i("ShareCode", "succeed : " + data.getData().toString());
                try {
                    if (context != null) {
                        // Receivers registered for this action string read the payload from the
                        // "goodsInfo" extra.
                        Intent intent = new Intent(goodsReceiverAction);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goodsInfo", data.getData());
                        intent.putExtras(bundle);
                        context.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ShareCode", "failed : " + data.getMessage());
            }
        }

        @Override
        public void onFailure(Exception e) {
            Log.e("ShareCode", "onFailed: " + e.getMessage());
            e.printStackTrace();
        }
    };

    public void requestShareCode(Context context, String host, String goodsId, String type) {
        this.context = context;
        Map<String, String> map = new HashMap<>();
        map.put("sku", goodsId);
        map.put("channel", type);
        // userCode is sent as the fixed string "0" on every request.
        map.put("userCode", "0");
        HttpUtils.postForm(DataShareInfo.class, host, map, listener);
    }

}
