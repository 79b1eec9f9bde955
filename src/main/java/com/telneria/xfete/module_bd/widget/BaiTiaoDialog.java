/*
 * Shows a vertical list in a dialog with a confirm button and remembers which list position is
 * selected. Item clicks and changePosition both update that position. Pressing confirm hands the
 * dialog and the current position to the registered OrderClickCallbackListener, which is also told
 * of each item change. setBaiTiaoAdapter and setClickCallbackListener should be called before the
 * dialog is used.
 */
package com.telneria.xfete.module_bd.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.adapter.XFeteBDBaiTiaoAdapter;

public class BaiTiaoDialog extends Dialog implements View.OnClickListener, XFeteBDBaiTiaoAdapter.ItemClickListener {
    protected RecyclerView orderListView;
    protected TextView sureBtn;
    /**
     * Filters repeated clicks per view id before onClick acts on them.
     */
    private AntiShake mAntiShake = new AntiShake();
    protected OrderClickCallbackListener mCallbackListener;
    /**
     * Starts at 0, so confirming before any selection or changePosition call reports the first
     * item.
     */
    private int position = 0;

    public interface OrderClickCallbackListener {
        void fromSure(BaiTiaoDialog dialog, int position);

        void fromCancel(BaiTiaoDialog dialog);

        void changeItem(int position);
    }

    public BaiTiaoDialog(Context context, int themeResId) {
        super(context, themeResId);
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.xfete_bd_main_baitiao_dialog, null);

        orderListView = (RecyclerView) dialogContent.findViewById(R.id.xfete_bd_main_baitiao_list);
        sureBtn = (TextView) dialogContent.findViewById(R.id.xfete_bd_main_baitiao_sure);
        sureBtn.setOnClickListener(this);

        setContentView(dialogContent);
    }

    public BaiTiaoDialog(Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    protected BaiTiaoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.CommonDialogStyle);
    }

    @Override
    public void onClick(View v) {
        // When the anti-shake check reports true for this id, the click is treated as a repeat and
        // ignored.
        if (mAntiShake.check(v.getId())) {
            return;
        }

        int i = v.getId();
        if (i == R.id.xfete_bd_main_baitiao_sure) {
            fromSure();
        }
    }


    public void changePosition(int position) {
        this.position = position;
    }

    /**
     * Does nothing when no listener is set, and the dialog is not dismissed here; that is left to
     * the listener.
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

    public void setClickCallbackListener(OrderClickCallbackListener listener) {
        mCallbackListener = listener;
    }

    @Override
    public void itemClick(int position) {
        // The position is stored before notifying, so a later confirm reports this item. Unlike
        // fromSure, this call expects a listener to be set already.
        this.position = position;
        mCallbackListener.changeItem(position);
    }

    public void setBaiTiaoAdapter(XFeteBDBaiTiaoAdapter adapter) {
        // The layout manager is created with the application context rather than the dialog's.
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getApplication().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderListView.setLayoutManager(layoutManager);
        orderListView.setAdapter(adapter);

    }

}
