/*
 * Offers two payment choices in a dialog and hands each tap to a callback. The reserve button
 * routes to reservePay and the cost button routes to directPay, each call receiving the dialog.
 * Without a callback set, taps do nothing, and the dialog never closes itself.
 */
package com.telneria.xfete.module_bd.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.xfete.module_bd.R;

public class PayDialog extends Dialog implements View.OnClickListener {

    protected TextView reserve;
    protected TextView pay;

    protected PayDialogClickCallbackListener mCallbackListener;

    public void setmCallbackListener(PayDialogClickCallbackListener mCallbackListener) {
        this.mCallbackListener = mCallbackListener;
    }

    public PayDialog(@NonNull Context context){
        this(context,R.style.CommonDialogStyle);
    }

    public PayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.xfete_bd_main_pay_dialog, null);
        reserve = layout.findViewById(R.id.xfete_bd_pay_dialog_reserve);
        pay = layout.findViewById(R.id.xfete_bd_pay_dialog_cost);

        reserve.setOnClickListener(this);
        pay.setOnClickListener(this);

        setContentView(layout);

    }

    /**
     * Declared below the constructors, but field initializers run before any constructor body, so
     * the filter exists before any click can arrive.
     */
    private AntiShake mAntiShake = new AntiShake();

    protected PayDialog(@NonNull Context context, boolean cancelable, final OnCancelListener cancelListener) {
        this(context, R.style.CommonDialogStyle);
    }

    @Override
    public void onClick(View v) {
        // Unlike OrderDialog, this passes the View itself to check rather than its id.
        if(mAntiShake.check(v)){
            return;
        }
        // Checked after the click filter, so a tap with no callback set is silently ignored and
        // the dialog stays open.
        if(mCallbackListener == null){
            return;
        }
        if(v.getId() == R.id.xfete_bd_pay_dialog_reserve){
            mCallbackListener.reservePay(this);
        }else if(v.getId() == R.id.xfete_bd_pay_dialog_cost){
            mCallbackListener.directPay(this);
        }
    }

    public interface PayDialogClickCallbackListener{

        void reservePay(PayDialog dialog);

        void directPay(PayDialog dialog);

    }

}
