/*
 * Feeds a row of tag labels into a RecyclerView, one TextView per tag, showing at most the first
 * two tags of the list it is given. setTagnamesList stores the list without refreshing the view.
 * changeTagnamesList stores it and calls notifyDataSetChanged. Both ignore a null list and keep
 * the previous one.
 */
package com.telneria.moudle_xfete_common.shop_list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.moudle_xfete_common.R;

import java.util.List;

/**
 * 标签适配器
 */
public class XFeteTagsAdapter extends RecyclerView.Adapter<XFeteTagsAdapter.VHolder>{

    private List<String> tagnamesList;

    public void setTagnamesList(List<String> tagnamesList) {
        if (tagnamesList == null){
            return ;
        }
        // For example, [a, b, c] keeps [a, b]; subList is a view backed by the caller's list, not
        // a copy, so structural changes to that list afterwards invalidate it.
        if (tagnamesList.size() > 2){
            this.tagnamesList = tagnamesList.subList(0,2);
        }else {
            this.tagnamesList = tagnamesList;
        }
    }

    public void changeTagnamesList(List<String> tagnamesList) {
        if (tagnamesList == null){
            return;
        }
        if (tagnamesList.size() > 2){
            this.tagnamesList = tagnamesList.subList(0,2);
        }else {
            this.tagnamesList = tagnamesList;
        }
        notifyDataSetChanged();
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getApplication().getApplicationContext())
                .inflate(R.layout.xfete_common_tags_item,parent,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(XFeteTagsAdapter.VHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        // The list is null until a non-null list is set, which counts as no tags.
        return tagnamesList == null ? 0:tagnamesList.size();
    }

    class VHolder extends RecyclerView.ViewHolder{

        TextView name;

        private VHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void bindView(int position){
            // Relies on position being below getItemCount, which is never more than 2.
            name.setText(tagnamesList.get(position));
        }
    }

}
