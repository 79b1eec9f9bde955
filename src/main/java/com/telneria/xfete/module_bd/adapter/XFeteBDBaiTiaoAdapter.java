/*
 * Shows a selectable list of BaiTiao entries, each with a title chosen from its bizKind and its
 * available amount. Selection lives in a separate list of 0/1 flags indexed like the entries.
 * Tapping a row passes its position to the ItemClickListener, and changeItemSelected rewrites the
 * flags so only one position is 1, then redraws every row. Entries, flags and listener come in
 * through setters, and none of the setters refresh the view.
 */
package com.telneria.xfete.module_bd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.model.XFeteBDBaiTiaoResponseItem;

import java.util.List;

public class XFeteBDBaiTiaoAdapter extends RecyclerView.Adapter<XFeteBDBaiTiaoAdapter.VHolder>{

    private ItemClickListener listener ;
    private List<XFeteBDBaiTiaoResponseItem.BaiTiaoBean> baiTiaoBeanList ;
    /**
     * Holds one flag per row: 1 for selected, 0 for not. It is read by position, so it needs at
     * least as many elements as baiTiaoBeanList.
     */
    private List<Integer> selectList ;

    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = BaseApplication.getApplication().getApplicationContext() ;
        View view = LayoutInflater.from(context).inflate(R.layout.xfete_bd_mian_baitiao_dialog_item,parent,false) ;
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        holder.bindView(position) ;
    }

    @Override
    public int getItemCount() {
        return baiTiaoBeanList == null ? 0 : baiTiaoBeanList.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setBaiTiaoBeanList(List<XFeteBDBaiTiaoResponseItem.BaiTiaoBean> baiTiaoBeanList) {
        this.baiTiaoBeanList = baiTiaoBeanList;
    }

    public void setSelectList(List<Integer> selectList) {
        this.selectList = selectList;
    }


    class VHolder extends RecyclerView.ViewHolder {

        TextView titleT;
        TextView contentT;
        ImageView selectIconIm;
        ConstraintLayout itemCl;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching VHolder_ViewBinding class and fills the four
            // view fields.
            ButterKnife.bind(this,itemView) ;
        }

        private void bindView(int pos) {
            XFeteBDBaiTiaoResponseItem.BaiTiaoBean baiTiaoBean = baiTiaoBeanList.get(pos) ;
            // A null entry is logged, and the recycled row keeps whatever it showed before.
            if (baiTiaoBean == null) {
                XFeteLogUtil.e("白条列表为空");
                return;
            }
            String baiTiaoTitle = "" ;
            String baiTiaoContent = "" ;
            String bizKind = baiTiaoBean.getBizKind() ;
            String canUseAmt = baiTiaoBean.getCanUseAmt() ;

            // Only bizKind "71" and "72" get a title. Any other value leaves the title empty,
            // which is logged below.
            if ("71".equals(bizKind)) {
                baiTiaoTitle = "因公白条";
            } else if("72".equals(bizKind)) {
                baiTiaoTitle = "消费预结" ;
            }
            // An amount such as "200" is shown as "￥200"; a null or empty amount leaves the text
            // empty.
            if (canUseAmt != null && !canUseAmt.isEmpty()) {
                baiTiaoContent = "￥" + canUseAmt ;
            }
            if (baiTiaoTitle.isEmpty()) XFeteLogUtil.e("白条类型为空");
            if (baiTiaoContent.isEmpty())XFeteLogUtil.e("白条可用额度为空");
            // Without the flag list nothing is written to the row, so setSelectList must be called
            // before rows are bound.
            if (selectList == null) {
                XFeteLogUtil.e("selectList 为空");
                return ;
            }

            titleT.setText(baiTiaoTitle);
            contentT.setText(baiTiaoContent);
            // Flag 1 sets the select icon and flag 0 the unselect icon, each with its own
            // background. Any other value leaves the icon and background as the recycled row had
            // them.
            if (selectList.get(pos) == 1) {
                selectIconIm.setImageResource(R.mipmap.xfete_bd_reserve_box_select_icon);
                Drawable drawable = BaseApplication.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.xfete_bd_order_dialog_bg_unselect) ;
                itemCl.setBackground(drawable);
            } else if(selectList.get(pos) == 0){
                selectIconIm.setImageResource(R.mipmap.xfete_bd_reserve_box_unselect_icon);
                Drawable drawable = BaseApplication.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.xfete_bd_order_dialog_bg_select) ;
                itemCl.setBackground(drawable);
            }
            itemCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be set before any row is tapped. It receives the position
                    // this row had when it was bound.
                    listener.itemClick(pos);
                }
            });
        }
    }

    /**
     * Rebuilds the flag list in place with its old length, so the list object given to
     * setSelectList changes too and must be mutable. For three rows and pos 1 it becomes [0, 1,
     * 0]; a pos outside the range leaves all zeros. A null list is only logged.
     */
    public void changeItemSelected(int pos) {
        if (selectList == null) {
            XFeteLogUtil.e("selectList 为空");
            return;
        }
        int itemCount = selectList.size() ;
        selectList.clear();
        for (int i = 0 ; i < itemCount ; i++) {
            if (i == pos) {
                selectList.add(1) ;
            } else {
                selectList.add(0) ;
            }
        }
        notifyDataSetChanged();
    }

    public interface ItemClickListener{
        void itemClick(int pos) ;
    }
}
