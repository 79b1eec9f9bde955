/*
 * Image view that shows an animated circular progress drawable and lets callers start or stop it.
 * It takes the border color, border width and two animation durations from XML attributes, or from
 * the defaults when created in code. It then builds a CircularProgressDrawable from those values
 * and sets it as its image.
 */
package com.telneria.lib_common.ui.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.telneria.lib_common.R;

/**
 * Circular progress view
 */

public class CircularProgressView extends AppCompatImageView {

    /**
     * A color resource id rather than a color value, so it is resolved through
     * getResources().getColor before use.
     */
    private static final int DEFAULT_BORDER_COLOR = R.color.c_999999;
    /**
     * Taken as raw pixels; in the XML path it is the fallback that getDimensionPixelSize returns
     * unchanged.
     */
    private static final int DEFAULT_BORDER_WIDTH = 4;
    private static final int DEFAULT_SWEEP_ANIMATOR_DURATION = 600;
    private static final int DEFAULT_ANGLE_ANIMATOR_DURATION = 2000;

    private int mBorderColor;
    private int mBorderWidth;
    private int mSweepAnimatorDuration;
    private int mAngleAnimatorDuration;

    private CircularProgressDrawable mDrawable;

    public CircularProgressView(Context context) {
        super(context);

        mBorderColor = getResources().getColor(DEFAULT_BORDER_COLOR);
        mBorderWidth = DEFAULT_BORDER_WIDTH;
        mSweepAnimatorDuration = DEFAULT_SWEEP_ANIMATOR_DURATION;
        mAngleAnimatorDuration = DEFAULT_ANGLE_ANIMATOR_DURATION;
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        // Uses defStyle 0, so only the XML attributes and theme supply values.
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // No default style is passed, so missing attributes fall back to the defaults given in
        // each getter.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        mBorderColor = a.getColor(R.styleable.CircularProgressView_cp_borderColor, getResources().getColor
                (DEFAULT_BORDER_COLOR));
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircularProgressView_cp_borderWidth,
                DEFAULT_BORDER_WIDTH);

        mSweepAnimatorDuration = a.getInteger(R.styleable.CircularProgressView_cp_sweepAnimatorDuration,
                DEFAULT_SWEEP_ANIMATOR_DURATION);
        mAngleAnimatorDuration = a.getInteger(R.styleable.CircularProgressView_cp_AngleAnimatorDuration,
                DEFAULT_ANGLE_ANIMATOR_DURATION);

        // Returns the TypedArray to its pool; reading from it after this point is not allowed.
        a.recycle();

        init();
    }

    /**
     * Must run after the fields are set, because the builder reads them to create the drawable.
     */
    private void init() {
        mDrawable = new CircularProgressDrawable.Builder()
                .color(mBorderColor)
                .borderWidth(mBorderWidth)
                .sweepAnimatorDuration(mSweepAnimatorDuration)
                .angleAnimatorDuration(mAngleAnimatorDuration)
                .build();
        setImageDrawable(mDrawable);
    }

    public void start() {
        // Checks isRunning so a call does nothing when the animation is already in that state.
        if (mDrawable != null && !mDrawable.isRunning()) {
            mDrawable.start();
        }
    }

    public void stop() {
        if (mDrawable != null && mDrawable.isRunning()) {
            mDrawable.stop();
        }
    }

}
