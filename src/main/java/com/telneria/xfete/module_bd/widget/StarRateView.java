/*
 * A five-star rating widget that inflates a star row into this ConstraintLayout. The stars can be
 * filled from code with setStarCount, or by a tap that reports the tapped star's index and fills
 * every star up to and including it. When setCanClick(false) is set, taps are ignored entirely:
 * there is no callback and no repaint.
 */
package com.telneria.xfete.module_bd.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telneria.xfete.module_bd.R;

public class StarRateView extends ConstraintLayout {

    /**
     * When false, taps are ignored: there is no callback and the stars are not repainted.
     */
    private boolean canClick = true;
    /**
     * Written only by setStarCount; taps repaint the stars without updating this value.
     */
    private int starCount = 0;

    /**
     * Lights the first starCount stars and empties the rest. The value must be 0 to 5, since star
     * holds five views; a count of 3 lights star[0] to star[2].
     */
    public void setStarCount(int starCount) {
        this.starCount = starCount;
        for(int i=0;i<star.length;i++){
            star[i].setImageResource(i < starCount ? R.mipmap.xfete_bd_discuss_star : R.mipmap.xfete_bd_discuss_no_star);
        }
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    private Context mContext;
    private ImageView star[] = new ImageView[5];

    private OnStarClickListener onStarClickListener;

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }

    public StarRateView(Context context) {
        this(context,null);
    }

    public StarRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Inflated without a root and then added as a child, so the XML root's layout_ attributes
        // are not applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.xfete_bd_discuss_star_layout, null);
        addView(v);
        // The order of these ids fixes the index that taps report, from 0 for the first star to 4
        // for the fifth.
        star[0] = v.findViewById(R.id.rate_star_1);
        star[1] = v.findViewById(R.id.rate_star_2);
        star[2] = v.findViewById(R.id.rate_star_3);
        star[3] = v.findViewById(R.id.rate_star_4);
        star[4] = v.findViewById(R.id.rate_star_5);
        initListener();
    }

    public interface OnStarClickListener{
        void onStarClick(int star);
    }

    private void initListener() {
        for (int i = 0;i<star.length;i++){
            // A final copy is needed because the anonymous listener cannot capture the changing
            // loop variable i.
            final int index = i;
            star[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不可点击时不响应
                    if(!canClick){
                        return;
                    }
                    if(onStarClickListener != null){
                        // Reports a zero-based index: tapping the fourth star sends 3, which
                        // lights four stars, whereas setStarCount(3) lights only three. The
                        // listener runs before the stars are repainted.
                        onStarClickListener.onStarClick(index);
                    }
                    for (int j = 0; j < star.length; j++) {
                        // Uses <= so that index + 1 stars are lit; for index 2 that is star[0] to
                        // star[2].
                        if (j <= index) {
                            star[j].setImageResource(R.mipmap.xfete_bd_discuss_star);
                        } else {
                            star[j].setImageResource(R.mipmap.xfete_bd_discuss_no_star);
                        }
                    }
                }
            });
        }
    }

}
