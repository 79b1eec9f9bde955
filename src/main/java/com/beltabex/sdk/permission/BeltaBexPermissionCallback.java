package com.beltabex.sdk.permission;

import com.obrenex.slSdk.permission.SlPermissionCallback;

/**
 * 权限申请结果回调
 */
public interface BeltaBexPermissionCallback extends SlPermissionCallback {
}
