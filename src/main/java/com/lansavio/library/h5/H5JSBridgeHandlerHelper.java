/*
 * Defines the handler names the H5 page may call and registers one H5JSBridgeHandler per name on a
 * BridgeWebView. registerHandler first sets up OCR credentials, then reflects over the name
 * constants, so adding a constant is enough to get it registered. Every handler created is kept in
 * bridgeHandlerList, so the host can pass activity results to all of them through
 * notifyActivityResult.
 */
package com.lansavio.library.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lansavio.base.constant.Constant;
import com.lansavio.base.utils.L;
import com.lansavio.ocr.OCRManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 此处定义命名，h5端调用的方法按照此定义命名
 */
public class H5JSBridgeHandlerHelper {
    /**
     * h5定义的处理事件
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HandlerNameArray {
        /**
         * Each constant is both the bridge name the page calls and the switch key in
         * H5JSBridgeHandler.handler, so a new name also needs a case there to do anything.
         */
        String NAME_PLATFORM_BACK = "platformBack";
        String NAME_PLATFORM_SIGN = "fuliSign";
        String NAME_PLATFORM_CAMERA = "platformCamera";
        String NAME_PLATFORM_POP = "platformPop";
        String NAME_FULITOPUPCOMPLETE = "fuliTopupComplete";
        String NAME_PLATFORM_PAY_PWD_ENCRYPT = "platformPayPwdEncrypt";
        String NAME_PLATFORM_OCR = "platformOCR";
    }

    /**
     * Each registerHandler call appends one handler per name; registering twice leaves two
     * handlers per name here, and both receive activity results.
     */
    public List<H5JSBridgeHandler> bridgeHandlerList = new ArrayList<>();

    /**
     * 注册本地事件
     * 需要处理模块中才会出现h5端调用本地的
     */
    public void registerHandler(BaseDisplay baseDisplay, BridgeWebView webView) {
        // A null display or web view registers nothing.
        if (baseDisplay == null || webView == null) {
            return;
        }
        // Adapts BaseDisplay. Progress dialog, back, pop, recharge done, context and activity are
        // forwarded; the rest do nothing, and bindToLifecycle returns null.
        registerHandler(new WalletBaseDisplay() {
            @Override
            public void changeDayNightMode(boolean dayNightMode) {

            }

            @Override
            public void showProgressDialog() {
                if (baseDisplay != null) {
                    baseDisplay.showProgressDialog();
                }
            }

            @Override
            public void showProgressDialog(CharSequence msg) {

            }

            @Override
            public void hideProgressDialog() {
                if (baseDisplay != null) {
                    baseDisplay.hideProgressDialog();
                }
            }

            @Override
            public void showError(Throwable throwable) {

            }

            @Override
            public void platformBack() {
                if (baseDisplay != null) {
                    baseDisplay.platformBack();
                }
            }

            @Override
            public void platformPop() {
                if (baseDisplay != null) {
                    baseDisplay.platformPop();
                }
            }

            @Override
            public <T> LifecycleTransformer<T> bindToLifecycle() {
                return null;
            }

            @Override
            public boolean reLogin() {
                return false;
            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onRechargeSuc() {
                if (baseDisplay != null) {
                    baseDisplay.onRechargeSuc();
                }
            }

            @Override
            public Context getContext() {
                if (baseDisplay != null) {
                    return baseDisplay.getContext();
                }
                return null;
            }

            @Override
            public Activity getBaseActivity() {
                if (baseDisplay != null) {
                    return baseDisplay.getBaseActivity();
                }
                return null;
            }
        }, webView);
    }

    public void registerHandler(WalletBaseDisplay baseDisplay, BridgeWebView webView) {
        // Runs before any handler exists and needs a non-null baseDisplay; handlerOcr later checks
        // the same two constants and refuses to run when either is empty.
        OCRManager.getInstance().initAccessTokenWithAkSk(baseDisplay.getContext(), Constant.base_key_ocr_ak, Constant.base_key_ocr_sk);
        // Interface constants compile to static fields, so the argument given to field.get is
        // ignored and each value read is the name string.
        Field[] fieldList = HandlerNameArray.class.getDeclaredFields();
        for (Field field : fieldList) {
            try {
                field.setAccessible(true);
                L.i("field = " + field.getName() + " , " + field.get(HandlerNameArray.class));
                String name = field.get(HandlerNameArray.class).toString();
                H5JSBridgeHandler handler = new H5JSBridgeHandler(baseDisplay, webView, name);
                bridgeHandlerList.add(handler);
                // The same instance is stored and registered, so activity results reach the object
                // the page talks to.
                webView.registerHandler(name, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyActivityResult(int requestCode, int resultCode, Intent data) {
        if (bridgeHandlerList == null || bridgeHandlerList.isEmpty()) {
            return;
        }
        for (H5JSBridgeHandler bridgeHandler : bridgeHandlerList) {
            if (bridgeHandler == null) {
                continue;
            }
            // Every handler gets each result, and its own isNeedActivityResult flag decides
            // whether it acts on it.
            bridgeHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
