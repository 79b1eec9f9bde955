/*
 * Receives the outcome of a permission request and in both cases starts one location attempt for
 * the stored request model. A denial is only logged, so missing permissions limit what location
 * can return but do not stop the attempt.
 */
package com.beltabex.sdk.impl;

import android.content.Context;

import com.beltabex.sdk.location.BeltaBexLocationImpl;
import com.beltabex.sdk.location.BeltaBexLocationService;
import com.beltabex.sdk.model.SlDataReqModel;
import com.beltabex.sdk.permission.BeltaBexPermissionsRequest;
import com.beltabex.sdk.utils.SlLogUtil;

/**
 * 补申请缺少的权限后开始定位，授权与否都会尝试定位
 */
public class BeltaBexPermissionReqCb implements BeltaBexPermissionsRequest.PermissionRequestCallback {
    private static final String TAG = "BeltaBexPermissionReqCb";
    private final Context context;
    private final SlDataReqModel reqModel;
    private final BeltaBexCbListener cbListener;
    private BeltaBexLocationImpl locationImpl;

    public BeltaBexPermissionReqCb(Context context, SlDataReqModel reqModel, BeltaBexCbListener cbListener,
                                   BeltaBexLocationImpl locationImpl) {
        this.context = context;
        this.reqModel = reqModel;
        this.cbListener = cbListener;
        this.locationImpl = locationImpl;
    }

    @Override
    public void onGranted() {
        startLocation();
    }

    @Override
    public void onDenied() {
        SlLogUtil.error(TAG, "用户拒绝了部分权限");
        startLocation();
    }

    private void startLocation() {
        try {
            // Reuses a passed-in listener when there is one. setReqModel re-arms it for this
            // request, because the listener clears its model after each result.
            if (locationImpl == null) {
                locationImpl = new BeltaBexLocationImpl(cbListener);
            }
            locationImpl.setReqModel(reqModel);
            // Checks registration first, so the same listener is not registered again on every
            // call.
            if (!BeltaBexLocationService.getInstance().hasListener(locationImpl)) {
                BeltaBexLocationService.getInstance().addListener(locationImpl);
            }
            BeltaBexLocationService.getInstance().startLocation(context, 2000, true, locationImpl);
        } catch (Exception exception) {
            SlLogUtil.error(TAG, "定位异常：" + exception.getMessage());
            // Any exception while setting up or starting location is reported as a failed
            // location, which still goes on to the upload with no location fields.
            cbListener.onlocationResult(false, null, "定位异常：" + exception.getMessage(), reqModel, null);
        }
    }
}
