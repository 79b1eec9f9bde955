/*
 * Base Application that sets up process-wide state and gives one entry point to login, token,
 * location and update-config helpers. onCreate builds a main-thread handler and a background
 * HandlerThread handler in every process, but runs appInit only in the process named after the
 * package. appInit configures the web engine, base URL, device parameters, toasts, activity
 * tracking and the downloader, then calls the subclass initApp and starts TokenService. Login
 * methods persist data through LoginUtils, register the push alias and device token, and post
 * LoginEvent on EventBus. logout clears stored state and reopens the login screen. Most getters
 * simply forward to singleton helpers.
 */
package com.telneria.lib_common.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.telneria.im.ImGlobalVariables;
import com.telneria.lib_common.R;
import com.telneria.lib_common.base.token.TokenService;
import com.telneria.lib_common.common.event.LoginEvent;
import com.telneria.lib_common.config.StaticVariable;
import com.telneria.lib_common.h5.bean.ListKey;
import com.telneria.lib_common.h5.settings.CheckUpdatePresenter;
import com.telneria.lib_common.h5.util.H5ConfigUtil;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.models.jsondata.DataMsg;
import com.telneria.lib_common.models.jsondata.DataUserInfo;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.action.TokenAction;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.telneria.lib_common.utils.ActivityUtils;
import com.telneria.lib_common.utils.AppInfoUtils;
import com.telneria.lib_common.utils.DeviceUtils;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.LoginUtils;
import com.telneria.lib_common.utils.PackageUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.SharePreferenceUtil;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.Utils;
import com.telneria.lib_common.utils.umeng.push.UmengPush;
import com.lansavio.library.FuliRedEnvelopeHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.QbSdk;

import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;

/**
 * 应用基本配置
 */
public abstract class BaseApplication extends Application {
    /**
     * Also used as the name of the background HandlerThread.
     */
    private static final String TAG = BaseApplication.class.getSimpleName();
    /**
     * Assigned at the start of onCreate; getApplication returns null before that.
     */
    private static BaseApplication mApplication;
    public static Handler mMainThreadHandler;
    /**
     * Runs posted work on a background-priority thread and exists in every process, not just the
     * main one.
     */
    public static Handler mThreadHandler;
    private int mAppVersionCode;
    private String mAppVersionName;
    private String mProvider;
    private int mScreenWidth;
    private int mScreenHeight;
    private String mDpi;
    private CheckUpdatePresenter mCheckUpdatePresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run later in this method can already reach the instance through
        // getApplication.
        mApplication = this;
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        HandlerThread handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mThreadHandler = new Handler(handlerThread.getLooper());
        // Android can create the Application in several processes, and the main one is named after
        // the package. Other processes skip appInit, so there mDpi stays null and
        // mCheckUpdatePresenter stays null.
        if (getPackageName().equals(PackageUtils.getCurProcessName(getApplicationContext()))) {
            appInit();
        }
    }

    private void appInit() {

        // 初始化X5
        QbSdk.initX5Environment(this,null);
        // The HttpConfig base URL is chosen from the package name before the later HttpConfig
        // calls in this method.
        HttpConfig.initBaseUrl(getPackageName());
        initBaseParams();
        ToastUtils.init();
        // The same ActivityUtils instance later answers isAppForeground and closes every screen in
        // logout, so its callbacks must be registered here.
        registerActivityLifecycleCallbacks(ActivityUtils.getInstance().getLifecycleCallbacks());
        Utils.init(this);
        HttpConfig.getUserAgent(null);
        // While this stays null, isUpdate and isForceExit both return false.
        mCheckUpdatePresenter = new CheckUpdatePresenter(null);
        FileDownloader.setupOnApplicationOnCreate(this);
        initGreenDao();
        // The subclass hook runs after the shared setup and before the red-envelope helper and
        // TokenService start.
        initApp();
        FuliRedEnvelopeHelper.getInstance().init(HttpConfig.getIMENV(), "YOUR_APP_KEY", "YOUR_APP_SECRET");
        // Starts TokenService with an empty Intent.
        TokenService.enqueueWork(getApplicationContext(), new Intent());
    }

    protected abstract void initApp();

    public void initGreenDao() {
        RxUtils.asyncRun(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void initBaseParams() {
        mAppVersionCode = PackageUtils.getVersionCode(this);
        mAppVersionName = PackageUtils.getVersionName(this);
        initTelephonyParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        // Holds the screen resolution as width x height, e.g. 1080 and 1920 give "1080x1920".
        mDpi = mScreenWidth + "x" + mScreenHeight;
    }

    public void initTelephonyParams(){
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // mProvider stays null if the device has no telephony service.
        if(telephonyManager != null){
            mProvider = telephonyManager.getSimOperatorName();
        }
    }

    public static BaseApplication getApplication() {
        return mApplication;
    }

    public String getDpi() {
        return mDpi;
    }

    public String getAppVersionName(){
        return mAppVersionName;
    }

    public boolean isAppForeground() {
        return ActivityUtils.getInstance().isAppForground();
    }

    /**
     * data.getUserVo() must be non-null: its id is the push alias. LoginEvent(true) is
     * posted after saving, so listeners read the new login info.
     */
    public void saveLoginInfo(LoginRespModel.LoginData data) {
        LoginUtils.getInstance().saveLoginInfo(data);
        // 推送别名：用户 id，类型 userIds（退出登录时按该类型删除）
        UmengPush.getInstance(this).addAlias(data.getUserVo().getId(), StaticVariable.XFETE_ALIAS_TYPE);
        final String deviceToken = getDeviceToken();
        // The token is bound only when one is stored; an empty token skips the server call.
        if (!TextUtils.isEmpty(deviceToken)) bindDeviceToken(data.getUserVo().getId(), deviceToken,getDeviceUniqueId());
        EventBus.getDefault().post(new LoginEvent(true));
    }

    /**
     * Both outcomes are only logged, with no retry. Note that TokenAction takes the device token
     * before the user id.
     */
    public void bindDeviceToken(String userId, String deviceToken,String uniqueID){
        TokenAction.getInstance().bindDeviceToken(deviceToken, userId, uniqueID,new RxCallBack<DataMsg>() {
            @Override
            public void onSucceed(DataMsg response) {
                // Success needs both the success flag and non-null data; anything else is logged
                // as a failure.
                if (response.isSucceed() && response.getData() != null) {
                    LogUtil.i("bindDeviceToken", "succeed");
                } else {
                    LogUtil.i("bindDeviceToken", "failed : " +response.getData());
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                LogUtil.i("bindDeviceToken", "failed : " + throwable.getMessage());
            }
        });
    }

    public LoginRespModel.LoginData getLoginInfo() {
        return LoginUtils.getInstance().getLoginInfo();
    }

    public void clearLoginInfo() {
        LoginUtils.getInstance().clearLoginInfo();
    }

    public void logout() {
        // If any step throws, the remaining cleanup is skipped, but the app's screens still close
        // and the login screen still opens.
        try {
            clearLoginInfo();
            // Posted after clearLoginInfo, so listeners already see the cleared state.
            EventBus.getDefault().post(new LoginEvent(false, true));
            final SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(this, SharePreferenceUtil.SP_NAME_UMENG_ALIAS);
            // Removes the alias whose value is stored under key "userIds" in the alias preference
            // file; an empty default is passed when none is stored.
            UmengPush.getInstance(this).deleteAlias(sharePreferenceUtil.getStringValue("userIds", ""), "userIds");
            clearSp();
            ImGlobalVariables.share().removeImUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityUtils.getInstance().finishAllActivity();
        RouterLauncher.viewXfeteLoginActivity();
    }

    private void clearSp() {
        // Wipes two named preference files completely.
        new SharePreferenceUtil(this, "ACCS_SDK").clear();
        new SharePreferenceUtil(this, "xfete_ngc_sp").clear();
    }

    public DataUserInfo getUserInfo(){
        return LoginUtils.getInstance().getUserInfo();
    }

    public void loginByLoginKey() {
        final String loginKey = getLoginKey();
        // Does nothing, and posts no event, when no login key is stored.
        if (TextUtils.isEmpty(loginKey)) return;
        TokenAction.getInstance().userValidByKey(loginKey, new RxCallBack<LoginRespModel>() {
            @Override
            public void onSucceed(LoginRespModel loginRespModel) {
                // A response only counts as success with a success flag and non-null data;
                // otherwise LoginEvent(false) is posted.
                if (loginRespModel.isSucceed() && loginRespModel.getData()!=null) {
                    saveLoginInfo(loginRespModel.getData());
                    EventBus.getDefault().post(new LoginEvent(true));
                } else {
                    EventBus.getDefault().post(new LoginEvent(false));
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                EventBus.getDefault().post(new LoginEvent(false));
            }
        });
    }

    public void refreshAccessToken(final CallbackContext callbackContext) {
        // With no login key this returns at once, and callbackContext gets neither success nor
        // error.
        if (TextUtils.isEmpty(getLoginKey())) return;
        TokenAction.getInstance().refreshAccessToken(getLoginKey(), new RxCallBack<LoginRespModel>() {
            @Override
            public void onSucceed(LoginRespModel loginRespModel) {
                if (loginRespModel.isSucceed() && loginRespModel.getData()!=null) {
                    LogUtil.i("Token", "Login info: " + loginRespModel.getData());
                    // Only the new access token goes to the callback; this method does not store
                    // the response.
                    if (callbackContext != null) callbackContext.success(loginRespModel.getData().getAccessToken());
                } else {
                    LogUtil.e("Token", loginRespModel.getMessage());
                    if (callbackContext != null) callbackContext.error(loginRespModel.getMessage());
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                LogUtil.e("Token", throwable.getMessage());
                if (callbackContext != null) callbackContext.error(throwable.getMessage());
            }
        });
    }

    public void refreshAccessToken() {
        // Without a callback, the result is only logged.
        refreshAccessToken(null);
    }

    public String getAccessToken() {
        return LoginUtils.getInstance().getAccessToken();
    }

    public boolean isAccessTokenTimeout() {
        return LoginUtils.getInstance().isAccessTokenTimeout();
    }

    public boolean isNeedRefreshAccessToken() {
        return LoginUtils.getInstance().isNeedRefreshAccessToken();
    }

    public long getAccessTokenExpire() {
        return LoginUtils.getInstance().getAccessTokenExpire();
    }

    public String getLoginKey() {
        return LoginUtils.getInstance().getLoginKey();
    }

    public long getLoginKeyExpire() {
        return LoginUtils.getInstance().getLoginKeyExpire();
    }

    public boolean isLoginKeyTimeout(){
        return LoginUtils.getInstance().isKeyTimeout();
    }

    public String getUserId_2() {
        return LoginUtils.getInstance().getUserId();
    }

    public int getUserType() {
        return LoginUtils.getInstance().getUserType();
    }

    public String getPhone() {
        return LoginUtils.getInstance().getPhone();
    }

    public String getHeadImg() {
        return LoginUtils.getInstance().getHeadImg();
    }

    public int getSex() {
        return LoginUtils.getInstance().getSex();
    }

    public String getUserName(){
        return LoginUtils.getInstance().getUserName();
    }

    public void setCurrentCity(City city) {
        LocationUtils.getInstance().setCurrentCity(city);
    }

    public City getCurrentCity() {
        return LocationUtils.getInstance().getCurrentCity();
    }

    public City getLocationCity() {
        return LocationUtils.getInstance().getLocationCity();
    }

    public void saveDeviceToken(String deviceToken){
        LoginUtils.getInstance().saveDeviceToken(deviceToken);
    }

    public String getDeviceToken(){
        return LoginUtils.getInstance().getDeviceToken();
    }

    public String getDeviceUniqueId(){
        return DeviceUtils.getUniquePsuedoID();
    }

    /**
     * Reads the androidForceUpdate config value: "1" gives true here, "2" gives true in
     * isForceExit, and empty or any other value gives false in both. getmListKey must return
     * non-null.
     */
    public boolean isUpdate(){
        if (mCheckUpdatePresenter != null) {
            ListKey info = H5ConfigUtil.getInstance().getmListKey();
            if (!TextUtils.isEmpty(info.getAndroidForceUpdate())) {
                return "1".equals(info.getAndroidForceUpdate());
            }
        }
        return false;
    }

    public boolean isForceExit(){
        if (mCheckUpdatePresenter != null) {
            ListKey info = H5ConfigUtil.getInstance().getmListKey();
            if (!TextUtils.isEmpty(info.getAndroidForceUpdate())) {
                return "2".equals(info.getAndroidForceUpdate());
            }
        }
        return false;
    }

    public void exitApp(){
        ActivityUtils.getInstance().exitSystem();
    }

    public void setAppUpdatePassVersion(String version) {
        AppInfoUtils.getInstance().setAppUpdatePassVersion(version);
    }

    public String getAppUpdatePassVersion(){
        return AppInfoUtils.getInstance().getAppUpdatePassVersion();
    }

    public void clearAppUpdatePassVersion() {
        AppInfoUtils.getInstance().clearAppUpdatePassVersion();
    }

    /**
     * All three icon getters return the same mipmap unless a subclass overrides them.
     */
    public int getNotificationSmallIcon(){
        return R.mipmap.login_icon;
    }

    public int getNotificationLargeIcon(){
        return R.mipmap.login_icon;
    }

    public int getAppLogo(){
        return R.mipmap.login_icon;
    }

    /**
     * labelRes is 0 when the manifest label is a literal string rather than a resource, so
     * getString throws; the exception is caught and null is returned.
     */
    public String getAppName(){
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            int appNameId = info.applicationInfo.labelRes;
            return getResources().getString(appNameId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
