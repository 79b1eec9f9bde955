/*
 * Wraps Umeng setup, per-platform key registration and web-link sharing behind a lazily created
 * singleton plus static state. Callers first run createInitBuilder(...).init(). That stores
 * channel, type and flags statically, initializes UMConfigure, marks the instance initialized and,
 * when a channel name is given, registers push. The configure methods and registerBndIm record in
 * a static map which SL_SHARE_MEDIA values have keys, and toShareMedia uses that map to filter
 * requested platforms. shareWeb refuses to run until the initialized flag is set, then forwards
 * Umeng callbacks to an optional listener.
 */
package com.obrenex.slSdk.umeng;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.obrenex.slSdk.exception.SLException;
import com.obrenex.slSdk.umeng.push.UmengPush;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对umeng相关使用的封装处理
 */
public class UmengUtils {
    private static Application application;
    /**
     * channel, type and flags are copied in by InitBuilder.init and read back through the static
     * getters; they stay 0 until init runs.
     */
    private static int channel;
    private static int type;
    private static int flags;
    /**
     * Keyed by the constant's name from String.valueOf, so toShareMedia can match raw strings; a
     * present key means that platform was configured. Static and never cleared here, so
     * configuration is shared by the whole process.
     */
    private static Map<String, Object> shareMediaKeys = new HashMap<>();

    private static UmengUtils instance = null;

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls get one
     * instance; later calls still take the lock.
     */
    public static UmengUtils getInstance() {
        synchronized (UmengUtils.class) {
            if (instance == null) {
                instance = new UmengUtils();
            }
            return instance;
        }
    }

    /**
     * Raised by InitBuilder.init and checked first thing by shareWeb.
     */
    private boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * The only way for outside code to get an InitBuilder, since its constructor is private to
     * this class.
     */
    public UmengUtils.InitBuilder createInitBuilder(Application application, String appKey, String appSecret, String channelName) {
        return new InitBuilder(application, appKey, appSecret, channelName);
    }

    private static void initUmeng(Application app, String key, String secret, String channelName) {
        application = app;
        UMConfigure.init(application, key, secret, UMConfigure.DEVICE_TYPE_PHONE, channelName);
    }

    /**
     * Collects options with defaults: logging on, encryption off, push mode 5. Nothing takes
     * effect until init is called.
     */
    public static class InitBuilder {
        private int channel = 0;
        private int type = 0;
        private int flags = 0;
        private Application application;
        private String appKey;
        private String appSecret;
        private String umengChannel;
        private boolean logEnabled = true;
        private boolean encryptEnabled = false;
        private String alias;
        private IUmengRegisterCallback registerCallback;
        private UmengMessageHandler messageHandler;
        private UmengNotificationClickHandler clickHandler;
        private int pushMode = 5;

        private InitBuilder(Application application, String appKey, String appSecret, String umengChannel) {
            this.application = application;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.umengChannel = umengChannel;
        }

        public InitBuilder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public InitBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public InitBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public InitBuilder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public InitBuilder setEncryptEnabled(boolean encryptEnabled) {
            this.encryptEnabled = encryptEnabled;
            return this;
        }

        public InitBuilder setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        /**
         * 设置注册回调
         * @param registerCallback
         * @return
         */
        public InitBuilder setRegisterCallback(IUmengRegisterCallback registerCallback) {
            this.registerCallback = registerCallback;
            return this;
        }

        /**
         * 设置消息回调
         * @param messageHandler
         * @return
         */
        public InitBuilder setMessageHandler(UmengMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
            return this;
        }

        /**
         * 设置点击回调
         * @param clickHandler
         * @return
         */
        public InitBuilder setClickHandler(UmengNotificationClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return this;
        }

        public InitBuilder setPushMode(int pushMode) {
            this.pushMode = pushMode;
            return this;
        }

        /**
         * Sets the statics and calls UMConfigure.init before raising the initialized flag, so the
         * flag is only seen after SDK setup has returned. Calling init again re-runs every step
         * and overwrites the statics.
         */
        public void init() {
            UmengUtils.channel = channel;
            UmengUtils.type = type;
            UmengUtils.flags = flags;
            UMConfigure.init(application, appKey, appSecret, UMConfigure.DEVICE_TYPE_PHONE, umengChannel);
            UMConfigure.setLogEnabled(logEnabled);
            UMConfigure.setEncryptEnabled(encryptEnabled);
            UmengUtils.getInstance().setInitialized(true);

            // Push registration depends on a non-empty channel name; with an empty one only the
            // UMConfigure setup runs. The alias value is passed as the push resource package name.
            if (!TextUtils.isEmpty(umengChannel)) {
                UmengPush.getInstance(application)
                        .setRegisterCallback(registerCallback)
                        .setDisplayNotificationNumber(pushMode)
                        .setResourcePackageName(alias)
                        .setMessageHandler(messageHandler)
                        .setNotificationClickHandler(clickHandler)
                        .register();
            }
        }
    }


    public static int getChannel() {
        return channel;
    }

    public static int getType() {
        return type;
    }

    public static int getFlags() {
        return flags;
    }

    /**
     * 配置微信
     * @param appKey
     * @param appSecret
     */
    public void configureWeixin(String appKey, String appSecret) {
        // Both values must be non-empty. One call enables both WEIXIN and WEIXIN_CIRCLE for
        // toShareMedia; on bad input nothing is registered and only a log line is written.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            shareMediaKeys.put(String.valueOf(SL_SHARE_MEDIA.WEIXIN), SL_SHARE_MEDIA.WEIXIN);
            shareMediaKeys.put(String.valueOf(SL_SHARE_MEDIA.WEIXIN_CIRCLE), SL_SHARE_MEDIA.WEIXIN_CIRCLE);
            PlatformConfig.setWeixin(appKey, appSecret);
        } else {
            Log.e("SLSDK", "appKey/appSecret is not null");
        }
    }

    /**
     * 配置QQ
     * @param appKey
     * @param appSecret
     */
    public void configureQQ(String appKey, String appSecret) {
        // Same pattern as configureWeixin: one key pair enables both QQ and QZONE.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            shareMediaKeys.put(String.valueOf(SL_SHARE_MEDIA.QQ), SL_SHARE_MEDIA.QQ);
            shareMediaKeys.put(String.valueOf(SL_SHARE_MEDIA.QZONE), SL_SHARE_MEDIA.QZONE);
            PlatformConfig.setQQZone(appKey, appSecret);
        } else {
            Log.e("SLSDK", "appKey/appSecret is not null");
        }
    }

    /**
     * 配置新浪
     * @param appKey
     * @param appSecret
     * @param redirectUrl
     */
    public void configureSina(String appKey, String appSecret, String redirectUrl) {
        // SINA also needs a non-empty redirect URL before it is registered.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(redirectUrl)) {
            shareMediaKeys.put(String.valueOf(SL_SHARE_MEDIA.SINA), SL_SHARE_MEDIA.SINA);
            PlatformConfig.setSinaWeibo(appKey, appSecret, redirectUrl);
        } else {
            Log.e("SLSDK", "appKey/appSecret is not null");
        }
    }

    /**
     * 注册薪友
     * @param appKey
     * @param appSecret
     */
    public void registerBndIm(String appKey, String appSecret) {
        // Marks BND_IM as available; unlike the configure methods, no key check is done and the
        // arguments are not stored.
        shareMediaKeys.put(String.valueOf(SL_SHARE_MEDIA.BND_IM), SL_SHARE_MEDIA.BND_IM);
    }

    /**
     * 获取可用的shareMedia，只保留已配置的平台
     * @param shareStrings 平台的枚举名，如 "WEIXIN"
     * @return
     */
    public static SL_SHARE_MEDIA[] toShareMedia(String[] shareStrings) {
        // Null or empty input returns null, not an empty array, while input with no configured
        // names returns an empty array. Unconfigured names are dropped and order is kept; for
        // example, {"QQ","SINA","WEIXIN"} with only WEIXIN configured gives [WEIXIN]. Names must
        // match the constant exactly, and valueOf below only sees names that passed the map
        // lookup.
        if (shareStrings == null || shareStrings.length == 0) {
            return null;
        }
        List<String> medias = new ArrayList<>();
        for (String shareString : shareStrings) {
            if (shareMediaKeys.get(shareString) != null) {
                medias.add(shareString);
            }
        }
        SL_SHARE_MEDIA[] results = new SL_SHARE_MEDIA[medias.size()];
        for (int i = 0; i < medias.size(); i++) {
            results[i] = SL_SHARE_MEDIA.valueOf(medias.get(i));
        }

        return results;
    }

    /**
     * 分享网页链接
     * @param context
     * @param shareImage
     */
    public static void shareWeb(final Activity context, SHARE_MEDIA shareMedia, String title, String content, String shareImage, String shareUrl, final UMShareListener listener) {
        // Without init, nothing is shared: the error goes to the listener's onError with the
        // requested media, or to the log when there is no listener.
        if (!UmengUtils.getInstance().isInitialized()) {
            if (listener != null) {
                listener.onError(shareMedia, new SLException("请先调用SLSDK.init方法初始化！"));
            } else {
                Log.e("UmengUtils", "请先调用SLSDK.init方法初始化！");
            }
            return;
        }
        // shareImage is handed to UMImage as a string and becomes the link's thumbnail, compressed
        // with the SCALE style.
        UMImage umImage = new UMImage(context, shareImage);//网络图片
        umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(content);//描述

        // ShareAction is bound to the Activity passed in, and Umeng reports through the inner
        // wrapper rather than the caller's listener directly.
        new ShareAction(context)
            .setPlatform(shareMedia)
            .withMedia(web)
            .setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    // Each callback checks the listener, because none may have been given.
                    if (listener != null) listener.onStart(share_media);
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    if (listener != null) listener.onResult(share_media);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    if (listener != null) listener.onError(share_media, throwable);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    if (listener != null) listener.onCancel(share_media);
                }
            })
            .share();
    }

}
