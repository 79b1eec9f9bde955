/*
 * Shows groups in a multi-select RecyclerView list and reuses the friend row layout and
 * FriendHolder. A tap flips GroupInfo.isSelected and is reported through the inner Observable to
 * the SingleChooseObserver given to the constructor. Adding stops at 50 according to
 * GroupActivity.getSelectedSize. onResultReceived rebuilds the ticks by teamId from a returned
 * group list.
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
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.holder.FriendHolder;
import com.telneria.im.sharecomponent.shareReceive.GroupActivity;
import com.telneria.im.sharecomponent.source.OnSelectBackObserver;
import com.telneria.im.sharecomponent.source.SingleChooseObserver;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.im.widget.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<FriendHolder> implements OnSelectBackObserver<GroupInfo>{
    /**
     * The list is held by reference: setDatas swaps it and getDatas hands back the same list,
     * whose items carry the selection state.
     */
    private List<GroupInfo> mDatas = new ArrayList<>();
    private GroupActivity mActivity;

    public GroupAdapter(GroupActivity activity,SingleChooseObserver<GroupInfo> handler) {
        mActivity = activity;
        // mObservable is created by its field initialiser before this body runs, so registering
        // here works.
        mObservable.registerObserver(handler);
    }

    @Override
    public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_friend_list_item, parent, false);
        return new FriendHolder(view);
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, int position) {
        final GroupInfo data = mDatas.get(position);

        //占位图
        Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(44),DpAndPxUtils.dip2px(44), data.name,DpAndPxUtils.dip2px(6));
        BitmapDrawable drawable = new BitmapDrawable(holder.civHead.getContext().getResources(), bitmap);
        // The name avatar doubles as placeholder and error image, so a group with no or a failing
        // headinfo URL still shows its initials-style head.
        RequestOptions options = RequestOptions.placeholderOf(drawable)
                .error(drawable)
                .transform(new RoundedCornersTransformation(DpAndPxUtils.dip2px(6),0));
        //图片
        Glide.with(holder.civHead).load(data.headinfo).apply(options).into(holder.civHead);

        //群名字
        holder.tvName.setText(data.name);

        //条目的点击监听
        holder.root.setOnClickListener(v -> handleItemClick(holder, data));

        //cb的点击监听
        holder.cbFriend.setOnClickListener(v -> handleItemClick(holder, data));
        // Re-applied on every bind so that recycled rows reflect their own group's state.
        holder.cbFriend.setChecked(data.isSelected);

    }

    /**
     * Tapping an unselected group while 50 are already selected resets the box, shows a toast and
     * skips the observers. Deselecting has no limit.
     */
    private void handleItemClick(FriendHolder holder, GroupInfo data) {
        boolean isSelect = data.isSelected;
        if (!isSelect && mActivity.getSelectedSize() >= 50) {
            holder.cbFriend.setChecked(false);
            Toast.makeText(mActivity.getApplicationContext(),"单次转发不能超过50个人或群", Toast.LENGTH_SHORT).show();
            return;
        }
        // The box is set by hand since a row tap does not toggle it, and the flag changes before
        // observers hear of it.
        holder.cbFriend.setChecked(!isSelect);
        data.isSelected = !isSelect;
        if (!isSelect) {
            mObservable.select(data);
        } else {
            mObservable.unSelect(data);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<GroupInfo> getDatas() {
        return mDatas;
    }

    public void setDatas(List<GroupInfo> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 从GroupActivity返回来的选中Groups，与当前adapter的datas进行对比，让adapter更新多选状态
     */
    @Override
    public void onResultReceived(List<GroupInfo> selectList) {
        //取消所有勾选状态
        for (GroupInfo data : mDatas) {
            // Every group starts unticked, so groups dropped from the returned list lose their
            // tick.
            data.isSelected = false;
        }

        if (selectList == null || selectList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        //重新勾选
        for (GroupInfo groupInfo : selectList) {
            changeStateInAdapter(groupInfo);
        }

        //刷新更新
        notifyDataSetChanged();
    }

    private void changeStateInAdapter(GroupInfo info) {
        for (GroupInfo data : mDatas) {
            // Matching is by teamId through TextUtils.equals, where two null ids also count as
            // equal.
            if(TextUtils.equals(info.teamId, data.teamId)){
                data.isSelected = true;
            }
        }
    }

    /********************************************************************************/
    /******************************** 选中状态观察者模式 *******************************/
    /********************************************************************************/

    private Observable mObservable = new Observable();

    /**
     * Notifies observers in reverse order of registration, under the inherited observer-list lock.
     */
    private class Observable extends android.database.Observable<SingleChooseObserver<GroupInfo>> {

        public void select(GroupInfo groupInfo) {
            synchronized(mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onSelect(groupInfo);
                }
            }
        }

        public void unSelect(GroupInfo groupInfo) {
            synchronized(mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onUnSelect(groupInfo);
                }
            }
        }
    }
}
