/*
 * Callback for a cancel click, given the CommonBusinessDialog it came from.
 */
package com.telneria.im.redpacket.dialog.listener;

import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;

public interface OnBtnCancelListener {

    void onClick(CommonBusinessDialog dialog);
}
