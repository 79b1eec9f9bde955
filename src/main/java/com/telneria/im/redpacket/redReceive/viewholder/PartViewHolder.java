/*
 * Holds the round avatar view of one list row, looked up once when the row is created so that
 * binding code can reuse it.
 */
package com.telneria.im.redpacket.redReceive.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.redpacket.views.CircleImageView;

public class PartViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView ivPartHead;

    public PartViewHolder(View itemView) {
        super(itemView);
        ivPartHead = itemView.findViewById(R.id.iv_part_head);
    }
}
