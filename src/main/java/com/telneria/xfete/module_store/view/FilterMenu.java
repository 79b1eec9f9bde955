/*
 * A popup that filters by services loaded through the presenter and by a single price range chosen
 * from five toggle labels. Confirm passes the adapter's selected services and the price key to
 * OnClickListener, then dismisses; cancel only dismisses. show() loads services on first open or
 * after a failed load, and it clears the price and service selections before each display. Price
 * and loading state are held in fields so onCreate can apply them to views created later.
 */
package com.telneria.xfete.module_store.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.lib_common.R;
import com.telneria.lib_common.ui.custom.view.CircularProgressDrawable;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.xfete.module_store.adapter.ServiceAdapter;
import com.telneria.xfete.module_store.contract.FilterContract;
import com.telneria.xfete.module_store.presenter.FilterPresenter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class FilterMenu extends PartShadowPopupView implements FilterContract.IView, View.OnClickListener {
    private static final String TAG = FilterMenu.class.getSimpleName();
    private RecyclerView mRvService;

    private List<String> mServiceList;
    private ServiceAdapter mServiceAdapter;
    private FilterPresenter mPresenter = new FilterPresenter();
    private boolean mLoadingService = false;
    private ImageView mIvProgress;
    private TextView mTv50, mTv50_100, mTv100_200, mTv200_500, mTv500P;
    /**
     * Price key, where "" means none. Before onCreate it holds the raw value passed in, waiting to
     * be applied.
     */
    private String mSelectedPrice;
    private FilterMenu.OnClickListener mListener;

    private CircularProgressDrawable mProgressDrawable;

    public FilterMenu(Context context) {
        super(context);
        mProgressDrawable = new CircularProgressDrawable.Builder()
                .color(context.getResources().getColor(R.color.c_64955))
                .build();
        mServiceList = new ArrayList<>();
        mServiceAdapter = new ServiceAdapter(context, mServiceList);
    }

    @Override
    protected int getImplLayoutId() {
        return com.telneria.xfete.module_store.R.layout.store_menu_filter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mRvService = findViewById(com.telneria.xfete.module_store.R.id.rv_service);

        mIvProgress = findViewById(com.telneria.xfete.module_store.R.id.iv_progress);
        mIvProgress.setImageDrawable(mProgressDrawable);

        mTv50 = findViewById(com.telneria.xfete.module_store.R.id.tv_50);
        mTv50_100 = findViewById(com.telneria.xfete.module_store.R.id.tv_50_100);
        mTv100_200 = findViewById(com.telneria.xfete.module_store.R.id.tv_100_200);
        mTv200_500 = findViewById(com.telneria.xfete.module_store.R.id.tv_200_500);
        mTv500P = findViewById(com.telneria.xfete.module_store.R.id.tv_500p);

        mTv50.setOnClickListener(this);
        mTv50_100.setOnClickListener(this);
        mTv100_200.setOnClickListener(this);
        mTv200_500.setOnClickListener(this);
        mTv500P.setOnClickListener(this);

        findViewById(com.telneria.xfete.module_store.R.id.tv_cancel).setOnClickListener(this);
        findViewById(com.telneria.xfete.module_store.R.id.tv_confirm).setOnClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRvService.setLayoutManager(layoutManager);
        mRvService.setAdapter(mServiceAdapter);
        // Three-column spacing: the left column gets 16dp on its right, the middle gets 8dp on
        // each side, the right column gets 16dp on its left. For example, position 4 gives 4 % 3 =
        // 1, the middle column.
        mRvService.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int childPosition = parent.getChildLayoutPosition(view);
                int index = childPosition % 3;
                if (index == 0) {
                    outRect.right = ScreenUtils.dp2px(16);
                } else if (index == 1) {
                    outRect.left = ScreenUtils.dp2px(8);
                    outRect.right = ScreenUtils.dp2px(8);
                } else if (index == 2) {
                    outRect.left = ScreenUtils.dp2px(16);
                }

                outRect.top = ScreenUtils.dp2px(5);
                outRect.bottom = ScreenUtils.dp2px(5);
            }
        });

        ((SimpleItemAnimator) mRvService.getItemAnimator()).setSupportsChangeAnimations(false);

        // Applies a price that was set before the labels existed.
        setSelectedPrice(mSelectedPrice);
        if (mLoadingService) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    public void attachView() {
        mPresenter.attachView(this);
    }

    public void detachView() {
        mPresenter.detachView();
    }

    public void initData() {
        showProgress();
        mPresenter.queryBaseService();
    }

    public FilterMenu setSelectedParams(List<String> services, String price) {
        setSelectedServices(services);
        setSelectedPrice(price);
        return this;
    }

    public FilterMenu setOnClickListener(FilterMenu.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Each key here must match switchSelectedPrice exactly, including the underscore in
        // "200_500".
        if (view.getId() == com.telneria.xfete.module_store.R.id.tv_50) {
            switchSelectedPrice("50");
        } else if (view.getId() == com.telneria.xfete.module_store.R.id.tv_50_100) {
            switchSelectedPrice("50-100");
        } else if (view.getId() == com.telneria.xfete.module_store.R.id.tv_100_200) {
            switchSelectedPrice("100-200");
        } else if (view.getId() == com.telneria.xfete.module_store.R.id.tv_200_500) {
            switchSelectedPrice("200_500");
        } else if (view.getId() == com.telneria.xfete.module_store.R.id.tv_500p) {
            switchSelectedPrice("500P");
        } else if (view.getId() == com.telneria.xfete.module_store.R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == com.telneria.xfete.module_store.R.id.tv_confirm) {
            if (mListener != null) {
                // Sends the adapter's current service selection and mSelectedPrice, which can be
                // "".
                mListener.onConfirmClick(mServiceAdapter.getSelectedServices(), mSelectedPrice);
            }
            dismiss();
        }
    }

    private void setSelectedServices(List<String> services) {
        mServiceAdapter.setSelectedServices(services);
    }

    /**
     * Single-select toggle: a label ends up selected only if it is the target and was not
     * selected. With "50" selected, tapping it clears every label and sets ""; tapping "50-100"
     * moves the selection. An unknown or null key clears all labels but leaves mSelectedPrice as
     * it was. The labels must already exist.
     */
    private void switchSelectedPrice(String price) {
        mTv50.setSelected("50".equals(price) && !mTv50.isSelected());
        mTv50_100.setSelected("50-100".equals(price) && !mTv50_100.isSelected());
        mTv100_200.setSelected("100-200".equals(price) && !mTv100_200.isSelected());
        mTv200_500.setSelected("200_500".equals(price) && !mTv200_500.isSelected());
        mTv500P.setSelected("500P".equals(price) && !mTv500P.isSelected());
        TextView targetTv = null;
        if ("50".equals(price)) {
            targetTv = mTv50;
        } else if ("50-100".equals(price)) {
            targetTv = mTv50_100;
        } else if ("100-200".equals(price)) {
            targetTv = mTv100_200;
        } else if ("200_500".equals(price)) {
            targetTv = mTv200_500;
        } else if ("500P".equals(price)) {
            targetTv = mTv500P;
        }
        if (targetTv != null) {
            if (targetTv.isSelected()) {
                mSelectedPrice = price;
            } else {
                mSelectedPrice = "";
            }
        }
    }

    /**
     * After onCreate every label is cleared first, so the toggle always turns the target on; an
     * unknown price leaves "". Before onCreate the value is stored as is.
     */
    private void setSelectedPrice(String price) {
        mSelectedPrice = "";
        if (mTv50 != null) {
            mTv50.setSelected(false);
            mTv50_100.setSelected(false);
            mTv100_200.setSelected(false);
            mTv200_500.setSelected(false);
            mTv500P.setSelected(false);
            switchSelectedPrice(price);
        } else {
            mSelectedPrice = price;
        }
    }

    @Override
    public void onQueryBaseServiceSucceed(List<String> serviceList) {
        // The list is replaced in place because the adapter was built on this same list object.
        mServiceList.clear();
        mServiceList.addAll(serviceList);
        mServiceAdapter.notifyDataSetChanged();
        hideProgress();
    }

    @Override
    public void onQueryBaseServiceFailed(String msg) {
        LogUtil.e(TAG, "QueryBaseServiceFailed : " + msg);
        hideProgress();
    }

    /**
     * Sets the flag even without views, so onCreate can show the spinner later.
     */
    private void showProgress() {
        mLoadingService = true;
        if (mIvProgress != null) {
            mProgressDrawable.start();
            mIvProgress.setVisibility(VISIBLE);
            mRvService.setVisibility(INVISIBLE);
        }
    }

    private void hideProgress() {
        mLoadingService = false;
        if (mIvProgress != null) {
            mProgressDrawable.stop();
            mIvProgress.setVisibility(GONE);
            mRvService.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the price, the labels if they exist, and the adapter's services, using an empty list.
     */
    private void resetSelected() {
        mSelectedPrice = "";
        setSelectedServices(new ArrayList<>());
        if (mTv50 != null) {
            mTv50.setSelected(false);
            mTv50_100.setSelected(false);
            mTv100_200.setSelected(false);
            mTv200_500.setSelected(false);
            mTv500P.setSelected(false);
        }
    }

    @Override
    public BasePopupView show() {
        // Each open runs resetSelected, so selections from a previous opening or from
        // setSelectedParams are cleared before display.
        if (!mLoadingService && mServiceList.isEmpty()) {
            initData();
        }
        resetSelected();
        return super.show();
    }

    public interface OnClickListener {
        void onConfirmClick(List<String> selectedServices, String selectedPrice);
    }
}
