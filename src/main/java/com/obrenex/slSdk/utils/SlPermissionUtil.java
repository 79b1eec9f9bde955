/*
 * Offers one shared entry point that checks Android permissions and, when needed, asks for them
 * through SlPermissionsRequest. It turns that class's callback into success or failure calls on
 * SlReqPermissinListener.
 */
package com.obrenex.slSdk.utils;

import android.content.Context;
import android.util.Log;

import com.obrenex.slSdk.listener.SlReqPermissinListener;
import com.obrenex.slSdk.permission.SlPermissionsRequest;

/**
 * 权限申请
 */
public class SlPermissionUtil {

    private static SlPermissionUtil instance;

    public static SlPermissionUtil getInstance(){
        // Locking on every call stops two threads from creating separate instances; the instance
        // is created on first use.
        synchronized (SlPermissionUtil.class) {//添加线程锁
            if (instance == null) {
                instance = new SlPermissionUtil();
            }
            return instance;
        }
    }

    private final String logTag = "SlPermissionUtil-->";

    /**请求权限*/
    public void requestPermissions(Context activity, String[] permissions, String[] permissionNames, int[] permissionIcons,final SlReqPermissinListener listener) {
        // If the permissions are already granted, nothing is requested and the listener is told of
        // success at once.
        if (!SlPermissionsRequest.hasPermissions(activity,permissions))//如果权限不存在
            SlPermissionsRequest.requestPermissions(activity,permissions,permissionNames,permissionIcons,new SlPermissionsRequest.PermissionRequestCallback(){
                @Override
                public void onCancel() {
                    // A refusal reaches the listener's onFail with a fixed message. A null
                    // listener only produces an error log, so the outcome is lost.
                    if (listener != null){
                        Log.i(logTag,"用户拒绝了获取权限");
                        listener.onFail("用户拒绝了获取权限");
                    }else{
                        Log.e(logTag,"回调监听不能为空！");
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null){
                        Log.i(logTag,"用户允许获取权限");
                        listener.onSuccess();
                    }else{
                        Log.e(logTag,"回调监听不能为空！");
                    }
                }
            });
        else if (listener != null)
            listener.onSuccess();
    }

    /**检查权限*/
    public boolean appHasPermissions(Context activity, String[] permissions) {
        // Runs the same check that requestPermissions uses to decide whether to ask, without
        // prompting the user.
        return SlPermissionsRequest.hasPermissions(activity,permissions);
    }
}
