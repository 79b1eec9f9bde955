/*
 * View callback for the ticket request; data is null when success is false.
 */
package com.lansavio.library.h5.ui.vm;

import com.lansavio.library.h5.WalletBaseDisplay;
import com.lansavio.library.h5.ui.bean.TicketBean;

public interface WebDisplay extends WalletBaseDisplay {
    void onGetTicketResult(boolean success, TicketBean data);
}
