/*
 * Adds no state or behavior; the constructor passes the permission, name and icon resource
 * straight to SlPermissionItem, so BeltaBexHiPermission can accept it.
 */
package com.beltabex.sdk.permission;

import com.obrenex.slSdk.permission.SlPermissionItem;

/**
 * 一个待申请的权限（名称、图标）
 */
public class BeltaBexPermissionItem extends SlPermissionItem {

    public BeltaBexPermissionItem(String permission, String permissionName, int permissionIconRes) {
        super(permission, permissionName, permissionIconRes);
    }
}
