/*
 * Shows credit beans as an expandable list of up to two groups: beans whose bizKind is "71", and
 * all others. The user chooses one bean across both groups. setItems splits the beans into
 * iousItems and preIousItems and titles each non-empty group with its summed usable amount. Group
 * position 0 maps to the "71" group when it has beans, otherwise to the other group. A child tap
 * calls selectItem, which rewrites every chosen flag and regroups through setItems, then notifies
 * OnIousChangeListener.
 */
package com.drasafen.android.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasafen.android.R;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.AmountUtils;
import com.drasafen.android.util.StatusMessages;

import java.util.ArrayList;

public final class IousGroupAdapter extends BaseExpandableListAdapter {
    public OnIousChangeListener listener;
    final Context context;
    final LayoutInflater inflater;
    /**
     * Scratch list rebuilt by each selectItem call. selectedItems is pointed at this same list, so
     * its contents change on the next selection.
     */
    private ArrayList<QueryIousBean.DataBean> allItems = new ArrayList<>();
    private ArrayList<QueryIousBean.DataBean> iousItems = new ArrayList<>();
    private ArrayList<QueryIousBean.DataBean> preIousItems = new ArrayList<>();
    private String iousTitle;
    private String preIousTitle;
    private String[] groupTitles;
    public ArrayList<QueryIousBean.DataBean> selectedItems;
    public ArrayList<QueryIousBean.DataBean> items;

    public IousGroupAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clearing first means a repeat call regroups instead of appending. Any bizKind other than
     * "71", including null, goes to preIousItems.
     */
    public void setItems(ArrayList<QueryIousBean.DataBean> iousItems) {
        // 重新分组前清空旧数据，避免重复
        this.iousItems.clear();
        this.preIousItems.clear();
        for (QueryIousBean.DataBean item : iousItems) {
            if (TextUtils.equals("71", item.getBizKind())) {
                this.iousItems.add(item);
            } else {
                this.preIousItems.add(item);
            }
        }
        if (this.iousItems.size() > 0) {
            // For example, usable amounts 100.5 and 50 sum to 150.5, and String.valueOf gives
            // "150.5" for formatting. The title is the string resource prefix, then the formatted
            // total, then a closing parenthesis.
            double iousTotalAmount = 0.00d;
            for (QueryIousBean.DataBean item : this.iousItems) {
                iousTotalAmount += item.getCanUseAmt();
            }
            iousTitle = context.getString(R.string.ious_pre) + AmountUtils.formatAmount(String.valueOf(iousTotalAmount)) + ")";
        }
        if (this.preIousItems.size() > 0) {
            double preIousTotalAmount = 0.00d;
            for (QueryIousBean.DataBean item : this.preIousItems) {
                preIousTotalAmount += item.getCanUseAmt();
            }
            preIousTitle = context.getString(R.string.preiou_pre) + AmountUtils.formatAmount(String.valueOf(preIousTotalAmount)) + ")";

        }
        // The "71" group's title comes first. A title left from an earlier call is ignored once
        // its group is empty, because only non-empty groups enter groupTitles.
        if (this.iousItems.size() > 0 && this.preIousItems.size() > 0) {
            groupTitles = new String[]{iousTitle, preIousTitle};
        } else if (this.iousItems.size() > 0 && this.preIousItems.size() == 0) {
            groupTitles = new String[]{iousTitle};
        } else if (this.iousItems.size() == 0 && this.preIousItems.size() > 0) {
            groupTitles = new String[]{preIousTitle};
        } else {
            groupTitles = new String[]{};
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the chosen flag only on the bean at pos in the group picked by ious (true for the "71"
     * group), and clears every flag in the other list. The click handlers pass this adapter's own
     * iousItems and preIousItems, which setItems clears. So the copy into allItems must happen
     * before setItems runs, or the beans would be lost.
     */
    public void selectItem(boolean ious, ArrayList<QueryIousBean.DataBean> iousItems, ArrayList<QueryIousBean.DataBean> preIousItems, int pos) {
        allItems.clear();
        if (ious) {
            for (int i = 0; i < iousItems.size(); i++) {
                iousItems.get(i).setChoosed(pos == i ? true : false);
            }
            for (int i = 0; i < preIousItems.size(); i++) {
                preIousItems.get(i).setChoosed(false);
            }
        } else {
            for (int i = 0; i < iousItems.size(); i++) {
                iousItems.get(i).setChoosed(false);
            }
            for (int i = 0; i < preIousItems.size(); i++) {
                preIousItems.get(i).setChoosed(pos == i ? true : false);
            }
        }
        allItems.addAll(iousItems);
        allItems.addAll(preIousItems);
        selectedItems = allItems;
        setItems(selectedItems);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            holder = new ChildViewHolder();
            view = this.inflater.inflate(R.layout.item_payment_child_type_jh, null);
            holder.container = (FrameLayout) view.findViewById(R.id.container);
            holder.name = (TextView) view.findViewById(R.id.item_payment_name);
            holder.scene = (TextView) view.findViewById(R.id.item_payment_scene);
            holder.check = (ImageView) view.findViewById(R.id.item_payment_check);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        if (iousItems.size() > 0 && preIousItems.size() > 0) {
            if (groupPosition == 0) {
                holder.scene.setText(StatusMessages.getApplicableScene(iousItems.get(childPosition).getIousUsageDet()));
                holder.check.setBackgroundResource(iousItems.get(childPosition).isChoosed() ? R.drawable.icon_check_selected : R.drawable.icon_check_unselected);
                holder.name.setText(context.getString(R.string.ious_pre) + AmountUtils.formatAmount("" + iousItems.get(childPosition).getCanUseAmt()) + ")");
                holder.container.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // setItems, called inside selectItem, has already refreshed the list when
                        // the listener is told.
                        IousGroupAdapter.this.selectItem(true, IousGroupAdapter.this.iousItems, IousGroupAdapter.this.preIousItems, childPosition);
                        IousGroupAdapter.this.listener.onSelectionChanged();
                    }
                });
            } else {
                holder.scene.setText(StatusMessages.getApplicableScene(preIousItems.get(childPosition).getIousUsageDet()));
                holder.check.setBackgroundResource(preIousItems.get(childPosition).isChoosed() ? R.drawable.icon_check_selected : R.drawable.icon_check_unselected);
                holder.name.setText(context.getString(R.string.preiou_pre) + AmountUtils.formatAmount("" + preIousItems.get(childPosition).getCanUseAmt()) + ")");
                holder.container.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IousGroupAdapter.this.selectItem(false, IousGroupAdapter.this.iousItems, IousGroupAdapter.this.preIousItems, childPosition);
                        IousGroupAdapter.this.listener.onSelectionChanged();
                    }
                });
            }
        } else if (iousItems.size() > 0 && preIousItems.size() == 0) {
            if (groupPosition == 0) {
                holder.scene.setText(StatusMessages.getApplicableScene(iousItems.get(childPosition).getIousUsageDet()));
                holder.check.setBackgroundResource(iousItems.get(childPosition).isChoosed() ? R.drawable.icon_check_selected : R.drawable.icon_check_unselected);
                holder.name.setText(context.getString(R.string.ious_pre) + AmountUtils.formatAmount("" + iousItems.get(childPosition).getCanUseAmt()) + ")");
                holder.container.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IousGroupAdapter.this.selectItem(true, IousGroupAdapter.this.iousItems, IousGroupAdapter.this.preIousItems, childPosition);
                        IousGroupAdapter.this.listener.onSelectionChanged();
                    }
                });
            }
        } else if (iousItems.size() == 0 && preIousItems.size() > 0) {
            if (groupPosition == 0) {
                holder.scene.setText(StatusMessages.getApplicableScene(preIousItems.get(childPosition).getIousUsageDet()));
                holder.check.setBackgroundResource(preIousItems.get(childPosition).isChoosed() ? R.drawable.icon_check_selected : R.drawable.icon_check_unselected);
                holder.name.setText(context.getString(R.string.preiou_pre) + AmountUtils.formatAmount("" + preIousItems.get(childPosition).getCanUseAmt()) + ")");
                holder.container.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IousGroupAdapter.this.selectItem(false, IousGroupAdapter.this.iousItems, IousGroupAdapter.this.preIousItems, childPosition);
                        IousGroupAdapter.this.listener.onSelectionChanged();
                    }
                });
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (this.iousItems.size() > 0 && this.preIousItems.size() > 0) {
            if (groupPosition == 0) {
                return this.iousItems.size();
            }
            return this.preIousItems.size();
        } else if (this.iousItems.size() > 0 && this.preIousItems.size() == 0) {
            if (groupPosition == 0) {
                return this.iousItems.size();
            }
            return 0;
        } else if (this.iousItems.size() != 0 || this.preIousItems.size() <= 0 || groupPosition != 0) {
            return 0;
        } else {
            return this.preIousItems.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        if (this.groupTitles == null) {
            return 0;
        }
        return this.groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id follows the kind of the group, not its position.
        if (this.iousItems.size() == 0) {
            // With both groups, the other-kind group sits at position 1 and gets id 1. When it is
            // the only group, it sits at position 0 and still gets id 1, while the "71" group
            // always keeps id 0.
            return 1L;
        }
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if (view == null) {
            holder = new GroupViewHolder();
            view = this.inflater.inflate(R.layout.item_payment_type_jh, null);
            holder.container = (LinearLayout) view.findViewById(R.id.container);
            holder.name = (TextView) view.findViewById(R.id.item_payment_name);
            holder.icon = (ImageView) view.findViewById(R.id.item_payment_icon);
            holder.logo = (ImageView) view.findViewById(R.id.item_payment_logo);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        if (iousItems.size() > 0 && preIousItems.size() > 0) {
            if (groupPosition == 0) {
                holder.logo.setImageResource(R.drawable.ic_ious_jh);
            } else {
                holder.logo.setImageResource(R.drawable.ic_pre_ious_jh);
            }
        } else if (iousItems.size() > 0 && preIousItems.size() == 0) {
            if (groupPosition == 0) {
                holder.logo.setImageResource(R.drawable.ic_ious_jh);
            }
        } else if (iousItems.size() == 0 && preIousItems.size() > 0 && groupPosition == 0) {
            holder.logo.setImageResource(R.drawable.ic_pre_ious_jh);
        }
        holder.icon.setRotation(isExpanded ? 90.0f : 0.0f);
        holder.name.setText(groupTitles[groupPosition]);
        return view;
    }

    /**
     * Backed for groups by getGroupId, which gives each group kind the same id at either position.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Called after each child tap, once selectItem has already updated the chosen flags.
     */
    public interface OnIousChangeListener {
        void onSelectionChanged();
    }

    final class ChildViewHolder {
        FrameLayout container;
        TextView name;
        ImageView check;
        TextView scene;
    }

    final class GroupViewHolder {
        ImageView icon;
        ImageView logo;
        LinearLayout container;
        TextView name;
    }
}
