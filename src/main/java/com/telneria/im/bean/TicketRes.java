/*
 * Holds one ticket string with a getter and a setter.
 */
package com.telneria.im.bean;

public class TicketRes {

    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
