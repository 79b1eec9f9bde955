/*
 * Shows a list of short text labels, one TextView row per string. The adapter owns its own list
 * and copies the caller's strings into it. setAttrValuesList replaces the contents without
 * notifying, for use before the list is first drawn. changeAttrValuesList replaces the contents
 * and redraws. A null argument to either method is ignored and keeps the current labels.
 */
package com.telneria.xfete.module_bd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.xfete.module_bd.R;

import java.util.ArrayList;
import java.util.List;

public class XFeteBDShopAttrvaluesItemAdapter extends RecyclerView.Adapter<XFeteBDShopAttrvaluesItemAdapter.VHolder>
{
    // 用于展示男神的时间性标签例如下周有空
    class VHolder extends RecyclerView.ViewHolder
    {
        TextView name;
        private VHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        private void bindView(int pos)
        {
            name.setText(attrValuesList.get(pos));
        }
    }
    /**
     * Copying into this owned list means later edits to the caller's list do not change what is
     * shown.
     */
    private List<String> attrValuesList = new ArrayList<>();
    public void setAttrValuesList (List<String> list)
    {
        // Returning here keeps the previous labels rather than clearing them.
        if (list == null) return;
        attrValuesList.clear();
        attrValuesList.addAll(list);
    }
    public void changeAttrValuesList (List<String> list)
    {
        if (list == null) return;
        attrValuesList.clear();
        attrValuesList.addAll(list);
        // Needed because the row count and texts may both change after the list is already shown.
        notifyDataSetChanged();
    }
    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(BaseApplication.getApplication().getApplicationContext()).inflate (R.layout.xfete_bd_shop_item_attrvalues, parent, false);
        return new VHolder(view);
    }
    @Override
    public void onBindViewHolder(VHolder holder, int position)
    {
        holder.bindView(position);
    }
    @Override
    public int getItemCount()
    {
        return attrValuesList == null ? 0 : attrValuesList.size();
    }
}
