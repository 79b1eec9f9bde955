/*
 * Custom View that keeps a typed password in a StringBuilder and draws it as a row of six boxed
 * cells with one dot per character. Callers push characters with append and remove them with
 * delete or clear, and each change invalidates so onDraw repaints. When append brings the length
 * to exactly six, the listener receives the whole string, and further appends are ignored until
 * delete or clear.
 */
package com.lansavio.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支付密码框：6 个格子，每输入一位显示一个圆点；输满时回调
 */
public class FuliPwdEditTextView extends View {

    public static final int PWD_LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnInputFinishListener onInputFinishListener;

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }

    public FuliPwdEditTextView(Context context) {
        this(context, null);
    }

    public FuliPwdEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuliPwdEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        borderPaint.setStrokeWidth(2f);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#2F2D42"));
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.onInputFinishListener = listener;
    }

    public void append(String text) {
        // Null text is dropped, and so is any text once the buffer is full.
        if (password.length() >= PWD_LENGTH || text == null) {
            return;
        }
        password.append(text);
        invalidate();
        if (password.length() == PWD_LENGTH && onInputFinishListener != null) {
            onInputFinishListener.onInputFinish(password.toString());
        }
    }

    public void delete() {
        // Deleting from an empty buffer does nothing and skips the redraw.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
        }
    }

    public void clear() {
        password.setLength(0);
        invalidate();
    }

    public String getPassword() {
        return password.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 600×100 view gives six 100 px cells, dividers at x = 100 to 500, and dots of
        // radius 12.5 centred at x = 50, 150 and so on. The outer box is inset by 1 px so the 2 px
        // stroke, centred on the edge, stays inside the view.
        float cellWidth = (float) getWidth() / PWD_LENGTH;
        float height = getHeight();
        canvas.drawRect(1, 1, getWidth() - 1, height - 1, borderPaint);
        for (int i = 1; i < PWD_LENGTH; i++) {
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, height, borderPaint);
        }
        float radius = Math.min(cellWidth, height) / 8;
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(cellWidth * i + cellWidth / 2, height / 2, radius, dotPaint);
        }
    }
}
