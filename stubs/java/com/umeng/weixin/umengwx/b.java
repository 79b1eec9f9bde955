// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.weixin.umengwx;

// WeChat response passed to e.a(b).
public class b {
    public int errCode;
    public String errStr;
    public String openId;
    public String transaction;

    public int getType() {
        return 0;
    }
}
