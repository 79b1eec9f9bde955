/*
 * Callback pair that is notified separately when a single item is selected and when it is
 * unselected.
 */
package com.telneria.im.sharecomponent.source;

public interface SingleChooseObserver<T> {
    void onSelect(T data);
    void onUnSelect(T data);
}
