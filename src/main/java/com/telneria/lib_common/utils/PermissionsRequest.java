/*
 * Checks and requests Android runtime permissions in fixed groups: location, camera, phone state,
 * storage, phone calls and an upload set. Each group appears twice: a String array or item list
 * that the hasPermission_/check methods test directly against the Context, and a PermissionItem
 * list that the requestPermission_ methods hand to the HiPermission dialog. All requests go
 * through one static HiPermission instance built when the class loads. The caller's
 * PermissionRequestCallback is wrapped in a listener that reports at most one result. Group
 * requests and the single-permission checkPermission use different listeners, which map the
 * library events to onSuccess and onCancel in different ways.
 */
package com.telneria.lib_common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.telneria.lib_common.R;
import com.telneria.lib_common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 使用这个类前一定要校验相对应的权限有没有允许，没有允许就不能进行相关的操作
 * 开启权限时候监听，是弹出的dialog的监听，不是设置里面的监听。
 * 切记！
 */
public class PermissionsRequest {


    private static final String TAG = PermissionsRequest.class.getSimpleName();

    /**
     * Built once in the static initializer and reused by every request. Each request sets its item
     * list on this shared object just before the check runs.
     */
    private static HiPermission hiPermission;
    /**
     * Read only by hasPermission_location. The array order decides which permission is tested
     * first, since the check stops at the first denied one.
     */
    private static String[] sPermissions_LOCATION = { //定位的权限
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static String[] sPermissions_CAMERA_READPHONESTATE = { // 相机和读取手机状态权限
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
    };

    private static String[] sPermissions_LOCATION_READEXTERNALSTORAGE = {//定位和读写存储权限
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private static String[] sPermissions_READ_WRITE_EXTERNALSTORAGE = { // 读写存储权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private static String[] sPermissions_CAMERA_READ_WRITE_EXTERNALSTORAGE = { // 读写存储以及相机权限权限
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Each PermissionItem pairs a permission name with the label and icon given to HiPermission
     * for its dialog. requestPermission_LOCATION passes this list on.
     */
    private static List<PermissionItem> PERMISSION_LOCATION = new ArrayList<PermissionItem>() {
        {
            add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.permission_ic_location));
            add(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, "网络定位", R.drawable.permission_ic_location));
        }
    };

    private static List<PermissionItem> Camera = new ArrayList<PermissionItem>() {
        {
            add(new PermissionItem(Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
        }
    };

    private static List<PermissionItem> LOCATION_READEXTERNALSTORAGE = new ArrayList<PermissionItem>() {
        {
            add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.permission_ic_location));
            add(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, "网络定位", R.drawable.permission_ic_location));
            add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.permission_ic_storage));
            add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.permission_ic_storage));
        }
    };

    private static List<PermissionItem> CAMERA_READPHONESTATE = new ArrayList<PermissionItem>() {
        {
            add(new PermissionItem(Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
            add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "读取手机状态", R.drawable.permission_ic_phone));
        }
    };

    private static List<PermissionItem> CAMERA_READ_WRITE_STORAGE = new ArrayList<PermissionItem>() {
        {
            add(new PermissionItem(Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
            add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.permission_ic_storage));
            add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.permission_ic_storage));
        }
    };

    private static List<PermissionItem> LIST_READ_EXTERNAL_STORAGE = new ArrayList<PermissionItem>() {
        {
            add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.permission_ic_storage));
            add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.permission_ic_storage));
        }
    };

    private static List<PermissionItem> CALL_PHONE = new ArrayList<PermissionItem>() {
        {
            add(new PermissionItem(Manifest.permission.CALL_PHONE, "拨打电话", R.drawable.permission_ic_phone));
        }
    };

    /**
     * Used by both checkPermission_Upload, which reads each item's permission, and
     * request_Permission_Upload, so the checked set and the requested set are the same five
     * permissions.
     */
    private static List<PermissionItem> sPermissions_UPLOAD = new ArrayList<PermissionItem>() {
        {
            add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.permission_ic_location));
            add(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, "网络定位", R.drawable.permission_ic_location));
            add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.permission_ic_storage));
            add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.permission_ic_storage));
            add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "读取手机状态", R.drawable.permission_ic_phone));
        }
    };



    static {
        // Runs when the class is first used, so BaseApplication.getApplication() must already
        // return the application by then. The dialog style comes from R.style.PermissionStyle.
        hiPermission = HiPermission.create(BaseApplication.getApplication())
                .style(R.style.PermissionStyle);
    }

    /**
     * 是否开启了定位权限
     */
    public static boolean hasPermission_location(Context context) {

        // Returns false as soon as one permission is not granted. For example, with fine location
        // granted and coarse location denied, the second pass of the loop returns false. An empty
        // array would yield true.
        for (String per : sPermissions_LOCATION) {

            if (context.checkCallingOrSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {

                return false;
            }
        }
        return true;
    }

    /**
     * The result arrives later on the callback, not as a return value, so callers must wait for
     * onSuccess or onCancel.
     */
    public static void requestPermission_LOCATION(PermissionRequestCallback callback) {

        requestPermission(PERMISSION_LOCATION, callback);
    }

    /**
     * 是否开启了定位和读写存储权限
     */
    public static boolean
    hasPermission_LOCATION_READEXTERNALSTORAGE(Context context) {
        // Uses the same early-exit loop as hasPermission_location, over the two location
        // permissions and the two storage permissions.
        for (String per : sPermissions_LOCATION_READEXTERNALSTORAGE) {
            if (context.checkCallingOrSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {

                return false;
            }
        }
        return true;
    }

    public static void
    requestPermission_LOCATION_READEXTERNALSTORAGE(PermissionRequestCallback callback) {
        requestPermission(LOCATION_READEXTERNALSTORAGE, callback);
    }


    public static boolean hasPermission_CAMERA_READPHONESTATE(Context context) {

        for (String per : sPermissions_CAMERA_READPHONESTATE) {

            if (context.checkCallingOrSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {

                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission_CAMERA_READ_WRITE_STORAGE(Context context) {

        for (String per : sPermissions_CAMERA_READ_WRITE_EXTERNALSTORAGE) {

            if (context.checkCallingOrSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {

                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission_READ_WIRITE_STORAGE(Context context) {

        for (String per : sPermissions_READ_WRITE_EXTERNALSTORAGE) {

            if (context.checkCallingOrSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {

                return false;
            }
        }
        return true;
    }

    /**
     * Only one permission is involved, so a direct comparison replaces the loop.
     */
    public static boolean hasPermission_CALL_PHONE(Context context) {

        return context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;

    }


    public static void requestPermission_CAMERA_READPHONESTATE(PermissionRequestCallback callback) {

        requestPermission( CAMERA_READPHONESTATE, callback);
    }

    public static void requestPermission_CAMERA_READ_WRITE_STORAGE(
            PermissionRequestCallback callback) {
        // If the shared list is null or empty, it is rebuilt with the same three items before the
        // request. This keeps the call from falling into the silent early return of
        // requestPermission.
        if (CAMERA_READ_WRITE_STORAGE == null || CAMERA_READ_WRITE_STORAGE.size() == 0) {
            CAMERA_READ_WRITE_STORAGE = new ArrayList<PermissionItem>() {
                {
                    add(new PermissionItem(Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
                    add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.permission_ic_storage));
                    add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.permission_ic_storage));
                }
            };
        }
        requestPermission(CAMERA_READ_WRITE_STORAGE, callback);
    }

    public static void requestPermission_READ_WIRITE_STORAGE(PermissionRequestCallback callback) {


        // Same guard as in requestPermission_CAMERA_READ_WRITE_STORAGE, here for the two storage
        // items.
        if (LIST_READ_EXTERNAL_STORAGE == null || LIST_READ_EXTERNAL_STORAGE.size() == 0) {
            LIST_READ_EXTERNAL_STORAGE = new ArrayList<PermissionItem>() {
                {
                    add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.permission_ic_storage));
                    add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.permission_ic_storage));
                }
            };
        }
        requestPermission(LIST_READ_EXTERNAL_STORAGE, callback);
    }


    public static void requestPermission_CALL_PHONE(PermissionRequestCallback callback) {

        requestPermission(CALL_PHONE, callback);
    }


    private static void requestPermission(List<PermissionItem> permissionItems, PermissionRequestCallback callback) {

        // With a null or empty list, no dialog is shown and the callback is never called, so the
        // caller gets neither onSuccess nor onCancel.
        if (permissionItems == null || permissionItems.size() == 0) {
            return;
        }
        // A new listener is created for each request, so each call keeps its own callback and its
        // own one-shot state.
        hiPermission.permissions(permissionItems)
                .checkMutiPermission(new PermissionRequestListener(callback));
    }


    /**
     * Receives the result of a permission request: onSuccess or onCancel, each delivered at most
     * once per request by the listeners below.
     */
    public interface PermissionRequestCallback {
        void onSuccess();

        void onCancel();
    }


    /**
     * Listener for group requests. The outcome is reported only when the dialog flow ends, not for
     * each permission.
     */
    private static class PermissionRequestListener implements PermissionCallback {

        private PermissionRequestCallback mCallback;

        public PermissionRequestListener(PermissionRequestCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onClose() {
            LogUtil.i(TAG, "onClose === " + mCallback);
            // Clearing mCallback after the first report makes any later onFinish or onClose on the
            // same listener do nothing, so the caller never hears both results.
            if (null != mCallback) {
                mCallback.onCancel();
                mCallback = null;
            }
        }

        @Override
        public void onFinish() {

            LogUtil.i(TAG, "onFinish === " + mCallback);

            // onFinish is forwarded as onSuccess without looking at the per-permission events,
            // which this listener only logs.
            if (null != mCallback) {
                mCallback.onSuccess();
                mCallback = null;
            }

        }

        /**
         * In this listener, deny and grant events are only logged; only onClose and onFinish reach
         * the caller.
         */
        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "拒绝了" + position);
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "保证了" + permission);
        }
    }

    public static void checkPermission(Context context, String permission,
                                       PermissionRequestCallback callback) {
        // Uses SiglePermissionListener, which maps events differently from group requests: the
        // deny and grant events for this one permission drive onCancel and onSuccess.
        hiPermission.checkSinglePermission(permission, new SiglePermissionListener(callback));
    }

    public static boolean checkPermission_Upload(Context context) {
        boolean granted = true;
        // Stops at the first permission not granted. For example, with location and storage
        // granted but phone state denied, the fifth item sets granted to false.
        for (PermissionItem permissionItem : sPermissions_UPLOAD) {
            if (context.checkCallingOrSelfPermission(permissionItem.getPermission()) !=
                    PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        return granted;
    }


    public static void request_Permission_Upload(PermissionRequestCallback callback) {
        requestPermission(sPermissions_UPLOAD, callback);
    }

    /**
     * Listener for single-permission checks. onClose and onFinish only log, and the first onDeny
     * or onGuarantee decides the result.
     */
    private static class SiglePermissionListener implements PermissionCallback {

        private PermissionRequestCallback mCallback;

        public SiglePermissionListener(PermissionRequestCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onClose() {
            LogUtil.i(TAG, "onClose === " + mCallback);
        }

        @Override
        public void onFinish() {

            LogUtil.i(TAG, "onFinish === " + mCallback);

        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "拒绝了" + position);
            // After one result the callback is cleared, so any later onGuarantee or onDeny on the
            // same listener is ignored.
            if (null != mCallback) {
                mCallback.onCancel();
                mCallback = null;
            }
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "保证了" + permission);
            if (null != mCallback) {
                mCallback.onSuccess();
                mCallback = null;
            }
        }
    }

}
