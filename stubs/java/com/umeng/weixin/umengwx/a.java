// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.weixin.umengwx;

// WeChat request passed to e.a(a).
public class a {
}
