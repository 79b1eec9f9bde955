/*
 * Shows a list of service times in a dialog with a single close button. The caller fills the list
 * through setServerTimeAdapter and sets a ServerTimeListenter. Tapping the close button calls
 * fromCancel, which passes the dialog to that listener. The dialog does not dismiss itself, so the
 * listener must do it or the dialog stays on screen.
 */
package com.telneria.xfete.module_bd.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.adapter.XFeteBDServerTimeAdapter;

public class ServerTimeDialog extends Dialog implements View.OnClickListener {

    /**
     * Has no layout manager or adapter until setServerTimeAdapter is called.
     */
    protected RecyclerView serverTimeList;
    protected ImageView chaBtn;
    protected ServerTimeListenter mCallbackListener; //接口对象

    public ServerTimeDialog(@NonNull Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    public ServerTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.xfete_bd_server_time_dialog, null);
        serverTimeList = layout.findViewById(R.id.xfete_bd_servertime_list);
        chaBtn = layout.findViewById(R.id.xfete_bd_servertime_cha);
        // The close button is the only view wired to onClick. Unlike the other dialogs, it has no
        // repeat-click filter, so each tap reaches the listener.
        chaBtn.setOnClickListener(this);
        setContentView(layout);
    }

    protected ServerTimeDialog(@NonNull Context context, boolean cancelable, final OnCancelListener cancelListener) {
        this(context, R.style.CommonDialogStyle);
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored, so only the close button triggers fromCancel.
        if (v.getId() == R.id.xfete_bd_servertime_cha) {
            fromCancel();
        }
    }

    /**
     * Does nothing when no listener is set, which leaves the dialog open.
     */
    protected void fromCancel() {
        if (mCallbackListener != null) {
            mCallbackListener.fromCancel(this);
        }
    }

    public void setClickCallbackListener(ServerTimeListenter mCallbackListener) {
        this.mCallbackListener = mCallbackListener;
    }

    public void setServerTimeAdapter(XFeteBDServerTimeAdapter adapter){
        // Builds a vertical layout manager from the application context and replaces any previous
        // adapter on each call.
        LinearLayoutManager llManager = new LinearLayoutManager(BaseApplication.getApplication().getApplicationContext());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        serverTimeList.setLayoutManager(llManager);
        serverTimeList.setAdapter(adapter);
    }

    public interface ServerTimeListenter{
        void fromCancel(ServerTimeDialog dialog);
    }

}
