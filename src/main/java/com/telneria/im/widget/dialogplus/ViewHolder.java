/*
 * Keeps a layout resource id and inflates that layout on request as DialogPlus content.
 */
package com.telneria.im.widget.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * DialogPlus 的内容：由布局 id 填充
 */
public class ViewHolder {

    private final int layoutId;

    public ViewHolder(int layoutId) {
        this.layoutId = layoutId;
    }

    View inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // returned view itself.
        return inflater.inflate(layoutId, parent, false);
    }
}
