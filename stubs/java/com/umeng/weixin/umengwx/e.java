// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.weixin.umengwx;

// WeChat event handler.
public interface e {
    void a(b resp);

    void a(a req);
}
