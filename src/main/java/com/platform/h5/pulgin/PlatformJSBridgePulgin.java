/*
 * Bridges an H5 page in a BridgeWebView to native back navigation, page closing, a signature pad
 * and image capture. The constructor records which optional handler names to register, then init
 * registers "goBack" unconditionally plus each listed handler. The camera and signature handlers
 * start activities for result on the host Activity, so that Activity must pass its
 * onActivityResult calls into this class for results to reach the page. Images go back to the page
 * base64-encoded through the page-side "platformCamera" handler. Signature data goes back through
 * the JS callback saved when the pad was opened.
 */
package com.platform.h5.pulgin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.platform.h5.pulgin.ui.SignPadActivity;
import com.platform.h5.pulgin.utils.FileSizeUtil;
import com.platform.h5.pulgin.utils.H5PulginUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  JS交互插件--->按构造时传入的名称注册JS Handler <br/>
 *  HANDLER_NAME_PLATFORMBACK 和 goBack 用于返回 <br/>
 *  HANDLER_NAME_PLATFORMCAMERA 用于拍照 <br/>
 *  HANDLER_NAME_PLATFORMSIGN 用于调用电子签名板 <br/>
 *  HANDLER_NAME_PLATFORMPOP 用于关闭页面  <br/>
 */
public class PlatformJSBridgePulgin {

    /**
     * Used as an Activity for finishing, launching and picking images; if it is not an Activity,
     * those handlers do nothing.
     */
    private Context context;

    /**
     * Held weakly so the plugin does not keep the web view alive; every use checks get() and skips
     * the work once it is gone.
     */
    private WeakReference<BridgeWebView> webViewWeakReference;

    /**
     * Names from the constructor; init registers an optional handler only if its name is in this
     * list.
     */
    List<String> mHandlerNameList = new ArrayList<>();

    /**
     * Not final, so a different name assigned before construction changes which name init
     * registers.
     */
    public static String HANDLER_NAME_PLATFORMBACK = "platformBack";

    public static String HANDLER_NAME_PLATFORMCAMERA = "platformCamera";

    public static String HANDLER_NAME_PLATFORMSIGN = "platformSign";

    public static String HANDLER_NAME_PLATFORMPOP = "platformPop";

    /**
     * Request code that onActivityResult matches to route the pad result to ztMySignPadFunction.
     */
    public static final int SIGN_PAD_CODE = 500;

    public static int H5_NEWWEBTOURLVC_CODE = 2000;

    /**
     * JS callback of the latest signature request; a second request before the result replaces it,
     * so only the newest caller gets the image.
     */
    CallBackFunction ztMySignPadFunction;

    PlatformJSBridgePulginCallback mCallback;

    /**
     * A null varargs array is allowed and registers only "goBack"; e.g. passing just
     * "platformSign" registers "goBack" and "platformSign".
     */
    public PlatformJSBridgePulgin(Context context, BridgeWebView bridgeWebView, String... handlerNames) {
        this.context = context;
        this.webViewWeakReference = new WeakReference<>(bridgeWebView);
        if(handlerNames!=null){
            for(int i=0;i<handlerNames.length;i++){
                mHandlerNameList.add(handlerNames[i]);
            }
        }
        //1.注册Handler的监听
        init();
    }

    private void init() {
        // If the web view was already collected, no handler is registered at all.
        if(webViewWeakReference.get()!=null){
            BridgeWebView mBridgeWebView = webViewWeakReference.get();
            /*1.注册 全局返回键*/
            mBridgeWebView.registerHandler("goBack", new BridgeHandler() {
                // Registered regardless of mHandlerNameList, so the page always has a back action:
                // history back if possible, else finish the Activity.
                @Override
                public void handler(String data, CallBackFunction function) {
                    if (mBridgeWebView.canGoBack()) {
                        mBridgeWebView.goBack();
                    } else {
                        if (context instanceof Activity)
                            ((Activity) context).finish();
                    }
                }
            });
            /*2.注册关闭页面监听*/
            if (mHandlerNameList.contains(HANDLER_NAME_PLATFORMPOP))
                mBridgeWebView.registerHandler(HANDLER_NAME_PLATFORMPOP, new BridgeHandler() {
                    // Closes the host Activity without touching web history and never answers the
                    // JS callback.
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        if (context != null && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
            /*3.注册签名板监听*/
            if (mHandlerNameList.contains(HANDLER_NAME_PLATFORMSIGN))
                mBridgeWebView.registerHandler(HANDLER_NAME_PLATFORMSIGN, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction ztMySignPadFunction) {
                        //传递给H5界面的 签名板图片数据
                        if (context != null && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            // Stored on the outer instance because the result arrives later in
                            // onActivityResult, not in this call.
                            PlatformJSBridgePulgin.this.ztMySignPadFunction = ztMySignPadFunction;
                            Intent intent = new Intent(activity, SignPadActivity.class);
                            activity.startActivityForResult(intent, SIGN_PAD_CODE);
                        }
                    }
                });
            /*4.注册拍照监听*/
            if (mHandlerNameList.contains(HANDLER_NAME_PLATFORMCAMERA))
                mBridgeWebView.registerHandler(HANDLER_NAME_PLATFORMCAMERA, new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        // Invalid JSON or a non-integer field is caught and printed, so nothing
                        // opens and the page gets no reply.
                        try {
                            /*1.解析接收的数据*/
                            JSONObject jsonObject = new JSONObject(data);
                            // Defaults apply when a key is absent: one image, gallery mode.
                            int maxImageNum = 1, type = 0;
                            if (jsonObject.has("maxImageNum")) {
                                maxImageNum = jsonObject.getInt("maxImageNum");
                            }
                            if (jsonObject.has("type")) {
                                type = jsonObject.getInt("type");
                            }
                            // Only type 1 opens the camera; any other value, e.g. 0 or 2, opens
                            // the gallery with maxImageNum as the limit. Both use request code
                            // 188, which onActivityResult matches.
                            if (type == 1) {
                                /*2.调用拍照*/
                                openCamera(188);
                            } else {
                                /*2.调用从相册选择图片*/
                                openCamera(maxImageNum,188);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            /*5.注册返回监听*/
            if (mHandlerNameList.contains(HANDLER_NAME_PLATFORMBACK))
                mBridgeWebView.registerHandler(HANDLER_NAME_PLATFORMBACK, new BridgeHandler() {
                    // Same behaviour as "goBack", registered under the configurable name.
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        if (mBridgeWebView.canGoBack()) {
                            mBridgeWebView.goBack();
                        } else {
                            if (context instanceof Activity)
                                ((Activity) context).finish();
                        }
                    }
                });

        }
    }


    /*******************************说明：JS交互部分的插件相关代码*************************************/

    /**
     * 拍照
     * @param requestCode
     */
    public void openCamera(int requestCode) {
        // The capture is compressed, and the result comes back to the Activity under the given
        // request code.
        if (context instanceof Activity) {
            PictureSelector.create((Activity) context)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)// 是否压缩
                    .cropCompressQuality(20)  //压缩率
                    .minimumCompressSize(1000)
                    .forResult(requestCode);
        }
    }

    /**
     * 自定义图片选择框的maxSelectNum
     *
     * @param maxSelectNum
     * @param requestCode
     */
    public void openCamera(int maxSelectNum, int requestCode) {
        // Rejects zero or negative limits before anything opens; e.g. {"maxImageNum":0} shows a
        // toast and returns.
        if (maxSelectNum <= 0) {
            Toast.makeText(context, "最少需要上传一张图片", Toast.LENGTH_LONG).show();
            return;
        }
        if (context instanceof Activity) {
            // 进入相册
            PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .compress(true)// 是否压缩
                    .cropCompressQuality(20)
                    .minimumCompressSize(1000)
                    .theme(R.style.picture_QQ_style)
                    .forResult(requestCode);
        }
    }

    /**
     * 回调数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so a pending signature callback stays stored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // Each selected image is sent separately, so picking three images produces three
                // page calls.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectList) {
                    // Prefers the compressed file when the selector produced one.
                    if (localMedia.isCompressed()) {
                        sendImageToH5(localMedia.getCompressPath());
                    } else {
                        sendImageToH5(localMedia.getPath());
                    }
                }
            } else if (requestCode == SIGN_PAD_CODE) {
                /*1.获取签名板返回的数据*/
                Bundle extras = data.getExtras();
                // The pad must return its image as a "strBase64" extra.
                String strBase64 = extras.getString("strBase64");
                if (ztMySignPadFunction != null) {
                    ztMySignPadFunction.onCallBack(strBase64);
                    // Cleared so a later pad result cannot answer a request that was already
                    // answered.
                    ztMySignPadFunction = null;
                }
            }
        }
    }


    /**
     * 传递给H5界面的 图片数据 base64
     */
    public void sendImageToH5(String path) {
        if (webViewWeakReference.get() != null) {
            BridgeWebView bridgeWebView = webViewWeakReference.get();
            // 3 表示以MB为单位
            double size = FileSizeUtil.getFileOrFilesSize(path, 3);
            // Size is in MB, so a 1.4 MB image shows a toast and is dropped while a 0.8 MB one is
            // sent.
            if (size > 1) {//大于1M直接拦截
                Toast.makeText(context, "上传的图片太大，请重新选择", Toast.LENGTH_LONG).show();
                return;
            }
            // Pushes to the page-side handler named by the literal "platformCamera", not through
            // any stored JS callback, with no response callback.
            bridgeWebView.callHandler("platformCamera", H5PulginUtils.imageToBase64(path), null);
        }
    }

}
