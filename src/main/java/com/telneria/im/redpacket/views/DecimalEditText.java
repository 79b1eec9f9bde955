/*
 * Restricts input to a decimal amount. init runs from every constructor, sets a numeric keyboard
 * that allows decimals and installs a filter. The filter builds the text as it would be after each
 * edit and refuses the inserted text when the result starts with a dot, holds two dots or has more
 * than two digits after the dot.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 金额输入框：只允许数字和一个小数点，小数最多两位
 */
public class DecimalEditText extends AppCompatEditText {

    private static final int DECIMAL_DIGITS = 2;

    public DecimalEditText(Context context) {
        super(context);
        init();
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // setFilters replaces any filters set in XML, such as a maxLength, with this one.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the would-be text: inserting "4" at the end of "12.3" gives "12.34",
                // which is accepted; another "5" would give "12.345", with three decimals, which
                // is refused.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (result.isEmpty()) {
                    // An empty result, such as after deleting everything, is allowed.
                    return null;
                }
                if (result.startsWith(".")) {
                    // Returning "" replaces the edit's inserted text with nothing; a deletion
                    // inserts nothing, so it still goes through.
                    return "";
                }
                int dot = result.indexOf('.');
                // Example: "1.234" has its dot at 1, and 5 − 1 − 1 = 3 digits follow, more than 2,
                // so it is refused.
                if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > DECIMAL_DIGITS)) {
                    return "";
                }
                return null;
            }
        }});
    }
}
