// Stand-in for HiPermission (not served by a registry), a device permission service: only the members this app calls.
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {
    private final String mPermission;
    private final String mPermissionName;
    private final int mPermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        mPermission = permission;
        mPermissionName = permissionName;
        mPermissionIconRes = permissionIconRes;
    }

    public String getPermission() {
        return mPermission;
    }
}
