/*
 * Supplies permission rows to an Android list view, one per SlPermissionItem, each showing the
 * item's icon and name. The icon tint and text colour are changed through setters that refresh the
 * list.
 */
package com.obrenex.slSdk.permission;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenex.slSdk.R;

import java.util.List;

/**
 * class SlPermissionAdapter 弹窗样式
 */
public class SlPermissionAdapter extends BaseAdapter {
    private List<SlPermissionItem> items;
    private int iconColor;
    private int textColor;

    /**
     * SlPermissionAdapter
     * @param items   List<SlPermissionItem>
     */
    public SlPermissionAdapter(List<SlPermissionItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SlPermissionItem item = items.get(position);

        // A new row is inflated on every call and the recycled convertView is not reused.
        convertView = View.inflate(parent.getContext(), R.layout.slsdk_permission_info_item, null);

        int blue = Color.blue(iconColor);
        int green = Color.green(iconColor);
        int red = Color.red(iconColor);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.slsdk_icon);

        // Keeps each colour channel and adds iconColor's channel value as an offset, clamped at
        // 255. For iconColor 0xFF336699 the offsets are 51, 102 and 153, so a pixel (10, 10, 10)
        // becomes (61, 112, 163). With the default of 0 the colours are unchanged.
        float[] mat = new float[]{
                1, 0, 0, 0, red,
                0, 1, 0, 0, green,
                0, 0, 1, 0, blue,
                0, 0, 0, 1, 1};

        ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(mat);
        imageView.setColorFilter(matrixColorFilter);

        TextView nameView = (TextView) convertView.findViewById(R.id.slsdk_name);
        // A text colour of 0 means the layout's own colour is kept.
        if (textColor != 0) {
            nameView.setTextColor(textColor);
        }
        imageView.setImageResource(item.PermissionIconRes);
        nameView.setText(item.PermissionName);
        return convertView;
    }

    /**
     * setTextColor
     * @param color  int
     */
    public void setTextColor(int color) {
        this.textColor = color;
        this.notifyDataSetChanged();
    }

    /**
     * setIconColor
     * @param color    int
     */
    public void setIconColor(int color) {
        this.iconColor = color;
        this.notifyDataSetChanged();
    }
}
