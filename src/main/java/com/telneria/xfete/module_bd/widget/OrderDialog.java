/*
 * Shows a list of orders in a dialog and reports the chosen one when the confirm button is tapped.
 * The caller supplies the list through setOrderAdapter, and item taps arrive through itemClick,
 * which stores the position and forwards it to the callback at once. On confirm, fromSure sends
 * the stored position together with the dialog. The dialog never dismisses itself, so closing it
 * is left to the callback.
 */
package com.telneria.xfete.module_bd.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.adapter.XFeteBDOrderAdapter;

/**
 *  订单弹窗
 */
public class OrderDialog extends Dialog implements View.OnClickListener, XFeteBDOrderAdapter.ItemClickListener {

    /**
     * Has no layout manager or adapter until setOrderAdapter is called, so the list stays empty
     * until then.
     */
    protected RecyclerView orderListView;  //订单列表
    protected TextView sureBtn;

    protected OrderClickCallbackListener mCallbackListener; //接口对象

    /**
     * Filters clicks on the confirm button so that rapid repeated taps do not each fire fromSure.
     */
    private AntiShake mAntiShake = new AntiShake();

    /**
     * Last item position reported through itemClick. It starts at 0, so confirming before any item
     * is tapped reports position 0.
     */
    private int position = 0;

    public OrderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the layout_ attributes on the XML root are not applied, so the
        // dialog's size comes from the theme style.
        View layout = inflater.inflate(R.layout.xfete_bd_main_order_dialog, null);
        orderListView = layout.findViewById(R.id.xfete_bd_main_order_list);
        sureBtn = layout.findViewById(R.id.xfete_bd_main_order_sure);

        // Only the confirm button is wired here; list items reach this dialog through itemClick
        // instead.
        sureBtn.setOnClickListener(this);

        setContentView(layout);
    }

    public OrderDialog(@NonNull Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    protected OrderDialog(@NonNull Context context, boolean cancelable, final OnCancelListener cancelListener) {
        this(context, R.style.CommonDialogStyle);
    }

    @Override
    public void onClick(View v) {

        // A click is dropped whenever check returns true for the view's id.
        if (mAntiShake.check(v.getId())) {
            return;
        }

        if (v.getId() == R.id.xfete_bd_main_order_sure) {
            fromSure();
        }
    }

    /**
     * Passes the dialog itself so the callback can dismiss it, since nothing here does.
     */
    protected void fromSure() {
        if (mCallbackListener != null) {
            mCallbackListener.fromSure(this, position);
        }
    }

    protected void fromCancel() {
        if (mCallbackListener != null) {
            mCallbackListener.fromCancel(this);
        }
    }

    public void setClickCallbackListener(OrderClickCallbackListener mCallbackListener) {
        this.mCallbackListener = mCallbackListener;
    }

    @Override
    public void itemClick(int position) {

        // Stored before the callback runs, so a later confirm reports this same position even if
        // the callback changes nothing.
        this.position = position;

        if (mCallbackListener != null) {
            mCallbackListener.changeItem(position);
        }
    }

    public void setOrderAdapter(XFeteBDOrderAdapter adapter){

        // Uses the application context rather than the dialog's context to build the vertical
        // layout manager.
        LinearLayoutManager llManager = new LinearLayoutManager(BaseApplication.getApplication().getApplicationContext());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderListView.setLayoutManager(llManager);
        orderListView.setAdapter(adapter);

    }

    public interface OrderClickCallbackListener {

        void changeItem(int position);

        void fromSure(OrderDialog dialog, int position);

        void fromCancel(OrderDialog dialog);

    }

}
