// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.media;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMediaObject {

    private String title;
    private String description;
    private UMImage thumb;
    private Map<String, Object> mExtra = new HashMap<String, Object>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public Map<String, Object> getmExtra() {
        return mExtra;
    }

    public void setmExtra(String key, Object value) {
        mExtra.put(key, value);
    }
}
