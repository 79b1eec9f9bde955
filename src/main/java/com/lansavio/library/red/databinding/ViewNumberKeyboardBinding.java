/*
 * Holds the twelve views of the view_number_keyboard layout: a root LinearLayout as container, ten
 * digit TextViews and a delete ImageView. A single mapBindings pass in the constructor places each
 * view in a slot taken from the static table and casts it into its field. The binding carries no
 * variables, so the dirty-flag methods only track whether the first, empty executeBindings has
 * run. Nothing here sets listeners or text on the keys.
 */
package com.lansavio.library.red.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavio.library.red.R;

public class ViewNumberKeyboardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Digits 1 to 9 take slots equal to their value, key_0 takes slot 10 and key_delete takes
        // slot 11; for example bindings[10] holds key0, while bindings[0] is the root.
        sViewsWithIds.put(R.id.key_1, 1);
        sViewsWithIds.put(R.id.key_2, 2);
        sViewsWithIds.put(R.id.key_3, 3);
        sViewsWithIds.put(R.id.key_4, 4);
        sViewsWithIds.put(R.id.key_5, 5);
        sViewsWithIds.put(R.id.key_6, 6);
        sViewsWithIds.put(R.id.key_7, 7);
        sViewsWithIds.put(R.id.key_8, 8);
        sViewsWithIds.put(R.id.key_9, 9);
        sViewsWithIds.put(R.id.key_0, 10);
        sViewsWithIds.put(R.id.key_delete, 11);
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.TextView key0;
    public final android.widget.TextView key1;
    public final android.widget.TextView key2;
    public final android.widget.TextView key3;
    public final android.widget.TextView key4;
    public final android.widget.TextView key5;
    public final android.widget.TextView key6;
    public final android.widget.TextView key7;
    public final android.widget.TextView key8;
    public final android.widget.TextView key9;
    public final android.widget.ImageView keyDelete;

    private long mDirtyFlags = -1;
    public ViewNumberKeyboardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 is the root slot plus eleven key slots; adding a key to the table means raising this
        // count to the new highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has served its purpose in bind and mapBindings and is cleared
        // here.
        this.container.setTag(null);
        this.key0 = (android.widget.TextView) bindings[10];
        this.key1 = (android.widget.TextView) bindings[1];
        this.key2 = (android.widget.TextView) bindings[2];
        this.key3 = (android.widget.TextView) bindings[3];
        this.key4 = (android.widget.TextView) bindings[4];
        this.key5 = (android.widget.TextView) bindings[5];
        this.key6 = (android.widget.TextView) bindings[6];
        this.key7 = (android.widget.TextView) bindings[7];
        this.key8 = (android.widget.TextView) bindings[8];
        this.key9 = (android.widget.TextView) bindings[9];
        this.keyDelete = (android.widget.ImageView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the one flag listed in the mapping note below.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, and again after each
            // invalidateAll.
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
        // Returns false for every field id, since the binding observes no fields and has nothing
        // to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The swap is done under the lock, so an invalidateAll racing with this call is either
            // seen now or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ViewNumberKeyboardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewNumberKeyboardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the new root is added to root at once; with false, root only
        // supplies layout params.
        return (ViewNumberKeyboardBinding)android.databinding.DataBindingUtil.<ViewNumberKeyboardBinding>inflate(inflater, com.telneria.im.R.layout.view_number_keyboard, root, attachToRoot, bindingComponent);
    }
    public static ViewNumberKeyboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewNumberKeyboardBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent the root gets no parent layout params; the result is then checked by
        // bind like any other view.
        return bind(inflater.inflate(com.telneria.im.R.layout.view_number_keyboard, null, false), bindingComponent);
    }
    public static ViewNumberKeyboardBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewNumberKeyboardBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws, so a view that is not the root of
        // view_number_keyboard fails before any cast.
        if (!"layout/view_number_keyboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewNumberKeyboardBinding(bindingComponent, view);
    }
}
