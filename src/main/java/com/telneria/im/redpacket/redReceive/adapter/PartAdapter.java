/*
 * Binds a strip of small participant heads. An item flagged hasMoreItem shows a fixed "more" icon
 * instead of an avatar. Two lists are kept: mDatas holds the items on screen, filled by setDatas.
 * mActualDatas holds the list set by setActualDatas, and it is sent to ExclusiveListActivity under
 * the "exclusive_list" extra when the more icon is tapped. The activity gets whatever mActualDatas
 * holds at the moment of the tap.
 */
package com.telneria.im.redpacket.redReceive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.ExclusiveListActivity;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.redpacket.redReceive.viewholder.PartViewHolder;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.utils.DpAndPxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:红包头像控件
 */
public class PartAdapter extends RecyclerView.Adapter<PartViewHolder> {

	private List<EnvelopeInfo.Item> mDatas;
	/**
	 * Declared as ArrayList because that type is Serializable, which lets it be passed straight to
	 * Intent.putExtra.
	 */
	private ArrayList<EnvelopeInfo.Item> mActualDatas;
	private Context mContext;

	public PartAdapter(Context context) {
		mDatas = new ArrayList<>();
		mActualDatas = new ArrayList<>();
		mContext = context;
	}

	@NonNull
	@Override
	public PartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.im_part_head_list_item, parent, false);
		return new PartViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull PartViewHolder holder, int position) {
		final EnvelopeInfo.Item data = mDatas.get(position);
		// Real entries get a 32dp head drawn from the name, used as placeholder and error image
		// while Glide loads the avatar.
		if (!data.hasMoreItem) {
			Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(32), DpAndPxUtils.dip2px(32), data.userName);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
			RequestOptions options = RequestOptions.placeholderOf(bitmapDrawable)
					.error(bitmapDrawable);
			Glide.with(mContext)
					.load(data.avatar)
					.apply(options)
					.into(holder.ivPartHead);
		} else {
			holder.ivPartHead.setImageResource(R.drawable.im_more_head_icon);
		}
		// A listener is set on every bind, but it only acts for the more entry. Setting it on each
		// bind replaces the one left on a recycled view.
		holder.ivPartHead.setOnClickListener(v->{
			if (data.hasMoreItem) {
				Intent intent = new Intent(mContext, ExclusiveListActivity.class);
				intent.putExtra("exclusive_list", mActualDatas);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public void setDatas(List<EnvelopeInfo.Item> datas) {
		// A null list is ignored and the current items stay. Otherwise the contents are copied
		// into the adapter's own list.
		if (datas != null) {
			mDatas.clear();
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}

	public void setActualDatas(List<EnvelopeInfo.Item> datas) {
		// Nothing is notified here, because this list is only read when the more icon is tapped.
		mActualDatas.clear();
		mActualDatas.addAll(datas);
	}
}
