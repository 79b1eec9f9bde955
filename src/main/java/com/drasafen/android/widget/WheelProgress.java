/*
 * Draws a 270-degree arc and, while rotation is on and the view is visible, advances its start
 * angle and schedules the next draw 16 ms later, so each frame drives the next.
 */
package com.drasafen.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转的圆弧加载动画；setRotate(false) 停止转动
 */
public class WheelProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean rotate = true;
    private float angle;

    public WheelProgress(Context context) {
        this(context, null);
    }

    public WheelProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.parseColor("#395BA8"));
    }

    public void setRotate(boolean rotate) {
        // Turning rotation back on relies on this invalidate, because the draw loop stops
        // rescheduling itself once rotate is false.
        this.rotate = rotate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // Insets the arc by the stroke width on every side so the stroke stays inside the view
        // edges.
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(rect, angle, 270, false, paint);
        if (rotate && getVisibility() == VISIBLE) {
            // The modulo keeps the angle within 0 to 359; at 8 degrees a frame one full turn takes
            // 45 frames, at least 720 ms.
            angle = (angle + 8) % 360;
            postInvalidateDelayed(16);
        }
    }
}
