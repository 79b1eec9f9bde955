/*
 * Public-field record of one recent conversation row: ids, target name and picture, last message
 * and read state as strings and longs, several untyped Object fields, and int flags.
 */
package com.telneria.im.sharecomponent.bean;

public class RecentConversation {
    
    public String uid;

    public String sid;

    public String toId;

    public int scene;

    public String toName;

    
    public String toHeadPic;

    public Object selfHeadPic;

    public String msgId;

    public String content;

    public long msgTimeStr;

    public String msgTime;

    public Object postType;

    public String lastReadMsg;

    public long lastReadMsgStr;

    public Object title;

    public Object head;

    public Object count;

    public Object extra;

    public Object url;

    public int disturb;

    public int top;

    public int deleted;
    /**
     * Local selection flag.
     */
    public boolean isSelected;

}
