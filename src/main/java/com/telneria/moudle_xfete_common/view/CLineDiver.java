/*
 * Draws a horizontal separator: a filled half circle at each side edge and a row of short filled
 * bars between them, in one color, centered on the view's vertical middle. Sizes and color come
 * from the CLineDiver styleable attributes, with dp defaults. onDraw paints the circles first and
 * then the bars, using one shared Paint.
 */
package com.telneria.moudle_xfete_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.moudle_xfete_common.R;

public class CLineDiver extends View {

    //线的颜色，默认灰色
    private int lineColor;
    //高度
    private int lineHeight;
    //长度
    private int lineWidth;
    //间隙
    private int lineSpace;

    private int circleSize;

    private Paint mPaint;


    public CLineDiver(Context context) {
        this(context, null);
    }

    public CLineDiver(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CLineDiver(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CLineDiver);

         lineColor = a.getColor(R.styleable.CLineDiver_cl_line_color, ContextCompat.getColor(context, R.color.bg_f8f8f8));
         lineHeight = a.getDimensionPixelSize(R.styleable.CLineDiver_cl_height, ScreenUtils.dp2px(2));
         lineWidth = a.getDimensionPixelSize(R.styleable.CLineDiver_cl_width, ScreenUtils.dp2px(15));
         lineSpace = a.getDimensionPixelSize(R.styleable.CLineDiver_cl_space, ScreenUtils.dp2px(12));
        circleSize = a.getDimensionPixelSize(R.styleable.CLineDiver_cl_circle_size, ScreenUtils.dp2px(7));

        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawHalfCircle(canvas);
        drawDashes(canvas);
    }

    //实心小线
    private void drawDashes(Canvas canvas) {

        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(lineColor);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        int y = height / 2;
        // The first bar starts one circle radius plus one gap from the left edge. At one pixel per
        // dp with the defaults, bars span 19 to 34, 46 to 61 and 73 to 88 on a 100-pixel view, and
        // the loop ends when stopX reaches 115.
        float startX = circleSize+lineSpace;
        float stopX = startX + lineWidth;
        // Drawing stops once stopX reaches the view width; both edges of each dash move right by
        // lineWidth + lineSpace per step.
        while (stopX < width) {
            // lineHeight / 2 is integer division, so a height of 3 gives a bar from y-1 to y+1, 2
            // pixels tall.
            canvas.drawRect(startX, y - lineHeight / 2, stopX, y + lineHeight / 2, mPaint);
            stopX += lineWidth + lineSpace;
            startX += lineWidth + lineSpace;
        }
    }

    //半圆
    private void drawHalfCircle(Canvas canvas) {

        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(lineColor);


        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        int y = height / 2;
        // The centers sit on the left and right edges, so only the inner half of each circle falls
        // inside the view; circleSize serves as the radius.
        canvas.drawCircle(0f, y, circleSize, mPaint);
        canvas.drawCircle(width, y, circleSize, mPaint);
    }
}
