/*
 * Mutable holder for the parameters of an H5 page jump: title, URL, status bar colour, isOst,
 * ticket, channel, style and client id, each with a plain getter and setter. There are no defaults
 * or checks, so unset strings stay null and style stays 0.
 */
package com.telneria.im.bean;

public class H5JumpBean {

        private String title; // 标题
        private String url; // 链接
        private String statusColor;
        /**
         * Stored as a String rather than a boolean, so readers must compare its text.
         */
        private String isOst;
        private String ticket;
        private String channel;
        /**
         * A primitive int, so "not set" cannot be told apart from an explicit 0.
         */
        private int style;
        private String clientId;

        public void setTitle(String title) {
            this.title = title;
        }
        public String getTitle() {
            return title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        public String getUrl() {
            return url;
        }

        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }
        public String getStatusColor() {
            return statusColor;
        }

        public void setIsOst(String isOst) {
            this.isOst = isOst;
        }
        public String getIsOst() {
            return isOst;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
        public String getTicket() {
            return ticket;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
        public String getChannel() {
            return channel;
        }
        public void setStyle(int style) {
            this.style = style;
        }
        public int getStyle() {
            return style;
        }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
