/*
 * Binds each ShareType into share_bord_item through CommonAdapter, filling the icon from its
 * drawable resource id and the caption from its description.
 */
package com.telneria.im.sharecomponent.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.telneria.im.R;
import com.telneria.im.redpacket.adapter.CommonAdapter;
import com.telneria.im.redpacket.adapter.base.ViewHolder;
import com.telneria.im.sharecomponent.bean.ShareType;

import java.util.List;

public class ShareBordAdapter extends CommonAdapter<ShareType> {

    public ShareBordAdapter(Context context, List<ShareType> datas) {
        super(context, R.layout.share_bord_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShareType shareType, int position) {
        ImageView img = (ImageView) holder.getView(R.id.share_image);
        // getResDrwableID must return a valid drawable resource id, since setImageResource loads
        // it directly.
        img.setImageResource(shareType.getResDrwableID());
        holder.setText(R.id.share_des, shareType.getDes());


    }


}
