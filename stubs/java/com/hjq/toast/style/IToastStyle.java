// Stand-in for the ToastUtils library com.hjq.toast (fork name AndroidToastUtils; not served by a registry): only the members this app calls.
package com.hjq.toast.style;

/** Look of the toasts shown by AndroidToastUtils. */
public interface IToastStyle {
    int getGravity();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();
}
