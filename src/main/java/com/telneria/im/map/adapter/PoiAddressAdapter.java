/*
 * Binds nearby-place results into list rows: the title with the search text tinted, the address
 * line, and a check mark on the one chosen row. The chosen index and the search text are kept in
 * the adapter and read on every bind, so callers set them and then refresh the list.
 */
package com.telneria.im.map.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telneria.im.R;

import java.util.List;

/**
 * 周边地址列表：选中项显示勾选，搜索词在标题中高亮
 */
public class PoiAddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as chosen until it is set otherwise. It is compared
     * against each holder's adapter position.
     */
    private int mSelectPosition;
    private String mInputStr;

    public PoiAddressAdapter(List<PoiItem> data) {
        super(R.layout.im_item_poi_address, data);
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setInputStr(String inputStr) {
        // Does not refresh any rows, so the new text appears only after the list is rebound.
        mInputStr = inputStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        String title = item.getTitle() == null ? "" : item.getTitle();
        SpannableString spannable = new SpannableString(title);
        if (!TextUtils.isEmpty(mInputStr)) {
            // Only the first match is tinted. For the title "Park Road Park" and the input "Park",
            // the span covers characters 0 to 4.
            int start = title.indexOf(mInputStr);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3C7FFF")), start,
                        start + mInputStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        helper.setText(R.id.tv_poi_title, spannable);
        helper.setText(R.id.tv_poi_address, item.getSnippet());
        helper.getView(R.id.iv_poi_select).setVisibility(
                helper.getAdapterPosition() == mSelectPosition ? View.VISIBLE : View.INVISIBLE);
    }
}
