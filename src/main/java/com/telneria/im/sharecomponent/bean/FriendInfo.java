/*
 * Public-field record for one friend entry; getGroupChatHeads in ShareSearchViewModel fills avatar
 * in place, matching entries on friendUid.
 */
package com.telneria.im.sharecomponent.bean;

public class FriendInfo {

    public String nickname;
    
    public int id;
    
    public String uid;
    
    public String friendUid;
    
    public String friendName;
    
    public String createTime;
    
    public String updateTime;
    
    public int deleted;
    
    public int showed;
    
    public int starTarget;
    
    public String verifyInfo;
    
    public int relation;
   
    public String avatar;

    /**
     * Local selection state, false until set.
     */
    public boolean isSelected;
}
