/*
 * Receives a grant or deny for each permission with its index, then one overall onFinish or
 * onClose.
 */
package com.obrenex.slSdk.permission;

/**
 * 权限申请结果回调
 */
public interface SlPermissionCallback {
    /**
     * 用户关闭申请（未全部授权）
     */
    void onClose();

    /**
     * 申请的权限已全部授权
     */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
