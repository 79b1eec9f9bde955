// Stand-in for XPopup 1.x (not served by a registry): only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final Context mContext;
        private View mAtView;
        private XPopupCallback mCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder atView(View atView) {
            mAtView = atView;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            mCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setPopupOptions(mAtView, mCallback);
            return popupView;
        }
    }
}
