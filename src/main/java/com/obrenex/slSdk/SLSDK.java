/*
 * Exposes one static entry point over the SDK's location, share-code, social sharing, media
 * picking, QR, payment, analytics, stored-token and speech helpers. Each method checks its
 * arguments and then hands off to a singleton or builder in another package. init must run first:
 * it stores the Application in a static field, and most methods test that field and fail with an
 * SLException (or, for speech, show a toast) when it is null. In the methods wrapped in try
 * blocks, both their own checks and any exception from the delegate are rewrapped as SLException
 * and rethrown, while the clipboard share-code methods report most failures through their
 * listener. Two pieces of static state are shared across calls: the Application reference and the
 * single pay keyboard dialog.
 */
package com.obrenex.slSdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obrenex.slSdk.constant.MimeType;
import com.obrenex.slSdk.contacts.ContactsUtils;
import com.obrenex.slSdk.contacts.SlHttpConfig;
import com.obrenex.slSdk.enmu.SLVoiceEnum;
import com.obrenex.slSdk.exception.SLException;
import com.obrenex.slSdk.imagePicker.ImagePicker;
import com.obrenex.slSdk.imagePicker.entity.LocalMedia;
import com.obrenex.slSdk.imagePreview.ImagePreview;
import com.obrenex.slSdk.keyBoard.SlLoadPayKeyboardDialog;
import com.obrenex.slSdk.listener.ISLLocationListener;
import com.obrenex.slSdk.listener.SLCallBackListener;
import com.obrenex.slSdk.listener.SlReqPermissinListener;
import com.obrenex.slSdk.listener.SlShareListener;
import com.obrenex.slSdk.listener.SlUMShareListener;
import com.obrenex.slSdk.location.LocationService;
import com.obrenex.slSdk.model.SlShareDataModel;
import com.obrenex.slSdk.net.action.SlBigDataAction;
import com.obrenex.slSdk.pay.SlPayUtil;
import com.obrenex.slSdk.qrCode.CodeUtils;
import com.obrenex.slSdk.qrCode.QRCode;
import com.obrenex.slSdk.shareCode.utils.SlShareCodeUtils;
import com.obrenex.slSdk.umeng.SlSharePopup;
import com.obrenex.slSdk.umeng.UmengUtils;
import com.obrenex.slSdk.utils.CheckParamsUtil;
import com.obrenex.slSdk.utils.ImageUtils;
import com.obrenex.slSdk.utils.SlPermissionUtil;
import com.obrenex.slSdk.utils.SlPhoneUtil;
import com.obrenex.slSdk.utils.SlSpUtil;
import com.obrenex.slSdk.utils.SlSpeechUtil;
import com.obrenex.slSdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the fields below act as process-wide state shared by every caller of
 * the SDK.
 */
public class SLSDK {
    /**
     * Returned as-is by getSlsdkVersion; nothing else in this class reads it.
     */
    private static String sdkVersion = "1.1.5";
    /**
     * Set by init and initModule. A null value is the "not initialized" signal that most public
     * methods test before doing any work, and setPlatformWeixin hands this same reference to the
     * pay utility.
     */
    private static Application application;

    /**
     * Holds at most one keyboard dialog at a time; slOpenPayPwdKeyBoard replaces it and
     * slPayPwdKeyBoardIsShowing reads it.
     */
    private static SlLoadPayKeyboardDialog payKeyboardDialog;
    /**
     * Used only by initTTs for its log line; the platform setters log under a separate literal
     * tag.
     */
    private static final String TAG = "SLSDK --> ";

    /**
     * Only flips the HTTP config flag and does not check init, so it can be called before init.
     */
    public static void setDebug(boolean debug) {
        SlHttpConfig.getInstance().setEnabled(debug);
    }

    /**
     * @param mApplication context Application
     */
    public static void init(Application mApplication, String appKey, String appUrl, String shareUrl) {
        // The Application is stored first, so later calls pass the init check even if the share
        // setup below is skipped. Location setup runs on every call. The share module is
        // configured only when both appKey and shareUrl are non-empty, while appUrl may be empty.
        // Calling init again overwrites the stored Application and repeats both setups.
        application = mApplication;
        LocationService.getInstance().init(mApplication);
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(shareUrl)) {
            UmengUtils.getInstance().createInitBuilder(mApplication, appKey, appUrl, shareUrl).init();
        }
    }

    /**
     * @param mContext    上下文对象
     * @param voiceType   发音类型
     * @param appKey      appKey
     * @param appSecret   appSecret
     * @param serviceName serviceName
     */
    public static void initTTs(Context mContext, String appKey, String appSecret, String serviceName, SLVoiceEnum voiceType) {
        // Unlike most methods here, a missing init produces a toast rather than an exception, and
        // the method just returns.
        if (application == null) {
            Toast.makeText(mContext, "请初始化SDK， 调用init初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null context is only logged; nothing is thrown or reported to the caller.
        if (mContext == null) {
            Log.e(TAG, "上下文对象不能为空!");
            return;
        }

        // Speech setup is gated on external storage read and write access.
        String permissions[] = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // When the permissions are already held, voiceType is passed through exactly as given,
        // including null.
        if (hasPermissions(mContext, permissions)) {
            SlSpeechUtil.getInstance().initTTs(mContext, appKey, appSecret, serviceName, voiceType);
        } else {
            // Display names and icons are matched to permissions by index, so all three arrays
            // must keep the same order and length.
            String[] permissionNames = new String[]{
                    "读取存储",
                    "写入存储",
            };

            int[] permissionIcons = new int[]{
                    R.drawable.slsdk_permission_ic_storage,
                    R.drawable.slsdk_permission_ic_storage,
            };

            // Initialisation is deferred into this callback, and initTTs returns before the user
            // answers the prompt, so callers cannot assume speech is ready when initTTs returns.
            requestPermissions(mContext, permissions, permissionNames, permissionIcons, new SlReqPermissinListener() {
                @Override
                public void onSuccess() {
                    // On this path only, a null voiceType falls back to the male voice.
                    SLVoiceEnum type = voiceType == null ? SLVoiceEnum.VOICE_TYPE_MALE : voiceType;
                    SlSpeechUtil.getInstance().initTTs(mContext, appKey, appSecret, serviceName, type);
                }

                @Override
                public void onFail(String error) {
                    // A denial is shown only as a toast; no error reaches the caller.
                    Toast.makeText(mContext, "请先授权！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Unlike init, this configures the share module without checking the keys, and it can replace
     * the network base URL.
     */
    private static void initModule(Application application, String appKey, String appUrl, String shareUrl, String baseUrl) {
        SLSDK.application = application;
        LocationService.getInstance().init(application);
        UmengUtils.getInstance().createInitBuilder(application, appKey, appUrl, shareUrl).init();

        // baseUrl 不为空时替换网络请求的 baseUrl
        if (!TextUtils.isEmpty(baseUrl)) {
            SlHttpConfig.getInstance().setBaseUrl(baseUrl);
        }
    }

    public static String getSlsdkVersion() {
        return sdkVersion;
    }

    //------------------------------------------------------------------------------------
    //   ++++++++++++++++++++++++++++++ 单次定位 +++++++++++++++++++++++++++++++++++++++++
    //------------------------------------------------------------------------------------
    public static void slSingleLocation(final FragmentActivity activity, int delayMs, boolean refresh, final ISLLocationListener listener) throws SLException {
        // The checks run inside the try, so the SLExceptions they throw are caught and wrapped
        // again by the catch below, as is any failure from LocationService.
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            if (listener == null) {
                throw new SLException("ISLLocationListener is not null!");
            }
            if (activity == null) {
                throw new SLException("activity is not null!");
            }
            // An earlier registration of the same listener is removed before the request, so each
            // request starts with the listener unregistered, whatever previous calls did.
            if (LocationService.getInstance().isRegistered(listener)) {
                LocationService.getInstance().unregisterListener(listener);
            }
            // delayMs and refresh are passed on without range checks; the permission prompt and
            // the location request itself happen inside LocationService.
            LocationService.getInstance().requestLocationWithPermission(activity, delayMs, refresh, listener);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    //------------------------------------------------------------------------------------
    //   ++++++++++++++++++++++++++++++ 多次定位 +++++++++++++++++++++++++++++++++++++++++
    //------------------------------------------------------------------------------------
    public static void slMultiLocationStart(Activity activity) throws SLException {
        // Continuous location: the permission request and the start are both left to
        // LocationService. Stop it with slMultiLocationStop.
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            if (activity == null) {
                throw new SLException("activity is not null!");
            }
            // The cast requires a FragmentActivity. A plain Activity throws ClassCastException
            // here, which the catch turns into an SLException.
            LocationService.getInstance().requestPermissionAndStart((FragmentActivity) activity);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    public static void slMultiLocationStop() throws SLException {
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            // Only init is checked; what happens when nothing is running is up to
            // LocationService.stopLocation.
            LocationService.getInstance().stopLocation();
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    public static boolean registerLocationListener(final ISLLocationListener listener) throws SLException {
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            // Returns LocationService's result unchanged; a null listener is not checked here.
            return LocationService.getInstance().registerListener(listener);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    public static void unregisterLocationListener(final ISLLocationListener listener) throws SLException {
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            LocationService.getInstance().unregisterListener(listener);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    public static boolean hasRegisterLocationListener(final ISLLocationListener listener) throws SLException {
        try {
            // This is the one location method without an init check, so it can be called before
            // init.
            return LocationService.getInstance().isRegistered(listener);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    public static boolean isLocationStarted() throws SLException {
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            // Reflects LocationService's own state, not any flag kept in this class.
            return LocationService.getInstance().isStarted();
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    //-------------------------------------------------------------------------------------
    //   ++++++++++++++++++++++++++++++ 分享口令长链编解码 +++++++++++++++++++++++++++++++==
    //----------------------------------------------------------------------------------=---
    public static void slShareCodeToClipboar(Context context, String title, String skuId, String clId, String url, String extParams, SlShareListener shareListener) throws SLException {
        // The checks run inside the try. A null listener is the only case that throws. With a
        // listener present, every failure, including a missing init or an empty title, skuId or
        // clId, goes to onShareCodeFail instead.
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            if (shareListener == null) {
                throw new SLException("ShareListener can not be null!");
            }
            if (context == null) {
                throw new SLException("Context can not be null!");
            }
            if (TextUtils.isEmpty(title)) {
                throw new SLException("Title can not be null!");
            }
            if (TextUtils.isEmpty(skuId)) {
                throw new SLException("SkuId can not be null!");
            }
            if (TextUtils.isEmpty(clId)) {
                throw new SLException("ChannelId can not be null!");
            }

            // url and extParams are optional and passed as given. The boolean result goes to
            // onShareCodeSuccess even when it is false, with null as the second argument.
            boolean shareCode = SlShareCodeUtils.getInstance().createAndCopyShareCode(context, title, skuId, clId, url, extParams);
            shareListener.onShareCodeSuccess(shareCode, null);
        } catch (Exception e) {
            if (shareListener == null) {
                throw new SLException(e);
            }
            // Exceptions thrown by onShareCodeSuccess itself also land here, so a listener can
            // receive onShareCodeFail after its success callback.
            shareListener.onShareCodeFail(new SLException(e));
        }
    }

    public static void slShareCodeToClipboar(Context context, Map<String, Object> params, SlShareListener shareListener) throws SLException {
        // Only a null listener throws. Each other failed check sends one onShareCodeFail and
        // returns, in the order init, context, params.
        if (shareListener == null) {
            throw new SLException("ShareListener can not be null!");
        }
        if (application == null) {
            shareListener.onShareCodeFail(new SLException("请先init初始化!"));
            return;
        }
        if (context == null) {
            shareListener.onShareCodeFail(new SLException("Context can not be null!"));
            return;
        }
        if (params == null) {
            shareListener.onShareCodeFail(new SLException("paramsJson can not be null!"));
            return;
        }

        // From here on, result delivery is up to createShareCode, which receives the same
        // listener.
        SlShareCodeUtils.getInstance().createShareCode(context, params, shareListener);
    }

    public static void slShareCodeToClipboar(Context context, String paramsJson, SlShareListener shareListener) throws SLException {
        // Same checks in the same order as the Map overload, followed by a JSON parse and a call
        // to that overload, which repeats the init, context and null checks.
        if (shareListener == null) {
            throw new SLException("ShareListener can not be null!");
        }
        if (application == null) {
            shareListener.onShareCodeFail(new SLException("请先init初始化!"));
            return;
        }
        if (context == null) {
            shareListener.onShareCodeFail(new SLException("Context can not be null!"));
            return;
        }
        // TextUtils.isEmpty already returns true for null, so null and "" both take this branch.
        if (TextUtils.isEmpty(paramsJson) || paramsJson == null) {
            shareListener.onShareCodeFail(new SLException("paramsJson can not be null!"));
            return;
        }

        // If the parse yields a null map, the Map overload reports it through onShareCodeFail
        // rather than throwing.
        Map<String, Object> params = StringUtils.getJsonHashMap(paramsJson);
        slShareCodeToClipboar(context, params, shareListener);
    }

    public static void slDecodeShareCode(Context context, String baseUrl, String shareCode, SlShareListener shareListener) throws SLException {
        // Performs no init or argument checks of its own; context, baseUrl, shareCode and the
        // listener go straight to SlShareCodeUtils.fetchLongCommand.
        SlShareCodeUtils.getInstance().fetchLongCommand(context, baseUrl, shareCode, shareListener);
    }

    //-------------------------------------------------------------------------------------
    //   ++++++++++++++++++++++++++++++ 友盟分享 +++++++++++++++++++++++++++++++++++++++++=
    //----------------------------------------------------------------------------------=---
    public static void umengShare(Activity activity, String[] platforms, String title, String content, String targetUrl, String imgUrl, SlUMShareListener shareListener) throws SLException {
        // Does not check init. An empty platforms array passes the null check and reaches
        // UmengUtils.toShareMedia unchanged.
        try {
            if (activity == null) {
                throw new SLException("activity can not be null!");
            }
            if (platforms == null) {
                throw new SLException("platform can not be null!");
            }
            // The model's constructor takes imgUrl before targetUrl, the reverse of this method's
            // parameter order.
            SlShareDataModel dataModel = new SlShareDataModel(title, content, imgUrl, targetUrl);
            SlSharePopup.SlShare slShare = new SlSharePopup.SlShare(dataModel, UmengUtils.toShareMedia(platforms));
            // The popup is built, given the listener and shown in one chain; a null shareListener
            // is passed through unchecked.
            new SlSharePopup(activity).setShare(slShare).setShareListener(shareListener).showPopup();
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    public static void setPlatformWeixin(String appKey, String appSecret) {
        // If either value is empty, an error is logged and both the pay and share setup are
        // skipped, so neither side is configured alone.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            Log.e("SLSDK", "appKey/appSecret is not null");
            return;
        }

        // Relies on the Application stored by init, so init must be called before this.
        SlPayUtil.getInstance().init(application, appKey);
        UmengUtils.getInstance().configureWeixin(appKey, appSecret);

    }

    public static void setPlatformBndIM(String seletID, String bNDKeys) {
        // No validation: empty or null values go straight to registerBndIm.
        UmengUtils.getInstance().registerBndIm(seletID, bNDKeys);
    }

    public static void setPlatformQQZone(String QQKey, String QQSecret) {
        // Both values must be non-empty; otherwise configureQQ is not called.
        if (TextUtils.isEmpty(QQKey) || TextUtils.isEmpty(QQSecret)) {
            Log.e("SLSDK", "appKey/appSecret is not null");
            return;
        }
        UmengUtils.getInstance().configureQQ(QQKey, QQSecret);
    }

    public static void setPlatformSina(String weiBoKey, String weiBoSecret, String callBackUrl) {
        // All three values, including callBackUrl, must be non-empty; otherwise configureSina is
        // not called.
        if (TextUtils.isEmpty(weiBoKey) || TextUtils.isEmpty(weiBoSecret) || TextUtils.isEmpty(callBackUrl)) {
            Log.e("SLSDK", "appKey/appSecret is not null");
            return;
        }
        UmengUtils.getInstance().configureSina(weiBoKey, weiBoSecret, callBackUrl);
    }


    //-------------------------------------------------------------------------------------
    //   ++++++++++++++++++++++++++++++ ImagePicker +++++++++++++++++++++++++++++++++++++==
    //-------------------------------------------------------------------------------------

    /**
     * 从相册选择照片
     *
     * @param requestCode 请求码
     */
    public static void slSelectPhotosFromAlbum(Activity activity, int maxNum, int requestCode, ArrayList<LocalMedia> selectList) throws SLException {
        // The chosen media arrive later in onActivityResult under requestCode; read them with
        // obtainGalleryResult or its Uri or path variants. selectList is handed to the picker as
        // the preselected media.
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            if (activity == null) {
                throw new SLException("Activity can not be null!");
            }
            // Only negative values are replaced: maxNum -3 becomes 1, 0 stays 0 and 9 stays 9.
            if (maxNum < 0) {
                maxNum = 1;
            }
            ImagePicker.from(activity).choosePhotos()
                    .maxSelectable(maxNum)
                    .selectedMedia(selectList)
                    .forResult(requestCode);

        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    /**
     * 从相册选择多个视频
     *
     * @param maxNum      最多选取几个
     * @param requestCode 请求码
     */
    public static void slChooseVideos(Activity activity, int maxNum, int requestCode) throws SLException {
        // Unlike the photo picker, this method does not check init. Results also come back through
        // onActivityResult under requestCode.
        try {
            if (activity == null) {
                throw new SLException("activity can not be null!");
            }
            // Same clamp as the photo picker: negatives become 1, and zero is left as is.
            if (maxNum < 0) {
                maxNum = 1;
            }
            // onlyShowMimeType(true) limits the picker to the video types returned by
            // MimeType.ofVideo.
            ImagePicker.from(activity)
                    .choose(MimeType.ofVideo())
                    .onlyShowMimeType(true)
                    .maxSelectable(maxNum)
                    .forResult(requestCode);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    /**
     * @param context 上下文对象
     * @param images  图片list，String类型
     */
    public static void slImagePreview(Context context, ArrayList<String> images) throws SLException {
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            if (context == null) {
                throw new SLException("Context can not be null!");
            }
            // An empty list is rejected the same way as null, so the preview is never opened with
            // nothing to show.
            if (images == null || images.size() == 0) {
                throw new SLException("Image list can not be null!");
            }
            ImagePreview.start(context, images);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    public static void slSaveImage(FragmentActivity activity, String url, ImageUtils.ImageSaveListener imageSaveListener) throws SLException {
        try {
            // No init check and no url check; the listener is handed to ImageUtils.saveImage as
            // given.
            if (activity == null) {
                throw new SLException("activity can not be null!");
            }
            ImageUtils.saveImage(activity, url, imageSaveListener);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    public static void slSaveImage(Fragment fragment, String url, ImageUtils.ImageSaveListener imageSaveListener) throws SLException {
        try {
            // Same as the FragmentActivity overload, but the Fragment itself is passed to
            // ImageUtils.
            if (fragment == null) {
                throw new SLException("fragment can not be null!");
            }
            ImageUtils.saveImage(fragment, url, imageSaveListener);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    /**
     * 拍照，返回中调用 obtainGalleryResult 方法获取
     *
     * @param requestCode 请求码
     */
    public static void slOpenCamera(Activity activity, int requestCode) throws SLException {
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            if (activity == null) {
                throw new SLException("Activity can not be null!");
            }

            // selectedMedia(null) opens the camera with no preselected items; the captured media
            // come back in onActivityResult under requestCode.
            ImagePicker.from(activity)
                    .openCamera()
                    .selectedMedia(null)
                    .forResult(requestCode);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    //-------------------------------------------------------------------------------------
    //   ++++++++++++++++++++++++++++++ QrCode +++++++++++++++++++++++++++++++++++++++++=
    //-------------------------------------------------------------------------------------

    /**
     * QrCode 二维码扫描
     *
     * @param requestCode 请求码
     */
    public static void slQrCodeScan(Activity activity, int requestCode) throws SLException {
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            if (activity == null) {
                throw new SLException("Activity can not be null!");
            }
            // The scan result comes back in onActivityResult under requestCode.
            QRCode.startScan(activity, requestCode);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    /**
     * QrCode 二维码扫描, 开启闪光灯，自定义文本提示内容
     *
     * @param requestCode        请求码
     * @param isLigthEnable      是否开启闪光灯
     * @param qrcodeScanHintText 自定义提示文本
     */
    public static void slQrCodeScan2(Activity activity, String qrcodeScanHintText, boolean isLigthEnable, int requestCode) throws SLException {
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            if (activity == null) {
                throw new SLException("Activity can not be null!");
            }
            // The hint text and the flashlight flag are passed on without checks.
            QRCode.startScanWithHint(activity, qrcodeScanHintText, isLigthEnable, requestCode);
        } catch (Exception e) {
            throw new SLException(e);
        }
    }

    /**
     * 图片预览
     *
     * @param activity    Activity
     * @param currentItem 预览的图片   index
     * @param imgList     图片List
     */
    public static void slLocalPicturePreview(Activity activity, int currentItem, String invalidatePath, List<LocalMedia> imgList) throws SLException {
        // Only SLException is caught here, so runtime exceptions from ImagePicker.preview
        // propagate unwrapped.
        try {
            if (application == null) {
                throw new SLException("请先init初始化!");
            }
            if (activity == null) {
                throw new SLException("Activity can not be null!");
            }
            if (imgList == null) {
                throw new SLException("Media list can not be null!");
            }
            // currentItem is not range-checked against imgList here; invalidatePath is passed
            // through as given.
            ImagePicker.from(activity).preview(currentItem, invalidatePath, imgList);
        } catch (SLException e) {
            throw new SLException(e);
        }
    }

    /**
     * 获取相册、相机返回的图片List<LocalMedia> 集合,
     * 需要在onActivityResult()方法中调用
     *
     * @param intent onActivityResult()方法中返回的 intent
     */
    public static List<LocalMedia> obtainGalleryResult(Intent intent) {
        return ImagePicker.obtainResult(intent);
    }

    /**
     * 获取相册、相机返回的图片List<uri> 集合,
     * 需要在onActivityResult()方法中调用
     *
     * @param intent onActivityResult()方法中返回的 intent
     */
    public static List<Uri> obtainGalleryUirResult(Context context, Intent intent) {
        return ImagePicker.obtainUriResult(context, intent);
    }

    /**
     * 获取相册、相机返回的图片List<String path></>，
     * 需要在onActivityResult()方法中调用
     *
     * @param intent onActivityResult()方法中返回的 intent
     */
    public static List<String> obtainGalleryPathResult(Context context, Intent intent) {
        return ImagePicker.obtainPathResult(context, intent);
    }

    //-------------------------------------------------------------------------------------
    //   +++++++++++++++++++++++++++++++  PayPwdKeyBoard  ++++++++++++++++++++++++++++++++=
    //-------------------------------------------------------------------------------------

    public static void slOpenPayPwdKeyBoard(Context context, SLCallBackListener callBackListener) {

        // The previous dialog is dismissed if it is still showing, then replaced. Each call
        // shows a new dialog.
        if (payKeyboardDialog != null) {
            if (payKeyboardDialog.isShowing()) {
                payKeyboardDialog.dismiss();
            }
            payKeyboardDialog = null;
        }
        payKeyboardDialog = new SlLoadPayKeyboardDialog(context, callBackListener);
        payKeyboardDialog.show();

    }

    public static boolean slPayPwdKeyBoardIsShowing() {
        // False both when no dialog has been opened yet and when the last one is no longer
        // showing.
        return payKeyboardDialog != null && payKeyboardDialog.isShowing();
    }

    //-------------------------------------------------------------------------------------
    //   ++++++++++++++++++++++++++++++ 二维码生成 +++++++++++++++++++++++++++++++++++++++++
    //------------------------------------------------------------------------------------

    /**
     * @param qrCodeString 二维码文本
     * @param qrCodewidth  二维码宽度
     * @param qrCodeHeight 二维码高度
     * @param logo         二维码中间图标 Bitmap 图片
     * @return 二维码图片Bitmap 对象
     */
    public static Bitmap makeQrCode(String qrCodeString, int qrCodewidth, int qrCodeHeight, Bitmap logo) {
        // Delegates straight to CodeUtils. No size, text or null checks happen here, and logo is
        // passed through as given.
        return CodeUtils.createImage(qrCodeString, qrCodewidth, qrCodeHeight, logo);
    }

    /**
     * 获取设备号
     *
     * @param context 上下文对象
     * @return 设备号
     */
    public static String getPhoneDevice(Context context) {
        // This is the same device id source that uploadData attaches to every event.
        return SlPhoneUtil.getDeviceId(context);
    }

    /**
     * @param context 上下文对象
     * @param eid     事件ID
     * @param en      事件名称
     * @param pn      页面名称
     * @param evap    事件属性
     * @param userid  用户ID
     */
    public static void uploadData(Context context, String eid, String en, String pn, Map<String, Object> evap, String userid) {
        // The device id is looked up on each call and sent as did, so callers never supply it
        // themselves.
        String did = SlPhoneUtil.getDeviceId(context);
        sendBigData(eid, en, pn, did, evap, userid);
    }

    /**
     * @param eid    事件ID
     * @param en     事件名称
     * @param pn     页面名称
     * @param did    设备号
     * @param evap   事件属性
     * @param userid 用户ID
     */
    private static void sendBigData(String eid, String en, String pn, String did, Map<String, Object> evap, String userid) {
        // Private; in this class only uploadData calls it, always with the id from SlPhoneUtil.
        SlBigDataAction.getInstance().uploadEvent(eid, en, pn, did, evap, userid);
    }


    //-------------------------------------------------------------------------------------
    //   +++++++++++++++++++++++++++++++  存储 获取 验证  ++++++++++++++++++++++++++++++++=
    //-------------------------------------------------------------------------------------
    /**
     * token 存储
     *
     * @param token token
     */
    public static void slSaveData(String token) {
        // Chosen by parameter type: a String goes to setSlToken, while a Map goes to the overload
        // below.
        ContactsUtils.setSlToken(token);
    }

    /**
     * map 存储
     *
     * @param map map集合
     */
    public static void slSaveData(Map<String, Object> map) {
        // The map is handed to replaceTokenParams; slGainData later serves values from
        // ContactsUtils.tokenParams.
        ContactsUtils.replaceTokenParams(map);
    }

    /**
     * @param key     key值
     * @param context 上下文对象
     * @return 存储的 Map 集合
     */
    public static Object slGainData(String[] key, Context context) {
        // Returns one of three things: a new map holding just the requested keys, the shared
        // tokenParams map itself, or whatever SlSpUtil reads from storage. For example, keys
        // {"a","b"} with tokenParams {a=1} give a new map {a=1, b=null}, because a missing key
        // still gets an entry.
        Map<String, Object> map = new HashMap<>();

        // When keys are passed and tokenParams in memory is non-empty, only the requested keys
        // are returned; otherwise the whole stored map is returned.
        if (null != key && !key.equals("undefined") && key.length > 0) {
            if (ContactsUtils.tokenParams != null && !ContactsUtils.tokenParams.isEmpty()) {
                for (String c : key) {
                    map.put(c, ContactsUtils.tokenParams.get(c));
                }
                return map;
            }
        }

        // The shared map itself is returned, not a copy, so a caller that modifies the result
        // changes the in-memory store used by later calls.
        if (ContactsUtils.tokenParams != null && !ContactsUtils.tokenParams.isEmpty()) {
            if (ContactsUtils.tokenParams.size() != 0) {
                return ContactsUtils.tokenParams;
            }
        }

        //如果内存中的数据为空则到文件中读取
        ContactsUtils.tokenParams = (Map<String, Object>) SlSpUtil.readObject(context);
        // On this storage path the requested keys are ignored and the whole map read by SlSpUtil
        // is returned. It is also cached in tokenParams, so a non-empty result lets the next call
        // be served from memory. The cast is unchecked, and stored data that is not a Map fails
        // with ClassCastException.
        return ContactsUtils.tokenParams;
    }

    /**
     * 验证
     *
     * @param map      请求参数
     * @param signType 签名类型（md5 或 hmac）
     * @param param    自定义参数
     * @return true 验证通过
     */
    public static Boolean slCheckParmas(Map<String, String> map, String signType, String[] param) {
        // All three arguments go straight to CheckParamsUtil.checkSign, and its result is returned
        // unchanged.
        return CheckParamsUtil.checkSign(map, signType, param);
    }


    //-------------------------------------------------------------------------------------
    //   +++++++++++++++++++++++++++++++  语音播报  ++++++++++++++++++++++++++++++++=
    //-------------------------------------------------------------------------------------

    /**
     * 新的播报
     *
     * @param content 播报内容
     */
    public static void slTextBroadcast(Context context, String content) {
        // Calls the speek overload that takes no voice type; a missing init shows a toast and
        // returns, as in initTTs.
        if (application == null) {
            Toast.makeText(context, "请初始化SDK， 调用init初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        SlSpeechUtil.getInstance().speek(context, content);
    }

    public static void slpayCash(Activity activity, String baseUrl, String amount, String body, String channelNo, String notifyUrl, String serviceLine, String type, String uniqueMark, String channelType, Boolean isBlackStyle, SLCallBackListener callBack) {
        // No init or argument checks; each field is forwarded in the same order to startPayment
        // along with the callback.
        SlPayUtil.getInstance().startPayment(activity, baseUrl, amount, body, channelNo, notifyUrl, serviceLine, type, uniqueMark, channelType, isBlackStyle, callBack);
    }

    public static void slpayCash(Activity activity, String payApiUrl, Map<String, String> map, Boolean isBlackStyle, SLCallBackListener callBack) {
        // Map-based variant: the caller builds the request parameters, and payApiUrl takes the
        // place of baseUrl and the separate fields.
        SlPayUtil.getInstance().startPaymentWithParams(activity, payApiUrl, map, isBlackStyle, callBack);
    }


    /**
     * @param context   上下文对象
     * @param voiceType 发音类型
     * @param content   播报内容
     */
    private static void speak(Context context, SLVoiceEnum voiceType, String content) {
        // Private counterpart of slTextBroadcast that picks the voice for each call; it shows the
        // same toast and returns when init has not run.
        if (application == null) {
            Toast.makeText(context, "请初始化SDK， 调用init初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        SlSpeechUtil.getInstance().speek(context, voiceType, content);
    }

    //-------------------------------------------------------------------------------------
    //   +++++++++++++++++++++++++++++++++++  权限  ++++++++++++++++++++++++++++++++++++++++=
    //-------------------------------------------------------------------------------------
    private static void requestPermissions(Context context, String permissions[], String[] permissionNames, int[] permissionIcons, SlReqPermissinListener slReqPermissinListener) {
        // Thin wrapper. permissionNames and permissionIcons must line up index by index with
        // permissions.
        SlPermissionUtil.getInstance().requestPermissions(context, permissions, permissionNames, permissionIcons, slReqPermissinListener);
    }

    /**
     * initTTs uses a true result to skip the permission prompt entirely.
     */
    private static boolean hasPermissions(Context context, String permissions[]) {
        return SlPermissionUtil.getInstance().appHasPermissions(context, permissions);
    }
}
