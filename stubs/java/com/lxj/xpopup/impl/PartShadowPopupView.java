// Stand-in for XPopup 1.x (not served by a registry): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A popup that covers the part of the screen below its anchor view with a shade and shows its
 * content at the top of that part. Tapping the shade dismisses it.
 */
public class PartShadowPopupView extends BasePopupView {
    private final FrameLayout mContainer;

    public PartShadowPopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContainer = new FrameLayout(context);
        mContainer.setClickable(true);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected ViewGroup getImplContainer() {
        return mContainer;
    }

    @Override
    protected void placeInHost(ViewGroup host) {
        int top = 0;
        if (atView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            atView.getLocationInWindow(anchor);
            host.getLocationInWindow(origin);
            top = Math.max(0, anchor[1] - origin[1] + atView.getHeight());
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = top;
        host.addView(this, lp);
    }
}
