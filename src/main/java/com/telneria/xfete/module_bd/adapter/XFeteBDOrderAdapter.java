/*
 * Lists order records in a popup, one row per record showing order number, banquet time and meal
 * count. A parallel list of integers holds the selection state: 1 marks a selected row and 0 an
 * unselected one. Before rows are bound, the caller supplies the records, a selection list at
 * least as long, and a click listener. Row taps go to that listener with the row index.
 * changeItemSelected rewrites the selection list so at most one entry is 1, then rebinds every
 * row.
 */
package com.telneria.xfete.module_bd.adapter;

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
import com.telneria.xfete.module_bd.model.XFeteBDOrderItem;

import java.util.List;

/**
 * 展示bd主播订单信息的用于弹出窗口的列表的适配器
 */
public class XFeteBDOrderAdapter extends RecyclerView.Adapter<XFeteBDOrderAdapter.VHolder> {

    /**
     * Index-aligned with selectList; bindView reads both lists at the same position.
     */
    private List<XFeteBDOrderItem.Records> recordsList;
    private List<Integer> selectList;

    @Override
    public int getItemCount() {
        // A null records list shows zero rows rather than throwing.
        return recordsList == null ? 0 : recordsList.size();
    }

    class VHolder extends RecyclerView.ViewHolder {

        TextView numberText;
        TextView timeText;
        TextView peopleText;
        ImageView selectIcon;
        ConstraintLayout item;

        public VHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null record stops binding and leaves whatever a recycled view last showed. Missing
         * text fields only log an error and fall back to empty strings. A null selectList also
         * returns before any text is set.
         */
        private void bindView(int pos) {
            XFeteBDOrderItem.Records records = recordsList.get(pos);
            if (records == null) {
                XFeteLogUtil.e("Records 为空");
                return;
            }
            String orderNo = records.getPreOrderNo();
            String time = records.getBanquetAt();
            String peopleNum = records.getMealNumber();

            if (orderNo == null || orderNo.isEmpty()) {
                XFeteLogUtil.e("preOrderNo 为空");
                orderNo = "";
            }
            if (time == null || time.isEmpty()) {
                XFeteLogUtil.e("banquetAt 为空");
                time = "";
            }
            if (peopleNum == null || peopleNum.isEmpty()) {
                XFeteLogUtil.e("mealNumber 为空");
                peopleNum = "";
            }
            if (selectList == null) {
                XFeteLogUtil.e("selectList 为空");
                return;
            }

            numberText.setText(orderNo);
            timeText.setText(time);
            peopleText.setText(peopleNum);
            // Only 0 and 1 are handled; any other value leaves the icon and background from the
            // view's previous binding.
            if (selectList.get(pos) == 1) {
                selectIcon.setImageResource(R.mipmap.xfete_bd_reserve_box_select_icon);
                item.setBackground(BaseApplication.getApplication()
                        .getApplicationContext().getResources().getDrawable(R.drawable.xfete_bd_order_dialog_bg_unselect));
            } else if (selectList.get(pos) == 0) {
                selectIcon.setImageResource(R.mipmap.xfete_bd_reserve_box_unselect_icon);
                item.setBackground(BaseApplication.getApplication()
                        .getApplicationContext().getResources().getDrawable(R.drawable.xfete_bd_order_dialog_bg_select));
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the index captured at bind time, which stays correct because every
                    // selection change calls notifyDataSetChanged.
                    listener.itemClick(pos);
                }
            });

        }
    }

    public interface ItemClickListener {
        void itemClick(int pos);
    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener l) {
        this.listener = l;
    }

    public void setRecordsList(List<XFeteBDOrderItem.Records> list) {
        this.recordsList = list;
    }

    /**
     * The list is stored by reference, so changeItemSelected rewrites the caller's own list.
     */
    public void setSelectList (List<Integer> list) {
        this.selectList = list;
    }

    /**
     * Keeps the list length and sets only index pos to 1, e.g. size 4 and pos 2 give [0, 0, 1, 0].
     * A pos outside 0..size-1 leaves every entry 0, clearing the selection.
     */
    public void changeItemSelected(int pos) {
        if (selectList == null) {
            XFeteLogUtil.e("selectList 为空");
            return;
        }

        int size = selectList.size();

        selectList.clear();
        for (int i = 0; i < size; i++) {
            if (i == pos) {
                selectList.add(1);
            } else {
                selectList.add(0);
            }
        }

        // A full refresh is needed because the previously selected row also changes its icon and
        // background.
        notifyDataSetChanged();
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it yet.
        View view = LayoutInflater.from(BaseApplication.getApplication().getApplicationContext()).inflate(R.layout.xfete_bd_mian_order_dialog_item, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        holder.bindView(position);
    }
}
