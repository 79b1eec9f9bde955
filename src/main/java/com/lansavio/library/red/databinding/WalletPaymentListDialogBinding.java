/*
 * Holds direct references to the views of the wallet_payment_list_dialog layout so callers can
 * reach them without lookups. The static id table tells mapBindings which slot each view with an
 * id fills, and the constructor casts those slots into fields. The inflate and bind factories all
 * end in that constructor, either directly or through DataBindingUtil. The layout declares no
 * binding variables, so the dirty-flag cycle only records that a rebind is pending, and
 * executeBindings has nothing to write to the views.
 */
package com.lansavio.library.red.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lansavio.library.red.R;

public class WalletPaymentListDialogBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Slot numbers start at 1 because slot 0 is taken by the root FrameLayout, which has no id
    // entry here; the constructor reads the same four slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.payment_cancel, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  // views
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.ImageView paymentCancel;

  @NonNull
  public final com.lansavio.library.view.FuliRecyclerView recyclerView;

  @NonNull
  private final android.widget.FrameLayout rootFrame;

  // runtime
  private long mDirtyFlags = -1;

  public WalletPaymentListDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The 4 is the slot count: one for the root plus the three id entries. The returned array is
    // indexed by the numbers registered in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.container = (android.widget.LinearLayout) bindings[1];
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    // Clearing the root's plain tag drops the layout marker that bind checked.
    this.rootFrame.setTag(null);
    this.paymentCancel = (android.widget.ImageView) bindings[2];
    this.recyclerView = (com.lansavio.library.view.FuliRecyclerView) bindings[3];
    setRootTag(root);
    // Starting with the flags dirty schedules one first pass, matching the initial -1 value of
    // mDirtyFlags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag in use, per the mapping at the end of the class, so 0x1 marks
        // everything dirty.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag value, including the initial -1, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every variableId without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, no local field id matches, and changes never trigger a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are read and cleared under the lock, so a concurrent invalidateAll is either
        // seen here or left for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // batch finished
  }
    /**
     * Inflates the view off the passed in LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the view
     * @return An instance of ViewDataBinding for the inflated view
     **/
    @NonNull
    public static WalletPaymentListDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view using the passed in LayoutInflater and DataBindingComponent
     * @param inflater The LayoutInflate used to inflate the view
     * @param component The DataBindingComponent used to construct the binding
     * @return An instance of ViewDataBinding for the inflated view
     **/
    @NonNull
    public static WalletPaymentListDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflating with a null parent and attachToRoot false returns the layout root itself,
        // which bind then checks and wraps.
        return bind(inflater.inflate(R.layout.wallet_payment_list_dialog, null, false), component);
    }

    @NonNull
    public static WalletPaymentListDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WalletPaymentListDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return (WalletPaymentListDialogBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.wallet_payment_list_dialog, root, attachToRoot, component);
    }

    public static WalletPaymentListDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WalletPaymentListDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // The root must carry the layout marker tag; a view from another layout fails here with a
        // RuntimeException naming the tag it had.
        if (!"layout/wallet_payment_list_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WalletPaymentListDialogBinding(component, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
