/*
 * FrameLayout that draws a white rounded card with a soft shadow behind its children. The
 * constructor fixes the shadow and corner radius at 5dp, puts the shadow on the paint and pads
 * every side by the shadow radius so the children sit inside the card. dispatchDraw then paints
 * the card before the children.
 */
package com.telneria.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的FrameLayout：四周留出阴影宽度的内边距，在子View下方画一块带模糊阴影的白色圆角矩形
 */
public class ShadowLayout extends FrameLayout {

    private static final int SHADOW_COLOR = 0x33000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowRadius;
    private final float mCornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mShadowRadius = 5 * density;
        mCornerRadius = 5 * density;
        mPaint.setColor(Color.WHITE);
        // Offsets of 0,0 spread the shadow evenly on all four sides.
        mPaint.setShadowLayer(mShadowRadius, 0, 0, SHADOW_COLOR);
        // 阴影需要软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        // The cast truncates to whole pixels: at density 2.625 the radius 13.125 gives 13px of
        // padding.
        int padding = (int) mShadowRadius;
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The card is inset by the shadow radius so the blurred edge fits inside the view's
        // bounds. For example, 300×200 at density 3 gives a rect from (15,15) to (285,185).
        mRect.set(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        // Drawing before super.dispatchDraw keeps the card underneath the children.
        super.dispatchDraw(canvas);
    }
}
