/*
 * Scales a pager title between MIN_SCALE and full size as the indicator moves. onSelected and
 * onDeselected snap to the two end values. onEnter and onLeave interpolate linearly from the
 * scroll percent the navigator passes in.
 */
package com.telneria.lib_common.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 切换时带缩放效果的标题：选中的标题为原大小，其它缩小到MIN_SCALE，滑动过程中按进度渐变
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private static final float MIN_SCALE = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScale(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScale(MIN_SCALE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from 0.9 to 1.0: at enterPercent 0.5 the scale is 0.9 + 0.1 × 0.5 = 0.95.
        setScale(MIN_SCALE + (1.0f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: at leavePercent 0.5 the scale is 1.0 − 0.1 × 0.5 = 0.95, and it reaches
        // 0.9 at 1.
        setScale(1.0f + (MIN_SCALE - 1.0f) * leavePercent);
    }

    private void setScale(float scale) {
        // Both axes change together so the text keeps its aspect ratio.
        setScaleX(scale);
        setScaleY(scale);
    }
}
