/*
 * Plain data holder for a push message: a text body plus one key/value pair kept in the nested
 * ParamBean, with values stored as given and no checks.
 */
package com.obrenex.slSdk.umeng.push;

public class PushMessage {

    private String text;
    private ParamBean params;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ParamBean getParams() {
        return params;
    }

    public void setParams(ParamBean params) {
        this.params = params;
    }

    /**
     * One key/value pair; both fields stay null until their setters run.
     */
    public static class ParamBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
