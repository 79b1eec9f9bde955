/*
 * ImageView that draws a red badge at its top-right corner after the image: a small dot when there
 * is no text, or a rounded pill sized to fit white centred text. setText and setRedPointVisible
 * store state and request a redraw. dealwithText only converts a string and does not change the
 * badge; its result must go through setText before it shows.
 */
package com.telneria.lib_common.ui.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 右上角带红点(可带数字)的ImageView，如消息图标
 */
public class RedImageView extends AppCompatImageView {

    private Paint mPointPaint;
    private Paint mTextPaint;
    private String mText;
    private int mRedPointVisibility = View.INVISIBLE;
    /**
     * 为true时dealwithText把大于99的数显示为"99+"
     */
    private boolean mLimit99;

    public RedImageView(Context context) {
        this(context, null);
    }

    public RedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setColor(Color.RED);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        // 9 dp text size, converted to pixels with the screen density.
        mTextPaint.setTextSize(9 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 显示红点并在其中显示text(为空时只显示红点)
     */
    public void setText(String text) {
        mText = text;
        // setText always shows the badge, and null or empty text draws the plain dot.
        setRedPointVisible(View.VISIBLE);
    }

    /**
     * View.VISIBLE显示红点，其它值隐藏
     */
    public void setRedPointVisible(int visibility) {
        mRedPointVisibility = visibility;
        invalidate();
    }

    public void dealwithForText99(boolean limit99) {
        mLimit99 = limit99;
    }

    /**
     * 开启dealwithForText99后，大于99的数字返回"99+"，其它原样返回
     */
    public String dealwithText(String text) {
        // With the limit on, "120" and " 120 " become "99+", while "99" and "abc" come back
        // unchanged.
        if (!mLimit99 || TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            if (Integer.parseInt(text.trim()) > 99) {
                return "99+";
            }
        } catch (NumberFormatException e) {
            return text;
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRedPointVisibility != View.VISIBLE) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        if (TextUtils.isEmpty(mText)) {
            // Plain dot of 4 dp radius, touching the top and right edges.
            float radius = 4 * density;
            canvas.drawCircle(getWidth() - radius, radius, radius, mPointPaint);
            return;
        }
        float radius = 7 * density;
        float textWidth = mTextPaint.measureText(mText);
        // The pill is at least a circle of 7 dp radius and grows to the text width plus 3 dp on
        // each side. At density 2, text 40 px wide gives a half width of max(14, 20 + 6) = 26 px,
        // so the pill is 52 px wide.
        float halfWidth = Math.max(radius, textWidth / 2 + 3 * density);
        float right = getWidth();
        float left = right - 2 * halfWidth;
        canvas.drawRoundRect(left, 0, right, 2 * radius, radius, radius, mPointPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moves the baseline by half of ascent + descent, so the middle of the text sits on the
        // pill's centre line at y = radius.
        float baseline = radius - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mText, left + halfWidth, baseline, mTextPaint);
    }
}
