/*
 * Links the location step to the upload. onlocationResult hands the request model, the caller's
 * params and any location fields to BeltaBexBigDataAction.uploadModelData, passing itself as the
 * result listener. The upload then reports back through onSuccess or onFail, which send the same
 * string both to the H5 callback and to the app's SlRespCallbackListener.
 */
package com.beltabex.sdk.impl;

import android.content.Context;

import com.beltabex.sdk.listener.BeltaBexCallbackListener;
import com.beltabex.sdk.listener.SlRespCallbackListener;
import com.beltabex.sdk.model.SlDataReqModel;
import com.beltabex.sdk.net.BeltaBexBigDataAction;
import com.beltabex.sdk.slbridge.SlCallBackFunction;
import com.beltabex.sdk.utils.SlLogUtil;

import java.util.Map;

/**
 * 定位结束（成功或失败）后上传行为数据，并把上传结果转给 SlRespCallbackListener
 */
public class BeltaBexCbListener implements BeltaBexCallbackListener {
    private static final String TAG = "BeltaBexCbListener";
    private final Context context;
    private final Map<String, Object> params;
    private final SlRespCallbackListener respCallbackListener;

    public BeltaBexCbListener(Context context, Map<String, Object> params, SlRespCallbackListener respCallbackListener) {
        this.context = context;
        this.params = params;
        this.respCallbackListener = respCallbackListener;
    }

    /**
     * @param success        是否定位成功
     * @param locationResult 定位得到的 v_ 字段，失败时可为 null
     * @param msg            说明
     * @param reqModel       上传参数
     * @param function       H5 回调，可为 null
     */
    public void onlocationResult(boolean success, Map<String, Object> locationResult, String msg,
                                 SlDataReqModel reqModel, SlCallBackFunction function) {
        SlLogUtil.debug(TAG, "定位结果：" + success + " " + msg);
        // Uploads whether or not location succeeded, so a failed fix still sends the event, with a
        // null map or the fields a timeout delivered.
        BeltaBexBigDataAction.getInstance().uploadModelData(context, reqModel, params, locationResult, function, this);
    }

    @Override
    public void onSuccess(SlCallBackFunction function, String result) {
        // Either target may be null and each is checked on its own; the H5 callback is always
        // called first.
        if (function != null) {
            function.onCallBack(result);
        }
        if (respCallbackListener != null) {
            respCallbackListener.onSuccess(result);
        }
    }

    @Override
    public void onFail(SlCallBackFunction function, String error) {
        if (function != null) {
            function.onCallBack(error);
        }
        if (respCallbackListener != null) {
            respCallbackListener.onFail(error);
        }
    }
}
