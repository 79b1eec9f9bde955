/*
 * Scales ViewPager pages by their distance from the center, so the side cards look smaller than
 * the middle one.
 */
package com.telneria.im.redpacket;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 主题卡片切换效果：两侧卡片缩小
 */
public class RedCardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale;
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
        } else {
            // The scale falls linearly from 1 at the center to 0.85 one page away. At position 0.5
            // it is 1 - 0.5 × 0.15 = 0.925.
            scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
