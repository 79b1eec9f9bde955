/*
 * Gives typed access to the views of the activity_fuli_pwd_dialog layout: a root FrameLayout, a
 * BridgeWebView, a FuliNumKeyBoardView, a FuliPwdEditTextView and the text, image and layout views
 * around them. Every static inflate and bind method ends in the constructor, which fills all view
 * fields in one pass over the tree using the id-to-slot table. No variables or observable fields
 * are bound. The dirty-flag cycle of invalidateAll, requestRebind and executeBindings therefore
 * only sets and clears a single flag and never touches a view.
 */
package com.lansavio.library.red.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavio.library.red.R;

public class ActivityFuliPwdDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each view id maps to its slot in the array that mapBindings returns; for example
        // close_btn is put at 4, so the constructor reads closeBtn from bindings[4]. Slot 0 is
        // kept for the root.
        sViewsWithIds.put(R.id.view_number_keyboard, 1);
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.wallet_layout, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.view_title, 5);
        sViewsWithIds.put(R.id.view_title_desc, 6);
        sViewsWithIds.put(R.id.view_dialog_money, 7);
        sViewsWithIds.put(R.id.view_dialog_wallet_layout, 8);
        sViewsWithIds.put(R.id.view_dialog_logo, 9);
        sViewsWithIds.put(R.id.view_dialog_wallet, 10);
        sViewsWithIds.put(R.id.view_dialog_wallet_tips, 11);
        sViewsWithIds.put(R.id.view_btn_layout, 12);
        sViewsWithIds.put(R.id.view_dialog_recharge, 13);
        sViewsWithIds.put(R.id.view_dialog_confirm, 14);
        sViewsWithIds.put(R.id.pwd_view, 15);
    }
    // views
    public final android.widget.ImageView closeBtn;
    /**
     * The root is held privately; callers reach it through getRoot() of ViewDataBinding.
     */
    private final android.widget.FrameLayout mboundView0;
    public final com.lansavio.library.view.FuliPwdEditTextView pwdView;
    public final android.widget.FrameLayout viewBtnLayout;
    public final android.widget.TextView viewDialogConfirm;
    public final android.widget.ImageView viewDialogLogo;
    public final android.widget.TextView viewDialogMoney;
    public final android.widget.TextView viewDialogRecharge;
    public final android.widget.TextView viewDialogWallet;
    public final android.widget.LinearLayout viewDialogWalletLayout;
    public final android.widget.TextView viewDialogWalletTips;
    public final com.lansavio.library.view.FuliNumKeyBoardView viewNumberKeyboard;
    public final android.widget.TextView viewTitle;
    public final android.widget.TextView viewTitleDesc;
    public final android.widget.LinearLayout walletLayout;
    public final com.github.lzyzsd.jsbridge.BridgeWebView webView;

    /**
     * Starts as -1, with all bits set, so the binding counts as pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    public ActivityFuliPwdDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 16 is one more than the highest slot, 15 for pwd_view; an id given slot 16
        // without raising this count would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.closeBtn = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag below then attaches this
        // binding to the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        this.pwdView = (com.lansavio.library.view.FuliPwdEditTextView) bindings[15];
        this.viewBtnLayout = (android.widget.FrameLayout) bindings[12];
        this.viewDialogConfirm = (android.widget.TextView) bindings[14];
        this.viewDialogLogo = (android.widget.ImageView) bindings[9];
        this.viewDialogMoney = (android.widget.TextView) bindings[7];
        this.viewDialogRecharge = (android.widget.TextView) bindings[13];
        this.viewDialogWallet = (android.widget.TextView) bindings[10];
        this.viewDialogWalletLayout = (android.widget.LinearLayout) bindings[8];
        this.viewDialogWalletTips = (android.widget.TextView) bindings[11];
        this.viewNumberKeyboard = (com.lansavio.library.view.FuliNumKeyBoardView) bindings[1];
        this.viewTitle = (android.widget.TextView) bindings[5];
        this.viewTitleDesc = (android.widget.TextView) bindings[6];
        this.walletLayout = (android.widget.LinearLayout) bindings[3];
        this.webView = (com.github.lzyzsd.jsbridge.BridgeWebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so invalidating sets just that bit rather than all bits.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the same lock makes a later hasPendingBindings
            // return false until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ActivityFuliPwdDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFuliPwdDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passing root lets the inflater use the parent's layout params; with attachToRoot true
        // the new tree is also added to root.
        return (ActivityFuliPwdDialogBinding)android.databinding.DataBindingUtil.<ActivityFuliPwdDialogBinding>inflate(inflater, com.telneria.im.R.layout.activity_fuli_pwd_dialog, root, attachToRoot, bindingComponent);
    }
    public static ActivityFuliPwdDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFuliPwdDialogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and detached, then goes through bind so the layout tag is still
        // checked.
        return bind(inflater.inflate(com.telneria.im.R.layout.activity_fuli_pwd_dialog, null, false), bindingComponent);
    }
    public static ActivityFuliPwdDialogBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFuliPwdDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout carries a different tag, so binding it here throws instead of
        // casting the wrong views; for example a root from view_number_keyboard is tagged
        // "layout/view_number_keyboard_0".
        if (!"layout/activity_fuli_pwd_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFuliPwdDialogBinding(bindingComponent, view);
    }
}
