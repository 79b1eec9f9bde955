/*
 * Footer whose spinner and message both follow the mHasMore flag. Callers set the flag through
 * setHasMore before the footer is bound, and each bind reads it again.
 */
package com.telneria.moudle_found;

import android.view.View;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.lib_common.ui.custom.view.CircularProgressView;

/**
 * Load-more footer: shows a spinner while more data exists, otherwise an end-of-list message.
 */
public class CommonFooter extends SimpleRecyclerViewAdapter.SimpleRecyclerViewFooter {
    /**
     * Defaults to false, so a footer that was never updated shows the end-of-list text with the
     * spinner hidden.
     */
    public boolean mHasMore = false;

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    @Override
    public int getFooterLayoutRes() {
        return R.layout.mcommon_footer;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerHolder holder) {
        CircularProgressView progress = (CircularProgressView) holder.findView(R.id.progress);
        if (mHasMore) {
            progress.start();
            progress.setVisibility(View.VISIBLE);
        } else {
            // Stopping the spinner as well as hiding it keeps a rebound footer from animating out
            // of sight.
            progress.stop();
            progress.setVisibility(View.GONE);
        }

        // The flag picks the text too: a loading-more message while it is true, an end-of-list
        // message otherwise.
        holder.setText(R.id.tv_msg, mHasMore ? "加载更多数据……" : "我是有底线的(～￣▽￣)～ ");
    }
}
