/*
 * ItemTouchHelper subclass that passes the given callback, such as DefaultItemCallback, unchanged
 * to the superclass.
 */
package com.telneria.moudle_xfete_common.navigation_edit.function_drag;

import android.support.v7.widget.helper.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
    }
}
