/*
 * Checks and requests runtime permissions, with ready-made groups for location, storage, camera,
 * phone calls and contacts. Each request method pairs the group's permissions with display names
 * and icons, builds SlPermissionItem objects, and hands the list to SlHiPermission. The detailed
 * SlPermissionCallback it gets back is reduced to a single onSuccess or onCancel.
 */
package com.obrenex.slSdk.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obrenex.slSdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检测与申请（通过 SlHiPermission / SlPermissionActivity）
 */
public class SlPermissionsRequest {

    /**
     * Fixed groups used by the has/request pairs below; each pair checks and requests the same
     * array.
     */
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };
    private static final String[] callPhonePermissions = {
            Manifest.permission.CALL_PHONE
    };
    private static final String[] contactsPermissions = {
            Manifest.permission.READ_CONTACTS
    };

    /**
     * True only when every listed permission is granted to the caller or to this app. A null
     * context gives false. A null or empty array gives true, since there is nothing to check.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null)
            return false;
        if (permissions == null)
            return true;
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param permissions     权限列表
     * @param permissionNames 权限名称，按下标与 permissions 对应，缺少的为 ""
     * @param resourceIds     权限图标，按下标与 permissions 对应，缺少的为 0
     */
    public static void requestPermissions(Context context, String[] permissions, String[] permissionNames, int[] resourceIds, PermissionRequestCallback callback) {
        // A null array returns without ever calling the callback.
        if (permissions == null)
            return;
        List<SlPermissionItem> items = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A null names or icons array is handled like a zero-length one: with three
            // permissions and two names, index 2 takes the fallback.
            String name = permissionNames != null && i < permissionNames.length ? permissionNames[i] : "";
            int icon = resourceIds != null && i < resourceIds.length ? resourceIds[i] : 0;
            items.add(new SlPermissionItem(permissions[i], name, icon));
        }
        requestItems(context, items, callback);
    }

    public static boolean hasLocationPermission(Context context) {
        return hasPermissions(context, locationPermissions);
    }

    public static void requestLocationPermission(Context context, PermissionRequestCallback callback) {
        // Both location permissions share one icon; names go by index, so the first name labels
        // fine location and the second labels coarse location.
        requestPermissions(context, locationPermissions, new String[]{"定位", "网络定位"},
                new int[]{R.drawable.slsdk_permission_ic_location, R.drawable.slsdk_permission_ic_location}, callback);
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, storagePermissions);
    }

    public static void requestStoragePermission(Context context, PermissionRequestCallback callback) {
        requestPermissions(context, storagePermissions, new String[]{"读取存储", "写入存储"},
                new int[]{R.drawable.slsdk_permission_ic_storage, R.drawable.slsdk_permission_ic_storage}, callback);
    }

    public static boolean hasCameraPermission(Context context) {
        return hasPermissions(context, cameraPermissions);
    }

    public static void requestCameraPermission(Context context, PermissionRequestCallback callback) {
        requestPermissions(context, cameraPermissions, new String[]{"相机"},
                new int[]{R.drawable.slsdk_permission_ic_camera}, callback);
    }

    public static boolean hasCallPhonePermission(Context context) {
        return hasPermissions(context, callPhonePermissions);
    }

    public static void requestCallPhonePermission(Context context, PermissionRequestCallback callback) {
        requestPermissions(context, callPhonePermissions, new String[]{"拨打电话"},
                new int[]{R.drawable.slsdk_permission_ic_phone}, callback);
    }

    public static boolean hasContactsPermission(Context context) {
        return hasPermissions(context, contactsPermissions);
    }

    public static void requestContactsPermission(Context context, PermissionRequestCallback callback) {
        requestPermissions(context, contactsPermissions, new String[]{"通讯录"},
                new int[]{R.drawable.slsdk_permission_ic_contacts}, callback);
    }

    private static void requestItems(Context context, List<SlPermissionItem> items, final PermissionRequestCallback callback) {
        // An empty list, for example from a zero-length permissions array, returns without calling
        // the callback.
        if (items.isEmpty())
            return;
        SlHiPermission.create(context).setItems(items).request(new SlPermissionCallback() {
            // Guards the caller's callback so it fires at most once, even if both onClose and
            // onFinish arrive, or one of them arrives twice.
            private boolean reported;

            @Override
            public void onClose() {
                if (!reported && callback != null) {
                    reported = true;
                    callback.onCancel();
                }
            }

            @Override
            public void onFinish() {
                if (!reported && callback != null) {
                    reported = true;
                    callback.onSuccess();
                }
            }

            // Per-permission results are ignored; callers only learn the overall outcome.
            @Override
            public void onDeny(String permission, int position) {
            }

            @Override
            public void onGuarantee(String permission, int position) {
            }
        });
    }

    /**
     * 申请结果：全部授权时 onSuccess，否则 onCancel
     */
    public interface PermissionRequestCallback {
        void onSuccess();

        void onCancel();
    }
}
