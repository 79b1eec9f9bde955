/*
 * Response wrapper whose data is a nested object holding one ticket string; callers check data for
 * null before reading the ticket.
 */
package com.telneria.moudle_xfete_common.utils;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 创建 ticket 的返回
 */
public class XFeteTicketItem extends BaseJsonData {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so instances can be created without an enclosing XFeteTicketItem.
     */
    public static class Data {
        private String ticket;

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
