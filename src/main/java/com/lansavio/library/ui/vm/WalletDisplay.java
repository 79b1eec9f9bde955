/*
 * Callbacks a WalletViewModel uses to hand results back to its screen; each reports success with a
 * message and, on success, the fetched token, balance list or balance.
 */
package com.lansavio.library.ui.vm;

import com.lansavio.base.base.activity.IBaseDisplay;
import com.lansavio.library.ui.bean.TicketBean;
import com.lansavio.library.ui.bean.WalletBalance;

import java.util.List;

public interface WalletDisplay extends IBaseDisplay {
    void getTokenByTicket(boolean success, String msg, TicketBean ticketBean);
    void getWalletBalance(boolean success, String msg, List<WalletBalance> walletBalances);
    void sendRedEnvelope(boolean success, int retCode, String msg, WalletBalance walletBalance);
}
