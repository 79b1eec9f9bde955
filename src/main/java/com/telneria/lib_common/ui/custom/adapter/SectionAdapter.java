/*
 * A RecyclerView adapter that shows three bands in order: standalone Header objects, a flat
 * SectionList of SectionItems grouped by string tag, and standalone Footer objects. Adapter
 * positions map to the bands by offset: headers take 0 to mHeaders.size() - 1, section data
 * follows, and footers come last, so most position math adds or subtracts mHeaders.size() and
 * mData.size(). SectionList keeps each item both in display order and in a per-tag map, and its
 * flag-taking methods call back into the bound adapter with change notifications. ViewTypeHelper
 * encodes header and footer indexes into negative view types so onCreateViewHolder can find the
 * object that builds each view. SectionDecoration leaves, and can paint, a gap above the first row
 * of each section. A SectionList must be set, through the constructor or setData, before counts or
 * positions are read.
 */
package com.telneria.lib_common.ui.custom.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Subclasses supply one layout, one holder factory and one bind method for each kind of section
 * row: header, content and footer. The base class routes adapter positions to those methods or to
 * the Header and Footer objects.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerHolder> {
    /**
     * ViewTypeHelper encodes header and footer types downward from these two bases, so header
     * types run from -10000 down and footer types from -100000 down. The positive section types
     * below are returned unchanged.
     */
    public static final int VIEW_TYPE_HEADER = -10000;
    public static final int VIEW_TYPE_FOOTER = -100000;
    public static final int VIEW_TYPE_SECTION_HEADER = 1;
    public static final int VIEW_TYPE_SECTION_FOOTER = 10;
    public static final int VIEW_TYPE_SECTION_CONTENT = 100;
    /**
     * Marks "no color" in SectionDecoration. INVALIDATE_POSITION has the same value as
     * RecyclerView.NO_POSITION, which is -1.
     */
    public static final int INVALIDATE_LAYOUT_RES = -1;
    public static final int INVALIDATE_POSITION = -1;
    /**
     * 传进来的conetxt
     */
    private Context mContext;
    /**
     * 头部数据
     */
    protected List<Header> mHeaders;

    /**
     * 尾部数据
     */
    protected List<Footer> mFooters;
    /**
     * 因为分section，所以需要加入view type的辅助类
     */
    private ViewTypeHelper mViewTypeHelper;

    /**
     * Rows of every section, whose size is the middle band of adapter positions. It is null until
     * setData runs, and getItemCount, getItemViewType and the footer methods all read its size.
     */
    private SectionList mData;
    /**
     * 不允许使用空构造
     */
    private SectionAdapter() {
    }

    /**
     * Passes no data, so setData must be called before the adapter is attached, because
     * getItemCount reads the data size.
     */
    public SectionAdapter(@NonNull Context context) {
        this(context, null);
    }


    /**
     * The list is bound before the header and footer lists exist, which works because setData only
     * touches the list and mData.
     */
    public SectionAdapter(@NonNull Context context, SectionList sectionItems) {
        mContext = context;
        if (sectionItems != null) {
            setData(sectionItems);
        }

        mHeaders = new ArrayList<>();
        mFooters = new ArrayList<>();
        mViewTypeHelper = new ViewTypeHelper();
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Binds the list to this adapter so its notifying add and remove calls have an adapter to
     * report to. Nothing is notified here, so the caller must refresh the view if it is already
     * showing rows.
     */
    public void setData(SectionList data) {
        data.bindAdapter(this);
        mData = data;
    }

    public SectionList getData() {
        return mData;
    }

    public void addHeader(Header header) {
        mHeaders.add(header);
        // Headers fill the top of the adapter, so a new header's adapter position equals its index
        // in mHeaders.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void removeHeader(Header header) {
        // The index is read before removal because it is the adapter position to report.
        int position = mHeaders.indexOf(header);
        mHeaders.remove(header);
        notifyItemRemoved(position);
    }

    public void removeAllHeaders() {
        int count = mHeaders.size();
        mHeaders.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void addFooter(Footer footer) {
        mFooters.add(footer);
        // The footer was just appended after everything else, so its adapter position is the last
        // one, getItemCount() - 1.
        notifyItemInserted(getItemCount() - 1);
    }


    public void removeAllFooters() {
        int count = mFooters.size();
        mFooters.clear();
        // Footers start right after the headers and the section data. For example, 2 headers and 5
        // items put the first footer at position 7.
        notifyItemRangeRemoved(mHeaders.size() + mData.size(), count);
    }

    public void removeFooter(Footer footer) {
        int index = mFooters.indexOf(footer);
        mFooters.remove(footer);
        notifyItemRemoved(mHeaders.size() + mData.size() + index);
    }

    public void notifyHeaderChanged(Header header) {
        notifyItemChanged(mHeaders.indexOf(header));
    }

    /**
     * Headers occupy adapter positions 0 to size - 1, so the changed range starts at 0.
     */
    public void notifyAllHeadersChanged(){
        notifyItemRangeChanged(0, mHeaders.size());
    }

    public void notifyFooterChanged(Footer footer) {
        int index = mFooters.indexOf(footer);
        notifyItemChanged(mHeaders.size() + mData.size() + index);
    }

    public void notifyAllFootersChanged() {
        int count = mFooters.size();
        notifyItemRangeChanged(mHeaders.size() + mData.size(), count);
    }

    /**
     * A null item is ignored. With notify set, the list reports the new row at its data index plus
     * the header count.
     */
    public void addItem(SectionItem item, boolean notify) {
        if (item != null) {
            mData.add(item, notify);
        }
    }

    /**
     * Routes an adapter position to the band it lies in. Example with 2 headers, 5 items and 1
     * footer: positions 0 and 1 remove a header, 7 removes the footer, and 2 through 6 remove data
     * item position - 2. notifyChanged applies only to data items, because header and footer
     * removal always notifies.
     */
    public void removeItem(int position, boolean notifyChanged) {
        if (position < mHeaders.size()) {
            removeHeader(mHeaders.get(position));
        } else if (position > mHeaders.size() + mData.size() - 1 && position < getItemCount()) {
            removeFooter(mFooters.get(position - mHeaders.size() - mData.size()));
        } else {
            mData.remove(getItemPositionInData(position), notifyChanged);
        }
    }

    /**
     * Removes every row tagged key from both the flat list and the map. With notify set, the
     * removed range is reported from the section's first adapter position.
     */
    public void removeSection(String key, boolean notify) {
        mData.removeSection(key, notify);
    }

    public void removeAllSections(boolean notify) {
        // With notify set, this calls notifyDataSetChanged rather than reporting a range.
        mData.clear(notify);
    }

    /**
     * section 头部的布局文件
     */
    @LayoutRes
    protected abstract int getSectionHeaderLayoutRes();


    /**
     * section 头部的viewholder
     */
    protected abstract RecyclerHolder getSectionHeaderViewHolder(View convertView);

    /**
     * section 尾部的布局文件资源
     */
    @LayoutRes
    protected abstract int getSectionFooterLayoutRes();

    /**
     * section 尾部的viewholder
     */
    protected abstract RecyclerHolder getSectionFooterViewHolder(View convertView);


    /**
     * section 内容每行Item布局文件
     */
    @LayoutRes
    protected abstract int getSectionContentLayoutRes();

    /**
     * section 内容
     */
    protected abstract RecyclerHolder getSectionContentViewHolder(View convertView);

    /**
     * 创建section的头部
     */
    protected RecyclerHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        // Every section's header row uses this same layout and holder factory, whatever section it
        // belongs to. The content and footer rows below work the same way.
        View itemView = inflateLayout(getSectionHeaderLayoutRes(), parent);
        return getSectionHeaderViewHolder(itemView);
    }

    /**
     * 创建section的尾部
     */
    protected RecyclerHolder onCreateSectionFooterViewHolder(ViewGroup parent) {
        View itemView = inflateLayout(getSectionFooterLayoutRes(), parent);
        return getSectionFooterViewHolder(itemView);

    }

    /**
     * 创建section内部的Item
     */
    protected RecyclerHolder onCreateSectionContentViewHolder(ViewGroup parent) {
        View itemView = inflateLayout(getSectionContentLayoutRes(), parent);
        return getSectionContentViewHolder(itemView);

    }


    /**
     * section 头部状态变化时响应事件
     */
    protected abstract void onBindSectionHeaderViewHolder(RecyclerHolder holder, int position);

    /**
     * The position passed to the three bind methods is the adapter position, with headers counted,
     * so getItem(position) returns the SectionItem being bound.
     */
    protected abstract void onBindSectionContentViewHolder(RecyclerHolder holder, int position);

    protected abstract void onBindSectionFooterViewHolder(RecyclerHolder holder, int position);

    protected View inflateLayout(@LayoutRes int layoutRes, ViewGroup parent) {
        // Inflates without attaching, so RecyclerView can add the view itself while the parent's
        // layout params still apply.
        return LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Each header and each footer gets its own encoded type, so each can inflate its own
        // layout. Data rows return their item's type, 1, 10 or 100, and that type is shared by all
        // sections.
        if (position < mHeaders.size()) {
            return mViewTypeHelper.getHeaderViewType(position);
        } else if (position > mHeaders.size() + mData.size() - 1) {
            return mViewTypeHelper.getFooterViewType(position - mData.size() - mHeaders.size());
        } else {
            return getItem(position).getViewType();
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The helper reduces an encoded header or footer type to its base, and the index is
        // decoded from the same value. For example, -10002 selects header 2. Section types pass
        // through unchanged.
        switch (mViewTypeHelper.getViewType(viewType)) {
            case VIEW_TYPE_HEADER:
                return mHeaders.get(mViewTypeHelper.getHeaderPosition(viewType)).onCreateHeaderViewHolder(parent);

            case VIEW_TYPE_FOOTER:
                return mFooters.get(mViewTypeHelper.getFooterPosition(viewType)).onCreateFooterViewHolder(parent);


            case VIEW_TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent);

            case VIEW_TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent);


            case VIEW_TYPE_SECTION_CONTENT:
                return onCreateSectionContentViewHolder(parent);

            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        if (position < mHeaders.size()) {
            mHeaders.get(position).onBindHeaderViewHolder(holder);
        } else if (position > mHeaders.size() + mData.size() - 1) {
            mFooters.get(position - mData.size() - mHeaders.size()).onBindFooterViewHolder(holder);
        } else {
            // The switch reads the item's own type, which is the type getItemViewType returned for
            // this position, so the holder made for it is always of the matching kind.
            switch (mData.get(getItemPositionInData(position)).getViewType()) {
                case VIEW_TYPE_SECTION_HEADER:
                    onBindSectionHeaderViewHolder(holder, position);
                    break;

                case VIEW_TYPE_SECTION_CONTENT:
                    onBindSectionContentViewHolder(holder, position);
                    break;

                case VIEW_TYPE_SECTION_FOOTER:
                    onBindSectionFooterViewHolder(holder, position);
                    break;

                default:
                    throw new IllegalArgumentException("Invalid viewType");
            }
        }
    }

    /**
     * Converts the adapter position to a data index and returns null for header or footer
     * positions instead of throwing. The cast is unchecked, so the T the caller chooses must match
     * the item's runtime class.
     */
    public <T extends SectionItem> T getItem(int position) {
        int itemPositionInData = getItemPositionInData(position);
        if (itemPositionInData >= 0 && itemPositionInData < mData.size()) {
            return (T) mData.get(itemPositionInData);
        }

        return null;
    }

    public SectionItem getSectionHeader(String tag) {
        return mData.getSectionHeader(tag);
    }

    public List<SectionItem> getSectionItems(String tag) {
        return mData.getSectionItems(tag);
    }

    public List<SectionItem> getSectionContentItems(String tag) {
        return mData.getSectionContentItems(tag);
    }

    public int getSectionItemsCount(String tag) {
        return mData.getSectionItemsCount(tag);
    }

    public int getSectionContentCount(String tag) {
        return mData.getSectionContentCount(tag);
    }

    /**
     * 获取section头部位置
     */
    public int getSectionHeaderPosition(String tag) {
        // The result counts from the start of the section data, not from the adapter, so add
        // mHeaders.size() to get an adapter position. It is -1 when the tag is unknown or the
        // section's first row is not a header. The other tag-based position getters use the same
        // base.
        return mData.getSectionHeaderPosition(tag);
    }

    /**
     * 获取section尾部的位置
     */
    public int getSectionFooterPosition(String tag) {
        return mData.getSectionFooterPosition(tag);
    }

    public int getSectionFirstContentPosition(String tag) {
        return mData.getSectionFirstContentPosition(tag);
    }

    public int getSectionLastContentPosition(String tag) {
        return mData.getSectionLastContentPosition(tag);
    }

    /**
     * The result is negative for header positions and mData.size() or more for footer positions.
     * getItem checks this range before reading.
     */
    public int getItemPositionInData(int adapterItemPosition) {
        return adapterItemPosition - mHeaders.size();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mData.size() + mFooters.size();
    }


    /**
     * One row of section data, where rows with equal tags form one section. The constructor
     * without a tag draws a random UUID, so that row stands alone in its own section.
     */
    public static class SectionItem<T> {
        private final String tag;
        protected final int viewType;
        protected T data;

        public SectionItem(@ViewType int viewType, T data) {
            this(viewType, UUID.randomUUID().toString(), data);
        }

        public SectionItem(@ViewType int viewType, String tag, T data) {
            this.viewType = viewType;
            this.tag = tag;
            this.data = data;
        }

        public String getTag() {
            return tag;
        }

        @ViewType
        public int getViewType() {
            return viewType;
        }

        public T getData() {
            return data;
        }

    }

    /**
     * A standalone row above all sections. By default its holder is a plain RecyclerHolder over
     * the inflated getHeaderLayoutRes layout, and a subclass can override onCreateHeaderViewHolder
     * to use another holder. Inflation uses the parent's context, not the adapter's.
     */
    public static abstract class Header {
        protected RecyclerHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new RecyclerHolder(inflateLayout(parent, getHeaderLayoutRes()));
        }

        protected View inflateLayout(ViewGroup parent, int layoutRes) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        }

        @LayoutRes
        public abstract int getHeaderLayoutRes();

        public abstract void onBindHeaderViewHolder(RecyclerHolder holder);
    }

    /**
     * A standalone row below all sections, built the same way as Header but from
     * getFooterLayoutRes.
     */
    public static abstract class Footer {
        protected RecyclerHolder onCreateFooterViewHolder(ViewGroup parent) {
            return new RecyclerHolder(inflateLayout(parent, getFooterLayoutRes()));
        }

        protected View inflateLayout(ViewGroup parent, int layoutRes) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        }

        @LayoutRes
        public abstract int getFooterLayoutRes();

        public abstract void onBindFooterViewHolder(RecyclerHolder holder);
    }

    /**
     * The linked list holds rows in display order, and mSections maps each tag to its rows, with
     * the map's insertion order giving the order of the sections. The overridden add, addAll,
     * remove and clear keep both structures in step, and the private variants that take a flag
     * also notify the bound adapter, offset by its header count. removeFromSections drops a
     * section's list once it empties, so the getters can read a list's first and last items
     * without checking its size.
     */
    public static class SectionList extends LinkedList<SectionItem> {
        private Map<String, List<SectionItem>> mSections = new LinkedHashMap<>();
        private SectionAdapter mAdapter;

        private void bindAdapter(SectionAdapter adapter) {
            mAdapter = adapter;
        }

        /**
         * The adapter position is found after insertion, as the item's index in the list plus the
         * header count.
         */
        private void add(SectionItem object, boolean notifyChanged) {
            add(object);
            if (notifyChanged) {
                mAdapter.notifyItemInserted(mAdapter.getData().indexOf(object) + mAdapter.mHeaders.size());
            }
        }

        /**
         * Adds up section sizes in map order, up to and including the tagged section, which gives
         * the flat index just past that section. For example, sections A(3) and B(2) give 3 for A
         * and 5 for B. An unknown tag gives the total of all sections.
         */
        private int getSectionEndPosition(String tag) {
            int position = 0;
            for (Map.Entry<String, List<SectionItem>> entry : mSections.entrySet()) {
                position += entry.getValue().size();
                if (entry.getKey().equals(tag)) {
                    break;
                }
            }
            return position;
        }

        @Override
        public boolean add(SectionItem object) {
            if (mSections.containsKey(object.getTag())) {
                mSections.get(object.getTag()).add(object);
                super.add(getSectionEndPosition(object.getTag()) - 1, object);
                return true;
            } else {
                List<SectionItem> list = new LinkedList<>();
                list.add(object);
                mSections.put(object.getTag(), list);
            }

            return super.add(object);
        }

        @Override
        public void add(int index, SectionItem object) {
            if (mSections.containsKey(object.getTag())) {
                // Same place inside the section as in the flat list, counted from the section's
                // first item.
                List<SectionItem> section = mSections.get(object.getTag());
                section.add(index - (getSectionEndPosition(object.getTag()) - section.size()), object);
            } else {
                List<SectionItem> list = new LinkedList<>();
                list.add(object);
                mSections.put(object.getTag(), list);
            }

            super.add(index, object);
        }

        /**
         * The start of the reported range is the first object's index after insertion. A null or
         * empty list reports nothing.
         */
        private void addAll(List<SectionItem> objects, boolean notifyChanged) {
            addAll(objects);
            if (objects != null && objects.size() > 0) {
                if (notifyChanged) {
                    mAdapter.notifyItemRangeInserted(mAdapter.getData().indexOf(objects.get(0)) + mAdapter.mHeaders.size(), objects.size());
                }
            }
        }

        @Override
        public boolean addAll(Collection<? extends SectionItem> c) {
            if (c != null && c.size() > 0) {
                for (SectionItem item : c) {
                    String tag = item.getTag();
                    if (mSections.containsKey(tag)) {
                        mSections.get(tag).add(item);
                    } else {
                        List<SectionItem> list = new LinkedList<>();
                        list.add(item);
                        mSections.put(tag, list);
                    }
                }
            }

            return super.addAll(c);
        }

        /**
         * Reports the flat index plus the header count as the adapter position.
         */
        private void remove(int index, boolean notifyChanged) {
            remove(index);
            if (notifyChanged) {
                mAdapter.notifyItemRemoved(index + mAdapter.mHeaders.size());
            }
        }

        @Override
        public SectionItem remove(int index) {
            SectionItem item = get(index);
            removeFromSections(item);

            return super.remove(index);
        }

        private void remove(Object object, boolean notifyChanged) {
            // The index must be taken before removal, because afterwards the object can no longer
            // be found in the list.
            int index = indexOf(object);
            remove(object);

            if (notifyChanged) {
                mAdapter.notifyItemRemoved(index + mAdapter.mHeaders.size());
            }
        }

        @Override
        public boolean remove(Object object) {
            SectionItem item = (SectionItem) object;
            removeFromSections(item);

            return super.remove(object);
        }

        /**
         * An item whose tag has no entry is ignored. Removing the last row of a tag drops the
         * whole entry, which keeps every list in the map non-empty.
         */
        public void removeFromSections(SectionItem item) {
            List<SectionItem> items = mSections.get(item.getTag());
            if (items == null) {
                return;
            }

            items.remove(item);
            if (items.size() == 0) {
                mSections.remove(item.getTag());
            }
        }

        /**
         * position adds up the sizes of the sections before key, giving the section's first flat
         * index. For example, with A(3) and B(2), removing B reports a range starting at 3 plus
         * the header count. An unknown key changes nothing.
         */
        private void removeSection(String key, boolean notifyChanged) {
            int position = 0;
            List<SectionItem> list = null;
            for (Map.Entry<String, List<SectionItem>> entry : mSections.entrySet()) {
                if (entry.getKey().equals(key)) {
                    list = entry.getValue();
                    break;
                }
                position += entry.getValue().size();
            }

            if (list != null) {
                removeAll(list);
                mSections.remove(key);
                if (notifyChanged) {
                    mAdapter.notifyItemRangeRemoved(position  + mAdapter.mHeaders.size(), list.size());
                }
            }
        }

        private void clear(boolean notifyChanged) {
            clear();
            if (notifyChanged) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void clear() {
            mSections.clear();
            super.clear();
        }

        public SectionItem getSectionHeader(String sectionKey) {
            List<SectionItem> list = mSections.get(sectionKey);
            if (list == null) {
                return null;
            }

            // The section's first row counts as its header only when its type says so, and
            // otherwise the result is null.
            if (list.get(0).getViewType() == VIEW_TYPE_SECTION_HEADER) {
                return list.get(0);
            }

            return null;
        }


        public int getSectionHeaderPosition(String sectionKey) {
            int position = 0;
            List<SectionItem> list = null;
            for (Map.Entry<String, List<SectionItem>> entry : mSections.entrySet()) {
                if (entry.getKey().equals(sectionKey)) {
                    list = entry.getValue();
                    break;
                }
                position += entry.getValue().size();
            }

            if (list != null && list.get(0).getViewType() == VIEW_TYPE_SECTION_HEADER) {
                return position;
            }

            return -1;
        }

        /**
         * 获取Section 尾部
         *
         * @param sectionKey Section Key
         * @return 尾部对象
         */
        public SectionItem getSectionFooter(String sectionKey) {
            List<SectionItem> list = mSections.get(sectionKey);
            if (list == null) {
                return null;
            }

            if (list.get(list.size() - 1).getViewType() == VIEW_TYPE_SECTION_FOOTER) {
                return list.get(list.size() - 1);
            }

            return null;
        }

        /**
         * 获取Section尾部的位置
         *
         * @param sectionKey Section Key
         * @return 尾部位置
         */
        public int getSectionFooterPosition(String sectionKey) {
            int position = 0;
            List<SectionItem> list = null;
            for (Map.Entry<String, List<SectionItem>> entry : mSections.entrySet()) {
                if (entry.getKey().equals(sectionKey)) {
                    list = entry.getValue();
                    break;
                }
                position += entry.getValue().size();
            }

            // The footer is the section's last row, at start + size - 1. For example, a start of 3
            // and a size of 4 give 6.
            if (list != null && list.get(list.size() - 1).getViewType() == VIEW_TYPE_SECTION_FOOTER) {
                return position + list.size() - 1;
            }

            return -1;
        }

        /**
         * 获取Section内容第一条数据的位置
         *
         * @param sectionKey Section Key
         * @return 第一条位置
         */
        public int getSectionFirstContentPosition(String sectionKey) {
            // A section that holds only a header, a footer or both has no content, so -1 is
            // returned before any position is computed.
            if (getSectionContentCount(sectionKey) == 0) {
                return -1;
            }

            int position = 0;
            List<SectionItem> list = null;
            for (Map.Entry<String, List<SectionItem>> entry : mSections.entrySet()) {
                if (entry.getKey().equals(sectionKey)) {
                    list = entry.getValue();
                    break;
                }
                position += entry.getValue().size();
            }

            if (list != null) {
                // Content starts one row past a leading header. For example, a start of 3 with a
                // header gives 4.
                if (list.get(0).getViewType() == VIEW_TYPE_SECTION_HEADER) {
                    return position + 1;
                }

                return position;
            }

            return -1;
        }

        /**
         * 获取section内容最后一位的位置
         *
         * @param sectionKey Section Key
         * @return 最后一位位置
         */
        public int getSectionLastContentPosition(String sectionKey) {
            if (getSectionContentCount(sectionKey) == 0) {
                return -1;
            }

            int position = 0;
            List<SectionItem> list = null;
            for (Map.Entry<String, List<SectionItem>> entry : mSections.entrySet()) {
                if (entry.getKey().equals(sectionKey)) {
                    list = entry.getValue();
                    break;
                }
                position += entry.getValue().size();
            }

            if (list != null) {
                if (list.get(list.size() - 1).getViewType() == VIEW_TYPE_SECTION_FOOTER) {
                    // Subtracting 2 skips a trailing footer. For example, a start of 3 and a size
                    // of 4 with a footer give 5.
                    return position + list.size() - 2;
                }

                return position + list.size() - 1;
            }

            return -1;
        }

        /**
         * Returns the list held by the map itself, or null for an unknown tag.
         */
        public List<SectionItem> getSectionItems(String sectionKey) {
            return mSections.get(sectionKey);
        }

        /**
         * Cuts off a leading header and a trailing footer and returns a subList view of the map's
         * list. A section with only a header and a footer gives an empty list, not null.
         */
        public List<SectionItem> getSectionContentItems(String sectionKey) {
            List<SectionItem> list = mSections.get(sectionKey);
            if (list == null) {
                return null;
            }

            int startIndex = 0;
            int endIndex = list.size();
            if (list.get(0).getViewType() == VIEW_TYPE_SECTION_HEADER) {
                startIndex = 1;
            }

            if (list.get(list.size() - 1).getViewType() == VIEW_TYPE_SECTION_FOOTER) {
                endIndex = list.size() - 1;
            }

            return list.subList(startIndex, endIndex);
        }

        public int getSectionItemsCount(String sectionKey) {
            List<SectionItem> items = mSections.get(sectionKey);
            if (items == null) {
                return 0;
            }

            return items.size();
        }

        /**
         * Returns 0 both for an unknown tag and for a section that has no content rows.
         */
        public int getSectionContentCount(String sectionKey) {
            List<SectionItem> items = getSectionContentItems(sectionKey);
            if (items == null) {
                return 0;
            }

            return items.size();
        }
    }

    /**
     * Leaves a gap of mBorder pixels above the first row of each section, except at adapter
     * position 0, and fills that gap with the given color resource if one was set. With an adapter
     * that is not a SectionAdapter, it adds no offset and draws nothing.
     */
    public static class SectionDecoration extends RecyclerView.ItemDecoration {
        private @ColorRes
        int mColorRes = INVALIDATE_LAYOUT_RES;
        private int mBorder;
        /**
         * Created on the first draw and reused afterwards, so the color resource is resolved only
         * once.
         */
        private Paint mPaint;

        public SectionDecoration(int sectionInterval) {
            mBorder = sectionInterval;
        }

        public SectionDecoration(int sectionInterval, @ColorRes int drawSectionBackgroudColor) {
            mBorder = sectionInterval;
            mColorRes = drawSectionBackgroudColor;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Without a color, only the offsets from getItemOffsets apply.
            if (mColorRes != INVALIDATE_LAYOUT_RES) {
                if (mPaint == null) {
                    mPaint = new Paint();
                    mPaint.setColor(parent.getContext().getResources().getColor(mColorRes));
                }

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(view);
                    // Stops at the first child that has no adapter position, such as one being
                    // removed, and no later child is painted in this pass.
                    if (position == INVALIDATE_POSITION) {
                        break;
                    }

                    if (parent.getAdapter() instanceof SectionAdapter) {
                        SectionAdapter adapter = (SectionAdapter) parent.getAdapter();
                        SectionItem item = adapter.getItem(position);
                        // A row starts a section when it is the first entry of its tag's list.
                        // Position 0 is skipped to match getItemOffsets, which gives it no gap.
                        // Header and footer rows give a null item and get no band.
                        if (item != null && item == adapter.getSectionItems(item.getTag()).get(0) && position != 0) {
                            // The band fills the offset space directly above the row, from the
                            // view's top minus mBorder up to its top.
                            int bandBottom = view.getTop();
                            int bandTop = bandBottom - mBorder;
                            c.drawRect(parent.getPaddingLeft(), bandTop, parent.getWidth() - parent.getPaddingRight(), bandBottom, mPaint);
                        }
                    }
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (position == INVALIDATE_POSITION) {
                return;
            }

            if (parent.getAdapter() instanceof SectionAdapter) {
                SectionAdapter adapter = (SectionAdapter) parent.getAdapter();
                SectionItem item = adapter.getItem(position);
                // Only rows that start a section get an offset. Headers, footers and every other
                // row keep whatever super set.
                if (item == null || item != adapter.getSectionItems(item.getTag()).get(0)) {
                    return;
                }

                if (position == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = mBorder;
                }
            }
        }
    }

    /**
     * view type helper
     */
    public static class ViewTypeHelper {
        public int getViewType(int viewType) {
            // Positive section types pass through unchanged. Values at or below -100000 are
            // footers, and everything else, which is -10000 to -99999 in normal use, is a header.
            if (viewType > 0) {
                return viewType;
            }

            if (viewType <= VIEW_TYPE_FOOTER) {
                return VIEW_TYPE_FOOTER;
            }

            return VIEW_TYPE_HEADER;
        }

        public int getHeaderViewType(int position) {
            return VIEW_TYPE_HEADER - position;
        }

        public int getHeaderPosition(int viewType) {
            return -(viewType - VIEW_TYPE_HEADER);
        }

        public int getFooterViewType(int position) {
            return VIEW_TYPE_FOOTER - position;
        }

        public int getFooterPosition(int viewType) {
            return -(viewType - VIEW_TYPE_FOOTER);
        }
    }

////////////******************** view type *********************************/////////////////////////

    @Retention(RetentionPolicy.SOURCE)
    //指定注解只保留在源文件中，在class文件中不包含。。。
    @IntDef(value = {VIEW_TYPE_SECTION_HEADER, VIEW_TYPE_SECTION_CONTENT, VIEW_TYPE_SECTION_FOOTER})
    public @interface ViewType {
    }
}
