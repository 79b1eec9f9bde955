/*
 * Provides a digit keypad view that inflates its keys from a data-binding layout and reports each
 * press to one registered listener. Digit keys 0 to 9 send their displayed label through
 * appendText, and the delete key calls onDelete. The listener is optional: until one is set, every
 * press is dropped.
 */
package com.lansavio.library.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansavio.library.red.R;
import com.lansavio.library.red.databinding.ViewNumberKeyboardBinding;

/**
 * 功能：数字键盘
 */

public class FuliNumKeyBoardView extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the inflated keypad layout; onClick compares views with binding.keyDelete, so this
     * field must be set before any key can be pressed.
     */
    private ViewNumberKeyboardBinding binding;

    /**
     * 键盘按键点击监听
     */
    private OnNumKeyBoardListener onNumKeyBoardListener;

    public FuliNumKeyBoardView(Context context) {
        this(context, null);
    }

    public FuliNumKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so inflation and click wiring run once per instance
     * whichever constructor is used.
     */
    public FuliNumKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as parent with attachToRoot true makes the keypad layout a child of this
        // FrameLayout rather than a separate view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_number_keyboard, this, true);

        // All eleven keys share one handler, and onClick tells them apart by the clicked view.
        binding.key0.setOnClickListener(this::onClick);
        binding.key1.setOnClickListener(this::onClick);
        binding.key2.setOnClickListener(this::onClick);
        binding.key3.setOnClickListener(this::onClick);
        binding.key4.setOnClickListener(this::onClick);
        binding.key5.setOnClickListener(this::onClick);
        binding.key6.setOnClickListener(this::onClick);
        binding.key7.setOnClickListener(this::onClick);
        binding.key8.setOnClickListener(this::onClick);
        binding.key9.setOnClickListener(this::onClick);

        binding.keyDelete.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, presses are ignored rather than queued.
        if (null == onNumKeyBoardListener) {
            return;
        }

        // The delete key is matched by identity before the TextView test, so it never reaches
        // appendText even if it is itself a TextView.
        if (view == binding.keyDelete) {
            onNumKeyBoardListener.onDelete();
        } else if (view instanceof TextView) {
            TextView textView = (TextView)view;
            String keyText = textView.getText().toString();
            onNumKeyBoardListener.appendText(keyText);
        }
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and passing null turns key
     * reporting off.
     */
    public void setOnNumKeyBoardListener(OnNumKeyBoardListener onNumKeyBoardListener) {
        this.onNumKeyBoardListener = onNumKeyBoardListener;
    }

    /**
     * 功能：键盘按键点击监听
     */
    public interface OnNumKeyBoardListener {
        void appendText(String text);

        void onDelete();
    }

}
