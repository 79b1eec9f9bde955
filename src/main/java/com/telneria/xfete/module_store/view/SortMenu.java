/*
 * Shows a popup with three sort options whose codes are "1", "2" and "3", and marks the chosen one
 * with a darker text colour. setSortType can run before onCreate: it only stores the code, and
 * onCreate applies the colours once the text views exist. A tap passes the new code to the
 * listener and closes the popup, while setSortType never notifies the listener.
 */
package com.telneria.xfete.module_store.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telneria.xfete.module_store.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * 排序菜单。
 */
public class SortMenu extends PartShadowPopupView implements View.OnClickListener {

    private TextView mTvNearest;

    private TextView mTvPriceAsc;

    private TextView mTvPriceDesc;

    private OnSelectedChangedListener mListener;

    private String mSelectedSort;

    public SortMenu(Context context) {
        super(context);
    }

    public SortMenu setSelectedChangedListener(OnSelectedChangedListener listener) {
        mListener = listener;
        return this;
    }

    public SortMenu setSortType(String sortType) {
        switchSortType(sortType, false);
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mTvNearest = (TextView)findViewById(R.id.tv_nearest);
        mTvPriceAsc = (TextView)findViewById(R.id.tv_price_asc);
        mTvPriceDesc = (TextView)findViewById(R.id.tv_price_desc);

        mTvNearest.setOnClickListener(this);
        mTvPriceAsc.setOnClickListener(this);
        mTvPriceDesc.setOnClickListener(this);

        // Applies the code stored by an earlier setSortType now that the text views exist.
        switchSortType(mSelectedSort, false);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.store_menu_sort;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_nearest) {
            switchSortType("1");
        } else if (v.getId() == R.id.tv_price_asc) {
            switchSortType("2");
        } else if (v.getId() == R.id.tv_price_desc) {
            switchSortType("3");
        }
    }

    private void switchSortType(String sortType) {
        switchSortType(sortType, true);
    }

    /**
     * A null code or any value other than "1" to "3" leaves all three options in the grey colour.
     * The code is stored even when the views do not exist yet.
     */
    private void switchSortType(String sort, boolean callBack) {
        if (mTvNearest != null) {
            mTvNearest.setTextColor(getContext().getResources().getColor("1".equals(sort) ? R.color.c_333333 : R.color.c_6D7278));
            mTvPriceAsc.setTextColor(getContext().getResources().getColor("2".equals(sort) ? R.color.c_333333 : R.color.c_6D7278));
            mTvPriceDesc.setTextColor(getContext().getResources().getColor("3".equals(sort) ? R.color.c_333333 : R.color.c_6D7278));
        }

        mSelectedSort = sort;
        if (callBack) {
            // The popup is dismissed only when a listener is set; without one, a tap recolours the
            // options but leaves the popup open.
            if (null != mListener) {
                mListener.onSelectedChanged(mSelectedSort);
                dismiss();
            }
        }

    }

    public interface OnSelectedChangedListener {

        void onSelectedChanged(String sort);
    }
}
