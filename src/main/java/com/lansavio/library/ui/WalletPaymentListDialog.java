/*
 * Shows a full-width popup listing wallet accounts so the user can pick one to pay from. The
 * constructor inflates the dialog layout, wires the cancel icon to dismiss, and installs a list
 * adapter whose rows bind WalletBalance items. updateData later supplies the total amount and the
 * balances. Each row compares the shared totalAmt with its own payable balance to decide whether
 * it can be tapped, and a tap reports the chosen balance to the OnItemChangedListener and closes
 * the popup.
 */
package com.lansavio.library.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lansavio.base.base.adapter.BaseSimpleRecyclerAdapter;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.library.red.R;
import com.lansavio.library.red.databinding.ItemWalletPaymentTypeBinding;
import com.lansavio.library.red.databinding.WalletPaymentListDialogBinding;
import com.lansavio.library.ui.bean.WalletBalance;
import com.lansavio.library.ui.utils.WalletPriceUtil;
import com.lansavio.library.view.FuliLinearLayoutManager;

import java.util.List;

public class WalletPaymentListDialog extends PopupWindow {

    private WalletPaymentListDialogBinding binding;
    private BaseSimpleRecyclerAdapter adapter;
    private OnItemChangedListener onItemChangedListener;
    /**
     * Amount to pay, set by updateData and read by every row bind; it stays null until updateData
     * gets a non-empty value.
     */
    private String totalAmt;

    public interface OnItemChangedListener {
        void onItemChanged(WalletBalance walletBalance);
    }

    public WalletPaymentListDialog(Context context, OnItemChangedListener onItemChangedListener) {
        super(context);
        this.onItemChangedListener = onItemChangedListener;

        init(context);
    }

    private void init(Context context) {

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的背景
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4c000000")));
        // 设置PopupWindow动画
        setAnimationStyle(R.style.wallet_payment_list_anim);

        // Inflated without a parent because the popup, not a view hierarchy, takes the root
        // through setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.wallet_payment_list_dialog, null, false);
        // 设置popupwindow布局
        setContentView(binding.getRoot());

        binding.paymentCancel.setOnClickListener((v) -> {
            dismiss();
        });

        initListAdapter(context);
    }

    private void initListAdapter(Context context) {
        adapter = new BaseSimpleRecyclerAdapter<WalletBalance, ItemWalletPaymentTypeBinding>(context, R.layout.item_wallet_payment_type) {

            // Index of the highlighted row. It starts at 0, so the first row is highlighted before
            // any tap. A tap changes it without refreshing the list, so the new highlight shows
            // the next time rows are bound.
            private int showPosition = 0;

            @Override
            protected void initData(ItemWalletPaymentTypeBinding binding, int position, WalletBalance walletBalance) {

                // The account type chooses the label and logo; a type other than these three codes
                // leaves both views as they were.
                if(TextUtils.equals(walletBalance.getAccountType(), "WALLET_CUP_NEW")){
                    binding.itemPaymentName.setText("好易联钱包（可用¥" + WalletPriceUtil.formatAmount(walletBalance.getPayableBalance(),"0.00") + "）");
                    binding.itemPaymentLogo.setImageResource(R.mipmap.icon_account_yl);
                }else if(TextUtils.equals(walletBalance.getAccountType(), "AC06")){
                    binding.itemPaymentName.setText("华夏PDS钱包（可用¥" + WalletPriceUtil.formatAmount(walletBalance.getPayableBalance(),"0.00") + "）");
                    binding.itemPaymentLogo.setImageResource(R.mipmap.icon_account_pds);
                }else if(TextUtils.equals(walletBalance.getAccountType(), "AC02")){
                    binding.itemPaymentName.setText("中信信托钱包（可用¥" + WalletPriceUtil.formatAmount(walletBalance.getPayableBalance(),"0.00") + "）");
                    binding.itemPaymentLogo.setImageResource(R.mipmap.icon_account_zsy);
                }

                // The payable balance is turned into a string by concatenation before the
                // comparison. Only a result above 1 from equalsMoney hides the shortfall marker
                // and enables the row; any other result shows the marker and disables taps on the
                // row.
                if(WalletPriceUtil.equalsMoney(WalletPaymentListDialog.this.totalAmt, walletBalance.getPayableBalance()+"") > 1){
                    binding.itemPaymentNotEnough.setVisibility(View.GONE);
                    binding.container.setEnabled(true);
                }else{
                    binding.itemPaymentNotEnough.setVisibility(View.VISIBLE);
                    binding.container.setEnabled(false);
                }

                if(showPosition == position){
                    binding.itemPaymentIcon.setVisibility(View.VISIBLE);
                    binding.itemPaymentName.setTextColor(Color.parseColor("#395BA8"));
                }else{
                    binding.itemPaymentIcon.setVisibility(View.GONE);
                    binding.itemPaymentName.setTextColor(Color.parseColor("#2F2D42"));
                }

                // The listener is replaced on each bind so it captures this row's position and
                // balance.
                binding.container.setOnClickListener((v)->{
                    showPosition = position;
                    if(onItemChangedListener != null){
                        onItemChangedListener.onItemChanged(walletBalance);
                    }
                    // The popup closes after the listener runs, and also when no listener was
                    // given.
                    WalletPaymentListDialog.this.dismiss();
                });
            }
        };

        binding.recyclerView.setLayoutManager(new FuliLinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    public void updateData(String totalAmt, List<WalletBalance> walletBalances) {
        // An empty amount or list is ignored, and the previous amount and rows stay in place.
        if(CheckEmptyUtil.isEmpty(totalAmt) || CheckEmptyUtil.isEmpty(walletBalances)){
            return;
        }
        // totalAmt is stored before setData so rows bound from the new list compare against the
        // new amount.
        this.totalAmt = totalAmt;
        if (adapter != null) {
            adapter.setData(walletBalances);
        }
    }

}
