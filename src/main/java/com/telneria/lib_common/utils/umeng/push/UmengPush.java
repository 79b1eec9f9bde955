/*
 * Holds one process-wide wrapper around Umeng's PushAgent. init installs the message and click
 * handlers and posts device registration to a worker thread; a successful registration stores the
 * token and then posts a sticky token event. Adding or deleting an alias mirrors each confirmed
 * result into a SharedPreferences file keyed by alias type, so each type keeps the last alias the
 * server confirmed. enable and disable change push state remotely and only log the outcome.
 */
package com.telneria.lib_common.utils.umeng.push;

import android.app.Application;

import com.telneria.lib_common.R;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.SharePreferenceUtil;
import com.telneria.lib_common.utils.xfete_alias.XFeteUmengDeviceTokenEvent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送统计
 */

public class UmengPush {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance; the
     * application passed on the first call is the one used, and later arguments are ignored.
     */
    public volatile static UmengPush sInstance;
    private PushAgent mPushAgent;
    private SharePreferenceUtil util;

    public static UmengPush getInstance(Application application) {
        if (sInstance == null) {
            synchronized (UmengPush.class) {
                if (sInstance == null) {
                    sInstance = new UmengPush(application);
                }
            }
        }
        return sInstance;
    }

    private UmengPush(Application application) {
        mPushAgent = PushAgent.getInstance(application);
        // The preferences are opened with BaseApplication's instance, not the application
        // argument.
        util = new SharePreferenceUtil(BaseApplication.getApplication(),SharePreferenceUtil.SP_NAME_UMENG_ALIAS);

    }

    /**
     * Call once after getInstance; each further call installs new handler objects and posts
     * another registration.
     */
    public void init() {
        // 推送相关的资源文件(icon、layout)所在的包名
        mPushAgent.setResourcePackageName(getResourcePackageName());

        mPushAgent.setMessageHandler(new UMessageHandler());
        mPushAgent.setDisplayNotificationNumber(5);

        mPushAgent.setNotificationClickHandler(new UNotificationClickHandler());

        // 在工作线程中注册推送
        BaseApplication.mThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                registerPush();
            }
        });
    }

    private void registerPush() {
        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                //注册成功会返回device token
                LogUtil.i("umengPush", "注册成功！ device token : "+deviceToken);
                // The token is saved before the sticky event is posted, so a subscriber reacting
                // to the event can read it back; because the event is sticky, subscribers that
                // register later still receive it.
                BaseApplication.getApplication().saveDeviceToken(deviceToken);
                EventBus.getDefault().postSticky(new XFeteUmengDeviceTokenEvent());

            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                //注册失败会返回错误信息
                LogUtil.i("umengPush", "注册失败！ " + errorCode+" "+errorDesc);

            }
        });
    }

    /**
     * 停止推送
     */
    public void disable() {
        // Success is silent and only failures are logged; nothing is stored locally.
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                LogUtil.i("umengPush", "友盟推送关闭失败："+errorCode+"  "+errorDesc);
            }
        });
    }

    public void enable() {
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i("umengPush", "友盟推送开启成功");
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                LogUtil.i("umengPush", "友盟推送开启失败："+errorCode+"  "+errorDesc);
            }
        });
    }

    private String getResourcePackageName() {
        // Returns the package of this library's R class, so the push icons and layouts are looked
        // up in the library's package rather than the app's.
        return R.class.getPackage().getName();
    }

    public void addAlias(final String alias, final String alias_type) {
        LogUtil.i("umengPush", "addAlias + alias = "+alias+"\t"+"alias_type = "+alias_type);
        // The local copy is written only after the server reports success, so a failed call leaves
        // the stored alias for this type unchanged.
        mPushAgent.addAlias(alias, alias_type, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtil.i("umengPush", "addAlias + isSuccess = "+isSuccess+"\t"+"message = "+message);
                if(isSuccess) {
                    saveAliasLocal(alias,alias_type);
                }
            }
        });
    }

    public void  deleteAlias(final String alias, final String alias_type) {
        LogUtil.i("umengPush", "deleteAlias + alias = "+alias+"\t"+"alias_type = "+alias_type);
        mPushAgent.deleteAlias(alias, alias_type,new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtil.i("umengPush", "deleteAlias + isSuccess = "+isSuccess+"\t"+"message = "+message);
                if(isSuccess) {
                    // Removes by type alone, so any alias stored under alias_type is cleared, not
                    // only the one passed in.
                    deleteAliasLocal(alias_type);
                }
            }
        });
    }

    public void saveAliasLocal(String alias, String aliasType) {
        LogUtil.i("umengPush", "saveAliasLocal + alias = "+alias+"\t"+"alias_type = "+aliasType);

        // util is recreated if it is null, and any failure while writing is printed and otherwise
        // ignored. The alias type is the key, so a second alias of the same type replaces the
        // first.
        try {
            if(util == null) {
                util = new SharePreferenceUtil(BaseApplication.getApplication(),SharePreferenceUtil.SP_NAME_UMENG_ALIAS);
            }
            util.writeStringValue(aliasType,alias);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAliasLocal(String aliasType) {
        LogUtil.i("umengPush", "deleteAliasLocal alias_type = "+aliasType);

        try {
            if(util == null) {
                util = new SharePreferenceUtil(BaseApplication.getApplication(),SharePreferenceUtil.SP_NAME_UMENG_ALIAS);
            }
            util.remove(aliasType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
