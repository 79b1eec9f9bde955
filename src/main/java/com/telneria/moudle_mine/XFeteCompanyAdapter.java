/*
 * Shows a list of UserCompanyDataModel.DataBean entries as rows with a name and a select icon, and
 * styles each row by its isSelected flag. Row taps are reported by position to an
 * ItemClickListener. The list and the listener are supplied from outside, and getItemCount reads
 * the current list on every call.
 */
package com.telneria.moudle_mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;

import java.util.List;

public class XFeteCompanyAdapter extends RecyclerView.Adapter<XFeteCompanyAdapter.VHolder> {
    private List<UserCompanyDataModel.DataBean> itemList;
    private Context mContext;
    /**
     * Must be set through setItemListener before any row is tapped, since the click handler calls
     * it without a null check.
     */
    private ItemClickListener listener;

    public XFeteCompanyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setItemListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemList(List<UserCompanyDataModel.DataBean> list) {
        // Stores the reference without copying it or notifying the view; a null list yields zero
        // rows.
        itemList = list;
    }

    public interface ItemClickListener {
        void itemClick(int pos);
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context, while the colors in bindView come from mContext.
        View itemView = LayoutInflater.from(BaseApplication.getApplication().getApplicationContext()).inflate(R.layout.xfete_mine_company_item, parent, false);
        return new XFeteCompanyAdapter.VHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    class VHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView select;
        private View itemView;

        public VHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.xfete_mine_company_item_name);
            select = (ImageView) itemView.findViewById(R.id.xfete_mine_company_item_select);
            this.itemView = itemView;
        }

        /**
         * pos is captured when the row is bound and is passed unchanged to the listener on tap.
         */
        private void bindView(final int pos) {
            UserCompanyDataModel.DataBean data = itemList.get(pos);
            // A null entry returns before any view is touched, leaving the holder's earlier text,
            // colors and click listener in place.
            if (data == null) {
                return;
            }
            name.setText(data.getOrganizationName());
            // Selected rows get the selected icon, darker text and a tinted background; unselected
            // rows reset all three, which matters because holders are reused across positions.
            if (data.isSelected()) {
                select.setImageResource(R.mipmap.xfete_bd_reserve_box_select_icon);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.tc_333333));
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_f4faff));
            } else {
                select.setImageResource(R.mipmap.xfete_bd_reserve_box_unselect_icon);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.tc_999999));
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_ffffff));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(pos);
                }
            });
        }
    }
}
