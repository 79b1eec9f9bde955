/*
 * Binds a list of navigation entries into grid tiles and, in edit mode, hands taps to
 * OnItemAddListener so the owner can add or remove entries. Two flags shape every bind: isEditMode
 * swaps the tile background and shows an add, delete or edit badge, and isBottomEdit replaces
 * remote icons with fixed local ones and turns off navigation. The adapter keeps the list
 * reference it is given and never changes its contents. Selection is read from each bean, so the
 * listener owner updates the beans and the click handler then redraws.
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

import java.util.List;

public class NGCAllEditAdapter extends RecyclerView.Adapter<NGCAllEditAdapter.NGCAllViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; it stays null if the constructor got null, so getItemCount
     * returns 0 until changeDataList supplies a list.
     */
    private List<NGCResponseItem.NavigationBean> sourceData;

    private OnItemAddListener listener;
    // 编辑的标记
    private boolean isEditMode = false;
    // 底部栏编辑
    private boolean isBottomEdit = false;

    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    private ProgressDialog mProgressDialog;

    /**
     * One instance serves all tiles; it is asked with the clicked view's id before navigating, and
     * a true result drops the click.
     */
    private AntiShake mAntiShake = new AntiShake();


    public NGCAllEditAdapter(Context context, List<NavigationBean> list) {
        this.context = context;
        if (list != null) {
            this.sourceData = list;
        }
        inflater = LayoutInflater.from(context);
    }


    /**
     * Rebinds every row, because the background and badge of each tile depend on this flag.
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
     * A null list is ignored, leaving the current data and view unchanged.
     */
    public void changeDataList(List<NavigationBean> list) {
        if (list != null) {
            this.sourceData = list;
            notifyDataSetChanged();
        }
    }


    @Override
    public NGCAllViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NGCAllViewHolder(inflater.inflate(R.layout.xfete_common_ngc_item, parent, false));

    }


    @Override
    public void onBindViewHolder(NGCAllViewHolder holder, int position) {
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

        if (isEditMode) {
            holder.bgView.setBackgroundResource(R.drawable.shape_white_corner4_shadow2_bg);
            holder.editIcon.setVisibility(View.VISIBLE);
            // Locked beans get the edit badge whatever their selection; other beans show delete
            // when already selected and add when not.
            if (bean.isLock()) {
                // 如果是锁定的
                holder.editIcon.setImageResource(R.mipmap.xfete_common_edit_icon);
            } else {
                // lock 如果没有的话,则根据isSelected 设置
                holder.editIcon.setImageResource(bean.isSelected() ? R.mipmap.xfete_navigation_del : R.mipmap.xfete_navigation_add);
            }
        } else {
            holder.bgView.setBackgroundResource(R.drawable.shape_white_corner4_bg);
            holder.editIcon.setVisibility(View.GONE);
        }

        // In bottom-bar mode the application URL acts as a key: six fixed values map to local
        // checked icons, and any other value sets no image, so the tile keeps the drawable it last
        // showed.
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
                // The bean is captured at bind time. In edit mode a selected bean goes to del and
                // an unselected one to add; the full redraw runs only when a listener is set, so
                // the badges show whatever the listener changed on the bean.
                if (isEditMode) {
                    if (listener != null) {
                        if (bean.isSelected()) {
                            listener.del(bean);
                        } else {
                            listener.add(bean);
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    // Bottom-bar editing never navigates, even outside edit mode.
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
    public int getItemViewType(int position) {
        // Title beans give 0 and others 1; a missing list or a null bean also gives 0.
        // onCreateViewHolder inflates the same layout for both types.
        if (sourceData == null) {
            return 0;
        }
        NavigationBean bean = sourceData.get(position);
        if (bean == null) {
            return 0;
        }
        if (bean.isTitle()) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public int getItemCount() {
        if (sourceData == null) {
            return 0;
        }
        return sourceData.size();
    }

    public interface OnItemAddListener {
        void add(NavigationBean bean);

        void del(NavigationBean bean);
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.listener = listener;
    }


    /**
     * Caches the four child views of one tile so binding does not repeat the lookups.
     */
    class NGCAllViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemIcon, editIcon;
        private TextView describeText;
        private View bgView;
        private View itemView;

        public NGCAllViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bgView = itemView.findViewById(R.id.xfete_common_ngc_item_bg);
            editIcon = itemView.findViewById(R.id.xfete_common_ngc_item_edit);
            itemIcon = itemView.findViewById(R.id.xfete_common_ngc_item_icon);
            describeText = itemView.findViewById(R.id.xfete_common_ngc_item_content);
        }
    }


    /**
     * The dialog is built once, with the first context and cancelable value; later calls only
     * replace its text. Null or empty text becomes an empty string, and any exception from showing
     * it is printed and swallowed.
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
     * Does nothing when no dialog was ever created or it is not showing.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


}
