/*
 * Binds the item_wallet_payment_type layout: a root LinearLayout exposed as container, plus a logo
 * ImageView, a name TextView, a not-enough TextView and an icon ImageView. Callers get an instance
 * from inflate or bind and then set the views directly. executeBindings writes nothing, so the
 * only state is the one-bit dirty flag shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.lansavio.library.red.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavio.library.red.R;

public class ItemWalletPaymentTypeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots follow the put order: logo 1, name 2, not_enough 3 and icon 4, so itemPaymentIcon
        // is read from bindings[4].
        sViewsWithIds.put(R.id.item_payment_logo, 1);
        sViewsWithIds.put(R.id.item_payment_name, 2);
        sViewsWithIds.put(R.id.item_payment_not_enough, 3);
        sViewsWithIds.put(R.id.item_payment_icon, 4);
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.ImageView itemPaymentIcon;
    public final android.widget.ImageView itemPaymentLogo;
    public final android.widget.TextView itemPaymentName;
    public final android.widget.TextView itemPaymentNotEnough;

    private long mDirtyFlags = -1;
    public ItemWalletPaymentTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 5 covers slot 0 for the root and slots 1 to 4 from the table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        // Unlike the dialog binding, this root is public as container. Its layout tag is cleared
        // after mapping and replaced by the binding reference from setRootTag.
        this.container.setTag(null);
        this.itemPaymentIcon = (android.widget.ImageView) bindings[4];
        this.itemPaymentLogo = (android.widget.ImageView) bindings[1];
        this.itemPaymentName = (android.widget.TextView) bindings[2];
        this.itemPaymentNotEnough = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Calling invalidateAll here queues a first rebind, so hasPendingBindings reports true
        // right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the super call passes 0, so no field change
        // ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ItemWalletPaymentTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil; pass one explicitly through the
        // four-argument form to override it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemWalletPaymentTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemWalletPaymentTypeBinding)android.databinding.DataBindingUtil.<ItemWalletPaymentTypeBinding>inflate(inflater, com.telneria.im.R.layout.item_wallet_payment_type, root, attachToRoot, bindingComponent);
    }
    public static ItemWalletPaymentTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemWalletPaymentTypeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.telneria.im.R.layout.item_wallet_payment_type, null, false), bindingComponent);
    }
    public static ItemWalletPaymentTypeBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemWalletPaymentTypeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly "layout/item_wallet_payment_type_0", including a null
        // tag, makes this throw with the actual tag in the message.
        if (!"layout/item_wallet_payment_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWalletPaymentTypeBinding(bindingComponent, view);
    }
}
