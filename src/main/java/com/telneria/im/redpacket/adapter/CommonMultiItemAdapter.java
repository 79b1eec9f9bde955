/*
 * RecyclerView adapter whose row types come from a list of ItemViewDelegate objects. The index of
 * the first delegate that accepts an item becomes its view type, that index picks the layout when
 * a holder is created, and the same delegate binds the data. Delegates must be added before the
 * list asks for view types, and their order decides which one wins when several match. Clicks and
 * long clicks on a row go to one shared listener along with the row's current position.
 */
package com.telneria.im.redpacket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telneria.im.redpacket.adapter.base.ItemViewDelegate;
import com.telneria.im.redpacket.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型 RecyclerView 适配器：按添加顺序的 ItemViewDelegate 决定条目类型
 */
public class CommonMultiItemAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CommonMultiItemAdapter(Context context, List<T> datas) {
        mContext = context;
        // A list that is passed in is used as is rather than copied, so changes made through it
        // show up after a notify call.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public CommonMultiItemAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    public void addData(T data) {
        mDatas.add(data);
        // The new item is the last one, so its index is size - 1 after the add.
        notifyItemInserted(mDatas.size() - 1);
    }

    public T getItemData(int position) {
        return mDatas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Every item must match some delegate, and an unmatched item ends in this exception.
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mDelegates.get(viewType).getItemViewLayoutId(), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after inserts and
                // removals. NO_POSITION means the row is being removed, and the click is skipped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Without a listener the long press returns false and is not consumed.
                return mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemClickListener.onItemLongClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's view type is the delegate index from getItemViewType, so the delegate that
        // chose the layout is also the one that binds.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);

        boolean onItemLongClick(View view, ViewHolder holder, int position);
    }
}
