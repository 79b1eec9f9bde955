/*
 * Binds the settings activity's two text fields and attaches debounced click listeners to seven
 * views, all forwarding to target.onClick; unbind reverses both. The clickable views are kept in
 * private fields only so their listeners can be detached later. The constructor must complete
 * before unbind, and unbind may run only once.
 */
package com.telneria.moudle_mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XFeteMineSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private XFeteMineSettingActivity target;

    private View viewTitleLeft;
    private View viewCacheClear;
    private View viewLogout;
    private View viewChangePwd;
    private View viewNgcBottom;
    private View viewNotify;
    private View viewGiftPwd;

    public XFeteMineSettingActivity_ViewBinding(XFeteMineSettingActivity target) {
        // Binding against the decor view requires the activity's content to be set first, or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public XFeteMineSettingActivity_ViewBinding(final XFeteMineSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each field is looked up and cast in one step; a missing id or a view that is not a
        // TextView throws IllegalStateException carrying the field description.
        target.cacheText = Utils.findRequiredViewAsType(source, R.id.xfete_mine_setting_cache, "field 'cacheText'", TextView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.xfete_common_title_name, "field 'titleName'", TextView.class);

        // These seven views have no target field, only a click binding, so the description names
        // only the method.
        view = Utils.findRequiredView(source, R.id.xfete_common_title_left, "method 'onClick'");
        viewTitleLeft = view;
        // Every click goes to the same onClick, which tells views apart by id, so a new clickable
        // row needs both a binding in this constructor and a branch in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xfete_mine_setting_cache_clear, "method 'onClick'");
        viewCacheClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xfete_mine_setting_logout, "method 'onClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xfete_mine_setting_change_pwd, "method 'onClick'");
        viewChangePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xfete_mine_setting_ngc_bottom, "method 'onClick'");
        viewNgcBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xfete_mine_setting_notify, "method 'onClick'");
        viewNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xfete_mine_setting_gift_pwd, "method 'onClick'");
        viewGiftPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        XFeteMineSettingActivity target = this.target;
        // Throws on a second call, since the first call nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cacheText = null;
        target.titleName = null;

        // Removing each listener drops the anonymous class that holds the captured target.
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
        viewCacheClear.setOnClickListener(null);
        viewCacheClear = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewChangePwd.setOnClickListener(null);
        viewChangePwd = null;
        viewNgcBottom.setOnClickListener(null);
        viewNgcBottom = null;
        viewNotify.setOnClickListener(null);
        viewNotify = null;
        viewGiftPwd.setOnClickListener(null);
        viewGiftPwd = null;
    }
}
