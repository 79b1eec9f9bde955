/*
 * Checks and requests Android runtime permissions in fixed groups (phone state, storage, location
 * and their pairings) or from arrays the caller supplies. Each group is kept twice. The String
 * array is what the has* methods test one by one with checkCallingOrSelfPermission. The item list
 * pairs each permission with a display label and an icon, and the request* methods pass it to
 * requestPermissionItems. Every request goes through one shared BeltaBexHiPermission that is
 * created lazily. Its events are turned into the two-method PermissionRequestCallback by the
 * nested FinishingCallback or GrantDenialCallback.
 */
package com.beltabex.sdk.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.beltabex.sdk.R;
import com.beltabex.sdk.constant.BeltaBexContant;
import com.beltabex.sdk.net.SlHttpConfig;

import java.util.ArrayList;
import java.util.List;

public class BeltaBexPermissionsRequest {

    private static final String TAG = BeltaBexPermissionsRequest.class.getSimpleName();

    /**
     * Each group's array and item list must be changed together: the has* methods read only the
     * array and the request* methods read only the list, so a permission added to one alone is
     * either checked but never requested, or requested but never checked.
     */
    private static String[] phonePermissions = {
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Double-brace initialization builds an anonymous ArrayList subclass and fills it once, when
     * the class loads; the Chinese strings are the labels shown with each icon.
     */
    private static List<BeltaBexPermissionItem> phonePermissionItems = new ArrayList<BeltaBexPermissionItem>() {
        {
            add(new BeltaBexPermissionItem(Manifest.permission.READ_PHONE_STATE, "设备信息", R.drawable.sl_sdk_phone));
        }
    };

    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static List<BeltaBexPermissionItem> storagePermissionItems = new ArrayList<BeltaBexPermissionItem>() {
        {
            add(new BeltaBexPermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.sl_sdk_phone));
            add(new BeltaBexPermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.sl_sdk_phone));
        }
    };

    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static List<BeltaBexPermissionItem> locationPermissionItems = new ArrayList<BeltaBexPermissionItem>() {
        {
            add(new BeltaBexPermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.sl_sdk_location));
            add(new BeltaBexPermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, "网络定位", R.drawable.sl_sdk_location));
        }
    };

    /**
     * The union of the phone, storage and location groups, so hasAllPermissions passes only when
     * all five permissions are granted.
     */
    private static String[] allPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static List<BeltaBexPermissionItem> allPermissionItems = new ArrayList<BeltaBexPermissionItem>() {
        {
            add(new BeltaBexPermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.sl_sdk_location));
            add(new BeltaBexPermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, "网络定位", R.drawable.sl_sdk_location));
            add(new BeltaBexPermissionItem(Manifest.permission.READ_PHONE_STATE, "设备信息", R.drawable.sl_sdk_phone));
            add(new BeltaBexPermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.sl_sdk_phone));
            add(new BeltaBexPermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.sl_sdk_phone));
        }
    };

    private static String[] locationAndPhonePermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };
    private static List<BeltaBexPermissionItem> locationAndPhonePermissionItems = new ArrayList<BeltaBexPermissionItem>() {
        {
            add(new BeltaBexPermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.sl_sdk_location));
            add(new BeltaBexPermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, "网络定位", R.drawable.sl_sdk_location));
            add(new BeltaBexPermissionItem(Manifest.permission.READ_PHONE_STATE, "设备信息", R.drawable.sl_sdk_phone));
        }
    };

    private static String[] locationAndStoragePermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static List<BeltaBexPermissionItem> locationAndStoragePermissionItems = new ArrayList<BeltaBexPermissionItem>() {
        {
            add(new BeltaBexPermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.sl_sdk_location));
            add(new BeltaBexPermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, "网络定位", R.drawable.sl_sdk_location));
            add(new BeltaBexPermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.sl_sdk_phone));
            add(new BeltaBexPermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.sl_sdk_phone));
        }
    };

    private static String[] phoneAndStoragePermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static List<BeltaBexPermissionItem> phoneAndStoragePermissionItems = new ArrayList<BeltaBexPermissionItem>() {
        {
            add(new BeltaBexPermissionItem(Manifest.permission.READ_PHONE_STATE, "设备信息", R.drawable.sl_sdk_phone));
            add(new BeltaBexPermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.sl_sdk_phone));
            add(new BeltaBexPermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.sl_sdk_phone));
        }
    };

    /**
     * Created on the first request from that call's Context and styled with SL_PERMISSION_STYPE;
     * every later request, whatever Context it passes, reuses this instance and only replaces its
     * permission list.
     */
    private static BeltaBexHiPermission hiPermission;

    /**
     * 检测是否拥有所有权限
     */
    public static boolean hasAllPermissions(Context context) {
        // When the shared SlHttpConfig reports enabled, the check returns true without asking the
        // system; every group has* method below starts with the same test, but hasPermissions does
        // not.
        if (SlHttpConfig.getInstance().getEnabled())
            return true;
        // Returns false at the first permission that is not PERMISSION_GRANTED; for example,
        // location granted but write storage denied gives false after four checks.
        for (String permission : allPermissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 请求所有权限
     */
    public static synchronized void requestAllPermissions(Context context, PermissionRequestCallback callback) {
        // Returns at once; the outcome reaches the caller later through the callback, never as a
        // return value.
        requestPermissionItems(context, allPermissionItems, callback);
    }

    /**
     * 检测是否拥有位置和设备信息权限
     */
    public static boolean hasLocationAndPhonePermissions(Context context) {
        if (SlHttpConfig.getInstance().getEnabled())
            return true;
        for (String permission : locationAndPhonePermissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 请求位置和设备信息权限
     */
    public static synchronized void requestLocationAndPhonePermissions(Context context, PermissionRequestCallback callback) {
        requestPermissionItems(context, locationAndPhonePermissionItems, callback);
    }

    /**
     * 检测是否拥有位置和存储权限
     */
    public static boolean hasLocationAndStoragePermissions(Context context) {
        if (SlHttpConfig.getInstance().getEnabled())
            return true;
        for (String permission : locationAndStoragePermissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 请求位置和存储权限
     */
    public static synchronized void requestLocationAndStoragePermissions(Context context, PermissionRequestCallback callback) {
        requestPermissionItems(context, locationAndStoragePermissionItems, callback);
    }

    /**
     * 检测是否拥有设备信息和存储权限
     */
    public static boolean hasPhoneAndStoragePermissions(Context context) {
        if (SlHttpConfig.getInstance().getEnabled())
            return true;
        for (String permission : phoneAndStoragePermissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 请求设备信息和存储权限
     */
    public static synchronized void requestPhoneAndStoragePermissions(Context context, PermissionRequestCallback callback) {
        requestPermissionItems(context, phoneAndStoragePermissionItems, callback);
    }

    /**
     * 检测是否拥有设备信息权限
     */
    public static boolean hasPhonePermissions(Context context) {
        if (SlHttpConfig.getInstance().getEnabled())
            return true;
        for (String permission : phonePermissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 请求设备信息权限
     */
    public static synchronized void requestPhonePermissions(Context context, PermissionRequestCallback callback) {
        requestPermissionItems(context, phonePermissionItems, callback);
    }

    /**
     * 检测是否拥有存储权限
     */
    public static boolean hasStoragePermissions(Context context) {
        if (SlHttpConfig.getInstance().getEnabled())
            return true;
        for (String permission : storagePermissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 请求存储权限
     */
    public static synchronized void requestStoragePermissions(Context context, PermissionRequestCallback callback) {
        requestPermissionItems(context, storagePermissionItems, callback);
    }

    /**
     * 检测是否拥有位置权限
     */
    public static synchronized boolean hasLocationPermissions(Context context) {
        // Same logic as the other group checks, though this one is also synchronized on the class.
        if (SlHttpConfig.getInstance().getEnabled())
            return true;
        for (String permission : locationPermissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 请求位置权限
     */
    public static synchronized void requestLocationPermissions(Context context, PermissionRequestCallback callback) {
        requestPermissionItems(context, locationPermissionItems, callback);
    }

    /**
     * 检测是否拥有权限
     *
     * @param context     Context
     * @param permissions 权限列表
     */
    public static synchronized boolean hasPermissions(Context context, String[] permissions) {
        // A null context gives false, while a null array gives true, and so does an empty array
        // because the loop never runs; there is no config short-circuit here.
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
     * 请求权限
     *
     * @param context         Context
     * @param permissions     权限列表
     * @param permissionNames 权限名称列表
     * @param resourceIds     权限图标资源列表
     * @param callback        结果回调
     */
    public static synchronized void requestPermissions(Context context, String[] permissions, String[] permissionNames, int[] resourceIds, PermissionRequestCallback callback) {
        // A null permissions array returns without ever calling the callback.
        if (permissions == null)
            return;
        List<BeltaBexPermissionItem> items = new ArrayList<>();
        // Names and icons are matched to permissions by index; ci and cj hold their lengths, or 0
        // when the array is null.
        for (int i = 0, ci = permissionNames == null ? 0 : permissionNames.length, cj = resourceIds == null ? 0 : resourceIds.length; i < permissions.length; i++) {
            // ci >= i + 1 means index i exists in permissionNames. For example, with three
            // permissions and two names, the third item gets an empty name and resource id 0.
            // Names or ids beyond permissions.length are ignored.
            String permissionName = ci >= i + 1 ? permissionNames[i] : "";
            int resourceId = cj >= i + 1 ? resourceIds[i] : 0;
            items.add(new BeltaBexPermissionItem(permissions[i], permissionName, resourceId));
        }
        requestPermissionItems(context, items, callback);
    }

    /**
     * 请求权限
     *
     * @param context         Context
     * @param permissionItems 权限列表
     * @param callback        结果回调
     */
    private static synchronized void requestPermissionItems(Context context, List<BeltaBexPermissionItem> permissionItems, PermissionRequestCallback callback) {
        // A null or empty list returns quietly and the callback is never invoked, so a caller
        // waiting on it gets no answer.
        if (permissionItems == null || permissionItems.size() == 0)
            return;
        // Lazy creation uses only the first caller's context; the synchronized modifier keeps two
        // group requests from racing here.
        if (hiPermission == null)
            hiPermission = BeltaBexHiPermission.create(context).setStyle(BeltaBexContant.SL_PERMISSION_STYPE);
        // setPermissions swaps the list on the shared instance before checking; FinishingCallback
        // reports only the overall close or finish outcome.
        hiPermission.setPermissions(permissionItems).checkPermissions(new FinishingCallback(callback));
    }

    /**
     * 请求单个权限
     */
    public static void requestSinglePermission(Context context, String permission, PermissionRequestCallback callback) {
        // Not synchronized, unlike the group requests, although it reads and may set the same
        // shared field.
        if (hiPermission == null)
            hiPermission = BeltaBexHiPermission.create(context).setStyle(BeltaBexContant.SL_PERMISSION_STYPE);
        // GrantDenialCallback reports the single permission's deny or grant event rather than
        // close or finish.
        hiPermission.checkPermission(permission, new GrantDenialCallback(callback));
    }

    /**
     * Adapts the multi-permission flow: onClose becomes onDenied and onFinish becomes onGranted,
     * while per-permission deny and grant events are only logged.
     */
    private static class FinishingCallback implements BeltaBexPermissionCallback {

        private PermissionRequestCallback mCallback;

        public FinishingCallback(PermissionRequestCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onClose() {
            Log.i(TAG, "onClose === " + mCallback);
            if (mCallback != null) {
                mCallback.onDenied();
                // Clearing the reference means the caller hears at most one result, even if both
                // onClose and onFinish fire.
                mCallback = null;
            }
        }

        @Override
        public void onFinish() {
            Log.i(TAG, "onFinish === " + mCallback);
            if (mCallback != null) {
                mCallback.onGranted();
                mCallback = null;
            }
        }

        @Override
        public void onDeny(String permission, int position) {
            Log.i(TAG, "拒绝了" + position);
        }

        @Override
        public void onGuarantee(String permission, int position) {
            Log.i(TAG, "保证了" + permission);
        }
    }

    /**
     * Adapts a single-permission check: onDeny becomes onDenied and onGuarantee becomes onGranted,
     * while close and finish are only logged.
     */
    private static class GrantDenialCallback implements BeltaBexPermissionCallback {

        private PermissionRequestCallback mCallback;

        public GrantDenialCallback(PermissionRequestCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onClose() {
            Log.i(TAG, "onClose === " + mCallback);
        }

        @Override
        public void onFinish() {
            Log.i(TAG, "onFinish === " + mCallback);
        }

        @Override
        public void onDeny(String permission, int position) {
            Log.i(TAG, "拒绝了" + position);
            if (mCallback != null) {
                mCallback.onDenied();
                // Dropped after the first result, so a later grant or deny event is not delivered
                // a second time.
                mCallback = null;
            }
        }

        @Override
        public void onGuarantee(String permission, int position) {
            Log.i(TAG, "保证了" + permission);
            if (mCallback != null) {
                mCallback.onGranted();
                mCallback = null;
            }
        }
    }

    /**
     * Each request made through this class calls at most one of these two methods once.
     */
    public interface PermissionRequestCallback {
        void onGranted();

        void onDenied();
    }
}
