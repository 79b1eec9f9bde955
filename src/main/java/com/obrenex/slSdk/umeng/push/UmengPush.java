/*
 * Wraps the Umeng push agent in a process-wide singleton that is configured through chained
 * setters and then started by register. The setters only store values in fields, and nothing
 * reaches the PushAgent until register copies the resource package name, notification limit and
 * handlers onto it and registers with a callback. enable and disable switch the push service on or
 * off afterwards and only log the outcome.
 */
package com.obrenex.slSdk.umeng.push;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.obrenex.slSdk.R;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

public class UmengPush {
    /**
     * Set once under the class lock by getInstance; volatile so a thread that skips the lock sees
     * a fully constructed object.
     */
    public static volatile UmengPush instance;

    private PushAgent pushAgent;
    /**
     * Passed to the agent in register; stays 5 unless setDisplayNotificationNumber runs first.
     */
    private int displayNotificationNumber = 5;
    private IUmengRegisterCallback registerCallback;
    private UmengMessageHandler messageHandler;//消息处理
    private UmengNotificationClickHandler notificationClickHandler;
    private String resourcePackageName;

    private UmengPush(Application app) {
        pushAgent = PushAgent.getInstance(app);
    }

    /**
     * Double-checked locking: the app argument is used only on the first call, and later calls
     * return the existing instance whatever Application they pass.
     */
    public static UmengPush getInstance(Application app) {
        if (instance == null)
            synchronized (UmengPush.class) {
                if (instance == null)
                    instance = new UmengPush(app);
            }
        return instance;
    }

    public UmengPush setRegisterCallback(IUmengRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
        return this;
    }

    public UmengPush setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
        return this;
    }

    public UmengPush setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        return this;
    }

    public UmengPush setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
        return this;
    }

    public UmengPush setDisplayNotificationNumber(int displayNotificationNumber) {
        this.displayNotificationNumber = displayNotificationNumber;
        return this;
    }

    /**
     * Must run after the setters, since their values only take effect here; calling it again
     * re-applies the current fields and registers again.
     */
    public void register() {
        // A null or empty name is not passed on, so the agent keeps whatever it had.
        if (!TextUtils.isEmpty(resourcePackageName))
            pushAgent.setResourcePackageName(resourcePackageName);
        pushAgent.setDisplayNotificationNumber(displayNotificationNumber);//通知栏消息数量
        if (messageHandler != null)
            pushAgent.setMessageHandler(messageHandler);
        if (notificationClickHandler != null)
            pushAgent.setNotificationClickHandler(notificationClickHandler);
        // The default callback is stored back in the field, so a later register call reuses it
        // instead of building a new one.
        if (registerCallback == null)//注册推送服务
            registerCallback = createRegisterCallback();
        pushAgent.register(registerCallback);
    }

    /**
     * Fallback callback that only logs the device token on success, or the error code and
     * description on failure.
     */
    private IUmengRegisterCallback createRegisterCallback() {
        return new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("umengPush", "注册成功！ device token : " + deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                Log.i("umengPush", "注册失败！ " + errorCode + " " + errorDesc);
            }
        };
    }

    /**
     * Success is ignored; only a failure is logged.
     */
    public void disable() {
        pushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                Log.i("umengPush", "友盟推送关闭失败：" + errorCode + "  " + errorDesc);
            }
        });
    }

    public void enable() {
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Log.i("umengPush", "友盟推送开启成功");
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                Log.i("umengPush", "友盟推送开启失败：" + errorCode + "  " + errorDesc);
            }
        });
    }

    //获取R文件所在包名
    private String getRPackageName() {
        return R.class.getPackage().getName();
    }

}
