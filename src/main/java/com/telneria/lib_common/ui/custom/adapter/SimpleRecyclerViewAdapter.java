/*
 * Adapter that lays out a RecyclerView as header rows, then data rows, then footer rows, with an
 * optional mode that swaps the data rows for a single empty-state row. getItemCount,
 * getItemViewType and onBindViewHolder must agree on the same position layout: headers occupy [0,
 * h), data [h, h+d) and footers follow. Headers and footers get their own negative view types,
 * encoded from their list index by ViewTypeHelper, so onCreateViewHolder can decode the index back
 * and ask that header or footer to build its holder. Subclasses supply the item layout and bind
 * each data row.
 */
package com.telneria.lib_common.ui.custom.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 支持header,footer,SimpleRecyclerViewEmpty的Adapter
 */
public abstract class SimpleRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    /**
     * Header view type base; header i gets -10000 - i, so header 2 becomes -10002.
     */
    public static final int VIEW_TYPE_HEADER = -10000;
    /**
     * Footer view type base; footer i gets -100000 - i, so footer 1 becomes -100001.
     */
    public static final int VIEW_TYPE_FOOTER = -100000;

    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_EMPTY = 2;

    private Context mContext;

    /**
     * Must not be null, since getItemCount and the position checks call size() on it.
     */
    protected List<T> mData;

    protected List<SimpleRecyclerViewHeader> mHeaders;
    protected List<SimpleRecyclerViewFooter> mFooters;
    protected SimpleRecyclerViewEmpty mEmpty;

    protected boolean mShowEmpty = false; //设置是否显示empty对象

    /**
     * Converts between header or footer indexes and their negative view types.
     */
    private ViewTypeHelper mViewTypeHelper;

    /**
     * 设置数据源,注意:not null
     *
     * @param mData
     */
    public SimpleRecyclerViewAdapter(Context context, List<T> mData) {
        this.mContext = context;
        this.mData = mData;

        mViewTypeHelper = new ViewTypeHelper();

        mHeaders = new LinkedList<>();
        mFooters = new LinkedList<>();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Folds the encoded negative types into VIEW_TYPE_HEADER or VIEW_TYPE_FOOTER so one switch
        // can dispatch; positive types pass through unchanged.
        int type = mViewTypeHelper.getViewType(viewType);
        switch (type) {
            case VIEW_TYPE_ITEM:
                return onCreateItemViewHolderInner(parent);
            case VIEW_TYPE_EMPTY:
                if (mEmpty == null) {
                    throw new NullPointerException("Empty view is null");
                }
                return mEmpty.onCreateEmptyViewHolder(parent);
            case VIEW_TYPE_HEADER:
                // Recovers the header index from the view type, so -10002 picks mHeaders.get(2).
                return mHeaders.get(mViewTypeHelper.getHeaderPosition(viewType)).onCreateHeaderViewHolder(parent);
            case VIEW_TYPE_FOOTER:
                return mFooters.get(mViewTypeHelper.getFooterPosition(viewType)).onCreateFooterViewHolder(parent);
        }
        throw new IllegalArgumentException("invalid view type");
    }

    /**
     * Uses the subclass holder when onCreateItemViewHolder returns one; otherwise it inflates
     * getItemLayoutRes() into a plain RecyclerHolder.
     */
    protected RecyclerHolder onCreateItemViewHolderInner(ViewGroup parent) {
        RecyclerHolder holder = onCreateItemViewHolder(parent);
        if (holder == null) {
            holder = new RecyclerHolder(inflateLayout(parent, getItemLayoutRes()));
        }
        return holder;
    }

    protected View inflateLayout(ViewGroup parent, int resId) {
        // Passes attachToRoot false because the RecyclerView attaches the row view itself, while
        // the parent still supplies layout params.
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // In empty mode the data list is ignored entirely; with an empty view set it takes the
        // single row at index h, and footers shift down by one.
        if (mShowEmpty) {
            if (position < mHeaders.size()) {
                mHeaders.get(position).onBindHeaderViewHolder(holder);
                return;
            }
            if (mEmpty == null) {
                // No empty view is set, so every row after the headers is a footer.
                mFooters.get(position - mHeaders.size()).onBindFooterViewHolder(holder);
                return;
            }
            if (position == mHeaders.size()) {
                mEmpty.onBindEmptyViewHolder(holder);
                return;
            }
            mFooters.get(position - (mHeaders.size() + 1)).onBindFooterViewHolder(holder);
            return;
        }
        if (position < mHeaders.size()) {
            mHeaders.get(position).onBindHeaderViewHolder(holder);
        } else if (position > (mHeaders.size() + mData.size() - 1)) {
            mFooters.get(position - (mHeaders.size() + mData.size())).onBindFooterViewHolder(holder);
        } else {
            // Passes both the data index and the raw adapter position to the subclass.
            onBindItemViewHolder(holder, getItemPositionInData(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors the branching in onBindViewHolder, so a holder created for a position is always
        // the kind that will be bound there.
        if (mShowEmpty) {
            if (position < mHeaders.size()) {
                return mViewTypeHelper.getHeaderViewType(position);
            }
            if (mEmpty == null) {
                return mViewTypeHelper.getFooterViewType(position - mHeaders.size());
            }
            if (position == mHeaders.size()) {
                return VIEW_TYPE_EMPTY;
            }
            return mViewTypeHelper.getFooterViewType(position - mHeaders.size() - 1);
        }

        if (position < mHeaders.size()) {
            return mViewTypeHelper.getHeaderViewType(position);
        }
        if (position > (mHeaders.size() + mData.size() - 1)) {
            return mViewTypeHelper.getFooterViewType(position - mHeaders.size() - mData.size());
        }

        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (mShowEmpty) {
            // With no empty view set, showing empty lays out only the headers and footers.
            return mEmpty == null ? mHeaders.size() + mFooters.size() : mHeaders.size() + 1 + mFooters.size();
        }

        return mData.size() + mHeaders.size() + mFooters.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In a grid, every header, footer and empty row spans the whole width, and only data rows
        // take one span each.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) != VIEW_TYPE_ITEM ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * 获取Item,不包括header/footer/empty
     *
     * @param position
     * @return T
     */
    public T getItem(int position) {
        // Converts an adapter position to a data index by removing the header offset; header and
        // footer positions give indexes outside the data list.
        return mData.get(getItemPositionInData(position));
    }

    public int getItemPositionInData(int position) {
        return position - mHeaders.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        // Only replaces the reference and posts no change, so the list updates only after a notify
        // call.
        mData = data;
    }

    public List<SimpleRecyclerViewHeader> getHeaders() {
        return mHeaders;
    }

    public void addHeader(SimpleRecyclerViewHeader header) {
        mHeaders.add(header);
        // Headers come first, so the new header's index in the list is also its adapter position.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void removeHeader(SimpleRecyclerViewHeader header) {
        // The index is read before removal, since it can no longer be found afterwards.
        int position = mHeaders.indexOf(header);
        if (mHeaders.remove(header)) {
            notifyItemRemoved(position);
        }
    }

    public void removeAllHeaders() {
        int size = mHeaders.size();
        mHeaders.clear();
        notifyItemRangeRemoved(0, size);
    }

    public List<SimpleRecyclerViewFooter> getFooters() {
        return mFooters;
    }

    public void addFooter(SimpleRecyclerViewFooter footer) {
        mFooters.add(footer);
        // The footer was just appended, so the last adapter position is where the new row appears.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooter(SimpleRecyclerViewFooter footer) {
        int position = mFooters.indexOf(footer);
        if (mFooters.remove(footer)) {
            // The footer's adapter position is the header count, plus the data count, plus its
            // index in the footer list.
            notifyItemRemoved(mHeaders.size() + mData.size() + position);
        }
    }

    public void removeAllFooters() {
        int size = mFooters.size();
        mFooters.clear();
        // The removed range starts at the first footer row, just after the data rows.
        notifyItemRangeRemoved(mHeaders.size() + mData.size(), size);
    }

    public void notifyHeaderChanged(SimpleRecyclerViewHeader header) {
        int position = mHeaders.indexOf(header);
        notifyItemChanged(position);
    }

    public void notifyAllHeadersChanged() {
        notifyItemRangeChanged(0, mHeaders.size());
    }

    public void notifyFooterChanged(SimpleRecyclerViewFooter footer) {
        int position = mFooters.indexOf(footer);
        notifyItemChanged(mHeaders.size() + mData.size() + position);
    }

    public void notifyAllFootersChanged() {
        int size = mFooters.size();
        notifyItemRangeChanged(mHeaders.size() + mData.size(), size);
    }

    /**
     * 刷新itemView,position为数据源position
     *
     * @param position
     */
    public void notifyDataItemChanged(int position) {
        // In empty mode no data rows are laid out, so there is no row to refresh.
        if (mShowEmpty) {
            return;
        }
        // Shifts the data index past the headers to get the adapter position.
        notifyItemChanged(mHeaders.size() + position);
    }

    public void setEmptyView(SimpleRecyclerViewEmpty empty) {
        // Takes effect in the layout only once the list is refreshed.
        mEmpty = empty;
    }

    public SimpleRecyclerViewEmpty getEmptyView() {
        return mEmpty;
    }

    public void notifyEmptyViewChanged() {
        // The empty row exists only when empty mode is on and an empty view is set; it sits right
        // after the headers.
        if (mEmpty == null || !mShowEmpty) {
            return;
        }
        notifyItemChanged(mHeaders.size());
    }

    public void showEmpty(boolean showEmpty) {
        // Changes the row count and view types but posts no change, so a full refresh must follow.
        mShowEmpty = showEmpty;
    }

    /**
     * item布局文件id,默认由inflateLayout()加载
     *
     * @return
     */
    public abstract int getItemLayoutRes();

    /**
     * 创建ViewHolder,如果不想使用{@link com.telneria.lib_common.ui.custom.adapter.RecyclerHolder}自定义,可在这个方法中new ViewHolder并加载布局,否则,直接return null.
     *
     * @param parent
     * @return
     */
    protected RecyclerHolder onCreateItemViewHolder(ViewGroup parent) {
        // Returning null makes the adapter inflate getItemLayoutRes() into a default
        // RecyclerHolder.
        return null;
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder
     * @param position 数据源position, [ 0 , 数据源.size() )
     */
    public abstract void onBindItemViewHolder(RecyclerHolder holder, int position,int allposition);

    public static abstract class SimpleRecyclerViewHeader {

        protected RecyclerHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new RecyclerHolder(inflateLayout(parent, getHeaderLayoutRes()));
        }

        /**
         * 获取布局文件id
         *
         * @return
         */
        public abstract int getHeaderLayoutRes();

        protected View inflateLayout(ViewGroup parent, int resId) {
            return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        }

        public abstract void onBindHeaderViewHolder(RecyclerHolder holder);
    }

    public static abstract class SimpleRecyclerViewFooter {

        protected RecyclerHolder onCreateFooterViewHolder(ViewGroup parent) {
            return new RecyclerHolder(inflateLayout(parent, getFooterLayoutRes()));
        }

        public abstract int getFooterLayoutRes();

        protected View inflateLayout(ViewGroup parent, int resId) {
            return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        }

        public abstract void onBindFooterViewHolder(RecyclerHolder holder);
    }

    public static abstract class SimpleRecyclerViewEmpty {

        protected RecyclerHolder onCreateEmptyViewHolder(ViewGroup parent) {
            return new RecyclerHolder(inflateLayout(parent, getEmptyLayoutRes()));
        }

        public abstract int getEmptyLayoutRes();

        protected View inflateLayout(ViewGroup parent, int resId) {
            return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        }

        public abstract void onBindEmptyViewHolder(RecyclerHolder holder);
    }

    /**
     * 类型转换辅助类
     */
    public static class ViewTypeHelper {

        public int getViewType(int viewType) {
            // Any type at or below -100000 is treated as a footer, and other non-positive types
            // are treated as headers.
            return viewType > 0 ? viewType : (viewType <= VIEW_TYPE_FOOTER ? VIEW_TYPE_FOOTER : VIEW_TYPE_HEADER);
        }

        public int getHeaderViewType(int position) {
            return VIEW_TYPE_HEADER - position;
        }

        public int getHeaderPosition(int viewType) {
            // Inverts getHeaderViewType; -10002 gives -(-10002 + 10000) = 2.
            return -(viewType - VIEW_TYPE_HEADER);
        }

        public int getFooterViewType(int position) {
            return VIEW_TYPE_FOOTER - position;
        }

        public int getFooterPosition(int viewType) {
            // Inverts getFooterViewType; -100001 gives 1.
            return -(viewType - VIEW_TYPE_FOOTER);
        }

    }

}
