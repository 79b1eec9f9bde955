/*
 * Bottom sheet dialog listing merchant shops for the user to pick one. newInstance stores a Bundle
 * whose "shops" parcelable list and "selectedPos" index are read in onCreateView. These values
 * fill a ShopListAdapter. A tap on a row is passed to shopSelectedListener, if set, and then
 * always closes the dialog. The window is sized to full screen width and 2/5 of screen height,
 * both when the view is built and again on each resume.
 */
package com.drasafen.android.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.drasafen.android.R;
import com.drasafen.android.payment.adapter.ShopListAdapter;
import com.drasafen.android.beans.QueryMerchantShopInfo;
import com.drasafen.android.util.DeviceHelper;

import java.util.ArrayList;

/**
 * <p>
 * <p>类说明：展示门店列表的底部弹框
 * <p>
 */
public class ShopListDialogFragment extends DialogFragment {

    /**
     * Kept from onAttach and used for the layout manager and the screen-size lookups.
     */
    private Context context;

    private FrameLayout closeButton;//关闭按钮

    private RecyclerView recyclerView;

    /**
     * 当用户选择门店之后回调该接口，实现类实现该接口可知道用户具体选中的门店是那些
     */
    public OnShopSelectedListener shopSelectedListener;

    /**
     * The bundle should carry "shops" (a parcelable list) and "selectedPos" (an int index).
     */
    public static ShopListDialogFragment newInstance(Bundle bundle) {
        ShopListDialogFragment fragment = new ShopListDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads store the same context, so it is set whichever one the framework
        // calls.
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The BottomDialog theme is applied without a title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // Gravity pins the window to the bottom, centered horizontally.
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            getDialog().getWindow().setAttributes(lp);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
            // A transparent window background lets the inflated layout supply the visible
            // background.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (getDialog().getWindow() != null) {
                int height = DeviceHelper.getScreenHeight(context);
                // For example, a 1920-pixel-high screen gives a dialog height of 768 pixels.
                height = height * 2 / 5;
                getDialog().getWindow().setLayout(DeviceHelper.getScreenWidth(context), height);
            }
        }
        View rootView = inflater.inflate(R.layout.layout_shop_list_dialogfragment, container, false);
        closeButton = rootView.findViewById(R.id.fl_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        Bundle bundle = getArguments();
        // Without arguments the index stays -1 and the list stays empty.
        int selectedPos = -1;
        ArrayList<QueryMerchantShopInfo> shops = new ArrayList<QueryMerchantShopInfo>();
        if (bundle != null) {
            selectedPos = bundle.getInt("selectedPos", -1);
            shops = bundle.getParcelableArrayList("shops");
        }
        recyclerView = rootView.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        ShopListAdapter adapter = new ShopListAdapter();
        adapter.selectedPosition = selectedPos;
        recyclerView.setAdapter(adapter);
        // An existing adapter list is cleared and refilled; otherwise the adapter takes the
        // bundle's list itself.
        if (adapter.shops != null) {
            adapter.shops.clear();
            adapter.shops.addAll(shops);
        } else {
            adapter.shops = shops;
        }
        adapter.notifyDataSetChanged();
        // The listener is attached after the adapter is set, and every shop tap closes the dialog
        // whether or not a selection listener exists.
        adapter.listener = new ShopListAdapter.OnShopClickListener() {
            @Override
            public void onShopClick(QueryMerchantShopInfo queryMerchantShopInfo, int position) {
                if (shopSelectedListener != null) {
                    shopSelectedListener.onShopSelected(queryMerchantShopInfo, position);
                }
                ShopListDialogFragment.this.dismissAllowingStateLoss();
            }
        };
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same full-width, 2/5-height layout is applied again on each resume, so the size
        // holds once the dialog is showing.
        if (getDialog().getWindow() != null) {
            int height = DeviceHelper.getScreenHeight(context);
            height = height * 2 / 5;
            getDialog().getWindow().setLayout(DeviceHelper.getScreenWidth(context), height);
        }
    }

    /**
     * Receives the chosen shop and its row position in the list.
     */
    public interface OnShopSelectedListener {
        void onShopSelected(QueryMerchantShopInfo shop, int postion);
    }
}
