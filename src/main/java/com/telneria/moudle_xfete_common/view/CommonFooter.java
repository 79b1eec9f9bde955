/*
 * Supplies a list footer that either shows a spinning progress view with a loading-more message,
 * or hides it and shows an end-of-list message, on a configurable background color.
 */
package com.telneria.moudle_xfete_common.view;

import android.view.View;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.lib_common.ui.custom.view.CircularProgressView;
import com.telneria.moudle_xfete_common.R;

public class CommonFooter extends SimpleRecyclerViewAdapter.SimpleRecyclerViewFooter {

    /**
     * 是否还有更多数据
     */
    public boolean mHasMore = false;

    /**
     * Stays 0 with the no-argument constructor unless setBackground is called; it is passed
     * unchanged for rl_footer's background on each bind.
     */
    private int backgroudColor;

    public CommonFooter() {
    }

    public CommonFooter(int backgroundColor) {
        this.backgroudColor = backgroundColor;
    }

    @Override
    public int getFooterLayoutRes() {
        return R.layout.mcommon_footer;
    }

    /**
     * Only stores the flag; the footer shows the new state the next time onBindFooterViewHolder
     * runs.
     */
    public void setHasMore(boolean mHasMore) {
        this.mHasMore = mHasMore;
    }

    public void setBackground(int color) {
        backgroudColor = color;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerHolder holder) {
        holder.setBackgroundColor(R.id.rl_footer, backgroudColor);
        CircularProgressView progressView = (CircularProgressView) holder.findView(R.id.progress);

        //mHasMore这个状态，我们要在外面控制
        if (mHasMore) {
            progressView.start();
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.stop();
            progressView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_msg, mHasMore ? "加载更多数据……" : "我是有底线的(～￣▽￣)～ ");

    }
}
