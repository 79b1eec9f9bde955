/*
 * An AppCompatEditText with one opt-in method that limits input to money amounts. Until that
 * method is called, the field accepts any text.
 */
package com.telneria.xfete.module_bd.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.drasafen.android.widget.DecimalInputFilter;

/**
 * 金额输入框：setMoneyFileter 后只能输入最多两位小数的金额（规则见 DecimalInputFilter）
 */
public class MoneyNumEditText extends AppCompatEditText {

    public MoneyNumEditText(Context context) {
        super(context);
    }

    public MoneyNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMoneyFileter() {
        // setFilters replaces the whole filter array, so any earlier filter, such as a maxLength
        // set in XML, is dropped and only the decimal filter remains.
        setFilters(new InputFilter[]{new DecimalInputFilter()});
    }
}
