package com.telneria.im.scan.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telneria.im.IM;
import com.telneria.im.R;
import com.telneria.im.bean.H5NavEntity;
import com.telneria.im.route.RouteBaseWebviewFragment;
import com.telneria.im.route.RouteH5Activity;
import com.telneria.im.route.api.RouteCreator;
import com.telneria.im.scan.ui.ScanCaptureActivity;

public class ScanCapture {

    /**
     * Facilitated for scan code
     */
    public static final int SCAN_REQUEST_CODE = 0x171;
    public static final int SKIP_RESULT_CODE = 0x172;
    public static final String REDIRECTIM = "platformRedirectIM";
    public static final String PLATFORMALREADYJOINEDCHAT = "platformAlreadyJoinedChat";


    /**
     * Uses SCAN_REQUEST_CODE so the caller's onActivityResult can hand the reply to
     * routeScanResult. The no-animation pair suppresses both the enter and exit transitions.
     */
    public static void startScan(Activity activity) {
        Intent intent = new Intent(activity, ScanCaptureActivity.class);
        activity.startActivityForResult(intent, SCAN_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.im_no_animation, R.anim.im_no_animation);
    }

    public static void routeScanResult(Activity activity, int requestCode, int resultCode, Intent data) {
        routeScanCaptureResult(activity, requestCode, resultCode, data, IM.obtainRouteWebviewClazz(), SKIP_RESULT_CODE);
    }

    public static void go2ScanResult(String text, Activity activity) {
        go2ScanResult(text, activity, IM.obtainRouteWebviewClazz(), SKIP_RESULT_CODE);
    }

    private static void routeScanCaptureResult(Activity activity, int requestCode, int resultCode, Intent data, Class<? extends RouteBaseWebviewFragment> clazz, int skipResultCode) {
        String text = scanForResult(requestCode, resultCode, data);
        go2ScanResult(text, activity, clazz, skipResultCode);
    }

    /**
     * Null data gives false. Otherwise the result is true only when a non-empty REDIRECTIM extra
     * is present and resultCode is RESULT_OK.
     */
    public static boolean switch2Im(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return false;
        }
        String param = data.getStringExtra(REDIRECTIM);
        if (!TextUtils.isEmpty(param) && resultCode == Activity.RESULT_OK) {
            return true;
        }
        return false;
    }

    private static String scanForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            return data.getStringExtra(ScanCaptureActivity.KEY_RESULT);
        } else {
            return null;
        }
    }


    /**
     * Null or empty text does nothing. For the ticketed branch, navigation happens inside the
     * listener handed to RouteCreator, whenever it reports success or error.
     */
    private static void go2ScanResult(String text, Activity activity, Class<? extends RouteBaseWebviewFragment> clazz, int skipResultCode) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (VerifyRouteResult.verifyImBusiness(text)) {
            if (VerifyRouteResult.verifyScanResultEnv(text)) {
                String imGroupUrl = VerifyRouteResult.obtainImGroupUrl(text);
                RouteCreator.createRouteMidTicket(new RouteCreator.RouteCreatorListener() {
                    @Override
                    public void success(String midTicket) {
                        String ticketUrl;
                        if (imGroupUrl.contains("?")) {
                            ticketUrl = imGroupUrl + "&ticket=" + midTicket;
                        } else {
                            ticketUrl = imGroupUrl + "?ticket=" + midTicket;
                        }
                        go2RouteFeature(ticketUrl, activity, clazz, skipResultCode);
                    }

                    @Override
                    public void error(String detail) {
                        // When no ticket is obtained, the converted URL is still opened, but with
                        // feature status 100 instead of the -1 used on success.
                        go2RouteFeature(imGroupUrl, activity, clazz, skipResultCode, 100);
                    }
                });
            } else {
                go2RouteFeature(text, activity, clazz, skipResultCode, 100);
            }
        } else {
            go2RouteFeature(text, activity, clazz, skipResultCode);
        }
    }

    private static void go2RouteFeature(String imGroupUrl, Activity activity, Class<? extends RouteBaseWebviewFragment> clazz, int skipResultCode) {
        go2RouteFeature(imGroupUrl, activity, clazz, skipResultCode, -1);
    }

    /**
     * Wraps the URL in an H5NavEntity under "h5_enity" together with FEATURE_STATUS and a
     * SCAN_ERROR flag. The fragment is named by clazz's canonical name so RouteH5Activity can host
     * it, and the page's result returns to activity under skipResultCode.
     */
    private static void go2RouteFeature(String imGroupUrl, Activity activity, Class<? extends RouteBaseWebviewFragment> clazz, int skipResultCode, int featureOnOff) {
        Bundle bundle = new Bundle();
        H5NavEntity h5Enity = new H5NavEntity(imGroupUrl, "", "#FFFFFF", true, false, true);
        bundle.putSerializable("h5_enity", h5Enity);
        bundle.putInt("FEATURE_STATUS", featureOnOff);
        bundle.putBoolean("SCAN_ERROR", true);
        Intent intent = new Intent(activity, RouteH5Activity.class);
        intent.putExtra("route_fragment", clazz.getCanonicalName());
        intent.putExtra("route_bundle", bundle);
        activity.startActivityForResult(intent, skipResultCode);
    }
}
