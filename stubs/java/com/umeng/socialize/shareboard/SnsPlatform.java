// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mIcon;
    public String mShowWord;
    public SHARE_MEDIA mPlatform;
}
