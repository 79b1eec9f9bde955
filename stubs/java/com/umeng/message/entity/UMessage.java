// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public String ticker;
    public Map<String, String> extra;

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
