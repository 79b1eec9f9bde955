/*
 * Binds a list of EnvelopeInfo.Item entries to rows that each show an avatar and a user name. The
 * caller hands the whole list to setDatas, which redraws every row. Each bind builds a head bitmap
 * from the user name and uses it while Glide loads the avatar URL.
 */
package com.telneria.im.redpacket.redReceive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.redpacket.redReceive.viewholder.ExclusiveListHolder;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.utils.DpAndPxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:专属群成员列表
 */
public class ExclusiveListAdapter extends RecyclerView.Adapter<ExclusiveListHolder> {

	/**
	 * Starts empty, so getItemCount returns 0 until setDatas is called.
	 */
	private List<EnvelopeInfo.Item> mDatas = new ArrayList<>();
	private Context mContext;

	public ExclusiveListAdapter(Context context) {
		mContext = context;
	}

	@NonNull
	@Override
	public ExclusiveListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.im_exclusive_list_item, parent, false);
		return new ExclusiveListHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ExclusiveListHolder holder, int position) {
		EnvelopeInfo.Item data = mDatas.get(position);
		// The 36dp bitmap drawn from the name is used as both the placeholder and the error image.
		// The row shows it until the avatar loads, and keeps it if the load fails.
		Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(36), DpAndPxUtils.dip2px(36), data.userName);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
		RequestOptions options = RequestOptions.placeholderOf(bitmapDrawable)
				.error(bitmapDrawable);
		Glide.with(mContext)
				.load(data.avatar)
				.apply(options)
				.into(holder.ivHead);
		holder.tvName.setText(data.userName);
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public void setDatas(List<EnvelopeInfo.Item> datas) {
		// The caller's list is stored as it is, not copied, so later changes to that list appear
		// on the next bind. notifyDataSetChanged makes every visible row rebind.
		mDatas = datas;
		notifyDataSetChanged();
	}

}
