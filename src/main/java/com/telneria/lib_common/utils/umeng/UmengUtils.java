/*
 * Wraps the Umeng SDKs behind static calls: init sets up the common SDK, push, the analytics
 * scenario and the QQ, Weibo and WeChat share platforms; onResume and onPause pair page timing
 * with session calls; thridLogin and the share overloads hand work to the share API with the
 * platforms set up in init. The WeChat id and secret are chosen from string resources by the
 * running package name, through two lookups that use the same branch order. The share overloads
 * differ only in who receives the outcome: a shared toast listener or the caller's listener held
 * weakly.
 */
package com.telneria.lib_common.utils.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.telneria.lib_common.R;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.umeng.push.UmengPush;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 友盟统计封装
 */

public class UmengUtils {

    /**
     * The push singleton is built here from this application, and later getInstance calls return
     * that same instance whatever they are passed.
     */
    public static void init(Application application, String appKey, String channel, String appSecret) {
        //初始化组件化
        UMConfigure.init(application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, appSecret);
        //统计
        UMConfigure.setLogEnabled(false);
        //推送初始化
        UmengPush.getInstance(application).init();
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        addPlatforms(application);

    }

    /**
     * Page timing uses the context's simple class name; an anonymous class has an empty simple
     * name, so only the session call runs for it. Each onResume should pair with an onPause on the
     * same context so onPageStart and onPageEnd see the same name.
     */
    public static void onResume(Context context) {
        String pageName = getUmPageName(context);
        if (!TextUtils.isEmpty(pageName)) {
            //统计页面
            MobclickAgent.onPageStart(pageName);
        }
        MobclickAgent.onResume(context);
    }

    /**
     * Mirrors onResume: ends page timing under the same simple class name, then pauses the
     * session.
     */
    public static void onPause(Context context) {
        String pageName = getUmPageName(context);
        if (!TextUtils.isEmpty(pageName)) {
            //统计页面
            MobclickAgent.onPageEnd(pageName);
        }
        MobclickAgent.onPause(context);
    }

    /**
     * 第三方登录
     *
     * @param context
     * @param media
     * @param umAuthListener
     */
    public static void thridLogin(Context context, SHARE_MEDIA media, UMAuthListener umAuthListener) {
        // The context is cast to Activity, so an Application or service context throws
        // ClassCastException here; the result comes back only through umAuthListener.
        UMShareAPI.get(context).getPlatformInfo((Activity) context, media, umAuthListener);
    }

    /**
     * 添加友盟平台
     *
     * @param context
     */
    private static void addPlatforms(Context context) {
        //QQ
        PlatformConfig.setQQZone(context.getResources().getString(R.string.umeng_app_qq_appkey), context.getResources().getString(R.string.umeng_app_qq_appsecret));
        //微博
        PlatformConfig.setSinaWeibo(context.getResources().getString(R.string.umeng_app_wb_appkey), context.getResources().getString(R.string.umeng_app_wb_appsecret), "http://sns.whalecloud.com/sina2/callback");
        //微信
        PlatformConfig.setWeixin(getWxAppId(context), getWxAppSecret(context));
    }

    /**
     * Starts from the default WeChat key, then the first matching branch overrides it; the xxp
     * branches test a prefix with startsWith and the rest need an exact name. Example:
     * "com.telneria.xfete.beta" misses the xxp prefix and every xshop name, then matches and
     * returns umeng_xfete_wx_appkey_beta. A package that matches no branch keeps the default key.
     */
    public static String getWxAppId(Context context) {
        String packageName = context.getPackageName();
        //微信
        String appKey = context.getResources().getString(R.string.umeng_app_wx_appkey);
        if (packageName.startsWith("com.telneria.xxp")) {
            appKey = context.getResources().getString(R.string.umeng_app_wx_appkey);
        }

        //P appKey
        else if (packageName.startsWith("com.telneria.xxp.dev")) {
            appKey = context.getResources().getString(R.string.umeng_pshop_wx_appkey);
        } else if (packageName.equals("com.telneria.xshop.dev")) {
            appKey = context.getResources().getString(R.string.umeng_pshop_wx_appkey);
        } else if (packageName.equals("com.telneria.xshop.beta")) {
            appKey = context.getResources().getString(R.string.umeng_pshop_wx_appkey_beta);
        } else if (packageName.equals("com.telneria.xshop.test")) {
            appKey = context.getResources().getString(R.string.umeng_pshop_wx_appkey_test);
        } else if (packageName.equals("com.telneria.xshop")) {
            appKey = context.getResources().getString(R.string.umeng_xfete_wx_appkey_dev);
        }

        // Fete appKey
        else if (packageName.equals("com.telneria.xfete.dev")) {
            appKey = context.getResources().getString(R.string.umeng_xfete_wx_appkey_dev);
        } else if (packageName.equals("com.telneria.xfete.test")) {
            appKey = context.getResources().getString(R.string.umeng_xfete_wx_appkey_test);
        } else if (packageName.equals("com.telneria.xfete.beta")) {
            appKey = context.getResources().getString(R.string.umeng_xfete_wx_appkey_beta);
        }
        else if (packageName.equals("com.telneria.xfete")) {
            appKey = context.getResources().getString(R.string.umeng_xfete_wx_appkey_online);
        }

        return appKey;
    }

    /**
     * Picks the WeChat secret for the package name, with the same branch order as getWxAppId. Keep
     * the two in step so the id and secret come from the same environment.
     */
    public static String getWxAppSecret(Context context) {
        // Example: "com.telneria.xshop.test" misses the xxp prefix and the first two xshop names,
        // then returns umeng_pshop_wx_appsecret_test; an unmatched package keeps
        // umeng_app_wx_appsecret.
        String packageName = context.getPackageName();
        //微信
        String appSecret = context.getResources().getString(R.string.umeng_app_wx_appsecret);
        if (packageName.startsWith("com.telneria.xxp")) {
            appSecret = context.getResources().getString(R.string.umeng_app_wx_appsecret);
        }

        //P appSecret
        else if (packageName.startsWith("com.telneria.xxp.dev")) {
            appSecret = context.getResources().getString(R.string.umeng_app_wx_appsecret);
        } else if (packageName.equals("com.telneria.xshop.dev")) {
            appSecret = context.getResources().getString(R.string.umeng_pshop_wx_appsecret);
        } else if (packageName.equals("com.telneria.xshop.beta")) {
            appSecret = context.getResources().getString(R.string.umeng_pshop_wx_appsecret_beta);
        } else if (packageName.equals("com.telneria.xshop.test")) {
            appSecret = context.getResources().getString(R.string.umeng_pshop_wx_appsecret_test);
        } else if (packageName.equals("com.telneria.xshop")) {
            appSecret = context.getResources().getString(R.string.umeng_pshop_wx_appsecret);
        }

        //Fete appSecret
        else if (packageName.equals("com.telneria.xfete.dev")) {
            appSecret = context.getResources().getString(R.string.umeng_xfete_wx_appsecret_dev);
        } else if (packageName.equals("com.telneria.xfete.test")) {
            appSecret = context.getResources().getString(R.string.umeng_xfete_wx_appsecret_test);
        } else if (packageName.equals("com.telneria.xfete.beta")) {
            appSecret = context.getResources().getString(R.string.umeng_xfete_wx_appsecret_beta);
        }
        else if (packageName.equals("com.telneria.xfete")) {
            appSecret = context.getResources().getString(R.string.umeng_xfete_wx_appsecret_online);
        }

        return appSecret;
    }

    /**
     * Uses the runtime class, so a subclass reports its own name; an activity class named
     * OrderActivity yields "OrderActivity".
     */
    protected static String getUmPageName(Context context) {
        return context.getClass().getSimpleName();
    }

    /**
     * 判断是否安装指定APP
     *
     * @param context
     * @param packageName 包名
     * @param className   activity未开放时指定默认activity
     * @return
     */
    public static boolean checkAppInstalled(Context context, String packageName, String className) {
        // Builds an explicit intent for packageName and className and asks PackageManager for
        // matching activities with MATCH_ALL; it returns true when at least one resolves, so the
        // answer depends on that exact activity being present, not only the package.
        PackageManager pm = context.getPackageManager();
        Intent mAction = new Intent();
        //其中包名和Activity名可以在别的app中找到
        ComponentName mComponent = new ComponentName(packageName, className);
        mAction.setComponent(mComponent);
        //查找所有符合该intent的Activity
        List<ResolveInfo> list = pm.queryIntentActivities(mAction, PackageManager.MATCH_ALL);
        return list.size() > 0;
    }

    /***********************友盟分享 ************************/
    private static UMShareListener shareListener = new UMShareListener() {
        // Shared static callback for the share overloads that take no listener: onStart does
        // nothing, and each outcome shows one toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast("取消分享");
        }
    };

    /**
     * 分享
     *
     * @param platform    WX,WB,QQ
     * @param title       标题
     * @param description 描述
     * @param logo        展示的图片
     * @param url         跳转的链接
     */
    public static void share(Activity activity, String platform, String title, String description, String logo, String url) {
        // Any code other than "WX", "WB" or "QQ" keeps the WeChat default, and a null code throws
        // NullPointerException at equals. Example: "WB" maps to SHARE_MEDIA.SINA.
        SHARE_MEDIA platfom = SHARE_MEDIA.WEIXIN;
        if (platform.equals("WX")) {
            platfom = SHARE_MEDIA.WEIXIN;
        } else if (platform.equals("WB")) {
            platfom = SHARE_MEDIA.SINA;
        } else if (platform.equals("QQ")) {
            platfom = SHARE_MEDIA.QQ;
        }
        // Hands off to the overload that reports through the toast-only shareListener.
        share(activity, platfom, title, description, logo, url);
    }

    /**
     * 分享
     *
     * @param platform    微信 新浪 QQ
     * @param title       标题
     * @param description 描述
     * @param logo        展示的图片
     * @param url         跳转的链接
     */
    public static void share(Activity activity, SHARE_MEDIA platform, String title, String description, String logo, String url) {
        UMImage image = new UMImage(activity, logo);//网络图片
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        // The static shareListener gets every outcome, so callers of this overload see only toasts
        // and receive no callback.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享
     *
     * @param platform    微信 新浪 QQ
     * @param title       标题
     * @param description 描述
     * @param logo        展示的图片
     * @param url         跳转的链接
     */
    public static void share(Activity activity, SHARE_MEDIA platform, String title, String description, String logo, String url, UMShareListener listener) {
        // The caller's listener is held only weakly, so the callback handed to ShareAction does
        // not keep it reachable. If it is collected before an event arrives, that event is dropped
        // without any toast or call.
        final WeakReference reference = new WeakReference(listener);
        UMImage image = new UMImage(activity, logo);//网络图片
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Each callback reads the reference again and forwards only while the
                        // listener is still alive.
                        if (reference.get() != null) {
                            ((UMShareListener)reference.get()).onStart(share_media);
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (reference.get() != null) {
                            ((UMShareListener)reference.get()).onResult(share_media);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (reference.get() != null) {
                            ((UMShareListener)reference.get()).onError(share_media, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (reference.get() != null) {
                            ((UMShareListener)reference.get()).onCancel(share_media);
                        }

                    }
                })
                .share();
    }
}
