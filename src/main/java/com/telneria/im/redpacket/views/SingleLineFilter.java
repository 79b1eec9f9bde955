/*
 * Provides an InputFilter that removes line-feed and carriage-return characters from text as it is
 * inserted into an editable field.
 */
package com.telneria.im.redpacket.views;

import android.text.InputFilter;
import android.text.Spanned;

public class SingleLineFilter {

    /**
     * 去掉输入中的换行符
     */
    public static InputFilter newlineCharFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                if (text.indexOf('\n') < 0 && text.indexOf('\r') < 0) {
                    // Returning null keeps the inserted text as it is, which is the case for most
                    // typing.
                    return null;
                }
                // For example, pasted "ab\r\ncd" is inserted as "abcd"; spans on the source are
                // lost because a plain String is returned.
                return text.replace("\n", "").replace("\r", "");
            }
        };
    }
}
