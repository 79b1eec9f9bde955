/*
 * Thin fluent wrapper over SlHiPermission. It narrows the item and callback types to the BeltaBex
 * ones and forwards to the parent's setStyleId, setItems, request and requestSingle.
 */
package com.beltabex.sdk.permission;

import android.content.Context;

import com.obrenex.slSdk.permission.SlHiPermission;
import com.obrenex.slSdk.permission.SlPermissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请，沿用 SlHiPermission 的申请流程
 */
public class BeltaBexHiPermission extends SlHiPermission {

    public BeltaBexHiPermission(Context context) {
        super(context);
    }

    public static BeltaBexHiPermission create(Context context) {
        return new BeltaBexHiPermission(context);
    }

    public BeltaBexHiPermission setStyle(int styleId) {
        setStyleId(styleId);
        return this;
    }

    /**
     * 每次申请都复制一份列表，已授权的项只从副本中去掉
     */
    public BeltaBexHiPermission setPermissions(List<BeltaBexPermissionItem> permissionItems) {
        // The parent receives a fresh ArrayList, so edits to the caller's list after this call do
        // not reach the stored items.
        setItems(new ArrayList<SlPermissionItem>(permissionItems));
        return this;
    }

    public void checkPermissions(BeltaBexPermissionCallback callback) {
        request(callback);
    }

    public void checkPermission(String permission, BeltaBexPermissionCallback callback) {
        requestSingle(permission, callback);
    }
}
