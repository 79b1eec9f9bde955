/*
 * Vertical index strip whose fixed labels are split into equal-height rows. onDraw paints each
 * label centred in its row and highlights the one under the finger. onTouchEvent maps the touch y
 * to a row; on each change of row it shows the label in the optional overlay TextView and reports
 * it to the listener. Lifting or cancelling the touch clears the highlight and hides the overlay.
 * The setters return this so calls can be chained.
 */
package com.telneria.lib_common.widget.citypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条：按下/滑动时回调当前索引，并在浮层TextView中显示该索引
 */
public class SideIndexBar extends View {

    /**
     * "历史"、"热门"对应列表中"历史记录"、"热门搜索"两组，其后为A-Z
     */
    private static final String[] INDEX_ITEMS = {"历史", "热门",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor = Color.parseColor("#666666");
    private final int mTextTouchedColor = Color.parseColor("#0398FF");
    /**
     * -1 means no row is touched, so nothing is highlighted.
     */
    private int mCurrentIndex = -1;
    private TextView mOverlayTextView;
    private OnIndexTouchedChangedListener mOnIndexChangedListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 11sp, scaled by scaledDensity so it follows the user's font-size setting.
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 触摸时用来显示当前索引的浮层，抬起时隐藏
     */
    public SideIndexBar setOverlayTextView(TextView overlay) {
        mOverlayTextView = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        mOnIndexChangedListener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        // Before layout the height is 0 and nothing is drawn.
        if (itemHeight <= 0) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centre alignment, set in the constructor, makes x the horizontal centre of each label.
        float x = getWidth() / 2f;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            mPaint.setColor(i == mCurrentIndex ? mTextTouchedColor : mTextColor);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down just enough to centre the glyphs on centerY.
            canvas.drawText(INDEX_ITEMS[i], x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Handling DOWN and returning true keeps the following MOVE events coming to this
            // view.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = getItemHeight();
                if (itemHeight <= 0) {
                    return true;
                }
                // For example, 560px of content height gives 20px rows, and y = 45 with no padding
                // gives index 2, "A".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Touches above or below the strip clamp to the first or last row, so a drag past
                // either end keeps the edge label.
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // The overlay and listener update only when the row changes, not on every MOVE.
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    String section = INDEX_ITEMS[index];
                    if (mOverlayTextView != null) {
                        mOverlayTextView.setVisibility(VISIBLE);
                        mOverlayTextView.setText(section);
                    }
                    if (mOnIndexChangedListener != null) {
                        mOnIndexChangedListener.onIndexChanged(section, index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the touch redraws with no highlight and hides the overlay; the listener
                // is not called.
                mCurrentIndex = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float getItemHeight() {
        // Padding is excluded, so the rows fill only the content area.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length;
    }

    public interface OnIndexTouchedChangedListener {
        /**
         * @param section  索引文字
         * @param position 索引序号
         */
        void onIndexChanged(String section, int position);
    }
}
