/*
 * Offers one entry point per permission group on top of BeltaBexPermissionsRequest. Each request
 * method first checks whether the group is held and, only if not, starts a request whose callback
 * forwards onGranted to listener.onSuccess and onDenied to listener.onFail with the same refusal
 * text. requestPermission covers the phone group, requestPermissionWithLog the storage group,
 * requestPermissionSilently the location group, and requestPermissions an arbitrary list. The
 * storage and arbitrary-list variants also log the outcome and accept a null listener; the phone
 * and location variants call the listener directly.
 */
package com.beltabex.sdk.utils;

import android.content.Context;

import com.beltabex.sdk.listener.BeltaBexReqPermissinListener;
import com.beltabex.sdk.permission.BeltaBexPermissionsRequest;

/**
 * Singleton front for BeltaBexPermissionsRequest. When the permissions are already held, each request
 * method returns without calling the listener at all.
 */
public class SlPermissionUtil {

    /**
     * An instance field used only as the tag for the SlLogUtil calls in the callbacks.
     */
    private final String TAG = "SlPermissionUtil-->";

    private static SlPermissionUtil instance;

    public static SlPermissionUtil getInstance(){
        // Locking on the class for every call keeps lazy creation to a single instance across
        // threads.
        synchronized (SlPermissionUtil.class){
            if (instance == null) {
                instance = new SlPermissionUtil();
            }
            return instance;
        }
    }

    /**
     * 申请权限
     */
    public void requestPermission(final Context context,final BeltaBexReqPermissinListener listener) {
        if(!BeltaBexPermissionsRequest.hasPhonePermissions(context)){
            // The listener is dereferenced without a null check inside both callbacks, so a
            // listener must be supplied.
            BeltaBexPermissionsRequest.requestPhonePermissions(context, new BeltaBexPermissionsRequest.PermissionRequestCallback(){
                @Override
                public void onGranted() {
                    //权限允许
                    listener.onSuccess();
                }
                @Override
                public void onDenied() {
                    //权限禁用
                    listener.onFail("用户拒绝了获取权限");
                }
            });
        }
    }

    public void requestPermissionWithLog(final Context context,final BeltaBexReqPermissinListener listener) {
        if(!BeltaBexPermissionsRequest.hasStoragePermissions(context)){
            BeltaBexPermissionsRequest.requestStoragePermissions(context, new BeltaBexPermissionsRequest.PermissionRequestCallback(){

                @Override
                public void onGranted() {
                    //权限允许
                    if(listener!=null){
                        // Logging happens before the listener runs, so the log entry is written
                        // even if onSuccess throws.
                        SlLogUtil.info(TAG,"用户允许获取权限");
                        listener.onSuccess();
                    }else{
                        // A null listener only produces an error log; the grant result is
                        // otherwise dropped.
                        SlLogUtil.error(TAG,"回调监听不能为空！");
                    }
                }

                @Override
                public void onDenied() {
                    //权限禁用
                    if(listener!=null){
                        SlLogUtil.info(TAG,"用户拒绝了获取权限");
                        listener.onFail("用户拒绝了获取权限");
                    }else{
                        SlLogUtil.error(TAG,"回调监听不能为空！");
                    }

                }
            });
        }
    }

    public void requestPermissionSilently(final Context context,final BeltaBexReqPermissinListener listener) {
        if(!BeltaBexPermissionsRequest.hasLocationPermissions(context)){
            // Same shape as requestPermission but for the location group; again the listener must
            // be non-null.
            BeltaBexPermissionsRequest.requestLocationPermissions(context, new BeltaBexPermissionsRequest.PermissionRequestCallback(){

                @Override
                public void onGranted() {
                    //权限允许
                    listener.onSuccess();
                }

                @Override
                public void onDenied() {
                    //权限禁用
                    listener.onFail("用户拒绝了获取权限");
                }
            });
        }
    }

    public void requestPermissions(final Context context, String[] permissions,
                                   String[] permissionsName, int[] permissionsId,
                                   final BeltaBexReqPermissinListener listener){
        if(!BeltaBexPermissionsRequest.hasPermissions(context,permissions)){
            // permissions, permissionsName and permissionsId are passed on unchanged;
            // BeltaBexPermissionsRequest.requestPermissions decides how they pair up.
            BeltaBexPermissionsRequest.requestPermissions(context,permissions, permissionsName,permissionsId,new BeltaBexPermissionsRequest.PermissionRequestCallback(){

                @Override
                public void onGranted() {
                    //权限允许
                    if(listener!=null){
                        SlLogUtil.info(TAG,"用户允许获取权限");
                        listener.onSuccess();
                    }else{
                        SlLogUtil.error(TAG,"回调监听不能为空！");
                    }
                }

                @Override
                public void onDenied() {
                    //权限禁用
                    if(listener!=null){
                        SlLogUtil.info(TAG,"用户拒绝了获取权限");
                        listener.onFail("用户拒绝了获取权限");
                    }else{
                        SlLogUtil.error(TAG,"回调监听不能为空！");
                    }

                }
            });
        }
    }

    /**
     * 检测权限
     * */
    public boolean checkPermissions(Context context,String[] permissiones){
        // A read-only check with no prompt; the array is passed through as is.
        return BeltaBexPermissionsRequest.hasPermissions(context,permissiones);
    }
}
