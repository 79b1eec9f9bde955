/*
 * A numeric password field capped at six characters that reports every text change to one listener
 * and also signals completion when exactly six characters are present. Every constructor runs
 * init, which sets the input type, the length filter and a TextWatcher; the listener can be set or
 * replaced at any time through setOnPswChanged.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 6 位数字支付密码输入
 */
public class PwdTextView extends AppCompatEditText {

    private static final int PSW_LENGTH = 6;

    private OnPswChangedListener mOnPswChangedListener;

    public PwdTextView(Context context) {
        super(context);
        init();
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The LengthFilter cuts insertions that would pass six characters, so the completion check
        // below fires when the text reaches exactly six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PSW_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, changes are not reported at all, including the completion
                // check.
                if (mOnPswChangedListener == null) {
                    return;
                }
                String psw = s.toString();
                mOnPswChangedListener.onPswChanged(psw);
                // onPswFinished follows onPswChanged for the same text; deleting the sixth digit
                // and typing it again fires it a second time.
                if (psw.length() == PSW_LENGTH) {
                    mOnPswChangedListener.onPswFinished(psw);
                }
            }
        });
    }

    /**
     * Empty text also passes through the watcher, so a listener receives onPswChanged with an
     * empty string.
     */
    public void clearCurrPsw() {
        setText("");
    }

    public void setOnPswChanged(OnPswChangedListener listener) {
        mOnPswChangedListener = listener;
    }

    public interface OnPswChangedListener {
        void onPswChanged(String psw);

        void onPswFinished(String psw);
    }
}
