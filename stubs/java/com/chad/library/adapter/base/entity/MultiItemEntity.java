// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x (not served by a registry): only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
