/*
 * Footer for the shared list adapter that shows a spinner and a loading message while more data is
 * expected. Otherwise it hides the spinner and shows an end-of-list message. An optional
 * background color is applied when the footer view is inflated.
 */
package com.telneria.moudle_xfete_common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.lib_common.ui.custom.view.CircularProgressView;
import com.telneria.moudle_xfete_common.R;

public class XfeteCommonFooter extends SimpleRecyclerViewAdapter.SimpleRecyclerViewFooter {


    public boolean mHasMore = false;
    /**
     * -1 means no color. Since -1 is also opaque white as an ARGB int, passing white leaves the
     * layout background as it is.
     */
    private int mBackgroundColor = -1;

    public XfeteCommonFooter() {
    }

    public XfeteCommonFooter(int bgColor) {
        super();
        this.mBackgroundColor = bgColor;
    }

    @Override
    protected View inflateLayout(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (mBackgroundColor != -1) {
            view.setBackgroundColor(mBackgroundColor);
        }
        return view;
    }

    /**
     * Only sets the flag; the spinner and the text change the next time onBindFooterViewHolder
     * runs.
     */
    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }

    @Override
    public int getFooterLayoutRes() {
        return R.layout.xfete_common_footer;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerHolder holder) {
        CircularProgressView progressView = (CircularProgressView) holder.findView(R.id.xfete_common_progress);
        if (mHasMore) {
            progressView.start();
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.stop();
            progressView.setVisibility(View.GONE);
        }
        holder.setText(R.id.xfete_common_msg, mHasMore ? "加载更多数据……" : "我是有底线的(～￣▽￣)～ ");
    }
}
