/*
 * Read-only key description, a numeric code plus the text shown on the key, both set once in the
 * constructor.
 */
package com.obrenex.slSdk.keyBoard;

/**
 * 键盘上的一个按键：code 为键码，label 为显示的文字
 */
public class SlKeyModel {
    private int code;
    private String label;

    public SlKeyModel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
