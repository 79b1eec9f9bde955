// Stand-in for XPopup 1.x (not served by a registry): only the members this app calls.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** Return true to consume the back key; false lets the popup dismiss. */
    boolean onBackPressed();
}
