/*
 * Draws a bar filled from the left edge whose width follows a percentage set by setProgress.
 */
package com.telneria.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private int progress;//进度
    /**
     * Cached from onSizeChanged so onDraw can scale the bar without measuring.
     */
    private int mWidth;
    private int mHeight;
    private Paint mPaint;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10); // 笔刷的粗细
        mPaint.setColor(Color.RED); // 笔刷的颜色为红色
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width times progress is divided by 100 in integer math, so 0 draws nothing and 100 fills
        // the view; for a 300-pixel width, progress 45 gives 300*45/100 = 135.
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }


    public void setColor(int color) {
        // Unlike setProgress this does not invalidate, so the new color shows on the next redraw.
        mPaint.setColor(color);
    }
}
