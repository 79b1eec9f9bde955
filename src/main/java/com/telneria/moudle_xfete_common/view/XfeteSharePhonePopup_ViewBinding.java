/*
 * Connects XfeteSharePhonePopup to its views. The constructor looks up the number and cancel
 * views, stores the number view in mTvNumber and routes clicks on both to onViewClicked. It keeps
 * both views so unbind can detach the listeners. DebouncingOnClickListener drops clicks that
 * follow too closely on another.
 */
package com.telneria.moudle_xfete_common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.moudle_xfete_common.R;

public class XfeteSharePhonePopup_ViewBinding implements Unbinder {

    private XfeteSharePhonePopup target;

    private View view2131428730;
    private View view2131428652;

    @UiThread
    public XfeteSharePhonePopup_ViewBinding(final XfeteSharePhonePopup target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, naming the field and method in
        // the message.
        view = Utils.findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'onViewClicked'");
        target.mTvNumber = Utils.castView(view, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        view2131428730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view2131428652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        XfeteSharePhonePopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws instead of clearing the views
        // again.
        this.target = null;

        target.mTvNumber = null;

        // Removing the listeners means the views no longer hold the popup.
        view2131428730.setOnClickListener(null);
        view2131428730 = null;
        view2131428652.setOnClickListener(null);
        view2131428652 = null;
    }
}
