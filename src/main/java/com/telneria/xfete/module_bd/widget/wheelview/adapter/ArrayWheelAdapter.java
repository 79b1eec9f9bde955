/*
 * Renders each wheel row as a single centered TextView that shows the item's text followed by an
 * optional suffix. The row's color and size depend on whether it is the selected row. A
 * WheelViewStyle set on the base adapter overrides each default only where its field is not -1.
 */
package com.telneria.xfete.module_bd.widget.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器：每行显示 数据 + 单位（如 “05月”）
 */
public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FF999999");
    private static final int DEFAULT_SELECTED_TEXT_COLOR = Color.parseColor("#FF333333");
    private static final int DEFAULT_TEXT_SIZE = 16;

    private Context mContext;
    /**
     * This suffix is appended to every data row and is empty by default. A null tag is stored as
     * empty, so rows never end in "null".
     */
    private String mTagName = "";

    public ArrayWheelAdapter(Context context) {
        this.mContext = context;
    }

    public void setTagName(String tagName) {
        this.mTagName = tagName == null ? "" : tagName;
    }

    @Override
    protected View bindView(int dataIndex, T item, View convertView, ViewGroup parent, boolean selected) {
        TextView textView;
        // A recycled row is reused only if it is a TextView. Gravity and single-line mode are set
        // only when a new view is created.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
        }
        // Padding rows get a null item and show empty text without the suffix. For example, item
        // "05" with tag "月" shows "05月".
        textView.setText(item == null ? "" : item.toString() + mTagName);

        // Color and size are set again on every bind, because a recycled view may still carry the
        // selected style of another row.
        int textColor = DEFAULT_TEXT_COLOR;
        int selectedTextColor = DEFAULT_SELECTED_TEXT_COLOR;
        int textSize = DEFAULT_TEXT_SIZE;
        int selectedTextSize = DEFAULT_TEXT_SIZE;
        if (mStyle != null) {
            if (mStyle.textColor != -1) {
                textColor = mStyle.textColor;
            }
            if (mStyle.selectedTextColor != -1) {
                selectedTextColor = mStyle.selectedTextColor;
            }
            if (mStyle.textSize != -1) {
                textSize = mStyle.textSize;
            }
            if (mStyle.selectedTextSize != -1) {
                selectedTextSize = mStyle.selectedTextSize;
            }
        }
        textView.setTextColor(selected ? selectedTextColor : textColor);
        // Sizes are in sp, so the default of 16 scales with the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
        return textView;
    }
}
