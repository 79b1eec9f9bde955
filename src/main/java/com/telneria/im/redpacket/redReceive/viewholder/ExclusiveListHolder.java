/*
 * Caches the avatar and name views of one list row, so an adapter can bind them directly without
 * repeated lookups.
 */
package com.telneria.im.redpacket.redReceive.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.views.CircleImageView;

public class ExclusiveListHolder extends RecyclerView.ViewHolder {
    public CircleImageView ivHead;
    public TextView tvName;

    public ExclusiveListHolder(View itemView) {
        super(itemView);
        // findViewById returns null if the layout lacks this id, and binding would then fail.
        ivHead = itemView.findViewById(R.id.iv_head);
        tvName = itemView.findViewById(R.id.tv_name);
    }
}
