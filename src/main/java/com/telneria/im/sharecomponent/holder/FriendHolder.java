/*
 * Caches the views of one friend row in a share list, looking each one up once at construction so
 * that binding code reads these fields instead of searching the layout again on every bind.
 */
package com.telneria.im.sharecomponent.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.im.R;

/**
 * The row layout must contain all four ids; otherwise the matching field is left null.
 */
public class FriendHolder extends RecyclerView.ViewHolder {

    public View root;
    public CheckBox cbFriend;
    public ImageView civHead;
    public TextView tvName;

    public FriendHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.cl_root);
        cbFriend = itemView.findViewById(R.id.cb_friend);
        civHead = itemView.findViewById(R.id.civ_head);
        tvName = itemView.findViewById(R.id.tv_name);
    }
}
