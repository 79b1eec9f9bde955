/*
 * Callback that receives the list of selected items in one call.
 */
package com.telneria.im.sharecomponent.source;

import java.util.List;

public interface OnSelectBackObserver<T> {
    void onResultReceived(List<T> selectedData);
}
