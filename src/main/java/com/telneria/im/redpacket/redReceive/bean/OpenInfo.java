/*
 * Has no methods; callers set the public fields directly, and implementing Serializable lets it
 * pass through Java serialization as is.
 */
package com.telneria.im.redpacket.redReceive.bean;

import java.io.Serializable;

/**
 * 点击红包，接口要求的数据
 */

public class OpenInfo implements Serializable {

    public String id;
    public String fid;
    public String fname;
    public int type;
    public int scene;
    public String mid;
    public int busType;
    public String toId;
    public String toName;
}
