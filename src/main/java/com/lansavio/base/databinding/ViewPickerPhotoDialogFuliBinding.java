/*
 * Binds the view_picker_photo_dialog_fuli layout: a LinearLayout root with four TextViews for
 * camera, album, file and cancel, exposed as public fields. The binding sets no text or listeners
 * on them, so the caller configures them after inflating. A static id-to-slot table drives
 * mapBindings, the constructor casts each slot into its field, and one dirty flag, guarded by the
 * object lock, records whether a rebind is pending.
 */
package com.lansavio.base.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavio.base.R;

public class ViewPickerPhotoDialogFuliBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each choice's view id to an index in the array returned by mapBindings; index 0 is the
     * root, which is why the constructor asks for 5 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.photo_camera, 1);
        sViewsWithIds.put(R.id.photo_album, 2);
        sViewsWithIds.put(R.id.photo_file, 3);
        sViewsWithIds.put(R.id.photo_cancel, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView photoAlbum;
    public final android.widget.TextView photoCamera;
    public final android.widget.TextView photoCancel;
    public final android.widget.TextView photoFile;

    // runtime flag
    private long mDirtyFlags = -1L;

    public ViewPickerPhotoDialogFuliBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Missing or mistyped views surface in the casts that follow: a mapped view of another
        // type throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Nulls the root's layout tag, the one bind() checks, before setRootTag attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.photoAlbum = (android.widget.TextView) bindings[2];
        this.photoCamera = (android.widget.TextView) bindings[1];
        this.photoCancel = (android.widget.TextView) bindings[4];
        this.photoFile = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so the first executeBindings pass runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Starts at -1L (all bits set) and is narrowed to 0x1L here; either value counts
                // as pending for hasPendingBindings.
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
            // Zeroing under the lock lets a later invalidateAll set a fresh flag without being
            // lost; this layout has no expressions, so no view changes in this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ViewPickerPhotoDialogFuliBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPickerPhotoDialogFuliBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns the
        // binding created for its root view.
        return android.databinding.DataBindingUtil.<ViewPickerPhotoDialogFuliBinding>inflate(inflater, com.telneria.im.R.layout.view_picker_photo_dialog_fuli, root, attachToRoot, bindingComponent);
    }
    public static ViewPickerPhotoDialogFuliBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPickerPhotoDialogFuliBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the root's XML layout params are dropped; the caller sizes the view
        // when adding it to a container.
        return bind(inflater.inflate(com.telneria.im.R.layout.view_picker_photo_dialog_fuli, null, false), bindingComponent);
    }
    public static ViewPickerPhotoDialogFuliBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewPickerPhotoDialogFuliBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check ensures the view's root came from this exact layout; any other tag, including
        // null, throws a RuntimeException with the tag it found.
        if (!"layout/view_picker_photo_dialog_fuli_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPickerPhotoDialogFuliBinding(bindingComponent, view);
    }
}
