/*
 * Shows a five-star rating row inflated from a layout. Tapping a star, or calling setStarCount,
 * fills the stars up to that one and shows the rest with an empty image. The filled image is one
 * picture for the first three positions and another for four or five. Both paths pass a zero-based
 * index to an optional listener, but only while clicking is enabled. The chosen index is kept in
 * starCount, and getDescribeContent returns a text label for each position.
 */
package com.telneria.xfete.module_discuss.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telneria.module_discuss.R;

public class StarRateView extends ConstraintLayout {

    private Context mContext;

    /**
     * When false, taps are ignored, and setStarCount still redraws the stars but does not notify
     * the listener.
     */
    private boolean canClick = true;
    /**
     * Zero-based index of the last filled star, so 2 means three stars; stays 0 until a tap or a
     * setStarCount call.
     */
    private int starCount = 0;
    private ImageView[] star = new ImageView[5];
    private String[] describe;
    private OnStarClickListener onStarClickListener;


    public StarRateView(Context context) {
        this(context, null);
    }

    public StarRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflated without a parent and then added, so the layout's root params are not resolved
        // against this view.
        View view = LayoutInflater.from(context).inflate(R.layout.xfete_discuss_star_layout, null);
        addView(view);
        star[0] = (ImageView) view.findViewById(R.id.rate_star_1);
        star[1] = (ImageView) view.findViewById(R.id.rate_star_2);
        star[2] = (ImageView) view.findViewById(R.id.rate_star_3);
        star[3] = (ImageView) view.findViewById(R.id.rate_star_4);
        star[4] = (ImageView) view.findViewById(R.id.rate_star_5);

        // One label per star position, indexed the same zero-based way as starCount.
        describe = new String[]{"很差", "一般", "满意", "非常满意", "无可挑剔"};
        initListener();
    }

    /**
     * 设置选择的数量
     */
    public void setStarCount(int starCount) {
        // Takes a one-based count and stores it zero-based. setStarCount(4) stores 3, so stars
        // 0..3 get the high image and star 4 the empty one; setStarCount(3) stores 2 and uses the
        // low image.
        this.starCount = starCount - 1;
        int drawableResourceId = this.starCount < 3 ? R.mipmap.xfete_bd_discuss_star_low
                : R.mipmap.xfete_bd_discuss_star;
        for (int i = 0; i <= this.starCount; i++) {
            star[i].setImageResource(drawableResourceId);
        }
        for (int i = this.starCount + 1; i < star.length; i++) {
            star[i].setImageResource(R.mipmap.xfete_bd_discuss_no_star);
        }

        if (!canClick) return;
        if (null != onStarClickListener) {
            onStarClickListener.onStarClick(this.starCount);
        }
    }

    public int getStarCount() {
        return starCount;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setOnStarClickListener(OnStarClickListener listener) {
        this.onStarClickListener = listener;
    }

    /**
     * position is the zero-based index the listener receives; values outside 0..4 throw
     * ArrayIndexOutOfBoundsException.
     */
    public String getDescribeContent(int position) {
        return describe[position];
    }

    private void initListener() {
        for (int i = 0; i < star.length; i++) {
            // Copied on each iteration so every listener captures its own star's index.
            int index = i;
            star[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!canClick) return;
                    if (null != onStarClickListener) {
                        // The listener runs before starCount and the images change, so calling
                        // getStarCount inside it returns the previous selection.
                        onStarClickListener.onStarClick(index);
                    }
                    starCount = index;
                    for (int i = 0; i < star.length; i++) {
                        if (i <= index) {
                            if (index < 3) {
                                star[i].setImageResource(R.mipmap.xfete_bd_discuss_star_low);
                            } else {
                                star[i].setImageResource(R.mipmap.xfete_bd_discuss_star);
                            }
                        } else {
                            star[i].setImageResource(R.mipmap.xfete_bd_discuss_no_star);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the zero-based index of the selected star, not a one-based count.
     */
    public interface OnStarClickListener {
        void onStarClick(int starCount);
    }

}
