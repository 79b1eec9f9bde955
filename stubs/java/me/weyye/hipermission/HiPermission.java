// Stand-in for HiPermission (not served by a registry), a device permission service: only the members this app calls.
package me.weyye.hipermission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Answers every request as granted: onGuarantee per permission, then onFinish. No dialog is shown. */
public class HiPermission {
    private List<PermissionItem> mPermissions = new ArrayList<>();

    private HiPermission() {
    }

    public static HiPermission create(Context context) {
        return new HiPermission();
    }

    public HiPermission style(int styleResId) {
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        mPermissions = permissions != null ? permissions : new ArrayList<PermissionItem>();
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        for (int i = 0; i < mPermissions.size(); i++) {
            callback.onGuarantee(mPermissions.get(i).getPermission(), i);
        }
        callback.onFinish();
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onGuarantee(permission, 0);
        callback.onFinish();
    }
}
