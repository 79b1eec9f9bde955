/*
 * Confirm-click callback whose type parameter lets it receive a specific CommonBusinessDialog
 * subclass.
 */
package com.telneria.im.redpacket.dialog.listener;

import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;

public interface OnBtnConfirmListener<T extends CommonBusinessDialog> {

    void onClick(T dialog);
}
