/*
 * Runs one permission request as a short-lived screen. It reads the permission items and options
 * from the launching Intent. It then either requests them at once or first shows a confirm dialog
 * listing them, and reports to the static callback before finishing. Set the callback through
 * setCallback before the activity starts; with a null callback, results are dropped but the
 * activity still finishes.
 */
package com.obrenex.slSdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.GridView;

import java.util.List;

/**
 * 权限申请页：多个权限时先用对话框列出要申请的权限，确认后向系统申请；单个权限直接申请。
 * 结果通过 setCallback 设置的 SlPermissionCallback 返回。
 */
public class SlPermissionActivity extends Activity {
    /**
     * Value of the data_permission_type extra that skips the confirm dialog; any other value,
     * including 0 when the extra is absent, shows it.
     */
    public static final int PERM_TYPE_SINGLE = 1;
    private static final int REQUEST_CODE = 0x10;

    /**
     * Static, so it is shared by every instance and replaced by each setCallback call; only the
     * last one set receives results.
     */
    private static SlPermissionCallback callback;

    private List<SlPermissionItem> items;

    public static void setCallback(SlPermissionCallback permissionCallback) {
        callback = permissionCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = (List<SlPermissionItem>) getIntent().getSerializableExtra("data_permissions");
        // A null or empty list means nothing to grant, so onFinish is reported straight away.
        if (items == null || items.isEmpty()) {
            if (callback != null) {
                callback.onFinish();
            }
            finish();
            return;
        }
        int permissionType = getIntent().getIntExtra("data_permission_type", 0);
        if (permissionType == PERM_TYPE_SINGLE) {
            requestItems();
        } else {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        String title = getIntent().getStringExtra("data_title");
        String message = getIntent().getStringExtra("data_msg");
        GridView gridView = new GridView(this);
        // One column per item, up to three: two items give 2 columns, and five give 3 columns over
        // two rows.
        gridView.setNumColumns(items.size() < 3 ? items.size() : 3);
        gridView.setAdapter(new SlPermissionAdapter(items));
        // Not cancelable, so the dialog can only be left through one of its two buttons; the
        // negative button reports onClose without asking the system.
        new AlertDialog.Builder(this)
                .setTitle(TextUtils.isEmpty(title) ? "权限申请" : title)
                .setMessage(TextUtils.isEmpty(message) ? "为了正常使用，需要以下权限" : message)
                .setView(gridView)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestItems();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onClose();
                        }
                        finish();
                    }
                })
                .show();
    }

    private void requestItems() {
        // Builds the system request from each item's Permission field in list order, so the result
        // indexes match the item positions.
        String[] permissions = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            permissions[i] = items.get(i).Permission;
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Starts false on an empty result, which the system delivers when the request interaction
        // is interrupted, so that case ends in onClose.
        boolean allGranted = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            // The index guard treats a missing grant entry as a denial instead of throwing.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (callback != null) {
                if (granted) {
                    callback.onGuarantee(permissions[i], i);
                } else {
                    callback.onDeny(permissions[i], i);
                }
            }
            allGranted &= granted;
        }
        // After all per-permission calls, exactly one of onFinish or onClose is sent.
        if (callback != null) {
            if (allGranted) {
                callback.onFinish();
            } else {
                callback.onClose();
            }
        }
        finish();
    }
}
