/*
 * Binds the view_empty layout and exposes its image, tips, description and reload views as public
 * fields, so callers fill them in code; the binding itself sets no values on them. sViewsWithIds
 * maps each of those four view ids to a slot in the array that mapBindings returns, and the
 * constructor casts each slot into its field. Inflation, binding and the dirty-flag handling
 * follow the same path as the other bindings in this package.
 */
package com.lansavio.base.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavio.base.R;

public class ViewEmptyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 are the array indexes that the constructor reads back, and slot 0 is the root
     * LinearLayout, so the array size passed to mapBindings is 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.empty_image, 1);
        sViewsWithIds.put(R.id.empty_tips, 2);
        sViewsWithIds.put(R.id.empty_desc, 3);
        sViewsWithIds.put(R.id.empty_reload, 4);
    }
    // views
    public final android.widget.TextView emptyDesc;
    public final android.widget.ImageView emptyImage;
    public final android.widget.TextView emptyReload;
    public final android.widget.TextView emptyTips;
    private final android.widget.LinearLayout mboundView0;

    // runtime flag
    private long mDirtyFlags = -1L;

    public ViewEmptyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast below throws ClassCastException if the view with that id in the XML is not the
        // declared widget type.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emptyDesc = (android.widget.TextView) bindings[3];
        this.emptyImage = (android.widget.ImageView) bindings[1];
        this.emptyReload = (android.widget.TextView) bindings[4];
        this.emptyTips = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Nulls the layout tag on the root, which bind() checked, so setRootTag can then store
        // this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // A nonzero flag makes hasPendingBindings report true until the next
                // executeBindings pass clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flag under the lock is all this pass does; the exposed
            // views get no bound values here.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ViewEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout id is read from com.telneria.im.R, while the view ids in the static block
        // come from the imported com.lansavio.base.R.
        return android.databinding.DataBindingUtil.<ViewEmptyBinding>inflate(inflater, com.telneria.im.R.layout.view_empty, root, attachToRoot, bindingComponent);
    }
    public static ViewEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEmptyBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's XML layout params are not applied until the
        // caller adds the view to a container.
        return bind(inflater.inflate(com.telneria.im.R.layout.view_empty, null, false), bindingComponent);
    }
    public static ViewEmptyBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEmptyBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view that was not inflated from view_empty, or whose tag was already cleared by an
        // earlier binding, is rejected with a RuntimeException.
        if (!"layout/view_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewEmptyBinding(bindingComponent, view);
    }
}
