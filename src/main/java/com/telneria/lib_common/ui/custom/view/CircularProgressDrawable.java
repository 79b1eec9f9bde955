/*
 * Draws an indeterminate spinner: a stroked arc whose start angle comes from one endlessly
 * repeating linear animator, and whose length comes from a second animator swinging between 30 and
 * 270 degrees. Each animator writes its value into a field and calls invalidateSelf, and draw
 * reads both fields. start and stop check mRunning, so a repeated call does not restart or cancel
 * the animators a second time. Instances come only from the nested Builder, which supplies the
 * color, the stroke width and the two durations.
 */
package com.telneria.lib_common.ui.custom.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * 圆形加载动画：一段圆弧不停旋转，弧长在最短和最长之间往复伸缩。用Builder创建
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    private static final float MIN_SWEEP_ANGLE = 30f;
    private static final float MAX_SWEEP_ANGLE = 270f;

    private final Paint mPaint;
    private final float mBorderWidth;
    private final RectF mBounds = new RectF();
    private final ValueAnimator mAngleAnimator;
    private final ValueAnimator mSweepAnimator;
    private float mCurrentAngle;
    /**
     * Starts at the minimum, so a frame drawn before the sweep animator updates shows a short arc.
     */
    private float mCurrentSweep = MIN_SWEEP_ANGLE;
    private boolean mRunning;

    private CircularProgressDrawable(int color, float borderWidth, int sweepDuration, int angleDuration) {
        mBorderWidth = borderWidth;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setColor(color);

        // Rotation runs from 0 to 360 at constant speed and restarts, so with the default 2000 ms
        // the arc turns 180 degrees per second.
        mAngleAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAngleAnimator.setInterpolator(new LinearInterpolator());
        mAngleAnimator.setDuration(angleDuration);
        mAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentAngle = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });

        mSweepAnimator = ValueAnimator.ofFloat(MIN_SWEEP_ANGLE, MAX_SWEEP_ANGLE);
        mSweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mSweepAnimator.setDuration(sweepDuration);
        mSweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes every other repeat run back from 270 to 30, so one grow-and-shrink cycle
        // takes twice sweepDuration: 1200 ms with the default 600.
        mSweepAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mSweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentSweep = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Angles count clockwise from the 3 o'clock position; useCenter false draws only the
        // curve, not a pie wedge.
        canvas.drawArc(mBounds, mCurrentAngle, mCurrentSweep, false, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke is centred on the arc's path, so an inset of half the stroke width keeps it
        // inside the bounds; with the default width 4 the inset is 2 + 0.5 = 2.5 px on each side.
        float inset = mBorderWidth / 2f + 0.5f;
        mBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mAngleAnimator.start();
        mSweepAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        // cancel stops updates without resetting mCurrentAngle or mCurrentSweep, so the redraw
        // below shows the arc at its last angle and length.
        mAngleAnimator.cancel();
        mSweepAnimator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public static class Builder {
        /**
         * Defaults: opaque grey, 4 px stroke, 600 ms per sweep half-cycle and 2000 ms per full
         * turn.
         */
        private int mColor = 0xFF999999;
        private float mBorderWidth = 4;
        private int mSweepAnimatorDuration = 600;
        private int mAngleAnimatorDuration = 2000;

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /**
         * 圆弧线宽(px)
         */
        public Builder borderWidth(float borderWidth) {
            mBorderWidth = borderWidth;
            return this;
        }

        /**
         * 弧长伸或缩一次的时长(ms)
         */
        public Builder sweepAnimatorDuration(int duration) {
            mSweepAnimatorDuration = duration;
            return this;
        }

        /**
         * 旋转一圈的时长(ms)
         */
        public Builder angleAnimatorDuration(int duration) {
            mAngleAnimatorDuration = duration;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(mColor, mBorderWidth, mSweepAnimatorDuration, mAngleAnimatorDuration);
        }
    }
}
