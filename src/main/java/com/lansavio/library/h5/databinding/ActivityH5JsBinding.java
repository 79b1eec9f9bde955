/*
 * Binds the activity_h5_js layout to typed fields: a progress bar, a BridgeWebView and the
 * LinearLayout root. The static id map gives each of the two id'd views a slot in the array that
 * mapBindings fills, and the constructor casts those slots into the fields. Every inflate overload
 * ends in either DataBindingUtil or bind, and bind first checks the root's layout tag.
 * mDirtyFlags, guarded by the binding's own lock, records whether invalidateAll has run since the
 * last executeBindings.
 */
package com.lansavio.library.h5.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavio.library.h5.R;

/**
 * Binding for activity_h5_js: a LinearLayout root holding the progress bar and the BridgeWebView.
 * It holds no variables, so executeBindings has nothing to write.
 */
public class ActivityH5JsBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; the root takes slot 0 without an entry
     * here, so three slots are needed.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.web_view, 2);
    }
    // views
    public final android.widget.ProgressBar progressBar;
    public final com.github.lzyzsd.jsbridge.BridgeWebView webView;
    /**
     * The root view, held in slot 0.
     */
    private final android.widget.LinearLayout mboundView0;

    // runtime flag
    private long mDirtyFlags = -1L;

    public ActivityH5JsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root plus the two mapped ids; mapBindings walks the root's tree
        // and puts each view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.webView = (com.github.lzyzsd.jsbridge.BridgeWebView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag that bind checked has done its job; setRootTag then ties this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // With no variables, bit 0 is the only flag in use.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value is an invalidation that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing together under the lock means an invalidateAll that follows
            // sets the flag again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ActivityH5JsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityH5JsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and attaches it only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<ActivityH5JsBinding>inflate(inflater, R.layout.activity_h5_js, root, attachToRoot, bindingComponent);
    }
    public static ActivityH5JsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityH5JsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent given, the root's layout_ attributes are not applied until the caller
        // adds the view somewhere.
        return bind(inflater.inflate(R.layout.activity_h5_js, null, false), bindingComponent);
    }
    public static ActivityH5JsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityH5JsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this string, null included, throws; this stops a view
        // from another layout being bound.
        if (!"layout/activity_h5_js_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityH5JsBinding(bindingComponent, view);
    }
}
