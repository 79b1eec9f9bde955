/*
 * Shows friends in a RecyclerView with a checkbox on each row. A tap toggles
 * FriendInfo.isSelected, and the change is reported to the SingleChooseObserver given to the
 * constructor. FriendActivity's getSelectedSize is consulted so that no new selection is made once
 * 50 items are chosen. onResultReceived resets all flags, then re-checks every friend whose
 * friendUid matches a returned SingleInfo.toId.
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
import com.telneria.im.sharecomponent.bean.FriendInfo;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.holder.FriendHolder;
import com.telneria.im.sharecomponent.shareReceive.FriendActivity;
import com.telneria.im.sharecomponent.source.OnSelectBackObserver;
import com.telneria.im.sharecomponent.source.SingleChooseObserver;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.im.widget.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendHolder> implements
        OnSelectBackObserver<SingleInfo> {
    /**
     * setDatas replaces this list by reference and getDatas returns the same instance. The
     * selection flags live on the items themselves.
     */
    private List<FriendInfo> mDatas = new ArrayList<>();
    private FriendActivity mActivity;

    public FriendAdapter(FriendActivity activity,SingleChooseObserver<FriendInfo> handler) {
        mActivity = activity;
        // Field initialisers run before the constructor body, so mObservable, although declared at
        // the bottom, already exists here.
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
        final FriendInfo data = mDatas.get(position);

        //占位图
        Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(44),DpAndPxUtils.dip2px(44), data.friendName,DpAndPxUtils.dip2px(6));
        BitmapDrawable drawable = new BitmapDrawable(holder.civHead.getContext().getResources(), bitmap);
        // The generated 44dp name avatar serves as both placeholder and error image. Because the
        // request below loads an empty string, this avatar is what the row shows.
        RequestOptions options = RequestOptions.placeholderOf(drawable)
                .error(drawable)
                .transform(new RoundedCornersTransformation(DpAndPxUtils.dip2px(6),0));
        //图片
        Glide.with(holder.civHead).load("").apply(options).into(holder.civHead);

        //好友名字
        holder.tvName.setText(data.friendName);

        //条目的点击监听
        holder.root.setOnClickListener(v -> handleItemClick(holder, data));

        //cb的点击监听
        holder.cbFriend.setOnClickListener(v -> handleItemClick(holder, data));
        // Rows are recycled, so the checkbox must be reset from the model on every bind; otherwise
        // a reused row would keep the previous row's tick.
        holder.cbFriend.setChecked(data.isSelected);

    }

    /**
     * Both the row and the checkbox land here. Only new selections are capped: with 50 already
     * selected, tapping an unticked friend forces its box back off, shows a toast and notifies no
     * one. Unselecting is always allowed.
     */
    private void handleItemClick(FriendHolder holder, FriendInfo data) {
        boolean isSelect = data.isSelected;
        if (!isSelect && mActivity.getSelectedSize() >= 50) {
            holder.cbFriend.setChecked(false);
            Toast.makeText(mActivity.getApplicationContext(),"单次转发不能超过50个人或群", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checkbox is set explicitly because a tap on the row does not toggle it. The flag is
        // updated before observers are told, so they see the new state.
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

    public void setDatas(List<FriendInfo> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public List<FriendInfo> getDatas() {
        return mDatas;
    }

    /**
     * Flags are cleared first so that friends missing from the returned list end up unticked. Ids
     * that match no row are simply ignored.
     */
    @Override
    public void onResultReceived(List<SingleInfo> selectList) {

        //取消所有勾选状态
        for (FriendInfo data : mDatas) {
            data.isSelected = false;
        }

        if (selectList == null || selectList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        //重新勾选
        for (SingleInfo singleInfo : selectList) {
            changeStateInAdapter(singleInfo);
        }

        //刷新更新
        notifyDataSetChanged();
    }

    private void changeStateInAdapter(SingleInfo info){
        for (FriendInfo data : mDatas) {
            // TextUtils.equals treats two nulls as equal, so a null toId ticks every friend whose
            // friendUid is also null.
            if(TextUtils.equals(info.toId,data.friendUid)){
                data.isSelected = true;
            }
        }
    }

    /********************************************************************************/
    /******************************** 选中状态观察者模式 *******************************/
    /********************************************************************************/

    private Observable mObservable = new Observable();

    /**
     * Observers are called from last registered to first, while holding the lock on the list
     * inherited from android.database.Observable.
     */
    private class Observable extends android.database.Observable<SingleChooseObserver<FriendInfo>> {

        public void select(FriendInfo friendInfo) {
            synchronized(mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onSelect(friendInfo);
                }
            }
        }

        public void unSelect(FriendInfo friendInfo) {
            synchronized(mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onUnSelect(friendInfo);
                }
            }
        }
    }

}
