/*
 * Extends ScrollView to pass each scroll position change to one optional listener, which receives
 * the view with its new and old offsets.
 */
package com.telneria.xfete.module_bd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XFeteBDScrollView extends ScrollView {

    /**
     * Null until set; while it is null, scrolling notifies nobody.
     */
    private  XFeteBDScrollViewListener XFeteBDScrollViewListener = null;

    public XFeteBDScrollView(Context context) {
        super(context);

    }

    public XFeteBDScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XFeteBDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXFeteBDScrollViewListener(XFeteBDScrollViewListener XFeteBDScrollViewListener)
    {
        this.XFeteBDScrollViewListener = XFeteBDScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The platform handling runs before the listener is called; with no listener set, only
        // that handling happens.
        super.onScrollChanged(x, y, oldx, oldy);
        if(XFeteBDScrollViewListener != null)
        {
            XFeteBDScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface XFeteBDScrollViewListener
    {
        void onScrollChanged(XFeteBDScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
