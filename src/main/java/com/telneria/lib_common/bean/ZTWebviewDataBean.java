/*
 * Mutable data holder for a page's title, URL, status color text, ticket and channel strings, plus
 * the int fields style and isOst. Each field has a plain getter and setter with no validation.
 * Strings stay null and ints stay 0 until set.
 */
package com.telneria.lib_common.bean;

public class ZTWebviewDataBean {
    private String title;
    private String url;
    private String statusColor;
    private int style;
    private String ticket;
    private int isOst;
    private String channel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getIsOst() {
        return isOst;
    }

    public void setIsOst(int isOst) {
        this.isOst = isOst;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
