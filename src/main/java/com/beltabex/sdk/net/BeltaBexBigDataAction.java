/*
 * Builds and sends analytics and error reports over HTTP through HttpUtils, and for behaviour data
 * first obtains a location fix while handling runtime permissions. addUserBehaviorData wraps the
 * caller's listener in a BeltaBexCbListener. It then chooses a path from the current permissions
 * and the shared BeltaBexContant.isRefuseAuthority flag, and starts location, asks for the missing
 * permissions, or asks for all of them. The single BeltaBexLocationImpl field is shared across
 * calls, so each call points it at its own request model and listener before location starts.
 * uploadModelData adds device and location properties and posts with a callback; the other methods
 * post or forward maps directly.
 */
package com.beltabex.sdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.beltabex.sdk.constant.BeltaBexContant;
import com.beltabex.sdk.constant.BeltaBexMethod;
import com.beltabex.sdk.impl.BeltaBexCbListener;
import com.beltabex.sdk.impl.BeltaBexPermissionReqCb;
import com.beltabex.sdk.listener.BeltaBexCallbackListener;
import com.beltabex.sdk.listener.SlRespCallbackListener;
import com.beltabex.sdk.location.BeltaBexLocationImpl;
import com.beltabex.sdk.location.BeltaBexLocationService;
import com.beltabex.sdk.model.SlDataReqModel;
import com.beltabex.sdk.permission.BeltaBexPermissionsRequest;
import com.beltabex.sdk.slbridge.SlCallBackFunction;
import com.beltabex.sdk.utils.SlExceptionUtil;
import com.beltabex.sdk.utils.SlLogUtil;
import com.beltabex.sdk.utils.SlNetworkUtil;
import com.beltabex.sdk.utils.SlPhoneUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/*
 * @Description: HTTP 操作
 */

public class BeltaBexBigDataAction {
    /**
     * Process-wide instance, created lazily by getInstance.
     */
    private static BeltaBexBigDataAction instance;
    private final String logTag = "BeltaBexBigDataAction";
    /**
     * Created once on the first path that needs it and then reused. Each call hands it that
     * call's request model and callback listener.
     */
    private BeltaBexLocationImpl locationImpl;

    public BeltaBexBigDataAction() {
    }

    /**
     * The null check and the creation both run under the class lock, so concurrent first calls to
     * getInstance still get one shared instance.
     */
    public static BeltaBexBigDataAction getInstance() {
        synchronized (BeltaBexBigDataAction.class) {
            if (instance == null) {
                instance = new BeltaBexBigDataAction();
            }
            return instance;
        }
    }

    public void uploadEvent(String eventId, String eventType, String eventDesc, String deviceId,
                            Map<String, Object> params, String token) {
        // An empty configured host, eventId or eventType only logs and returns: nothing is sent
        // and the caller gets no signal.
        String slUrl = SlHttpConfig.getInstance().getHost();
        if (TextUtils.isEmpty(slUrl)) {
            Log.e(logTag, "HOST 不能为空!");
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            Log.e(logTag, "eventId 不能为空!");
            return;
        }
        if (TextUtils.isEmpty(eventType)) {
            Log.e(logTag, "eventType 不能为空!");
            return;
        }

        // Properties go out as a JSON string rather than a nested object as in uploadModelData;
        // Gson turns a null map into the text null.
        String properties = new Gson().toJson(params);
        Map<String, Object> popParams = new HashMap<>();
        popParams.put("eventId", eventId);
        popParams.put("eventType", eventType);
        popParams.put("eventDesc", eventDesc);
        popParams.put("deviceId", deviceId);
        popParams.put("properties", properties);
        // Without a token the device id is also sent as uuid, so an unauthenticated event still
        // carries an identifier.
        if (TextUtils.isEmpty(token)) {
            popParams.put("uuid", deviceId);
        }
        // No callback is passed, so the outcome of the post is not reported back.
        HttpUtils.postJson(slUrl, popParams, token);
    }

    /**
     * Results and location failures reach slRespCallbackListener only through the
     * BeltaBexCbListener built below. The permission state chooses one of three paths.
     */
    public void addUserBehaviorData(final Context context, SlDataReqModel slDataReqModel,
                                    Map<String, Object> params,
                                    final SlRespCallbackListener slRespCallbackListener) {
        Log.e(logTag, "addUserBehaviorData **** ");
        final BeltaBexCbListener dtCallbackListener = new BeltaBexCbListener(context, params,
                slRespCallbackListener);
        // The shared locationImpl may still hold the previous call's listener. Pointing it at this
        // call's wrapper first sends any result from this call to the right place.
        if (locationImpl != null) {
            locationImpl.setListener(dtCallbackListener);
        }
        // The caller's params are stored on the request model, which is what gets handed to
        // locationImpl and to the permission callbacks.
        slDataReqModel.setPropertyList(params);

        // First path: every permission is held, so location starts at once and the method returns.
        if (BeltaBexPermissionsRequest.hasAllPermissions(context)) {
            //已有权限，直接开始定位
            if (locationImpl == null) {
                // Created only once and reused by later calls, which is why setListener above and
                // setReqModel here are needed on every call.
                locationImpl = new BeltaBexLocationImpl(dtCallbackListener);
            }
            locationImpl.setReqModel(slDataReqModel);
            try {
                // The hasListener check keeps the reused locationImpl from being registered with
                // the location service a second time.
                if (!BeltaBexLocationService.getInstance().hasListener(locationImpl)) {
                    BeltaBexLocationService.getInstance().addListener(locationImpl);
                }
                BeltaBexLocationService.getInstance().startLocation(context, 2000, true, locationImpl);
            } catch (Exception exception) {
                // Any exception from the location service becomes a failed location result, so the
                // caller's listener still hears back.
                SlLogUtil.error(logTag, " excuteUploadDataCallback, 定位异常：" + exception.getMessage());
                dtCallbackListener.onlocationResult(false, null, "定位异常：" + exception.getMessage(),
                        slDataReqModel, null);
            }
            return;
        }

        // Second path: a previous request for all permissions was refused (the flag is set in
        // onDenied below). No dialog is shown. Location is tried only if location permission alone
        // is held; otherwise the caller gets a "无定位权限" failure.
        if (BeltaBexContant.isRefuseAuthority) {
            try {
                boolean isLocation = BeltaBexPermissionsRequest.hasLocationPermissions(context);
                if (isLocation) {
                    if (locationImpl == null) {
                        locationImpl = new BeltaBexLocationImpl(dtCallbackListener);
                    }
                    locationImpl.setReqModel(slDataReqModel);
                    if (!BeltaBexLocationService.getInstance().hasListener(locationImpl)) {
                        BeltaBexLocationService.getInstance().addListener(locationImpl);
                    }
                    // Unlike the other paths this uses requestLocation, which takes no Context.
                    BeltaBexLocationService.getInstance().requestLocation(2000, true, locationImpl);
                } else {
                    dtCallbackListener.onlocationResult(false, null,
                            "无定位权限", slDataReqModel, null);
                }
            } catch (Exception exception) {
                SlLogUtil.error(logTag, " excuteUploadDataCallback, 定位异常：" + exception.getMessage());
                dtCallbackListener.onlocationResult(false, null, "定位异常：" + exception.getMessage(),
                        slDataReqModel, null);
            }
            return;
        }
        // Third path: nothing was refused before, so only the missing permissions are requested.
        // Each BeltaBexPermissionReqCb gets the request model, the wrapper and the current
        // locationImpl, which is still null if no earlier call created it.
        boolean isPhoneState = BeltaBexPermissionsRequest.hasPhonePermissions(context);
        boolean isLocation = BeltaBexPermissionsRequest.hasLocationPermissions(context);
        boolean isStorage = BeltaBexPermissionsRequest.hasStoragePermissions(context);

        if (isPhoneState || isLocation || isStorage) {
            if (isPhoneState && isLocation && isStorage) {
                // All three are held although hasAllPermissions was false. The method returns here
                // with no request, no location and no callback.
                return;
            }
            // Storage is held, so the code requests whichever of location and phone is missing.
            // For example, with storage and phone held, only location is requested.
            if (isStorage) {
                //申请电话权限和位置权限
                if (isPhoneState) {
                    BeltaBexPermissionsRequest.requestLocationPermissions(context,
                            new BeltaBexPermissionReqCb(context, slDataReqModel, dtCallbackListener
                                    , locationImpl));
                } else {
                    if (isLocation) {
                        BeltaBexPermissionsRequest.requestPhonePermissions(context,
                                new BeltaBexPermissionReqCb(context, slDataReqModel, dtCallbackListener
                                        , locationImpl));
                    } else {
                        BeltaBexPermissionsRequest.requestLocationAndPhonePermissions(context,
                                new BeltaBexPermissionReqCb(context, slDataReqModel, dtCallbackListener
                                        , locationImpl));
                    }
                }
            } else {
                //申请读取权限
                if (isPhoneState) {
                    // Storage is missing, so it is requested together with whichever of phone and
                    // location is also missing. For example, with phone held and location missing,
                    // location and storage are requested.
                    if (isLocation) {
                        BeltaBexPermissionsRequest.requestStoragePermissions(context,
                                new BeltaBexPermissionReqCb(context, slDataReqModel, dtCallbackListener
                                        , locationImpl));
                    } else {
                        BeltaBexPermissionsRequest.requestLocationAndStoragePermissions(context,
                                new BeltaBexPermissionReqCb(context, slDataReqModel, dtCallbackListener
                                        , locationImpl));
                    }
                } else {
                    if (isLocation) {
                        BeltaBexPermissionsRequest.requestPhoneAndStoragePermissions(context,
                                new BeltaBexPermissionReqCb(context, slDataReqModel, dtCallbackListener
                                        , locationImpl));
                    }
                }
            }
        } else {
            // None of the three is held: all permissions are requested and location is tried
            // whatever the answer.
            requestLocationAfterAuth(context, slDataReqModel, dtCallbackListener);
        }
    }

    //申请全部权限，无论授权与否都会尝试定位
    private void requestLocationAfterAuth(Context context,
                                                 SlDataReqModel slDataReqModel,
                                                 BeltaBexCbListener dtCallbackListener) {
        // Same lazy creation as in addUserBehaviorData. The callbacks below read the locationImpl
        // field when they run, not when they are created.
        if (locationImpl == null) {
            locationImpl = new BeltaBexLocationImpl(dtCallbackListener);
        }
        locationImpl.setReqModel(slDataReqModel);
        BeltaBexPermissionsRequest.requestAllPermissions(context, new
                BeltaBexPermissionsRequest.PermissionRequestCallback() {
                    @Override
                    public void onGranted() {
                        // Clears the refusal flag so a later addUserBehaviorData call does not
                        // take the refused-before path.
                        BeltaBexContant.isRefuseAuthority = false;
                        try {
                            if (!BeltaBexLocationService.getInstance().hasListener(locationImpl)) {
                                BeltaBexLocationService.getInstance().addListener(locationImpl);
                            }
                            BeltaBexLocationService.getInstance().startLocation(context,
                                    2000, true, locationImpl);
                        } catch (Exception exception) {
                            Log.e(logTag, " excuteUploadDataCallback, 定位异常：" + exception.getMessage());
                            dtCallbackListener.onlocationResult(false, null,
                                    "定位异常：" + exception.getMessage(), slDataReqModel, null);
                        }
                    }

                    @Override
                    public void onDenied() {
                        Log.e(logTag, " getDeviceId, onCancel. 请先授权获取设备信息");
                        // Sets the flag that sends later addUserBehaviorData calls down the
                        // refused-before path, which never shows a dialog again. Location is still
                        // started right away, exactly as on grant.
                        BeltaBexContant.isRefuseAuthority = true;
                        try {
                            if (!BeltaBexLocationService.getInstance().hasListener(locationImpl)) {
                                BeltaBexLocationService.getInstance().addListener(locationImpl);
                            }
                            BeltaBexLocationService.getInstance().startLocation(context, 2000,
                                    true, locationImpl);
                        } catch (Exception exception) {
                            Log.e(logTag, " excuteUploadDataCallback, 定位异常：" + exception.getMessage());
                            dtCallbackListener.onlocationResult(false, null, "定位异常：" +
                                    exception.getMessage(), slDataReqModel, null);
                        }
                    }
                });
    }

    /**
     * Validates the request model, adds device, network, screen and optional location fields to
     * the property map, then posts and reports through listener. Each validation failure calls
     * listener.onFail with function and returns.
     */
    public void uploadModelData(Context context, SlDataReqModel uploadModel,
                                Map<String, Object> params,
                                Map<String, Object> locationResult,
                                SlCallBackFunction function,
                                BeltaBexCallbackListener listener) {
        if (uploadModel == null) {
            Log.e(logTag, "上传参数异常!");
            listener.onFail(function, "上传参数异常!");
            return;
        }
        String slUrl = uploadModel.getUrl();
        if (TextUtils.isEmpty(slUrl)) {
            // An empty URL on the model falls back to the configured host and is written back onto
            // the model; if both are empty, the next check fails.
            uploadModel.setUrl(SlHttpConfig.getInstance().getHost());
        }
        if (TextUtils.isEmpty(uploadModel.getUrl())) {
            Log.e(logTag, "url 不能为空!");
            listener.onFail(function, "url 不能为空!");
            return;
        }

        if (TextUtils.isEmpty(uploadModel.getEventId())) {
            Log.e(logTag, "eventId 不能为空!");
            listener.onFail(function, "eventId 不能为空!");
            return;
        }
        if (TextUtils.isEmpty(uploadModel.getEventType())) {
            Log.e(logTag, "eventType 不能为空!");
            listener.onFail(function, "eventType 不能为空!");
            return;
        }

        if (params == null) {
            // Only a null params gets a fresh map. A non-null map is the caller's own and receives
            // all the v_ entries below.
            params = new HashMap<>();
        }
        // Logged before the v_ fields are added, so the log shows only the caller's own entries.
        SlLogUtil.debug("SlHttpUtils", "上传： " + new Gson().toJson(params));

        params.put("v_appVersion", SlPhoneUtil.getAppVersionName(context));
        params.put("v_os","android");
        params.put("v_osVersion", SlPhoneUtil.getOsVersion());
        params.put("v_phoneBrand", SlPhoneUtil.getPhoneBrand());
        params.put("v_phoneModel", SlPhoneUtil.getPhoneModel());

        params.put("v_imeiOrIdfa", SlPhoneUtil.getDeviceId(context));
        params.put("v_netType", SlNetworkUtil.getNetworkName(context));
        params.put("v_ip", SlPhoneUtil.getIpAddress(context));
        // r1 and r2 are sent only when non-empty, so an empty value leaves no key at all.
        if(!TextUtils.isEmpty(uploadModel.getR1())){
            params.put("v_r1", uploadModel.getR1());
        }
        if(!TextUtils.isEmpty(uploadModel.getR2())){
            params.put("v_r2", uploadModel.getR2());
        }

        // Location fields are copied only when a location result exists. Keys absent from it are
        // still added, with null values.
        if (locationResult != null) {
            params.put("v_province", locationResult.get("v_province"));
            params.put("v_city", locationResult.get("v_city"));
            params.put("v_lng", locationResult.get("v_lng"));
            params.put("v_lat", locationResult.get("v_lat"));

            params.put("v_lat", locationResult.get("v_lat"));
            params.put("v_cityCode", locationResult.get("v_cityCode"));
        }

        params.put("v_userAgent", SlPhoneUtil.getUserAgent(context));
        params.put("v_screenWidth", SlPhoneUtil.getScreenWidth(context));
        params.put("v_screenHeight", SlPhoneUtil.getScreenHeight(context));

        Map<String, Object> popParams = new HashMap<>();
        popParams.put("eventId", uploadModel.getEventId());
        popParams.put("eventType", uploadModel.getEventType());
        popParams.put("eventDesc", uploadModel.getEventDesc());
        popParams.put("userId", uploadModel.getUserId());

        popParams.put("openId", uploadModel.getOpenId());
        popParams.put("cookieId", uploadModel.getOpenId());
        // Milliseconds taken when this method runs.
        popParams.put("timestamp", System.currentTimeMillis());

        popParams.put("deviceId", SlPhoneUtil.getDeviceId(context));
        // Properties go as a nested map here, unlike the JSON string in uploadEvent.
        popParams.put("properties", params);
        // As in uploadEvent, the device id is also sent as uuid when the model has no access
        // token.
        if (TextUtils.isEmpty(uploadModel.getAccessToken())) {
            popParams.put("uuid", SlPhoneUtil.getDeviceId(context));
        }
        HttpUtils.postJsonWithCallback(function, uploadModel.getUrl(),
                popParams, uploadModel.getAccessToken(), listener);
    }

    /**
     * Posts one exception report with no callback; an empty url only logs and returns.
     */
    public void reportException(Context context, String url, String token, Exception exception) {
        if (TextUtils.isEmpty(url)) {
            Log.e(logTag, "url 不能为空!");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appVersion", SlPhoneUtil.getAppVersionCode(context));
        params.put("build", SlPhoneUtil.getPhoneBrand());
        params.put("exceptionMessage", SlExceptionUtil.formatException(exception));
        params.put("info", SlExceptionUtil.describeCaller(exception.getMessage()));
        params.put("mobileType", SlPhoneUtil.getPhoneModel());
        params.put("mobileVersion", SlPhoneUtil.getOsVersion());
        params.put("platform", "android");
        HttpUtils.postJson(url, params, token);
    }

    /**
     * Passes straight through to HttpUtils.request with no checks.
     */
    public void sendRequest(String url, BeltaBexMethod method, Map<String, Object> params) {
        HttpUtils.request(url, method, params);
    }

    public void sendRequestWithExtra(String url, BeltaBexMethod method,
                                     Map<String, Object> params, Map<String, Object> extra) {
        // Merges into a fresh map, so neither input is changed. Extra is applied last and wins on
        // a clashing key: params {page: 1} and extra {page: 2} send page 2. Null maps are skipped,
        // so two nulls send an empty map.
        Map<String, Object> allParams = new HashMap<>();
        if (params != null) {
            allParams.putAll(params);
        }
        if (extra != null) {
            allParams.putAll(extra);
        }
        HttpUtils.request(url, method, allParams);
    }
}
