/*
 * Asks the user for runtime permissions through SlPermissionActivity. The chained setters store
 * dialog options: title, message, colour filter, style, animation and an optional custom item
 * list. request and requestSingle then drop permissions that are already granted. If any remain,
 * the options and items go to the activity as intent extras, and the callback is set statically on
 * the activity. Below Android M, or when nothing is missing, the callback is called at once
 * instead.
 */
package com.obrenex.slSdk.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.obrenex.slSdk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * class SlHiPermission
 */
public class SlHiPermission {
    /**
     * field String[]
     */
    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * field String[]
     */
    private String[] permissionNames;
    /**
     * field int[]
     */
    private final int[] permissionIcons = {
            R.drawable.slsdk_permission_ic_storage,
            R.drawable.slsdk_permission_ic_camera
    };
    /**
     * field SlPermissionCallback
     */
    private SlPermissionCallback callback;
    /**
     * field Context
     */
    private final Context context;

    /**
     * Set only by requestSingle. It stays at its default of 0 for request, unless requestSingle
     * ran earlier on the same instance.
     */
    private int permissionType;

    private String title;
    /**
     * field String
     */
    private String message;

    private int colorFilter = 0;
    /**
     * field int
     */
    private int styleId = -1;
    /**
     * field int
     */
    private int animStyle = -1;


    /**
     * SlHiPermission
     *
     * @param context Context
     */
    public SlHiPermission(Context context) {
        this.context = context;
        // buildItems indexes the two-entry permission and icon arrays by this array's length. The
        // resource must therefore hold at most two names, or buildItems throws
        // ArrayIndexOutOfBoundsException.
        this.permissionNames = context.getResources().getStringArray(R.array.slsdk_permissionNames);
    }

    /**
     * method create
     *
     * @return SlHiPermission
     */
    public static SlHiPermission create(Context context) {
        return new SlHiPermission(context);
    }

    /**
     * method setTitle
     *
     * @param value String
     * @return SlHiPermission
     */
    public SlHiPermission setTitle(String value) {
        this.title = value;
        return this;
    }

    /**
     * method setMessage
     *
     * @param value String
     * @return SlHiPermission
     */
    public SlHiPermission setMessage(String value) {
        this.message = value;
        return this;
    }

    /**
     * method setItems
     *
     * @param value List<SlPermissionItem>
     * @return SlHiPermission
     */
    public SlHiPermission setItems(List<SlPermissionItem> value) {
        // request removes granted entries from this same list, so the list passed in must be
        // mutable and will be changed.
        this.items = value;
        return this;
    }

    /**
     * method setColorFilter
     *
     * @param value int
     * @return SlHiPermission
     */
    public SlHiPermission setColorFilter(int value) {
        this.colorFilter = value;
        return this;
    }

    /**
     * method setAnimStyle
     *
     * @param value int
     * @return SlHiPermission
     */
    public SlHiPermission setAnimStyle(int value) {
        this.animStyle = value;
        return this;
    }

    /**
     * method setStyleId
     *
     * @param value int
     * @return SlHiPermission
     */
    public SlHiPermission setStyleId(int value) {
        this.styleId = value;
        return this;
    }

    /**
     * field List<SlPermissionItem>
     */
    private List<SlPermissionItem> items;

    /**
     * method buildItems
     *
     * @return List<SlPermissionItem>
     */
    private List<SlPermissionItem> buildItems() {
        // Pairs entry i of the names, permissions and icons, for example the first name with
        // WRITE_EXTERNAL_STORAGE and the storage icon.
        List<SlPermissionItem> items = new ArrayList<>();
        for (int i = 0; i < this.permissionNames.length; i++) {
            items.add(new SlPermissionItem(this.permissions[i], this.permissionNames[i], this.permissionIcons[i]));
        }
        return items;
    }

    /**
     * method isGranted
     *
     * @param context    Context
     * @param permission String
     * @return boolean
     */
    public static boolean isGranted(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * method request
     *
     * @param callback SlPermissionCallback
     */
    public void request(SlPermissionCallback callback) {
        // Before API 23 permissions are granted at install time, so there is nothing to ask and
        // onFinish runs immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        // The default list is built only when setItems was not called. Because granted entries are
        // removed below, a later request on the same instance reuses the reduced list.
        if (items == null) {
            items = new ArrayList<>();
            items.addAll(buildItems());
        }

        // Removing through the iterator avoids ConcurrentModificationException while filtering the
        // list in place.
        for (Iterator<SlPermissionItem> iterator = items.listIterator(); iterator.hasNext(); ) {
            String permission = iterator.next().Permission;
            if (isGranted(context, permission)) {
                iterator.remove();
            }
        }

        // Stored before launching because startPermissionActivity reads this field.
        this.callback = callback;
        if (items.size() > 0) {
            startPermissionActivity();
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * method requestSingle
     *
     * @param permission String
     * @param callback   SlPermissionCallback
     */
    public void requestSingle(String permission, SlPermissionCallback callback) {
        // When no request is needed, onGuarantee is called with the permission and 0, and no
        // activity starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(context, permission)) {
            if (callback != null) {
                callback.onGuarantee(permission, 0);
            }
            return;
        }

        this.callback = callback;
        this.permissionType=SlPermissionActivity.PERM_TYPE_SINGLE;
        // Discards any earlier items, including a list given to setItems, so only this permission
        // is sent.
        this.items = new ArrayList<>();
        // The single-argument item leaves the name null and the icon 0.
        this.items.add(new SlPermissionItem(permission));
        startPermissionActivity();
    }


    /**
     * method startPermissionActivity
     */
    private void startPermissionActivity() {
        // The callback is handed to the activity class rather than put in the intent.
        SlPermissionActivity.setCallback(callback);

        Intent intent = new Intent(this.context, SlPermissionActivity.class);

        intent.putExtra("data_title", this.title);
        intent.putExtra("data_permission_type", this.permissionType);
        intent.putExtra("data_msg", this.message);
        intent.putExtra("data_color_filter", this.colorFilter);
        intent.putExtra("data_style_id", this.styleId);
        intent.putExtra("data_anim_style", this.animStyle);
        // The cast needs the list to be Serializable. A list from setItems that is not
        // Serializable throws ClassCastException here.
        intent.putExtra("data_permissions", (Serializable) this.items);

        // NEW_TASK is required when the context is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
