/*
 * Registers JsBridge handlers so page script can hide or show the native bottom tab, log out,
 * clear history, or dial a phone number. Registration happens once in the constructor, and the
 * handlers forward to NativeAssistJsCallback, doing nothing when it is null. No handler calls its
 * CallBackFunction, so the page gets no reply. Dialing checks the CALL_PHONE permission on API 23
 * and above and requests it through RxPermissions before opening the dialer.
 */
package com.telneria.im.jsevent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.telneria.im.utils.GsonUtils;
import com.telneria.im.utils.Toastor;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * h5 辅助类，注册与 h5 交互的事件
 */
public class NativeAssistJsHelper {

    private Context mContext;
    /**
     * Held weakly, but it is read only once, during registration in the constructor.
     */
    private WeakReference<BridgeWebView> mWebViewWeakReference;

    private NativeAssistJsCallback mNativeAssistJsCallback;


    public NativeAssistJsHelper(Context context, BridgeWebView webView, NativeAssistJsCallback nativeAssistJsCallback) {
        this.mContext = context;
        this.mWebViewWeakReference = new WeakReference<>(webView);
        this.mNativeAssistJsCallback = nativeAssistJsCallback;

        registerWebViewEvent();
    }

    /**
     * 注册与h5交互的事件信息
     */
    private void registerWebViewEvent() {

        // Must be non-null here, since the constructor has just received the view. The handlers
        // below capture this local, which keeps a strong reference.
        final BridgeWebView bridgeWebView = mWebViewWeakReference.get();
        /**
         * 隐藏原生底部Tab
         */
        bridgeWebView.registerHandler("platformHideNavBar", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (mNativeAssistJsCallback != null) {
                    mNativeAssistJsCallback.hidePagerBottomTab();
                }
            }
        });

        /**
         * 显示原生底部Tab
         */
        bridgeWebView.registerHandler("platformShowNavBar", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (mNativeAssistJsCallback != null) {
                    mNativeAssistJsCallback.displayPagerBottomTab();
                }
            }
        });

        /**
         * 退出
         */
        bridgeWebView.registerHandler("platformLogOut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (mNativeAssistJsCallback != null) {
                    mNativeAssistJsCallback.logOut();
                }
            }
        });

        /**
         * 拨打电话
         */
        bridgeWebView.registerHandler("platformCallPhone", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Expects a JSON object such as {"phoneNum":"123"}. If the data does not parse to
                // a map, or phoneNum is missing or empty, nothing happens.
                Map<String, String> maps = GsonUtils.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                if (maps != null && !TextUtils.isEmpty(maps.get("phoneNum"))) {
                    go2Call(maps.get("phoneNum"));
                }
            }
        });

        /**
         * 清除历史记录并显示bottomTab
         */
        bridgeWebView.registerHandler("platformClearHistory", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                // Clears the back stack and then shows the bottom tab again.
                bridgeWebView.clearHistory();
                if (mNativeAssistJsCallback != null) {
                    mNativeAssistJsCallback.displayPagerBottomTab();
                }
            }
        });
    }


    /**
     * 拨打电话
     */
    private void go2Call(String phoneNum) {

        // Below API 23 the dial intent is sent directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int callPermission = ActivityCompat.checkSelfPermission(this.mContext, Manifest.permission.CALL_PHONE);
            if (callPermission != PackageManager.PERMISSION_GRANTED) {

                // mContext must be an Activity here. The grant result arrives asynchronously, and
                // the return below stops the dialer from opening before the user answers.
                RxPermissions rxPermissions = new RxPermissions((Activity)mContext);
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if(granted){
                            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
                        }else {
                            Toastor.showShort(mContext, "权限被拒绝");
                        }
                    }
                });
                return;
            }
        }
        // Opens the dialer with the number after "tel:".
        mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }

}
