/*
 * Draws section headers for a RecyclerView whose items are the City entries in mData.
 * getItemOffsets reserves mSectionHeight pixels above each item whose section differs from the
 * item before it, onDraw paints the header into that gap beneath the items, and onDrawOver paints
 * the first visible item's header over everything at the top. All three callbacks read mData by
 * position, so it must list the adapter's items in the same order, and setData must be called when
 * that list is replaced. Each section must be contiguous in the list, otherwise a header appears
 * once per run.
 */
package com.telneria.moudle_index.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.telneria.lib_common.location.model.City;

import java.util.List;

/**
 * 城市列表的分组标题：每组第一个条目上方留出标题高度并画出分组名，顶部悬停当前分组
 * <p>
 * 分组名取自 City.getPinyin()：“历史记录”“热门搜索”原样显示，其余取拼音首字母（大写）
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private static final int BG_COLOR = 0xFFF4F4F4;
    private static final int TEXT_COLOR = 0xFF999999;

    private List<City> mData;
    private Paint mBgPaint;
    private Paint mTextPaint;
    private Rect mBounds = new Rect();
    private int mSectionHeight;
    private int mTextPaddingLeft;

    public SectionItemDecoration(Context context, List<City> data) {
        this.mData = data;
        // Sizes are converted from dp or sp to pixels once here, e.g. 32dp gives 64 px at density
        // 2.0; the int cast drops any fraction.
        mSectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
        mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(BG_COLOR);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(TEXT_COLOR);
    }

    /**
     * Only swaps the list that positions are looked up in; it triggers no relayout or redraw, so
     * offsets already computed from the old list stay until the RecyclerView lays out again.
     */
    public void setData(List<City> data) {
        this.mData = data;
    }

    /**
     * 条目所在分组名
     */
    public static String getSection(City city) {
        if (city == null || TextUtils.isEmpty(city.getPinyin())) {
            return "#";
        }
        String pinyin = city.getPinyin();
        if ("历史记录".equals(pinyin) || "热门搜索".equals(pinyin)) {
            return pinyin;
        }
        // Any other pinyin is grouped by its first character uppercased, e.g. "beijing" and
        // "Baoding" both give "B".
        return pinyin.substring(0, 1).toUpperCase();
    }

    /**
     * Position 0 always starts a section; any later position starts one when its section text
     * differs from its predecessor's, e.g. sections "A" and "B" at positions 3 and 4 make 4 a
     * start. Both position and position - 1 are read, so position must be below mData.size().
     */
    private boolean isSectionStart(int position) {
        if (position == 0) {
            return true;
        }
        return !TextUtils.equals(getSection(mData.get(position)), getSection(mData.get(position - 1)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            // Positions outside mData, such as -1 for a view without a position, are skipped so
            // mData.get cannot throw.
            if (position < 0 || position >= mData.size()) {
                continue;
            }
            if (isSectionStart(position)) {
                // The header fills the gap getItemOffsets left above the child: its bottom is the
                // child's top minus the top margin and its top lies mSectionHeight higher.
                int bottom = child.getTop() - params.topMargin;
                drawSection(c, left, right, bottom - mSectionHeight, bottom, getSection(mData.get(position)));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mData == null || mData.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        // Only the first attached child decides which section is pinned.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position < 0 || position >= mData.size()) {
            return;
        }
        String section = getSection(mData.get(position));
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // 下一组的标题顶上来时，当前悬停的标题随之上移
        if (position + 1 < mData.size() && isSectionStart(position + 1)
                && first.getBottom() < top + mSectionHeight) {
            // Example: mSectionHeight 64, top padding 0, first child bottom 40 and the next item
            // starts a section, so top becomes 40 - 64 = -24 and the header spans -24 to 40,
            // ending at the child's bottom.
            top = first.getBottom() - mSectionHeight;
        }
        drawSection(c, left, right, top, top + mSectionHeight, section);
    }

    private void drawSection(Canvas c, int left, int right, int top, int bottom, String section) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        // The baseline sits (mSectionHeight - text height) / 2 above bottom, e.g. height 64 and
        // measured text height 28 put it 18 px above bottom; mBounds is reused on every call.
        mTextPaint.getTextBounds(section, 0, section.length(), mBounds);
        c.drawText(section, left + mTextPaddingLeft,
                bottom - (mSectionHeight - mBounds.height()) / 2f, mTextPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // When this returns early, outRect is left as it was passed in.
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }
        // Section starts get mSectionHeight of space above them, which onDraw fills; other items
        // get none.
        if (isSectionStart(position)) {
            outRect.set(0, mSectionHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
