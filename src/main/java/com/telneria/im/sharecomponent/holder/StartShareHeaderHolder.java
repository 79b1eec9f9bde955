/*
 * Holds the two containers of the start-share list header, the friend and group entries, found
 * once when the holder is created so that callers can attach click handling to them.
 */
package com.telneria.im.sharecomponent.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telneria.im.R;

public class StartShareHeaderHolder extends RecyclerView.ViewHolder {

    public LinearLayout llFriend;
    public LinearLayout llGroup;

    public StartShareHeaderHolder(View itemView) {
        super(itemView);
        llFriend = itemView.findViewById(R.id.ll_friend);
        llGroup = itemView.findViewById(R.id.ll_group);
    }
}
