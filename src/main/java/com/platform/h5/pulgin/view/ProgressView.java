/*
 * Draws a horizontal bar whose filled width is the given percentage of the view's width. It
 * redraws on each progress or colour change.
 */
package com.platform.h5.pulgin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 网页加载进度条（0-100）
 */
public class ProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressView(Context context) {
        super(context);
        paint.setColor(Color.BLUE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps fractions: a width of 400 at progress 25 fills 100 pixels from the
        // left.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
