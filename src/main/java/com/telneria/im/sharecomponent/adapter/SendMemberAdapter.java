/*
 * Shows the chosen recipients of a share. Each SingleInfo or GroupInfo becomes an avatar cell, and
 * a TextHolderBean becomes a "+N" cell for the recipients not shown. getItemViewType picks the
 * cell type from the runtime class of each element, and onBindViewHolder reads the matching
 * fields.
 */
package com.telneria.im.sharecomponent.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.bean.TextHolderBean;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.im.widget.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SendMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list holds mixed objects; setDatas replaces it by reference.
     */
    private List<Object> mDatas = new ArrayList<>();
    private static final int TYPE_IMG = 0;
    private static final int TYPE_TEXT = 1;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 or 1, so the null return below is not reached in practice.
        if(viewType == TYPE_IMG){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_share_send_member_img, parent, false);
            return new ImgHolder(view);
        }else if(viewType == TYPE_TEXT){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_share_send_member_text, parent, false);
            return new TextHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ImgHolder){
            Object obj = mDatas.get(position);
            // Empty defaults remain for an object that is neither SingleInfo nor GroupInfo; such
            // an object still gets an avatar cell, because the fallback view type is 0.
            String name = "";
            String url = "";
            if (obj instanceof SingleInfo){
                name = ((SingleInfo) obj).toName;
                url = ((SingleInfo) obj).toHeadPic;
            }else if (obj instanceof GroupInfo){
                name = ((GroupInfo) obj).name;
                url = ((GroupInfo) obj).headinfo;
            }

            ImgHolder imgHolder = (ImgHolder)holder;

            //占位图
            Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(44),DpAndPxUtils.dip2px(44), name,DpAndPxUtils.dip2px(6));
            BitmapDrawable drawable = new BitmapDrawable(imgHolder.civHead.getContext().getResources(), bitmap);
            // Both placeholder and error use the generated avatar, so an empty or failing url
            // still shows the name-based head.
            RequestOptions options = RequestOptions.placeholderOf(drawable)
                    .error(drawable)
                    .transform(new RoundedCornersTransformation(DpAndPxUtils.dip2px(6),0));
            //图片
            Glide.with(imgHolder.civHead).load(url)
                    .apply(options)
                    .into(imgHolder.civHead);


        }else if(holder instanceof TextHolder){
            // The cast holds because a TextHolder is only created for positions whose element is a
            // TextHolderBean; for example, moreCount 12 displays as "+12".
            TextHolderBean textHolderBean = (TextHolderBean) mDatas.get(position);
            ((TextHolder)holder).tvMoreCount.setText("+"+textHolderBean.moreCount);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = mDatas.get(position);
        if (obj instanceof SingleInfo||obj instanceof GroupInfo){
            return TYPE_IMG;

        }
        if (obj instanceof TextHolderBean){
            return TYPE_TEXT;

        }
        // The base implementation returns 0, the same value as TYPE_IMG.
        return super.getItemViewType(position);
    }

    public void setDatas(List<Object> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    private class ImgHolder extends RecyclerView.ViewHolder{
        public ImageView civHead;
        public ImgHolder(View itemView) {
            super(itemView);
            civHead = (ImageView) itemView.findViewById(R.id.civ_head);
        }
    }

    private class TextHolder extends RecyclerView.ViewHolder{
        public TextView tvMoreCount;
        public TextHolder(View itemView) {
            super(itemView);
            tvMoreCount = (TextView) itemView.findViewById(R.id.tv_more_count);
        }
    }

}
