/*
 * Text field that shows a search icon on the left and, while it holds text, a clear icon on the
 * right. A TextWatcher swaps the drawables as the text goes between empty and non-empty, and it
 * passes every change to the listener. A touch listener clears the text when a finger lifts over
 * the clear icon. Both share isClearDisplay, so touches are ignored while the clear icon is
 * hidden.
 */
package com.telneria.moudle_xfete_common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.moudle_xfete_common.R;

/**
 * @Description 带搜索图标并可显示清除按钮的输入框
 */
public class XFeteSearchEdit extends AppCompatEditText {

    private Drawable clearIcon;
    private Drawable searchIcon;
    private boolean isClearDisplay = false;
    private OnTextChangeInEditListener listener;

    public XFeteSearchEdit(Context context) {
        this(context, null);
    }

    public XFeteSearchEdit(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XFeteSearchEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.icon_delete);
        if (clearIcon != null) {
            // setCompoundDrawables draws each drawable with the bounds already set on it, so both
            // icons get bounds from their minimum size here.
            clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
        }

        searchIcon = ContextCompat.getDrawable(context, R.mipmap.xfete_common_search_icon);
        if (searchIcon != null) {
            searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        }

        setCompoundDrawables(searchIcon, null, null, null);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The drawables change only when the text crosses between empty and non-empty;
                // typing a second character leaves them as they are.
                if (s.toString().isEmpty()) {
                    if (isClearDisplay) {
                        setCompoundDrawables(searchIcon, null, null, null);
                    }
                    isClearDisplay = false;
                } else {
                    if (!isClearDisplay) {
                        setCompoundDrawables(searchIcon, null, clearIcon, null);
                    }
                    isClearDisplay = true;
                }

                if (listener != null) {
                    listener.onTextChangeInEdit(s);
                }
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                //清除按钮未显示时不处理
                if (!isClearDisplay) {
                    return false;
                }

                //只在手指抬起时处理
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                //判断触摸点是否落在右侧清除图标区域内
                boolean isInnerWidth = (motionEvent.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth() + ScreenUtils.dp2px(7.0F)));
                if (isInnerWidth) {
                    // setText("") runs afterTextChanged first, which hides the clear icon and
                    // sends onTextChangeInEdit with empty text, so onTextClear comes after that
                    // callback.
                    setText("");
                    if (listener != null) {
                        listener.onTextClear();
                    }
                }

                // Returning false lets the EditText handle the touch too, so focus and cursor
                // placement still happen.
                return false;
            }

        });
    }

    public void setListener(OnTextChangeInEditListener listener) {
        this.listener = listener;
    }

    public interface OnTextChangeInEditListener {
        void onTextChangeInEdit(Editable s);

        void onTextClear();
    }
}
