package com.beltabex.sdk.constant;

/**
 * SDK 常量与运行时标记
 */
public class BeltaBexContant {
    /**
     * 用户在申请全部权限时拒绝过，之后不再弹出申请
     */
    public static boolean isRefuseAuthority = false;

    /**
     * 权限申请页的样式 id，-1 为默认样式
     */
    public static int SL_PERMISSION_STYPE = -1;
}
