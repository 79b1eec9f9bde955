/*
 * Shows recent conversations for sharing, below one fixed header row with friend and group
 * entries. Adapter positions after the header map to `mDatas` shifted by one. A row tap toggles
 * the conversation's `isSelected` flag, checks the activity's selected total against 50, and
 * forwards `select` or `unSelect` to the observer registered at construction. When a list of
 * `SingleInfo` chosen elsewhere arrives in `onResultReceived`, all flags are reset and then
 * re-marked by matching `toId`, so the checkboxes follow the shared selection.
 */
package com.telneria.im.sharecomponent.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telneria.im.R;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.sharecomponent.bean.RecentConversation;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.holder.FriendHolder;
import com.telneria.im.sharecomponent.holder.StartShareHeaderHolder;
import com.telneria.im.sharecomponent.shareReceive.StartShareActivity;
import com.telneria.im.sharecomponent.source.OnSelectBackObserver;
import com.telneria.im.sharecomponent.source.SingleChooseObserver;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.im.widget.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class StartShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnSelectBackObserver<SingleInfo> {

    private static final int TYPE_HEADER_MINE = 0;
    private static final int TYPE_LIST_ITEM = 1;
    /**
     * Number of header rows ahead of the data. `getItemCount` adds it and binding subtracts it:
     * with 3 conversations the count is 4, and adapter position 1 reads `mDatas` index 0.
     */
    private final int PRE_COUNT_ITEM = 1;
    private StartShareActivity mActivity;
    private List<RecentConversation> mDatas = new ArrayList<>();
    /**
     * Fans select and unselect events out to the registered choose observers.
     */
    private Observable mObservable = new Observable();
    private OnHeadClickListener mOnItemClick;

    public StartShareAdapter(StartShareActivity activity, SingleChooseObserver observer) {
        mActivity = activity;
        // The observer passed here is the only one this class registers.
        mObservable.registerObserver(observer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        if (viewType == TYPE_HEADER_MINE) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_start_share_header_item, viewGroup, false);
            viewHolder = new StartShareHeaderHolder(view);
        } else if (viewType == TYPE_LIST_ITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_friend_list_item, viewGroup, false);
            viewHolder = new FriendHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the binding. Header binding needs no position, and list rows
        // subtract the header count to index `mDatas`.
        if (holder instanceof StartShareHeaderHolder)
            bindHeaderHolder((StartShareHeaderHolder) holder);
        else if (holder instanceof FriendHolder)
            bindListItemHolder((FriendHolder) holder, position - PRE_COUNT_ITEM);
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + PRE_COUNT_ITEM;
    }

    private void bindHeaderHolder(StartShareHeaderHolder holder) {
        holder.llFriend.setOnClickListener((view) -> {
            if (null != mOnItemClick) {
                mOnItemClick.onFriendClick(holder.llFriend);
            }
        });

        holder.llGroup.setOnClickListener((view) -> {
            if (null != mOnItemClick) {
                mOnItemClick.onGroupClick(holder.llGroup);
            }
        });
    }

    private void bindListItemHolder(FriendHolder holder, int position) {
        final RecentConversation conversation = mDatas.get(position);
        //设置头像
        Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(44), DpAndPxUtils.dip2px(44), conversation.toName, DpAndPxUtils.dip2px(6));
        BitmapDrawable bd = new BitmapDrawable(holder.civHead.getContext().getResources(), bitmap);
        RequestOptions requestOptions = RequestOptions.placeholderOf(bd)
                .error(bd)
                .transform(new RoundedCornersTransformation(DpAndPxUtils.dip2px(6), 0));
        Glide.with(holder.civHead)
                .load(conversation.toHeadPic)
                .apply(requestOptions)
                .into(holder.civHead);
        //设置用户名称
        holder.tvName.setText(conversation.toName);

        // Both the whole row and the checkbox route to the same handler, so either tap toggles the
        // selection once.
        holder.root.setOnClickListener((view) -> {
            handleItemClick(holder, conversation);
        });

        holder.cbFriend.setOnClickListener((view) -> {
            handleItemClick(holder, conversation);
        });

        // Set on every bind because recycled holders would otherwise show another conversation's
        // check state.
        holder.cbFriend.setChecked(conversation.isSelected);

    }

    private void handleItemClick(FriendHolder holder, RecentConversation conversation) {
        boolean isSelect = conversation.isSelected;
        // The limit uses the activity's total selected count and blocks only new selections.
        // Resetting the checkbox to false undoes the toggle a `CheckBox` makes on its own when
        // tapped directly.
        if (!isSelect && mActivity.getSelectedSize() >= 50){
            holder.cbFriend.setChecked(false);
            Toast.makeText(mActivity.getApplicationContext(), "单次转发不能超过50个人或群", Toast.LENGTH_SHORT).show();
            return;
        }
        holder.cbFriend.setChecked(!isSelect);
        // The flag is updated before observers run, so they see the conversation in its new state.
        conversation.isSelected = !isSelect;
        if (!isSelect) {
            mObservable.select(conversation);
        } else {
            mObservable.unSelect(conversation);
        }
    }

    @Override
    public void onResultReceived(List<SingleInfo> list) {
        // All flags are cleared first so conversations missing from the list end unselected. A
        // null or empty list therefore clears every check.
        for (RecentConversation each : mDatas) {
            each.isSelected = false;
        }
        if (null == list || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        for (SingleInfo item : list) {
            // Each received item marks every conversation with the same `toId`, so duplicate
            // conversations for one target are all checked.
            changeStateInAdapter(item);
        }
        notifyDataSetChanged();
    }


    private void changeStateInAdapter(SingleInfo item) {
        for (RecentConversation each : mDatas) {
            if (TextUtils.equals(item.toId, each.toId)) {
                each.isSelected = true;
            }
        }
    }

    public void setDatas(List<RecentConversation> datas) {
        // Keeps the caller's list itself, not a copy, and `getDatas` returns that same list, so
        // outside changes show after the next notify.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public List<RecentConversation> getDatas() {
        return mDatas;
    }

    public void setOnHeadClick(OnHeadClickListener onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a conversation row.
        return position == 0 ? TYPE_HEADER_MINE : TYPE_LIST_ITEM;
    }

    /**
     * Calls observers from last to first while holding the `mObservers` lock. An observer that
     * unregisters itself during its callback then shifts only entries already visited, so none is
     * skipped.
     */
    private class Observable extends android.database.Observable<SingleChooseObserver<RecentConversation>> {
        public void select(RecentConversation conversation) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onSelect(conversation);
                }
            }
        }

        public void unSelect(RecentConversation conversation) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onUnSelect(conversation);
                }
            }
        }
    }

    /**
     * Each callback receives the header view that was tapped.
     */
    public interface OnHeadClickListener {
        void onFriendClick(View view);

        void onGroupClick(View view);
    }
}
