/*
 * Shows the chosen navigation entries as a grid that can be reordered by drag and trimmed in edit
 * mode. Through ItemTouchHelperAdapter, onItemMove swaps entries in the shared list, and
 * onItemSelect and onItemClear scale the dragged tile. In edit mode a tap passes an unlocked bean
 * to OnItemRemoveListener. Beans flagged hidden become empty placeholder tiles in edit mode and
 * collapse to zero size otherwise, through setMyVisibility. isBottomEdit swaps remote icons for
 * fixed local ones and blocks navigation, and the progress dialog helpers work apart from the
 * list.
 */
package com.telneria.moudle_xfete_common.navigation_edit.function_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.lib_common.ui.custom.view.dialog.ProgressDialog;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_xfete_common.R;
import com.telneria.moudle_xfete_common.XFeteCommonMethod;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem.NavigationBean;
import com.telneria.moudle_xfete_common.navigation_edit.function_drag.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class NGCSelectEditAdapter extends RecyclerView.Adapter<NGCSelectEditAdapter.NGCEditViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; drag moves reorder this same list in place, so the code that passed it in
     * sees the new order.
     */
    private List<NGCResponseItem.NavigationBean> sourceData;

    private OnItemRemoveListener listener;
    // 编辑的标记
    private boolean isEditMode = false;
    // 底部栏编辑
    private boolean isBottomEdit = false;

    private ProgressDialog mProgressDialog;

    /**
     * Asked with the clicked view's id before navigating; a true result drops the click.
     */
    private AntiShake mAntiShake = new AntiShake();


    public NGCSelectEditAdapter(Context context, List<NGCResponseItem.NavigationBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (list != null) {
            this.sourceData = list;
        }
    }


    /**
     * Rebinds every row, since badges, lock icons and hidden placeholders all depend on this flag.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }


    public void setBottomEdit(boolean isBottomEdit) {
        this.isBottomEdit = isBottomEdit;
        notifyDataSetChanged();
    }


    /**
     * A null list is ignored and the current data stays bound.
     */
    public void changeDataList(List<NavigationBean> list) {
        if (list != null) {
            this.sourceData = list;
            notifyDataSetChanged();
        }
    }


    @Override
    public NGCEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NGCEditViewHolder(inflater.inflate(R.layout.xfete_common_ngc_item, parent, false));
    }


    @Override
    public void onBindViewHolder(NGCEditViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (sourceData == null) {
            return;
        }
        final NGCResponseItem.NavigationBean bean = sourceData.get(position);
        if (bean == null) {
            return;
        }

        // Edit mode draws three tile states. A visible locked bean shows the lock icon, with the
        // edit badge INVISIBLE so it still takes space. A visible unlocked bean shows delete or
        // add depending on isSelected. A hidden bean keeps only the background as an empty slot.
        if (isEditMode) {
            holder.bgView.setBackgroundResource(R.drawable.shape_white_corner4_shadow2_bg);
            if (!bean.isHide()) {
                holder.describeText.setVisibility(View.VISIBLE);
                holder.itemIcon.setVisibility(View.VISIBLE);
                if (bean.isLock()) {
                    // 锁定的显示锁图标
                    holder.editIcon.setVisibility(View.INVISIBLE);
                    holder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.editIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setVisibility(View.INVISIBLE);
                    holder.editIcon.setImageResource(bean.isSelected() ? R.mipmap.xfete_navigation_del : R.mipmap.xfete_navigation_add);
                }
            } else {
                // 隐藏
                if (holder.itemView.getVisibility() == View.GONE) {
                    // A recycled holder may have been collapsed by the non-edit branch, so its
                    // size and visibility are restored before its children are hidden.
                    setMyVisibility(true, holder.itemView);
                }
                holder.editIcon.setVisibility(View.GONE);
                holder.describeText.setVisibility(View.GONE);
                holder.itemIcon.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.GONE);
            }
        } else {
            // Outside edit mode a hidden bean's tile collapses to zero width and height, so the
            // grid leaves no gap; visible beans lose both badges.
            if (!bean.isHide()) {
                holder.bgView.setBackgroundResource(R.drawable.shape_white_corner4_bg);
                holder.editIcon.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                setMyVisibility(false, holder.itemView);
            }
        }

        // Six fixed URL keys map to local checked icons; any other value sets no image and the
        // tile keeps its previous drawable.
        if (isBottomEdit) {
            // 设置特殊图片
            if ("FT_Home".equals(bean.getApplicationUrl())) {
                holder.itemIcon.setImageResource(R.mipmap.xfete_home_main_checked);
            } else if ("FT_Me".equals(bean.getApplicationUrl())) {
                holder.itemIcon.setImageResource(R.mipmap.xfete_home_mine_checked);
            } else if ("FT_Server".equals(bean.getApplicationUrl())) {
                holder.itemIcon.setImageResource(R.mipmap.xfete_home_server_checked);
            } else if ("FT_IM".equals(bean.getApplicationUrl())) {
                holder.itemIcon.setImageResource(R.mipmap.xfete_home_im_checked);
            } else if ("FT_Order".equals(bean.getApplicationUrl())) {
                holder.itemIcon.setImageResource(R.mipmap.xfete_home_order_checked);
            } else if ("FT_Find".equals(bean.getApplicationUrl())) {
                holder.itemIcon.setImageResource(R.mipmap.xfete_home_found_checked);
            }
        } else {
            // 加载图片
            GlideUtils.loadImage(context,
                    holder.itemIcon,
                    bean.getApplicationUrl(),
                    R.mipmap.xfete_shoplist_default,
                    R.mipmap.xfete_shoplist_default);
        }

        holder.describeText.setText(bean.getApplicationName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
                    // Only a bean whose lock tag is not "lock" is passed to remove. The redraw
                    // runs whether or not anything was removed.
                    if (listener != null && !"lock".equals(bean.getLockTag())) {
                        listener.remove(bean);
                    }
                    notifyDataSetChanged();
                } else {
                    // Bottom-bar editing never navigates.
                    if (isBottomEdit) return;

                    if (mAntiShake.check(v.getId())) {
                        return;
                    }
                    XFeteCommonMethod.getInstance().jumpByTypeAndUrl(context, bean);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        if (sourceData == null) {
            return 0;
        }
        return sourceData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Hidden beans give 0 and visible ones 1; a missing list or a null bean also gives 0.
        // onCreateViewHolder inflates one layout for both.
        if (sourceData == null) {
            return 0;
        }
        NavigationBean bean = sourceData.get(position);
        if (bean == null) {
            return 0;
        }
        if (bean.isHide()) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Holds the tile's background, icon, edit badge, lock icon and caption so binding can toggle
     * each one separately.
     */
    public class NGCEditViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemIcon, editIcon, lockIcon;
        private TextView describeText;
        private View bgView;
        private View itemView;

        public NGCEditViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bgView = itemView.findViewById(R.id.xfete_common_ngc_item_bg);
            editIcon = itemView.findViewById(R.id.xfete_common_ngc_item_edit);
            lockIcon = itemView.findViewById(R.id.xfete_common_ngc_item_lock);
            itemIcon = itemView.findViewById(R.id.xfete_common_ngc_item_icon);
            describeText = itemView.findViewById(R.id.xfete_common_ngc_item_content);
        }
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
    }


    @Override
    public void onItemMove(RecyclerView.ViewHolder viewHolder, int from, int to) {
        if (sourceData == null) {
            return;
        }
        // Both indices must lie inside the list. For example, a move from 1 to 2 on [A,B,C] swaps
        // it to [A,C,B], and notifyItemMoved shifts the tile to its new slot.
        if (from < sourceData.size() && to < sourceData.size()) {
            // 交换数据
            Collections.swap(sourceData, from, to);
            notifyItemMoved(from, to);
        }

    }


    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        // The tile shrinks to 80% while dragged; onItemClear sets it back to full size when the
        // drag ends.
        viewHolder.itemView.setScaleX(0.8f);
        viewHolder.itemView.setScaleY(0.8f);
    }


    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
    }

    public interface OnItemRemoveListener {
        void remove(NavigationBean bean);
    }


    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        this.listener = listener;
    }


    /**
     * Builds the dialog once with the first context and cancelable value, then only replaces its
     * text. Empty text becomes an empty string, and exceptions from show are printed and
     * swallowed.
     */
    public void showProgressDialog(Context context, String content, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(context, content, cancelable, null);
        }

        try {
            mProgressDialog.setContentText(TextUtils.isEmpty(content) ? "" : content);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when no dialog exists or it is not showing.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Showing restores WRAP_CONTENT height and MATCH_PARENT width. Hiding sets GONE plus a 0×0
     * size, so the layout gives the row no space. The cast needs RecyclerView.LayoutParams, which
     * rows inflated against the RecyclerView parent carry.
     */
    public void setMyVisibility(boolean isShow, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isShow) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        view.setLayoutParams(params);
    }


}
