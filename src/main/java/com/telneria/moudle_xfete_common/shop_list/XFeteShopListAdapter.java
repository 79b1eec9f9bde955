/*
 * Shows a list of shops in a RecyclerView, one row per XFeteShopListPartItem: logo, name, average
 * price, an optional distance and up to two tags in a nested horizontal list. A divider title is
 * shown only for rows flagged XFETE_JUST_TAG_TITLE. Data comes in through setRecordsList, which
 * does not refresh the view, or changeRecordsList, which does. Each bind builds a fresh tags
 * adapter and click listener for the row. Clicks pass through one shared AntiShake and then go to
 * the registered OnResultItemClickListener with the row position and shop id.
 */
package com.telneria.moudle_xfete_common.shop_list;

import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_xfete_common.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 内容列表适配器
 */
public class XFeteShopListAdapter extends RecyclerView.Adapter<XFeteShopListAdapter.VH> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind but are not announced to the RecyclerView.
     */
    private List<XFeteShopListPartItem> recordsList;
    /**
     * One AntiShake for the whole adapter; every row's click is checked with the same view id, so
     * clicks on different rows fall under one key.
     */
    private AntiShake mAntiShake = new AntiShake();

    public interface OnResultItemClickListener{
        void onResultItemClickListener(int position,String id);
    }
    private OnResultItemClickListener itemClickListener;
    /**
     * Can be set or replaced at any time; the click handler reads this field when the click
     * happens, so a later listener also applies to rows already bound.
     */
    public void setItemClickListener(OnResultItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list without notifyDataSetChanged, so call it before the adapter is attached or
     * follow it with a notify call.
     */
    public void setRecordsList(List<XFeteShopListPartItem> recordsList) {
        this.recordsList = recordsList;
    }

    public List<XFeteShopListPartItem> getRecordsList() {
        return recordsList;
    }

    public void changeRecordsList(List<XFeteShopListPartItem> recordsList) {
        this.recordsList = recordsList;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(BaseApplication.getApplication().getApplicationContext())
                .inflate(R.layout.xfete_common_shoplist_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before data arrives.
        return recordsList == null ? 0:recordsList.size();
    }
    class VH extends RecyclerView.ViewHolder{

        protected ImageView shopImage;
        protected TextView shopName;
        protected TextView shopPrice;
        protected RecyclerView tagsListView;
        protected ConstraintLayout parent_item;
        protected TextView distance;
        protected View titleView;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * position is the one at bind time and is captured by the click handler below, which
         * reports that value.
         */
        private void bindView(final int position){
            if (recordsList == null || recordsList.size() < 1){
                return;
            }
            final XFeteShopListPartItem records = recordsList.get(position);
            // The literal comes first, so a null justTag just hides the divider.
            if ("XFETE_JUST_TAG_TITLE".equals(records.getJustTag())){
                titleView.setVisibility(View.VISIBLE);
            }else {
                titleView.setVisibility(View.GONE);
            }
            GlideUtils.loadImage(shopImage,
                    records.getShopLogo(),R.mipmap.xfete_shoplist_default,R.mipmap.xfete_shoplist_default);
            shopName.setText(records.getShopName());
            // For example, perMonetary "58" gives "人均 ¥58"; the value is shown as given, not
            // formatted as a number.
            shopPrice.setText(String.format("人均 ¥%s",records.getPerMonetary()));
            String distance = records.getDistance();
            // With no distance the view is hidden and its text cleared, so a recycled row does not
            // show the previous shop's distance.
            if (distance == null || distance.isEmpty()){
                this.distance.setVisibility(View.GONE);
                this.distance.setText("");
            }else {
                this.distance.setVisibility(View.VISIBLE);
                this.distance.setText(String.format("%s",decodeDistance(records.getDistance())));
            }

            // A new tags adapter per bind; setTagnamesList keeps at most the first two tags and
            // ignores a null list, which leaves this adapter empty.
            final XFeteTagsAdapter tagsAdapter = new XFeteTagsAdapter();
            tagsAdapter.setTagnamesList(records.getTagNames());

            // Horizontal scrolling is switched off, so the tag row stays fixed inside the shop
            // row.
            LinearLayoutManager manager = new LinearLayoutManager(BaseApplication.getApplication().getApplicationContext()){
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagsListView.setLayoutManager(manager);
            tagsListView.addItemDecoration(new NoItemDecoration());
            tagsListView.setAdapter(tagsAdapter);

            // Setting a new listener on each bind replaces the one left from the item this holder
            // showed before.
            parent_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null){
                        return;
                    }
                    // When AntiShake.check returns true for this id, the click is dropped.
                    if (mAntiShake.check(v.getId())) {
                        return;
                    }
                    itemClickListener.onResultItemClickListener(position,records.getShopId());
                }
            });

        }
    }

    /**
     * Forces zero left and right spacing around each tag in the nested list.
     */
    class NoItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
        }
    }

    /**
     * Turns a distance in meters, given as text, into a label with one decimal. For example, "850"
     * gives "850.0m", and "1234" gives 1234 / 1000 = 1.234, shown as "1.2km". Text that does not
     * parse, or null, is logged and treated as 0, giving "0.0m".
     */
    public String decodeDistance(String distance){
        // The pattern "0.0" always prints one fraction digit and rounds half-even; the decimal
        // separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        double meters;
        try{
           meters = Double.valueOf(distance);
        }catch (Exception e){
            e.printStackTrace();
            meters = 0.00;
        }
        // Exactly 1000 already switches to kilometers: "1000" gives "1.0km".
        if (meters >= 1000.00){
            distance = String.format("%skm",decimalFormat.format(meters / 1000.00));
        }else {
            distance = String.format("%sm",decimalFormat.format(meters));
        }
        return distance;
    }
}
