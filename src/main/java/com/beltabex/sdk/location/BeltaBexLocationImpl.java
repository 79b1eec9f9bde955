/*
 * Adapts location SDK callbacks to BeltaBexCbListener.onlocationResult. Each callback first claims
 * the pending request model through takeModel. A fix yields a success with location fields.
 * Errors, a null fix and a timeout yield a failure, and the timeout still carries whatever fields
 * it got.
 */
package com.beltabex.sdk.location;

import com.baidu.location.BDLocation;
import com.beltabex.sdk.impl.BeltaBexCbListener;
import com.beltabex.sdk.model.SlDataReqModel;
import com.obrenex.slSdk.listener.ISLLocationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 把定位结果转成上传用的 v_ 字段交给 BeltaBexCbListener。
 * 每个请求模型只回调一次：回调后清空，重复到达的结果被忽略。
 */
public class BeltaBexLocationImpl implements ISLLocationListener {
    private BeltaBexCbListener listener;
    private SlDataReqModel reqModel;

    public BeltaBexLocationImpl(BeltaBexCbListener listener) {
        this.listener = listener;
    }

    public void setListener(BeltaBexCbListener listener) {
        this.listener = listener;
    }

    public void setReqModel(SlDataReqModel reqModel) {
        this.reqModel = reqModel;
    }

    @Override
    public void onLocationStart() {
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The model is claimed before the null check, so a null fix still uses up the model and
        // reports the failure once.
        SlDataReqModel model = takeModel();
        if (model == null) {
            return;
        }
        if (location == null) {
            listener.onlocationResult(false, null, "定位失败", model, null);
            return;
        }
        listener.onlocationResult(true, toResult(location), "定位成功", model, null);
    }

    @Override
    public void onError(String error) {
        SlDataReqModel model = takeModel();
        if (model == null) {
            return;
        }
        listener.onlocationResult(false, null, error, model, null);
    }

    @Override
    public void onGetLocationTimeOut(BDLocation location) {
        SlDataReqModel model = takeModel();
        if (model == null) {
            return;
        }
        // A timeout reports success false even when a location object is present, but still
        // forwards that object's fields.
        listener.onlocationResult(false, location == null ? null : toResult(location), "定位超时", model, null);
    }

    /**
     * Synchronized read-and-clear: when callbacks race, only the first one sees the model, and
     * later ones get null and return. setReqModel must run before each location request to arm the
     * listener again.
     */
    private synchronized SlDataReqModel takeModel() {
        SlDataReqModel model = reqModel;
        reqModel = null;
        return model;
    }

    /**
     * Longitude and latitude go in as boxed doubles; the other values are stored as returned,
     * nulls included.
     */
    private static Map<String, Object> toResult(BDLocation location) {
        Map<String, Object> result = new HashMap<>();
        result.put("v_province", location.getProvince());
        result.put("v_city", location.getCity());
        result.put("v_lng", location.getLongitude());
        result.put("v_lat", location.getLatitude());
        result.put("v_cityCode", location.getCityCode());
        return result;
    }
}
