/*
 * Counts down once per second on the main thread, showing the remaining number as the text and
 * restoring the saved text and clickability when it reaches zero.
 */
package com.drasafen.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * 发送验证码倒计时按钮：调用方设置 countdown 并投递 countdownTask，
 * 每秒减一，到 0 时恢复 originalText 并可再次点击
 */
public class TimerView extends android.support.v7.widget.AppCompatTextView {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int countdown;
    public CharSequence originalText;

    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Decrements before displaying, so posting with countdown 3 shows 2, then 1, then
            // restores originalText; originalText must be set first or the restored text is null.
            countdown--;
            if (countdown <= 0) {
                setText(originalText);
                setClickable(true);
            } else {
                setText(String.valueOf(countdown));
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending tick so it does not keep running after the view leaves its window; the
        // countdown stays where it stopped.
        handler.removeCallbacks(countdownTask);
    }
}
