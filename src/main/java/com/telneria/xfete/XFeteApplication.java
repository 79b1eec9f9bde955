/*
 * Sets up the app's third-party services in onCreate, and prepares class loading in
 * attachBaseContext, which the platform runs before onCreate. getBuglyAppId and getBaseUrl pick
 * environment-specific values by matching the package name against three known ids. The
 * crash-report app id and the big-data base URL come from these methods. The remaining overrides
 * hand startup work to AppStarter and give the base class the icon used for the logo and for both
 * notification icons.
 */
package com.telneria.xfete;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrenex.slSdk.SLSDK;
import com.beltabex.sdk.BeltaBexBigDataSDK;
import com.telneria.im.IM;
import com.telneria.im.sharecomponent.IMShareRoute;
import com.telneria.im.utils.ResUtil;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.utils.SystemUtil;
import com.telneria.lib_common.utils.Utils;
import com.telneria.lib_common.utils.umeng.UmengUtils;
import com.telneria.xfete.initapp.AppStarter;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;

public class XFeteApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // installDefaultEventBus throws if a default bus already exists, so it runs before
        // super.onCreate and before anything can call EventBus.getDefault(). The options turn off
        // logging and events for posts that have no subscriber.
        EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .installDefaultEventBus();
        super.onCreate();

        // The third argument turns Bugly's debug mode off, and the app id depends on the package
        // name.
        Bugly.init(this, getBuglyAppId(this), false);
        Utils.init(this);
        initARouter();
        LocationUtils.getInstance().init(this);

        // Umeng and SLSDK receive the same key, channel name and secret from string resources.
        UmengUtils.init(this,
                getResources().getString(R.string.umeng_app_key),
                "xfete",
                getResources().getString(R.string.umeng_secret)
        );

        SLSDK.init(this,
                getResources().getString(R.string.umeng_app_key),
                "xfete",
                getResources().getString(R.string.umeng_secret));
        // Platform credentials are set only after SLSDK.init has run.
        SLSDK.setPlatformWeixin(UmengUtils.getWxAppId(this), UmengUtils.getWxAppSecret(this));
        SLSDK.setPlatformQQZone(getResources().getString(R.string.umeng_app_qq_appkey), getResources().getString(R.string.umeng_app_qq_appsecret));
        SLSDK.setPlatformSina(getResources().getString(R.string.umeng_app_wb_appkey), getResources().getString(R.string.umeng_app_wb_appsecret), "http://sns.whalecloud.com/sina2/callback");

        //初始化IM
        IM.init(this, ResUtil.getInteger(R.integer.env), true);
        // The login and home activities are registered by fully qualified class name, as plain
        // strings.
        IMShareRoute.registerLoginActivity(XFeteLoginActivity.class.getName());
        IMShareRoute.registerMainActivity(XFeteHomeActivity.class.getName());


        //初始化大数据SDK
        BeltaBexBigDataSDK.init(this, getBaseUrl(this));
        BeltaBexBigDataSDK.setDebug(true);

    }

    @Override
    protected void initApp() {
        // Hands the base class's startup hook to the AppStarter singleton.
        AppStarter.getInstance().init();
    }

    private void initARouter() {
        // The debug and log switches are turned on only for debuggable builds, and they must be
        // set before ARouter.init to take effect.
        if (SystemUtil.isAppDebug()){
            ARouter.openDebug();                // 开启调试模式
            ARouter.openLog();                  // 打印日志
        }

        ARouter.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after super.attachBaseContext so classes in secondary dex
        // files can load before onCreate; Tinker is installed after it.
        MultiDex.install(base);
        //初始化Tinker
        Beta.installTinker();
    }


    /**
     * 获取bugly AppId
     */
    public static String getBuglyAppId(Context context) {
        // The comparison is exact and case-sensitive: for example, "com.telneria.xfete.beta" gives
        // the beta id, and any package name that does not match gets the fixed fallback id.
        String packageName = context.getPackageName();

        if(packageName.equals("com.telneria.xfete")){ // 正式版
            return "BUGLY_APP_ID_RELEASE";
        }else if(packageName.equals("com.telneria.xfete.test")){ // 测试版
            return "BUGLY_APP_ID_TEST";
        }else if(packageName.equals("com.telneria.xfete.beta")){ // BETA
            return "BUGLY_APP_ID_BETA";
        }
        return "123456";
    }

    /**
     * 根据包名判断当前的环境
     */
    public static String getBaseUrl(Context context) {
        // Uses the same three package names as getBuglyAppId, but here the fallback is the dev
        // host, so any unlisted package name talks to the dev server; every URL ends with a slash.
        String packageName = context.getPackageName();
        String baseUrl;

        if(packageName.equals("com.telneria.xfete")){ // 正式版
            baseUrl = "https://api.example/";
        }else if(packageName.equals("com.telneria.xfete.test")){ // 测试版
            baseUrl = "https://test.api.example/";
        }else if(packageName.equals("com.telneria.xfete.beta")){ // BETA
            baseUrl = "https://beta.api.example/";
        }else{ // DEV
            baseUrl = "https://dev.api.example/";
        }

        return baseUrl;
    }


    @Override
    public int getAppLogo() {
        // The logo and both notification icons all return the same mipmap resource.
        return R.mipmap.xfete_logo_icon;
    }

    @Override
    public int getNotificationLargeIcon() {
        return R.mipmap.xfete_logo_icon;
    }

    @Override
    public int getNotificationSmallIcon() {
        return R.mipmap.xfete_logo_icon;
    }


}
