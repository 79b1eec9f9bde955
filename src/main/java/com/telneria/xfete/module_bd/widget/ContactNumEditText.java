/*
 * Edit text for contact numbers. Its setPhoneNumFileter installs a filter that accepts only digits
 * and a dash, caps the length at 13, and allows one dash placed just after a 3- or 4-character
 * prefix. Each insertion is either accepted or rejected as a whole.
 */
package com.telneria.xfete.module_bd.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

public class ContactNumEditText extends AppCompatEditText{

    public ContactNumEditText(Context context) {
        super(context);
    }

    public ContactNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    public void setPhoneNumFileter(){
        // Replaces any filters already on the view, such as a maxLength set in layout, with one
        // filter using its default settings.
        setFilters(new InputFilter[]{new PhoneNumFilter()});
    }

    class PhoneNumFilter implements InputFilter {

        private String specialStr = "0123456789-";
        private int maxLength = 13;

        public PhoneNumFilter setDigits(String str) {
            specialStr = str;
            return this;
        }

        public PhoneNumFilter setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Empty input, as when deleting, passes unchanged.
            if (end - start == 0) {
                return source;
            } else {
                int inputLength = end - start;
                // keptLength counts the characters left after the replaced range is removed. With
                // 11 characters and no selection, kept is 11, so 2 more fit and a 3-character
                // paste is rejected entirely.
                int keptLength = dest.length() - (dend - dstart);
                if (maxLength - keptLength < inputLength) {
                    return "";
                }
            }

            // Only characters from the allowed set are accepted
            for (int i = start; i < end; i++) {
                if (specialStr.indexOf(source.charAt(i)) < 0) {
                    return "";
                }
            }

            // Only one dash is allowed
            if (source.toString().equals("-") && dest.toString().contains("-")) {
                return "";
            }

            // A dash may only follow a 3- or 4-digit area code
            if (source.toString().equals("-") && dstart != 3&&dstart != 4 ) {
                return "";
            }

            return new SpannableStringBuilder(source, start, end);
        }
    }
}
