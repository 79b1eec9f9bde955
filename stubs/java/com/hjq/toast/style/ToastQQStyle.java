// Stand-in for the ToastUtils library com.hjq.toast (fork name AndroidToastUtils; not served by a registry): only the members this app calls.
package com.hjq.toast.style;

import android.view.Gravity;

/** White text on a dark grey box, centred. */
public class ToastQQStyle implements IToastStyle {
    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF333333;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public float getTextSize() {
        return 14;
    }
}
