/*
 * Shows a dialog with a company list and a confirm button, tracks which row is chosen, and reports
 * the choice and the confirmation to an ItemClickListener. Row taps reach itemClick, which updates
 * position and calls changeItem. The confirm button goes through onClick to fromSure, which
 * reports the current position. setAdapter must be called for the list to show rows.
 */
package com.telneria.moudle_mine;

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

public class XFeteCompanyChangeDialog extends Dialog implements View.OnClickListener, XFeteCompanyAdapter.ItemClickListener {
    private AntiShake mAntiShake = new AntiShake();
    protected ItemClickListener mCallbackListener;
    protected RecyclerView companyList;
    protected TextView sureBtn;
    /**
     * Starts at 0, so confirming before any row tap or changePosition call reports 0.
     */
    private int position = 0;

    public interface ItemClickListener {
        void fromSure(XFeteCompanyChangeDialog dialog, int pos);

        void fromCancel(XFeteCompanyChangeDialog dialog);

        void changeItem(XFeteCompanyChangeDialog dialog, int pos);
    }

    public XFeteCompanyChangeDialog(Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    protected XFeteCompanyChangeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.CommonDialogStyle);
    }

    public XFeteCompanyChangeDialog(Context context, int themeResId) {
        super(context, themeResId);
        View cView = LayoutInflater.from(context).inflate(R.layout.xfete_mine_company_dialog, null);
        companyList = (RecyclerView) cView.findViewById(R.id.xfete_mine_company_parent_list);
        sureBtn = (TextView) cView.findViewById(R.id.xfete_mine_company_parent_sure);
        sureBtn.setOnClickListener(this);
        setContentView(cView);
    }

    @Override
    public void onClick(View view) {
        // Clicks that AntiShake.check flags for this view id are dropped before any handling.
        if (mAntiShake.check(view.getId())) {
            return;
        }

        if (view.getId() == R.id.xfete_mine_company_parent_sure) {
            fromSure();
        }
    }

    /**
     * Lets the caller preselect a row so confirm reports it without a tap; it does not change what
     * the adapter displays as selected.
     */
    public void changePosition(int pos) {
        position = pos;
    }

    protected void fromSure() {
        if (null != mCallbackListener) {
            mCallbackListener.fromSure(this, position);
        }
    }

    protected void fromCancel() {
        if (null != mCallbackListener) {
            mCallbackListener.fromCancel(this);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mCallbackListener = listener;
    }

    @Override
    public void itemClick(int pos) {
        position = pos;
        mCallbackListener.changeItem(this, pos);
    }

    public void setAdapter(XFeteCompanyAdapter adapter) {
        // Each call builds a new vertical LinearLayoutManager, so the layout manager is replaced
        // along with the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getApplication().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        companyList.setLayoutManager(layoutManager);
        companyList.setAdapter(adapter);
    }
}
