/*
 * Builds a scanner frame overlay: the constructor inflates a layout holding a box, four
 * surrounding shade views, a light toggle text and a hint text, then waits for the first layout to
 * measure the box. Once its height is known, a scan line is animated up and down inside the box
 * forever. stopLineAnimation and startLineAnimation hide or show the line and cancel or restart
 * that animator. Taps on the light text go to an optional listener, and changeSupportHintDisplay
 * shows a hint that a delayed task on the shared handler hides again after two seconds.
 */
package com.telneria.moudle_xfete_common.scan;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.moudle_xfete_common.R;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;

public class ScanBoxView2 extends ConstraintLayout {

    /**
     * Measured height of the box in pixels; it stays 0 until the first global layout pass, so
     * getBoxHeight returns 0 before then.
     */
    private int boxHeight = 0;
    private WeakHandler handler = new WeakHandler();
    /**
     * Created only after the first layout and null until then, which is why stop and start check
     * it.
     */
    private ObjectAnimator translationY;
    private OnScanBoxClickListener listener;
    private View bg1;
    private View bg2;
    private View bg3;
    private View bg4;

    public interface OnScanBoxClickListener {
        void onLightClick();
    }

    public void setOnScanBoxClickListener(OnScanBoxClickListener listener) {
        this.listener = listener;
    }

    public ScanBoxView2(Context context) {
        this(context, null);
    }

    public ScanBoxView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanBoxView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with a null root drops the layout root's own layout params, so full-size
        // params are set explicitly before the view is added.
        View view = LayoutInflater.from(context).inflate(R.layout.xfete_common_scan_box_view, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        addView(view);

        // init must run first because setScanLineAnimation reads boxCL.
        init(view);
        setScanLineAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private ImageView scanLineIv;

    private ConstraintLayout boxCL;

    private TextView lightTv;

    private void init(View view) {
        scanLineIv = view.findViewById(R.id.xfete_scan_line_iv);
        boxCL = view.findViewById(R.id.xfete_scan_box);
        lightTv = view.findViewById(R.id.xfete_scan_light_tv);
        bg1 = view.findViewById(R.id.xfete_scan_bg1);
        bg2 = view.findViewById(R.id.xfete_scan_bg2);
        bg3 = view.findViewById(R.id.xfete_scan_bg3);
        bg4 = view.findViewById(R.id.xfete_scan_bg4);

        notSupportTv = view.findViewById(R.id.xfete_scan_not_support_tv);
        notSupportTv.setVisibility(GONE);
        lightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored and not logged.
                if (listener != null) {
                    listener.onLightClick();
                    XFeteLogUtil.d("light click");
                }
            }
        });
    }

    /**
     * 改变颜色
     */
    public void changeColor(boolean isImage) {
        // If any of these views is missing from the inflated layout, the call does nothing.
        if (bg1 == null || bg2 == null || bg3 == null || bg4 == null || boxCL == null) return;

        // Image mode paints the shades and the box opaque black; otherwise the shades are
        // half-transparent black and the box is transparent, so whatever lies behind shows fully
        // only through the box.
        if (isImage) {
            bg1.setBackgroundColor(Color.BLACK);
            bg2.setBackgroundColor(Color.BLACK);
            bg3.setBackgroundColor(Color.BLACK);
            bg4.setBackgroundColor(Color.BLACK);
            boxCL.setBackgroundColor(Color.BLACK);
        } else {
            bg1.setBackgroundColor(Color.parseColor("#80000000"));
            bg2.setBackgroundColor(Color.parseColor("#80000000"));
            bg3.setBackgroundColor(Color.parseColor("#80000000"));
            bg4.setBackgroundColor(Color.parseColor("#80000000"));
            boxCL.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public int getBoxHeight() {
        return boxHeight;
    }

    private void initAnimate() {
        // The three keyframes are spread evenly over the duration, so with boxHeight 600 the line
        // moves from 10 to 590 in 1.5 s and back to 10 in the next 1.5 s, keeping a 10 px gap at
        // each edge.
        translationY = ObjectAnimator.ofFloat(scanLineIv, "translationY", 10.0f, boxHeight - 10, 10.0f);
        translationY.setRepeatCount(ObjectAnimator.INFINITE);
        // Returns its input unchanged, giving constant speed instead of the default ease in and
        // out.
        translationY.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        translationY.setDuration(3000);
        translationY.start();
    }

    private void setScanLineAnimation() {
        boxCL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Read inside the callback because the box has no measured size until layout has
                // run.
                boxHeight = boxCL.getMeasuredHeight();
                // Posting defers creating the animator until after the current layout pass
                // finishes.
                post(new Runnable() {
                    @Override
                    public void run() {
                        initAnimate();
                    }
                });

                /* 请注意，在这个地方由于API的变化，需要做一个版本兼容。*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    boxCL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    boxCL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * 停止扫描线动画
     */
    public void stopLineAnimation() {
        // Before the first layout no animator exists, so only the visibility changes.
        scanLineIv.setVisibility(GONE);

        if (translationY != null) {
            translationY.cancel();
        }
    }

    /**
     * 开启扫描线动画
     */
    public void startLineAnimation() {
        scanLineIv.setVisibility(VISIBLE);

        if (translationY != null) {
            // start replays from the first keyframe, so the line restarts at the top rather than
            // resuming where it stopped.
            translationY.start();
        }
    }

    private TextView notSupportTv;

    /**
     * 顶部消息提示显示
     */
    private void setHintDisplayAnimation() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0f, 1.0f);
        objectAnimator.setDuration(5000);
        objectAnimator.start();
    }

    public void changeSupportHintDisplay(boolean isSupported, String content) {
        XFeteLogUtil.d("changeSupportHintDisplay is " + isSupported);
        // A null content returns early even when isSupported is true, so a hint already shown
        // stays visible.
        if (notSupportTv == null || content == null) {
            return;
        }
        if (!isSupported) {
            XFeteLogUtil.d("changeSupportHintDisplay VISIBLE ");
            if (!content.equals(notSupportTv.getText().toString())) {
                notSupportTv.setText(content);
            }
            if (View.GONE == notSupportTv.getVisibility()) {
                notSupportTv.setVisibility(VISIBLE);
            }
            // Each unsupported call reschedules the hide, so repeated calls keep the hint up until
            // 2 s after the last one.
            startGoneRunnable();
        } else {
            XFeteLogUtil.d("changeSupportHintDisplay Gone ");
            if (notSupportTv.getVisibility() == VISIBLE) {
                notSupportTv.setVisibility(GONE);
            }
            // Also drops a pending hide so it cannot fire after the hint was hidden here.
            stopGoneRunnable();
        }
    }

    private void startGoneRunnable() {
        // Clears any earlier scheduled hide so only one is pending at a time.
        stopGoneRunnable();
        handler.postDelayed(goneRunnable, 2000);
    }

    private void stopGoneRunnable() {
        handler.removeCallbacksAndMessages(null);
    }

    private final Runnable goneRunnable = new Runnable() {
        @Override
        public void run() {
            if (notSupportTv.getVisibility() == View.VISIBLE) {
                notSupportTv.setVisibility(View.GONE);
                handler.removeCallbacksAndMessages(null);
            }
            XFeteLogUtil.d("changeSupportHintDisplay postDelayed GONE ");
        }
    };
}
