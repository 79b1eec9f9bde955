/*
 * Turns a ListView into a picker wheel three rows high, where the middle row is the selection.
 * setWheelAdapter configures the padded adapter with the wheel size, row height and style, and
 * setWheelData loads a list and selects its first item. When scrolling stops, the list snaps to
 * the row nearest its top edge, which puts the matching item in the middle. selectIndex then
 * records it, redraws the highlight, notifies the listener and may refill a joined wheel. Wheels
 * have to be joined and given their maps before data is set on the upstream wheel, because only a
 * selection change pushes data downstream.
 */
package com.telneria.xfete.module_bd.widget.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telneria.xfete.module_bd.widget.wheelview.adapter.BaseWheelAdapter;

import java.util.List;
import java.util.Map;

/**
 * 滚轮选择控件（基于 ListView）：显示 WHEEL_SIZE 行，停止滚动时对齐到最近的一行，中间一行为选中项
 * <p>
 * 选中项变化时先回调 OnWheelItemSelectedListener，再刷新 join 的下一级滚轮：
 * joinDatas 按选中项取下一级数据，joinDatas2 按本滚轮的 limit 取 "0"（受限）或 "1"（全部）的数据
 */
public class WheelView<T> extends ListView {

    /**
     * Odd, so the wheel has a single middle row. It also sets the adapter's padding and the
     * measured height.
     */
    public static final int WHEEL_SIZE = 3;
    private static final int ITEM_HEIGHT_DP = 40;

    public enum Skin {
        Common, Holo, None
    }

    /**
     * 文字样式，-1 表示使用默认值（字号单位 sp）
     */
    public static class WheelViewStyle {
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public int holoBorderColor = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> mWheelAdapter;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle;
    /**
     * Read only when cascading through the joinDatas2 map.
     */
    private boolean mLimit = false;
    /**
     * Raw type. The joined wheel is handed lists taken from this wheel's maps.
     */
    private WheelView mJoinWheelView;
    private Map<String, List<T>> mJoinMap;
    private Map<String, List<T>> mJoinMap2;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
    private int mItemHeight;
    /**
     * -1 means nothing is selected yet, so the next selectIndex always counts as a change.
     */
    private int mSelection = -1;
    private Paint mHoloPaint;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 40dp row height is converted to pixels once, for example 120px on a 3x density
        // screen.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        mHoloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHoloPaint.setColor(Color.parseColor("#FFE5E5E5"));
        mHoloPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));

        // Dividers, fading edges, overscroll and the selector are removed so that rows sit at
        // exact multiples of the row height, which the snapping arithmetic assumes.
        setVerticalScrollBarEnabled(false);
        setScrollingCacheEnabled(false);
        setCacheColorHint(Color.TRANSPARENT);
        setFadingEdgeLength(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Snapping happens only once motion has fully stopped, not during a drag or fling.
                if (scrollState == SCROLL_STATE_IDLE) {
                    refreshCurrentPosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly three rows whatever the layout asks for, for example 3 * 120
        // = 360px at 3x density. Width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * WHEEL_SIZE, MeasureSpec.EXACTLY));
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        // Wheel size, row height and style are pushed into the adapter before setAdapter, so the
        // first rows are laid out with them.
        mWheelAdapter.setWheelSize(WHEEL_SIZE);
        mWheelAdapter.setItemHeight(mItemHeight);
        mWheelAdapter.setStyle(mStyle);
        setAdapter(mWheelAdapter);
    }

    /**
     * 设置数据并选中第一项
     */
    public void setWheelData(List<T> list) {
        if (mWheelAdapter == null) {
            return;
        }
        mWheelAdapter.setData(list);
        // Resetting to -1 makes selectIndex(0) treat the first item as a new selection. The
        // listener and the joined wheel then fire even when the index was already 0.
        mSelection = -1;
        mWheelAdapter.notifyDataSetChanged();
        // With an empty list, selectIndex returns early and the selection stays -1, so
        // getSelectionItem yields null.
        selectIndex(0);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        // Only a set border color replaces the default line color. The adapter reads the other
        // fields.
        if (style != null && style.holoBorderColor != -1) {
            mHoloPaint.setColor(style.holoBorderColor);
        }
        // Without an adapter, the style is handed over later by setWheelAdapter.
        if (mWheelAdapter != null) {
            mWheelAdapter.setStyle(style);
            mWheelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否受限（只能选当前时间之后），joinDatas2 据此选择下一级数据
     */
    public void setLimit(boolean limit) {
        mLimit = limit;
    }

    public boolean isLimit() {
        return mLimit;
    }

    /**
     * Only one downstream wheel is kept, and a second call replaces the first.
     */
    public void join(WheelView wheelView) {
        mJoinWheelView = wheelView;
    }

    public void joinDatas(Map<String, List<T>> map) {
        mJoinMap = map;
    }

    public void joinDatas2(Map<String, List<T>> map) {
        mJoinMap2 = map;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    public int getCurrentPosition() {
        return mSelection;
    }

    public T getSelectionItem() {
        // Before any selection, mSelection is -1, and getItem maps that to null.
        return mWheelAdapter == null ? null : mWheelAdapter.getItem(mSelection);
    }

    /**
     * 滚动停止后对齐到离中间最近的一行
     */
    private void refreshCurrentPosition() {
        if (getChildCount() == 0 || mWheelAdapter == null) {
            return;
        }
        View first = getChildAt(0);
        // The first visible row is the top slot. If more than half of it has scrolled off, the
        // next row is nearer. For example, with a 120px row and first.getTop() at -70, the index
        // moves on by one.
        int index = getFirstVisiblePosition();
        if (first != null && -first.getTop() > mItemHeight / 2) {
            index++;
        }
        selectIndex(index);
    }

    private void selectIndex(int index) {
        int count = mWheelAdapter.getDataCount();
        if (count == 0) {
            return;
        }
        // Requests are clamped into 0..count-1, so index 7 with 4 items becomes 3.
        if (index < 0) {
            index = 0;
        }
        if (index >= count) {
            index = count - 1;
        }
        // 空行在前，ListView 第 index 行在顶部时第 index 个数据正好在中间
        setSelectionFromTop(index, 0);
        // This return comes after setSelectionFromTop, so a snap back to the same row still
        // realigns the list without firing the listener or the cascade again.
        if (index == mSelection) {
            return;
        }
        mSelection = index;
        mWheelAdapter.setmCurrentPositon(index);
        // Rebinding the rows moves the highlight to the new middle item.
        mWheelAdapter.notifyDataSetChanged();

        T item = mWheelAdapter.getItem(index);
        // The listener runs before the joined wheel is refilled, so during the callback the joined
        // wheel still holds its old data.
        if (mOnWheelItemSelectedListener != null) {
            mOnWheelItemSelectedListener.onItemSelected(index, item);
        }
        if (mJoinWheelView != null) {
            List<T> joinList = null;
            // mJoinMap wins when both maps are set. Its key is String.valueOf of the item, so
            // Integer 5 looks up "5" and a null item looks up "null".
            if (mJoinMap != null) {
                joinList = mJoinMap.get(String.valueOf(item));
            } else if (mJoinMap2 != null) {
                // A limited wheel cascades the "0" list and an unlimited one the "1" list,
                // whichever item is selected.
                joinList = mJoinMap2.get(mLimit ? "0" : "1");
            }
            // A missing key leaves the joined wheel's data unchanged. Otherwise setWheelData
            // selects its first item, which can cascade further down a chain.
            if (joinList != null) {
                mJoinWheelView.setWheelData(joinList);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo || mSkin == Skin.Common) {
            // The lines frame the middle row. With three rows of 120px they are drawn at y = 120
            // and y = 240, after the children so they sit on top. Skin.None draws nothing.
            int top = mItemHeight * (WHEEL_SIZE / 2);
            int bottom = top + mItemHeight;
            canvas.drawLine(0, top, getWidth(), top, mHoloPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, mHoloPaint);
        }
    }
}
