/*
 * Numeric six-character EditText whose onDraw skips super, so the text itself is never drawn: it
 * strokes six cells and fills a dot per entered digit.
 */
package com.obrenex.slSdk.keyBoard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 6 位支付密码输入框：画 6 个格子，已输入的位显示圆点
 */
public class SlPasswordView extends AppCompatEditText {
    private static final int PASSWORD_LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlPasswordView(Context context) {
        this(context, null);
    }

    public SlPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Input past six characters is dropped, so onDraw never has more dots than cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        borderPaint.setStrokeWidth(2);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: a 300 px wide view gives 50 px cells with dividers at 50, 100, up to 250.
        float cellWidth = width / (float) PASSWORD_LENGTH;
        // Inset by 1 px so the 2 px stroke is not half clipped at the view edges.
        canvas.drawRect(1, 1, width - 1, height - 1, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, height, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // An eighth of the smaller of cell width and height, e.g. 50 by 40 gives a radius of 5.
        float radius = Math.min(cellWidth, height) / 8f;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cellWidth * i + cellWidth / 2f, height / 2f, radius, dotPaint);
        }
    }
}
