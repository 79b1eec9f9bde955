/*
 * Hides and shows the soft keyboard, and tells whether it is open by comparing the root view
 * height with the window's visible frame. heightDiff gives the part of the root outside that
 * frame. isKeyboardVisible and the layout listener treat the keyboard as open when that part
 * exceeds 15% of the root height. setVisibilityEventListener reports only open and closed
 * transitions and detaches when its callback returns true.
 */
package com.telneria.im.redpacket.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardHelper {

    /**
     * 可见区域比根视图矮出该比例以上视为键盘弹起
     */
    private static final float KEYBOARD_RATIO = 0.15f;

    /**
     * Only the view's window token is used, so any view in the same window will do.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @param delay 是否延迟到界面布局后再弹出
     */
    public static void showKeyboard(final EditText editText, boolean delay) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Focus is requested first, because showSoftInput works on the view that has input
                // focus.
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        };
        // With delay, post queues the request behind the view's pending work on the UI thread;
        // without it, the request runs at once on the calling thread.
        if (delay) {
            editText.post(show);
        } else {
            show.run();
        }
    }

    public static boolean isKeyboardVisible(Activity activity) {
        // Example: with a 2000 px root and a 1300 px visible frame, diff 700 exceeds 300, so the
        // keyboard counts as open; a 100 px gap from system bars stays under 300.
        return heightDiff(activity) > activity.getWindow().getDecorView().getRootView().getHeight() * KEYBOARD_RATIO;
    }

    public static void setVisibilityEventListener(final Activity activity, final KeyboardVisibilityEventListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Set from the current state, so registering does not by itself trigger the callback;
            // only a later change does.
            private boolean wasOpen = isKeyboardVisible(activity);

            @Override
            public void onGlobalLayout() {
                int diff = heightDiff(activity);
                boolean isOpen = diff > root.getRootView().getHeight() * KEYBOARD_RATIO;
                // Layout passes with no change in open state are ignored, so the callback sees
                // each transition once.
                if (isOpen == wasOpen) {
                    return;
                }
                wasOpen = isOpen;
                // Returning true removes this listener; otherwise it stays registered on the decor
                // view and keeps reporting.
                if (listener.onVisibilityChanged(isOpen, diff)) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private static int heightDiff(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // Counts everything outside the visible frame, including system bars, which the 15%
        // threshold has to absorb.
        return root.getRootView().getHeight() - rect.height();
    }

    public interface KeyboardVisibilityEventListener {
        /**
         * @return true 表示不再监听
         */
        boolean onVisibilityChanged(boolean isOpen, int heightDiff);
    }
}
