/*
 * Maps layout resource ids and view tag strings to the binding classes of eight layouts.
 * getLayoutId turns a tag into a layout id, and getDataBinder turns that id plus the root view
 * into a binding instance. Both return a sentinel, 0 or null, for any layout not listed, so the
 * two lists must be changed together when a layout is added or removed.
 */
package android.databinding;

import android.view.View;

import com.lansavio.base.databinding.LayoutEmptyViewBinding;
import com.lansavio.base.databinding.ViewEmptyBinding;
import com.lansavio.base.databinding.ViewPickerPhotoDialogFuliBinding;
import com.lansavio.library.h5.databinding.ActivityH5JsBinding;
import com.lansavio.library.red.databinding.ActivityFuliPwdDialogBinding;
import com.lansavio.library.red.databinding.ItemWalletPaymentTypeBinding;
import com.lansavio.library.red.databinding.ViewNumberKeyboardBinding;
import com.lansavio.library.red.databinding.WalletPaymentListDialogBinding;
import com.telneria.im.R;

/** What the data-binding compiler generates: the layouts that have a binding class, and their classes. */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    /**
     * Compares layoutId against each listed layout in turn and builds the matching binding around
     * the given root view; an id outside the list returns null rather than throwing.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.item_wallet_payment_type) return new ItemWalletPaymentTypeBinding(component, view);
        if (layoutId == R.layout.wallet_payment_list_dialog) return new WalletPaymentListDialogBinding(component, view);
        if (layoutId == R.layout.activity_fuli_pwd_dialog) return new ActivityFuliPwdDialogBinding(component, view);
        if (layoutId == R.layout.view_number_keyboard) return new ViewNumberKeyboardBinding(component, view);
        if (layoutId == R.layout.activity_h5_js) return new ActivityH5JsBinding(component, view);
        if (layoutId == R.layout.layout_empty_view) return new LayoutEmptyViewBinding(component, view);
        if (layoutId == R.layout.view_empty) return new ViewEmptyBinding(component, view);
        if (layoutId == R.layout.view_picker_photo_dialog_fuli) return new ViewPickerPhotoDialogFuliBinding(component, view);
        return null;
    }

    /**
     * Returns null for any layout id; only the single-view overload creates bindings.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Expects tags shaped layout/<name>_0. For layout/view_empty_0, the 7-character prefix and the
     * 2-character suffix are cut, leaving view_empty. A null tag, another prefix, or a suffix such
     * as _1 returns 0.
     */
    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        String name = tag.substring("layout/".length(), tag.length() - 2);
        switch (name) {
            case "item_wallet_payment_type": return R.layout.item_wallet_payment_type;
            case "wallet_payment_list_dialog": return R.layout.wallet_payment_list_dialog;
            case "activity_fuli_pwd_dialog": return R.layout.activity_fuli_pwd_dialog;
            case "view_number_keyboard": return R.layout.view_number_keyboard;
            case "activity_h5_js": return R.layout.activity_h5_js;
            case "layout_empty_view": return R.layout.layout_empty_view;
            case "view_empty": return R.layout.view_empty;
            case "view_picker_photo_dialog_fuli": return R.layout.view_picker_photo_dialog_fuli;
            default: return 0;
        }
    }

    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
