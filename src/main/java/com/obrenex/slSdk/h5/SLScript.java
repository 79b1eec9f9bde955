/*
 * Bridges a web page to native features. Most @JavascriptInterface methods check the activity and
 * any needed runtime permission, then start a scan, picker, location fix, share, save or storage
 * action. Replies are JSON objects with status, msg and data. With a WebView, callJs runs the
 * reply as a call to the page's named function; without one, the same script text goes to
 * IH5ScriptListener with a numeric code. Actions that finish in another activity keep the page
 * callback name in a field until the matching public handle method receives the result. Permission
 * refusals and missing initialization are shown as toasts through the handler.
 */
package com.obrenex.slSdk.h5;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.obrenex.slSdk.SLSDK;
import com.obrenex.slSdk.contacts.ContactsUtils;
import com.obrenex.slSdk.exception.SLException;
import com.obrenex.slSdk.imagePicker.ImagePicker;
import com.obrenex.slSdk.imagePreview.ImagePreview;
import com.obrenex.slSdk.keyBoard.SlLoadPayKeyboardDialog;
import com.obrenex.slSdk.listener.IH5ScriptListener;
import com.obrenex.slSdk.listener.ISLLocationListener;
import com.obrenex.slSdk.listener.SLCallBackListener;
import com.obrenex.slSdk.listener.SlShareListener;
import com.obrenex.slSdk.listener.SlUMShareListener;
import com.obrenex.slSdk.location.LocationService;
import com.obrenex.slSdk.model.SLBaseModel;
import com.obrenex.slSdk.model.SLH5DynamicsApp;
import com.obrenex.slSdk.model.SlShareDataModel;
import com.obrenex.slSdk.permission.SlPermissionsRequest;
import com.obrenex.slSdk.qrCode.QRCode;
import com.obrenex.slSdk.shareCode.utils.SlShareCodeUtils;
import com.obrenex.slSdk.umeng.UmengUtils;
import com.obrenex.slSdk.utils.Base64Utils;
import com.obrenex.slSdk.utils.ImageUtils;
import com.obrenex.slSdk.utils.SlLogUtil;
import com.obrenex.slSdk.utils.SlSpUtil;
import com.obrenex.slSdk.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one activity. The pending-callback fields mean only one scan, contact pick,
 * video pick, photo pick and ticket request can be waiting at a time, and a newer request replaces
 * the older function name.
 */
public class SLScript {

    private static final String LOG_TAG = "SLSDK--Script";

    //客户端->H5 状态码
    public static final String KEY_STATUS = "status";
    //客户端->H5 状态对应的description
    public static final String KEY_MSG = "msg";
    //客户端->H5 返回的数据源
    public static final String KEY_DATA = "data";

    public static final String JS_LABEL = "SLScript";

    /**
     * Status values are strings, so the page compares against "1" and "0"; some replies below put
     * "-1" or "0" in directly instead.
     */
    public static final String STATUS_SUCC = "1";
    public static final String STATUS_FAIL = "0";

    /**
     * Names of page functions waiting for results that arrive later through handleCodeScanResult,
     * handleGetContactsResult, handlerGetTicket and handleChooseVideos; null means no request of
     * that kind is pending.
     */
    private String scanCallback;
    private String contactsCallback;
    private String ticketCallback;
    private String chooseVideosCallback;
    /**
     * Held strongly and used both as a context and to post work to the UI thread; most bridge
     * methods log and return early when it is null.
     */
    Activity activity;
    /**
     * Weak, so the bridge does not keep the WebView alive. It stays null only with the (Activity,
     * IH5ScriptListener) constructor, and isWebViewAbsent tests that null to route replies to
     * h5Listener instead of callJs.
     */
    WeakReference<WebView> webViewRef;
    String selectPhotosCallback;
    /**
     * Static, so at most one pay keyboard dialog exists across all instances; slOpenPayPwdKeyBoard
     * dismisses the previous one before creating another.
     */
    private static SlLoadPayKeyboardDialog payKeyboardDialog;
    IH5ScriptListener h5Listener;
    /**
     * Kept in fields while a save or location request runs, so the listener objects stay
     * referenced until the work reports back.
     */
    ImageUtils.ImageSaveListener imageSaveListener;
    ISLLocationListener locationListener;

    /**
     * Leaves h5Listener null, so callJs carries most replies. Paths that always go through the
     * listener (stored data, cookies, ticket, IM share, pay keyboard) log and drop their result
     * until setIh5ScriptListener supplies one.
     */
    public SLScript(Activity activity, WebView webView) {
        this.activity = activity;
        webViewRef = new WeakReference<>(webView);
    }

    public SLScript(Activity activity, WebView webView, IH5ScriptListener listener) {
        this.activity = activity;
        h5Listener = listener;
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Without a WebView, every reply is handed to the listener as script text from
     * jsFunctionCallback, and callJs would only log and return.
     */
    public SLScript(Activity activity, IH5ScriptListener listener) {
        this.activity = activity;
        h5Listener = listener;
    }


    /**
     * 客户端->H5 生成口令并复制到剪切板
     *
     * @param title      标题
     * @param desc       描述
     * @param url        界面数据路径
     * @param imagePath  图标地址
     * @param appChannel app渠道标识
     */
    @JavascriptInterface
    public void slShareCodeToClipboard1(String title, String desc, String url, String imagePath, String appChannel) {
        // One Message is obtained up front, and each branch sends it at most once.
        final Message message = handler.obtainMessage();
        if (!UmengUtils.getInstance().isInitialized()) {
            message.obj = "请先调用SLSDK.init方法初始化！";
            handler.sendMessage(message);
            return;
        }
        // Runs synchronously; only the toast text differs between success and failure, and nothing
        // is sent back to the page.
        boolean isSuccess = SlShareCodeUtils.getInstance().createAndCopyShareCode(activity, title, desc, url, imagePath, appChannel);
        if (isSuccess) {
            message.obj = "口令已复制到剪切板，请到相关app中粘贴";
        } else {
            message.obj = "口令分享失败";
        }
        handler.sendMessage(message);
    }

    /**
     * 客户端->H5 获取短口令并复制到剪切板
     * @param appChannel app渠道标识
     */
    @JavascriptInterface
    public void slShareCodeToClipboard(String appChannel) {
        // The same Message object is captured by the share listener below, so exactly one toast is
        // sent from whichever share callback fires.
        final Message message = handler.obtainMessage();
        try {
            if (!UmengUtils.getInstance().isInitialized()) {
                message.obj = "请先调用SLSDK.init方法初始化！";
                handler.sendMessage(message);
                return;
            }
            if (TextUtils.isEmpty(appChannel)) {
                message.obj = "参数不能为空";
                handler.sendMessage(message);
                return;
            }
            // Rejects the literal text "undefined" as well as an empty string; the toast then
            // shows the rejected value in parentheses.
            if (TextUtils.equals(appChannel, "undefined")) {
                message.obj = "参数(" + appChannel + ")";
                handler.sendMessage(message);
                return;
            }
            SLSDK.slShareCodeToClipboar(activity, appChannel, new SlShareListener() {
                @Override
                public void onShareCodeSuccess(boolean b, String obtainedShortCode) {
                    message.obj = "短口令已复制到剪切板，请到相关app中粘贴";
                    handler.sendMessage(message);
                }

                @Override
                public void onShareCodeFail(SLException e) {
                    message.obj = "短口令分享失败";
                    handler.sendMessage(message);
                }
            });
        } catch (SLException e) {
            // An SLException here is only printed, so the page gets neither a toast nor a reply.
            e.printStackTrace();
        }
    }


    /**
     * app->H5 获取单次定位
     * @param overtime      超时时间
     * @param needAddress   单次定位是否需要Address
     * @param jsCallback    H5地理位置回调
     */
    @JavascriptInterface
    public void slSingleLocationCallback(final int overtime, final boolean needAddress, final String jsCallback) {
        final Message message = handler.obtainMessage();
        if (activity == null) {
            Log.e(LOG_TAG, "上下文不能为空！");
            return;
        }
        if (!LocationService.getInstance().isInitialized()) {
            message.obj = "请先调用SLSDK.init方法初始化！";
            handler.sendMessage(message);
            return;
        }
        // The permission request is asynchronous: with permission already granted the fix starts
        // now, otherwise from onSuccess. A refusal only shows a toast, so jsCallback is never
        // called in that case.
        if (SlPermissionsRequest.hasLocationPermission(activity)) {
            startSingleLocation(overtime, needAddress, jsCallback);
        } else {
            SlPermissionsRequest.requestLocationPermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    startSingleLocation(overtime, needAddress, jsCallback);
                }

                @Override
                public void onCancel() {
                    message.obj = "授予权限失败!";
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Builds the listener that turns each outcome into an H5LocationData reply for jsCallback,
     * then asks SLSDK for one fix on the UI thread.
     */
    private void startSingleLocation(int overtime, boolean needAddress, final String jsCallback) {
        locationListener = new ISLLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                H5LocationData data = new H5LocationData();
                // A fix counts as success only when country, province, city, district, full
                // address and location description are all non-empty; a fix with coordinates but a
                // missing field is reported as "定位失败" with null data.
                if (!TextUtils.isEmpty(location.getCountry())
                        && !TextUtils.isEmpty(location.getProvince())
                        && !TextUtils.isEmpty(location.getCity())
                        && !TextUtils.isEmpty(location.getDistrict())
                        && !TextUtils.isEmpty(location.getAddrStr())
                        && !TextUtils.isEmpty(location.getLocationDescribe())) {
                    SlLogUtil.e(LOG_TAG, "=========== 定位成功：" + new Gson().toJson(location));
                    H5LocationData.Location loc = new H5LocationData.Location();
                    // Latitude and longitude are sent as strings built by concatenation, so 31.2
                    // becomes "31.2".
                    loc.setLat("" + location.getLatitude());
                    loc.setLng("" + location.getLongitude());
                    loc.setAddress(location.getAddrStr());
                    loc.setCity(location.getCity());
                    loc.setProvince(location.getProvince());
                    loc.setCountry(location.getCountry());
                    loc.setDistrict(location.getDistrict());
                    loc.setSematicDescription(location.getLocationDescribe());
                    data.setStatus(STATUS_SUCC);
                    data.setData(loc);
                    data.setMsg("定位成功");
                    // In listener mode success goes out with code 1003, and the script text
                    // carries the JSON reply as the function argument.
                    if (isWebViewAbsent()) {
                        if (h5Listener == null) {
                            Log.e(LOG_TAG, "IH5ScriptListener is not null");
                            return;
                        }
                        h5Listener.onH5Success(1003, jsFunctionCallback(jsCallback, new Gson().toJson(data)));
                    } else {
                        callJs(jsCallback, new Gson().toJson(data));
                    }
                } else {
                    data.setStatus(STATUS_FAIL);
                    data.setData(null);
                    data.setMsg("定位失败");
                    if (isWebViewAbsent()) {
                        if (h5Listener == null) {
                            Log.e(LOG_TAG, "IH5ScriptListener is not null");
                            return;
                        }
                        h5Listener.onH5Fail(jsFunctionCallback(jsCallback, new Gson().toJson(data)));
                    } else {
                        callJs(jsCallback, new Gson().toJson(data));
                    }
                }
            }

            @Override
            public void onGetLocationTimeOut(BDLocation location) {
                H5LocationData data = new H5LocationData();
                data.setStatus(STATUS_FAIL);
                data.setData(null);
                data.setMsg("定位超时");
                if (isWebViewAbsent()) {
                    if (h5Listener == null) {
                        Log.e(LOG_TAG, "IH5ScriptListener is not null");
                        return;
                    }
                    h5Listener.onH5Fail(jsFunctionCallback(jsCallback, new Gson().toJson(data)));
                } else {
                    callJs(jsCallback, new Gson().toJson(data));
                }
            }

            @Override
            public void onError(String error) {
                // This reply has fail status, yet in listener mode it goes through onH5Success
                // with code 1003, while the incomplete-address and timeout cases use onH5Fail.
                H5LocationData data = new H5LocationData();
                data.setStatus(STATUS_FAIL);
                data.setData(null);
                data.setMsg("定位失败");
                if (isWebViewAbsent()) {
                    if (h5Listener == null) {
                        Log.e(LOG_TAG, "IH5ScriptListener is not null");
                        return;
                    }
                    h5Listener.onH5Success(1003, jsFunctionCallback(jsCallback, new Gson().toJson(data)));
                } else {
                    callJs(jsCallback, new Gson().toJson(data));
                }
            }

            @Override
            public void onLocationStart() {

            }
        };
        // slSingleLocation takes a FragmentActivity; with a plain Activity only a log line is
        // written, and jsCallback is never answered.
        if (activity instanceof FragmentActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SLSDK.slSingleLocation((FragmentActivity) activity, overtime, needAddress, locationListener);
                    } catch (SLException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Log.e(LOG_TAG, "H5 Web Activity is not instance of FragmentActivity");
        }
    }

    //h5图片预览
    @JavascriptInterface
    public void slImagePreview(final String url) {
        if (activity == null) {
            Log.e(LOG_TAG, "上下文不能为空！");
            return;
        }
        if (SlPermissionsRequest.hasStoragePermission(activity)) {
            slImagePreview(url, 0);
        } else {
            SlPermissionsRequest.requestStoragePermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    slImagePreview(url, 0);
                }

                @Override
                public void onCancel() {
                    Message message = handler.obtainMessage();
                    message.obj = "授予权限失败!";
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * url must be a JSON array of strings: ["a.jpg","b.jpg"] with index 1 opens b.jpg. An empty
     * string returns with nothing shown.
     */
    @JavascriptInterface
    public void slImagePreview(final String url, final int index) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (activity == null) {
            Log.e(LOG_TAG, "上下文不能为空！");
            return;
        }
        if (SlPermissionsRequest.hasStoragePermission(activity)) {
            previewImages(url, index);
        } else {
            SlPermissionsRequest.requestStoragePermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    previewImages(url, index);
                }

                @Override
                public void onCancel() {
                    Message message = handler.obtainMessage();
                    message.obj = "授予权限失败!";
                    handler.sendMessage(message);
                }
            });
        }
    }

    private void previewImages(String datas, int index) {
        // Gson turns the array text into the list that ImagePreview receives together with the
        // start index.
        ArrayList<String> imageUrl = new Gson().fromJson(datas, new TypeToken<List<String>>() {
        }.getType());
        ImagePreview.show(activity, imageUrl, index);
    }

    /**
     * 客户端->H5 从相册选择图片
     *
     * @param count    可选图片数量
     * @param callback H5回调
     */
    @JavascriptInterface
    public void slSelectPhotosFromAlbumCallback(final int count, final String callback) {
        if (activity == null) {
            Log.e(LOG_TAG, "上下文不能为空！");
            return;
        }
        if (SlPermissionsRequest.hasStoragePermission(activity)) {
            startPickPhotos(count, callback);
        } else {
            SlPermissionsRequest.requestStoragePermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    startPickPhotos(count, callback);
                }

                @Override
                public void onCancel() {
                    Message message = handler.obtainMessage();
                    message.obj = "授予权限失败!";
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Only the callback name is stored here; the picker result for request code 274 must be fed
     * back through handleSelectPhotos, which reads this field.
     */
    private void startPickPhotos(int count, String callback) {
        selectPhotosCallback = callback;
        ImagePicker.with(activity)
                .image()
                .maxCount(count)
                .showCamera(true)
                .crop(false)
                .start(274);
    }

    /**
     * Takes the picker's activity result. A cancelled or failed pick replies "选择图片失败" at once,
     * while RESULT_OK hands the chosen paths to compressImages, which replies later and clears
     * selectPhotosCallback there.
     */
    public void handleSelectPhotos(int resultCode, Intent data) {
        if (selectPhotosCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            compressImages(ImagePicker.obtainResult(activity, data));
        } else {
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Fail(jsFunctionCallback(selectPhotosCallback, buildResultJson(STATUS_FAIL, "选择图片失败", "")));
            } else {
                callJs(selectPhotosCallback, buildResultJson(STATUS_FAIL, "选择图片失败", ""));
            }
            selectPhotosCallback = null;
        }
    }

    //把选中的图片转成base64后回调给H5
    private void compressImages(final List<String> data) {
        // Decoding and Base64 encoding run on an io thread, and the reply is delivered on the main
        // thread.
        Observable.just(data)
                .map(new Function<List<String>, List<String>>() {

                    @Override
                    public List<String> apply(List<String> strings) throws Exception {
                        List<String> result = new ArrayList<>();
                        for (String path : strings) {
                            // Files that cannot be decoded are skipped, so the reply list can be
                            // shorter than the selection; picking three files where one fails to
                            // decode yields two entries.
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            if (bitmap == null) {
                                continue;
                            }
                            // Each entry is a data URI that can go straight into an image src; the
                            // bitmap is recycled right after encoding to free its pixels before
                            // the next file is decoded.
                            result.add("data:image/png;base64," + Base64Utils.bitmapToBase64(bitmap));
                            bitmap.recycle();
                        }
                        SlLogUtil.e(LOG_TAG, "========= result: " + new Gson().toJson(result));
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {

                    @Override
                    public void accept(List<String> result) throws Exception {
                        // The callback field is read again at delivery time rather than captured,
                        // so if it was cleared meanwhile no reply is sent.
                        if (selectPhotosCallback == null) {
                            return;
                        }
                        if (isWebViewAbsent()) {
                            if (h5Listener == null) {
                                Log.e(LOG_TAG, "IH5ScriptListener is not null");
                                return;
                            }
                            // Unlike buildResultJson, the list is placed in SLBaseModel, so data
                            // is serialized as a real JSON array rather than as text.
                            SLBaseModel<List<String>> data = new SLBaseModel<>();
                            data.setStatus(STATUS_SUCC);
                            data.setMsg("选择图片成功");
                            data.setData(result);
                            h5Listener.onH5Success(1005, jsFunctionCallback(selectPhotosCallback, modelToJson(data)));
                        } else {
                            SLBaseModel<List<String>> data = new SLBaseModel<>();
                            data.setStatus(STATUS_SUCC);
                            data.setMsg("选择图片成功");
                            data.setData(result);
                            callJs(selectPhotosCallback, modelToJson(data));
                        }
                        selectPhotosCallback = null;
                    }
                });
    }

    /**
     * 客户端->H5 选择视频
     *
     * @param count    可选视频数量
     * @param callback H5回调
     */
    @JavascriptInterface
    public void slChooseVideos(final int count, final String callback) {
        try {
            if (activity == null) {
                Log.e(LOG_TAG, "上下文不能为空！");
                return;
            }
            if (SlPermissionsRequest.hasStoragePermission(activity)) {
                startChooseVideos(count, callback);
            } else {
                SlPermissionsRequest.requestStoragePermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                    @Override
                    public void onSuccess() {
                        startChooseVideos(count, callback);
                    }

                    @Override
                    public void onCancel() {
                        Message message = handler.obtainMessage();
                        message.obj = "授予权限失败!";
                        handler.sendMessage(message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As with the photo picker, the selection for request code 276 comes back through
     * handleChooseVideos.
     */
    private void startChooseVideos(int count, String callback) {
        chooseVideosCallback = callback;
        try {
            SLSDK.slChooseVideos(activity, count, 276);
        } catch (SLException e) {
            e.printStackTrace();
        }
    }

    /**
     * bodys is whatever SLSDK.obtainGalleryPathResult returns: a String goes into data as it is,
     * and any other object is first turned into JSON text by buildResultJson. In listener mode
     * both outcomes use onH5Success with code 1011.
     */
    public void handleChooseVideos(int resultCode, Intent data) {
        if (chooseVideosCallback == null) {
            return;
        }
        String statusCode;
        String description;
        Object bodys;
        if (resultCode == Activity.RESULT_OK) {
            bodys = SLSDK.obtainGalleryPathResult(activity, data);
            statusCode = STATUS_SUCC;
            description = "选择视频成功";
        } else {
            bodys = "";
            description = "选择视频失败";
            statusCode = STATUS_FAIL;
        }
        if (isWebViewAbsent()) {
            if (h5Listener == null) {
                Log.e(LOG_TAG, "IH5ScriptListener can not be null");
                return;
            }
            h5Listener.onH5Success(1011, jsFunctionCallback(chooseVideosCallback, buildResultJson(statusCode, description, bodys)));
        } else {
            callJs(chooseVideosCallback, buildResultJson(statusCode, description, bodys));
        }
        chooseVideosCallback = null;
    }

    /**
     * 客户端->H5 app扫码实现
     *
     * @param callback H5回调方法名称
     */
    @JavascriptInterface
    public void slQrCodeScanCallback(final String callback) {
        if (activity == null) {
            Log.e(LOG_TAG, "上下文不能为空！");
            return;
        }
        if (SlPermissionsRequest.hasCameraPermission(activity)) {
            startQrScan(null, callback);
        } else {
            SlPermissionsRequest.requestCameraPermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    startQrScan(null, callback);
                }

                @Override
                public void onCancel() {
                    Message message = handler.obtainMessage();
                    message.obj = "授予权限失败!";
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * An empty or null data starts the plain scanner; otherwise data is passed to the scanner
     * screen. Both use request code 289, whose result is read by handleCodeScanResult.
     */
    private void startQrScan(String data, String callback) {
        scanCallback = callback;
        if (TextUtils.isEmpty(data)) {
            QRCode.startScan(activity, 289);
        } else {
            QRCode.startScan(activity, data, 289);
        }
    }

    /**
     * 客户端->H5 带附加按钮的扫码
     *
     * @param data     传给扫码界面的内容
     * @param callback H5回调
     */
    @JavascriptInterface
    public void slScanAddButton(final String data, final String callback) {
        if (activity == null) {
            Log.e(LOG_TAG, "上下文不能为空！");
            return;
        }
        if (SlPermissionsRequest.hasCameraPermission(activity)) {
            startQrScan(data, callback);
        } else {
            SlPermissionsRequest.requestCameraPermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    startQrScan(data, callback);
                }

                @Override
                public void onCancel() {
                    Message message = handler.obtainMessage();
                    message.obj = "授予权限失败!";
                    handler.sendMessage(message);
                }
            });
        }
    }


    /**
     * result_type chooses the reply: 1 sends the scanned text, 2 a failure and 3 the manual-input
     * case, while any other value sends nothing. A null bundle also sends nothing, and every path
     * that reaches the end clears scanCallback.
     */
    public void handleCodeScanResult(Intent data) {
        if (scanCallback == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            scanCallback = null;
            return;
        }
        if (bundle.getInt("result_type") == 1) {
            String content = bundle.getString("result_string");
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Success(1006, jsFunctionCallback(scanCallback, buildResultJson(STATUS_SUCC, "扫码成功", content)));
            } else {
                callJs(scanCallback, buildResultJson(STATUS_SUCC, "扫码成功", content));
            }
        } else if (bundle.getInt("result_type") == 2) {
            if (isWebViewAbsent()) {
                h5Listener.onH5Fail(jsFunctionCallback(scanCallback, buildResultJson(STATUS_FAIL, "扫码失败", "")));
            } else {
                callJs(scanCallback, buildResultJson(STATUS_FAIL, "扫码失败", ""));
            }
        } else if (bundle.getInt("result_type") == 3) {
            // For manual input the two modes build different payloads: listener mode sends status
            // 1 with data "1011" under code 1011, while the WebView reply carries status 0 and
            // empty data.
            if (isWebViewAbsent()) {
                h5Listener.onH5Success(1011, jsFunctionCallback(scanCallback, buildResultJson(STATUS_SUCC, "手动输入", String.valueOf(1011))));
            } else {
                callJs(scanCallback, buildResultJson(STATUS_FAIL, "手动输入", ""));
            }
        }
        scanCallback = null;
    }

    //H5->拨打电话
    @JavascriptInterface
    public void slCallUp(final String phone) {
        try {
            if (activity == null) {
                Log.e(LOG_TAG, "上下文不能为空！");
                return;
            }
            if (SlPermissionsRequest.hasCallPhonePermission(activity)) {
                call(activity, phone);
            } else {
                SlPermissionsRequest.requestCallPhonePermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                    @Override
                    public void onSuccess() {
                        call(activity, phone);
                    }

                    @Override
                    public void onCancel() {
                        Message message = handler.obtainMessage();
                        message.obj = "授予权限失败!";
                        handler.sendMessage(message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, for example "tel:123"; the user
     * still has to start the call.
     */
    private void call(Activity activity, String phone) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        }
    }

    /**
     * 客户端->H5 友盟社会化分享
     *
     * @param mode       分享平台
     * @param title      内容标题
     * @param content    内容主体
     * @param shareUrl   分享H5界面URL
     * @param imgUrl     分享图标URL
     */
    @JavascriptInterface
    public void slUmShareCallback(String[] mode, String title, String content,
                                  String shareUrl, String imgUrl) {
        // When already on the main looper, or when activity is null, the share proceeds on the
        // calling thread.
        if (activity != null && Looper.myLooper() != Looper.getMainLooper()) {
            // The bridge calls in on its own thread; the share popup is made on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    slUmShareCallback(mode, title, content, shareUrl, imgUrl);
                }
            });
            return;
        }
        try {
            // Only onError, onCancel and onShareToIm report anything; onStart and onResult are
            // empty, so a finished platform share sends no reply.
            SLSDK.umengShare(activity, mode, title, content, shareUrl, imgUrl, new SlUMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    if (h5Listener != null) {
                        h5Listener.onH5Fail(share_media.getName() + ", error: " + throwable.getMessage());
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    if (h5Listener != null) {
                        h5Listener.onH5Fail(share_media.getName() + ", 取消分享");
                    }
                }

                @Override
                public void onShareToIm(String obtainedResult) {
                    // Gson returns null for empty input, and that case is reported as a failed IM
                    // share.
                    SlShareDataModel data = new Gson().fromJson(obtainedResult, SlShareDataModel.class);
                    if (data == null) {
                        if (h5Listener == null) {
                            Log.e(LOG_TAG, "IH5ScriptListener is not null");
                            return;
                        }
                        h5Listener.onH5Fail("分享至IM失败");
                        return;
                    }
                    SLBaseModel<SlShareDataModel> model = new SLBaseModel<>();
                    model.setStatus(STATUS_SUCC);
                    model.setMsg("分享至IM成功");
                    model.setData(data);
                    // Both branches reply the same way, through h5Listener with code 1019 and the
                    // plain model JSON rather than a script, so the WebView is never called here.
                    if (isWebViewAbsent()) {
                        if (h5Listener == null) {
                            Log.e(LOG_TAG, "IH5ScriptListener is not null");
                            return;
                        }
                        h5Listener.onH5Success(1019, modelToJson(model));
                    } else {
                        if (h5Listener == null) {
                            Log.e(LOG_TAG, "IH5ScriptListener is not null");
                            return;
                        }
                        h5Listener.onH5Success(1019, modelToJson(model));
                    }
                }
            });
        } catch (SLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 客户端->H5 保存图片
     *
     * @param url      图片网络地址
     * @param callback 回调方法
     */
    @JavascriptInterface
    public void slSavePhotoCallback(final String url, final String callback) {
        try {
            if (activity == null) {
                Log.e(LOG_TAG, "上下文不能为空！");
                return;
            }
            if (SlPermissionsRequest.hasStoragePermission(activity)) {
                saveImage(url, callback);
            } else {
                SlPermissionsRequest.requestStoragePermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                    @Override
                    public void onSuccess() {
                        saveImage(url, callback);
                    }

                    @Override
                    public void onCancel() {
                        Message message = handler.obtainMessage();
                        message.obj = "授予权限失败!";
                        handler.sendMessage(message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty url is answered immediately with status 0; in listener mode even this failure goes
     * through onH5Success with code 1007.
     */
    private void saveImage(final String url, final String callback) {
        if (TextUtils.isEmpty(url)) {
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                // A null body is not a String, so buildResultJson lets Gson write it, and data
                // becomes the text "null".
                h5Listener.onH5Success(1007, jsFunctionCallback(callback, buildResultJson(STATUS_FAIL, "图片链接为空", null)));
            } else {
                callJs(callback, buildResultJson(STATUS_FAIL, "图片链接为空", null));
            }
            return;
        }
        // The listener reports success or failure and then clears its own field; the save itself
        // starts on the UI thread below.
        imageSaveListener = new ImageUtils.ImageSaveListener() {
            @Override
            public void onSaveComplete(boolean success, File saveFile) {
                if (success) {
                    if (isWebViewAbsent()) {
                        if (h5Listener == null) {
                            Log.e(LOG_TAG, "IH5ScriptListener is not null");
                            return;
                        }
                        h5Listener.onH5Success(1007, jsFunctionCallback(callback, buildResultJson(STATUS_SUCC, "保存成功", null)));
                    } else {
                        callJs(callback, buildResultJson(STATUS_SUCC, "保存成功", null));
                    }
                } else {
                    if (isWebViewAbsent()) {
                        h5Listener.onH5Fail(jsFunctionCallback(callback, buildResultJson(STATUS_FAIL, "保存失败", null)));
                    } else {
                        callJs(callback, buildResultJson(STATUS_FAIL, "保存失败", null));
                    }
                }
                imageSaveListener = null;
            }
        };

        // Saving needs a FragmentActivity; with any other activity nothing is started and the
        // callback is never answered.
        if (activity instanceof FragmentActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SLSDK.slSaveImage((FragmentActivity) activity, url, imageSaveListener);
                    } catch (SLException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //H5读取通讯录联系人
    @JavascriptInterface
    public void slGetContactsCallback(final String callback) {
        try {
            if (activity == null) {
                Log.e(LOG_TAG, "上下文不能为空！");
                return;
            }
            if (SlPermissionsRequest.hasContactsPermission(activity)) {
                startGetContacts(callback);
            } else {
                SlPermissionsRequest.requestContactsPermission(activity, new SlPermissionsRequest.PermissionRequestCallback() {
                    @Override
                    public void onSuccess() {
                        startGetContacts(callback);
                    }

                    @Override
                    public void onCancel() {
                        Message message = handler.obtainMessage();
                        message.obj = "授予权限失败!";
                        handler.sendMessage(message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked contact for request code 305 is returned through handleGetContactsResult.
     */
    private void startGetContacts(String callback) {
        contactsCallback = callback;
        ContactsUtils.startContactPicker(activity, 305);
    }

    /**
     * Reads the first row of the Uri returned by the picker: the display name with emoji filtered
     * out, and the number passed through StringUtils.formatPhoneNum. This reply uses "0" for
     * success and "-1" for failure, not STATUS_SUCC and STATUS_FAIL.
     */
    public void handleGetContactsResult(Intent data) {

        if (contactsCallback == null) {
            return;
        }
        String contactName = "";
        String contactPhoneNumber = "";
        Cursor cursor = null;
        try {
            final Uri uri = data.getData();
            cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contactName = StringUtils.filterEmoji(contactName);
                contactPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Because the JsonObject is passed as text, data holds a string such as
                // "{\"name\":\"A\",\"phone\":\"...\"}" that the page must parse a second time.
                JsonObject json = new JsonObject();
                //防止空指针异常
                json.addProperty("name", TextUtils.isEmpty(contactName) ? "" : contactName);
                json.addProperty("phone", TextUtils.isEmpty(contactPhoneNumber) ? "" :
                        StringUtils.formatPhoneNum(contactPhoneNumber));
                if (isWebViewAbsent()) {
                    if (h5Listener == null) {
                        Log.e(LOG_TAG, "IH5ScriptListener is not null");
                        return;
                    }
                    h5Listener.onH5Success(1008, jsFunctionCallback(contactsCallback, buildResultJson("0", "读取成功", json.toString())));
                } else {
                    callJs(contactsCallback, buildResultJson("0", "读取成功", json.toString()));
                }
            } else {
                if (isWebViewAbsent()) {
                    if (h5Listener == null) {
                        Log.e(LOG_TAG, "IH5ScriptListener is not null");
                        return;
                    }
                    h5Listener.onH5Fail(jsFunctionCallback(contactsCallback, buildResultJson("-1", "读取失败", "")));
                } else {
                    callJs(contactsCallback, buildResultJson("-1", "读取失败", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Fail(jsFunctionCallback(contactsCallback, buildResultJson("-1", "读取异常", "")));
            } else {
                callJs(contactsCallback, buildResultJson("-1", "读取异常", ""));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        //只有结果已回调时才清除回调
        contactsCallback = null;
    }

    //H5打开新的网页
    @JavascriptInterface
    public void slNewWebToURLVC(final String data) {
        // Listener mode forwards the parsed SLH5DynamicsApp under code 1009 for the host to act
        // on; with a WebView, the view navigates to its url instead.
        try {
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                SLBaseModel<SLH5DynamicsApp> model = new SLBaseModel<>();
                model.setStatus(STATUS_SUCC);
                model.setMsg("成功");
                SLH5DynamicsApp dynamicsApp = new Gson().fromJson(data, SLH5DynamicsApp.class);
                model.setData(dynamicsApp);
                h5Listener.onH5Success(1009, modelToJson(model));
            } else {
                SLH5DynamicsApp dynamicsApp = new Gson().fromJson(data, SLH5DynamicsApp.class);
                if (dynamicsApp != null) {
                    final String url = dynamicsApp.getUrl();
                    // loadUrl must run on the UI thread, and the WebView is read again there
                    // because the weak reference may have been cleared. On every API level the url
                    // is loaded with loadUrl.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webViewRef.get() != null) {
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                                    webViewRef.get().loadUrl(url);
                                } else {
                                    webViewRef.get().loadUrl(url);
                                }
                            }
                        }
                    });
                }
            }
        } catch (JsonSyntaxException e) {
            SlLogUtil.e(LOG_TAG, e.getMessage());
        }
    }

    //H5请求打开自定义WebView，数据交给listener处理
    @JavascriptInterface
    public void slToCustomizeWebview(final String data) {
        try {
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Success(1010, data);
            } else {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Success(1010, data);
            }
        } catch (JsonSyntaxException e) {
            SlLogUtil.e(LOG_TAG, e.getMessage());
            if (h5Listener != null) {
                Log.e(LOG_TAG, "IH5ScriptListener is not null");
                h5Listener.onH5Fail(e.getMessage());
            }
        }
    }

    //H5退出页面操作
    @JavascriptInterface
    public void slFinish() {
        try {
            // Finishing is skipped when the activity is already finishing or destroyed.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            } else {
                Log.e(LOG_TAG, "activity is not null");
            }
        } catch (JsonSyntaxException e) {
            SlLogUtil.e(LOG_TAG, e.getMessage());
        }
    }

    //H5->app存储数据到app本地
    @JavascriptInterface
    public void slSaveJson(final String jsonParams, final String callback) {
        // Merges the page's key/value JSON into the static map ContactsUtils.tokenParams, shared
        // by all instances, then persists the whole map through SlSpUtil and replies with it. A
        // stored {"a":"x"} plus {"b":"y","a":"z"} becomes {"a":"z","b":"y"}, because a repeated
        // key is overwritten.
        try {
            SlLogUtil.i(LOG_TAG, "slSaveJson jsonParams:" + jsonParams);
            Map<String, Object> params = StringUtils.getJsonHashMap(jsonParams);
            if (params == null) {
                Log.e(LOG_TAG, "存储数据失败");
                if (h5Listener != null) {
                    // When parsing yields null, the reply carries the current map unchanged with
                    // status 0.
                    h5Listener.onH5Fail(jsFunctionCallback(callback, buildMapResultJson("0", "获取失败", ContactsUtils.tokenParams)));
                }
                return;
            }
            // Created on first use, because the shared map may still be null before any save.
            if (ContactsUtils.tokenParams == null) {
                ContactsUtils.tokenParams = new HashMap<>();
            }
            ContactsUtils.tokenParams.putAll(params);
            // Both modes reply only through h5Listener with code 1012. With no listener, the merge
            // has already happened in memory but nothing is persisted.
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                SlSpUtil.saveObject(activity, ContactsUtils.tokenParams);
                h5Listener.onH5Success(1012, jsFunctionCallback(callback, buildMapResultJson("1", "获取成功", ContactsUtils.tokenParams)));
            } else {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                SlSpUtil.saveObject(activity, ContactsUtils.tokenParams);
                h5Listener.onH5Success(1012, jsFunctionCallback(callback, buildMapResultJson("1", "获取成功", ContactsUtils.tokenParams)));
            }
        } catch (JsonSyntaxException e) {
            SlLogUtil.e(LOG_TAG, e.getMessage());
            if (h5Listener != null) {
                h5Listener.onH5Fail(jsFunctionCallback(callback, buildMapResultJson("0", "获取失败", ContactsUtils.tokenParams)));
            }
        }
    }

    //app->H5读取APP存储的数据
    @JavascriptInterface
    public void slGainJson(final String[] params, final String callback) {
        // Looks up each requested key in the shared map, and keys absent from it are still
        // returned with null values. When no key is requested or no map exists, found stays empty
        // and the whole map is returned: asking for ["a"] from {"a":"x","b":"y"} gives {"a":"x"},
        // while asking for [] gives both.
        try {
            Map<String, Object> found = new HashMap<String, Object>();
            if (ContactsUtils.tokenParams == null || ContactsUtils.tokenParams.size() == 0) {
                //内存中没有数据时从持久层中读取
                ContactsUtils.tokenParams = (Map<String, Object>) SlSpUtil.readObject(activity);
            }
            // The loop runs only for a non-empty key array and an existing map.
            if (params != null && !params.equals("undefined") && params.length > 0 && ContactsUtils.tokenParams != null) {
                for (String paramsName : params) {
                    SlLogUtil.i(LOG_TAG, "slGainJson key: " + paramsName);
                    found.put(paramsName, ContactsUtils.tokenParams.get(paramsName));
                }
            }
            SlLogUtil.i(LOG_TAG, "slGainJson DATA: " + ContactsUtils.tokenParams);
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Success(1013, jsFunctionCallback(callback, buildMapResultJson("1", "获取成功", found.isEmpty() ? ContactsUtils.tokenParams : found)));
            } else {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Success(1013, jsFunctionCallback(callback, buildMapResultJson("1", "获取成功", found.isEmpty() ? ContactsUtils.tokenParams : found)));
            }
        } catch (JsonSyntaxException e) {
            SlLogUtil.e(LOG_TAG, e.getMessage());
            h5Listener.onH5Fail(jsFunctionCallback(callback, buildMapResultJson("0", "获取失败", ContactsUtils.tokenParams)));
        }
    }

    //H5 清除WebView所有Cookie
    @JavascriptInterface
    public void slClearWebCookie(final String callback) {
        // CookieSyncManager.createInstance is set up before CookieManager is used, as older
        // Android releases expect, and removeAllCookie clears cookies for every site, not just the
        // current page. The reply always goes through h5Listener with code 1014.
        try {
            CookieSyncManager.createInstance(activity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Success(1014, jsFunctionCallback(callback, buildResultJson("-1", "cookie已清除", "")));
            } else {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Success(1014, jsFunctionCallback(callback, buildResultJson(STATUS_FAIL, "cookie已清除", "")));
            }
        } catch (JsonSyntaxException e) {
            SlLogUtil.e(LOG_TAG, e.getMessage());
            if (h5Listener != null) {
                Log.e(LOG_TAG, "IH5ScriptListener is not null");
                h5Listener.onH5Fail(e.getMessage());
            }
        }
    }


    //H5请求获取ticket，结果通过handlerGetTicket回调
    @JavascriptInterface
    public void slGetTicketCallback(String channel, String callback) {
        // Stores the callback before validating, then replies at once with code 1015 and channel
        // as data. The ticket itself arrives later through handlerGetTicket, which reuses
        // ticketCallback.
        try {
            ticketCallback = callback;
            SlLogUtil.i(LOG_TAG, "====== slGetTicketCallback function: " + callback);
            SlLogUtil.i(LOG_TAG, "====== slGetTicketCallback mGetTicketFunction: " + ticketCallback);
            if (activity == null) {
                Log.e(LOG_TAG, "上下文不能为空！");
                return;
            }
            if (TextUtils.isEmpty(channel)) {
                Log.e(LOG_TAG, "业务线渠道不能为空！");
                Toast.makeText(activity, "业务线渠道不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isWebViewAbsent()) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Success(1015, jsFunctionCallback(callback, buildResultJson("1", "获取成功", channel)));
            } else {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Success(1015, jsFunctionCallback(callback, buildResultJson(STATUS_SUCC, "获取成功", channel)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //H5开启支付密码键盘
    @JavascriptInterface
    public void slOpenPayPwdKeyBoard(final String callback) {
        // Any earlier dialog is dismissed and dropped first, so at most one stays open.
        if (payKeyboardDialog != null) {
            if (payKeyboardDialog.isShowing()) {
                payKeyboardDialog.dismiss();
            }
            payKeyboardDialog = null;
        }
        payKeyboardDialog = new SlLoadPayKeyboardDialog(activity, new SLCallBackListener() {
            @Override
            public void onCallbackSuccess(int status, Object obj) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                // obj is inserted into the script as its String.valueOf text without quoting, so
                // it must already form a valid JS expression; a null obj becomes null.
                h5Listener.onH5Success(1018, jsFunctionCallback(callback, String.valueOf(obj)));
            }

            @Override
            public void onCallbackFail(String error) {
                if (h5Listener == null) {
                    Log.e(LOG_TAG, "IH5ScriptListener is not null");
                    return;
                }
                h5Listener.onH5Fail(jsFunctionCallback(callback, error));
            }
        });
        payKeyboardDialog.show();
    }

    //把获取到的ticket回调给H5
    public void handlerGetTicket(Intent data) {
        // isEmpty already covers null. Without a pending callback or an Intent, the result is
        // dropped.
        if (TextUtils.isEmpty(ticketCallback) || ticketCallback == null) {
            Log.e(LOG_TAG, "回调function不能为空！");
            return;
        }
        SlLogUtil.i(LOG_TAG, "====== mGetTicketFunction: " + ticketCallback);
        if (data == null) {
            Log.e(LOG_TAG, "intent不能为空！");
            return;
        }
        // Replies with code 1016 in both modes. ticketCallback is not cleared afterwards, so later
        // tickets go to the same page function.
        String ticket = data.getStringExtra("ticket");
        if (isWebViewAbsent()) {
            if (h5Listener == null) {
                Log.e(LOG_TAG, "IH5ScriptListener is not null");
                return;
            }
            h5Listener.onH5Success(1016, jsFunctionCallback(ticketCallback, buildResultJson("1", "获取成功", ticket)));
        } else {
            if (h5Listener == null) {
                Log.e(LOG_TAG, "IH5ScriptListener is not null");
                return;
            }
            h5Listener.onH5Success(1016, jsFunctionCallback(ticketCallback, buildResultJson("1", "获取成功", ticket)));
        }
    }

    /**
     * Builds {"status","msg","data"} where data is always a JSON string: a String body is used as
     * it is, and any other value is serialized first. ("1","扫码成功","abc") gives
     * {"status":"1","msg":"扫码成功","data":"abc"}.
     */
    private String buildResultJson(String statusCode, String description, Object bodys) {
        JsonObject json = new JsonObject();
        json.addProperty(KEY_STATUS, statusCode);
        json.addProperty(KEY_MSG, description);
        if (bodys instanceof String) {
            json.addProperty(KEY_DATA, String.valueOf(bodys));
        } else {
            json.addProperty(KEY_DATA, new Gson().toJson(bodys));
        }
        SlLogUtil.e(LOG_TAG, "======= result: " + json.toString());
        return json.toString();
    }

    private String modelToJson(SLBaseModel data) {
        return new Gson().toJson(data);
    }

    /**
     * Unlike buildResultJson, the map is nested as a JSON object in data rather than as text, e.g.
     * {"status":"1","msg":"获取成功","data":{"a":"x"}}; HashMap sets no fixed key order.
     */
    private String buildMapResultJson(String statusCode, String description, Map<String, Object> bodys) {
        Map<String, Object> result = new HashMap<>();
        result.put(KEY_STATUS, statusCode);
        result.put(KEY_MSG, description);
        result.put(KEY_DATA, bodys);
        return new Gson().toJson(result);
    }

    /**
     * parameter is pasted into the script unquoted, so it must be a JS expression such as a JSON
     * object, and the names "undefined" and "object" switch to window.androidCallbackBridge.
     * Calling with jsFunction "onScan" and {"status":"1"} runs
     * try{(onScan)({"status":"1"})}catch(err){alert(err)}.
     */
    final void callJs(String jsFunction, String parameter) {
        if (webViewRef == null) {
            Log.e(LOG_TAG, "初始化时，请使用SLScript(Activity activity, WebView webView)构造函数");
            return;
        }
        final String script;
        if ("undefined".equals(jsFunction) || "object".equals(jsFunction)) {
            script = String.format("try{window.androidCallbackBridge(%s)}catch(err){alert(err)}", parameter);
        } else {
            script = String.format("try{(%s)(%s)}catch(err){alert(err)}", jsFunction, parameter);
        }

        //运行在主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webViewRef.get() != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webViewRef.get().loadUrl("javascript:" + script);
                    } else {
                        webViewRef.get().evaluateJavascript(script, null);
                    }
                }
            }
        });
    }

    //没有WebView时，js语句交给IH5ScriptListener处理
    final boolean isWebViewAbsent() {
        // True only for instances built with the (Activity, IH5ScriptListener) constructor; a
        // WebView that has been collected still counts as present.
        return webViewRef == null;
    }

    /**
     * @param jsFunction js回调方法，为"undefined"或"object"时改用window.androidCallbackBridge
     * @param data       传给js方法的参数
     * @return 返回给listener的js语句
     */
    public String jsFunctionCallback(String jsFunction, String data) {
        // Produces the same script text as callJs without running it, prefixed with "javascript:"
        // below KitKat to match what callJs loads on those releases.
        final String script;
        if ("undefined".equals(jsFunction) || "object".equals(jsFunction)) {
            script = String.format("try{window.androidCallbackBridge(%s)}catch(err){alert(err)}", data);
        } else {
            script = String.format("try{(%s)(%s)}catch(err){alert(err)}", jsFunction, data);
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                ? "javascript:" + script
                : script;
    }

    /**
     * Replacing the listener changes only where later replies go; it does not switch an instance
     * that has a WebView into listener mode.
     */
    public void setIh5ScriptListener(IH5ScriptListener listener) {
        h5Listener = listener;
    }

    //在主线程弹出提示
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    };
}
