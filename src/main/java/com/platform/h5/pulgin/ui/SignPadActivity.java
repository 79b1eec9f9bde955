/*
 * Collects a handwritten signature and returns it as a base64-encoded PNG under "strBase64".
 * onCreate builds the layout in code: a PadView fills the space above a row of clear, cancel and
 * confirm buttons. PadView records finger movement into one Path and tracks whether any stroke has
 * been drawn. confirm refuses an empty pad, renders the path onto a white bitmap and finishes with
 * RESULT_OK, while cancel finishes with RESULT_CANCELED.
 */
package com.platform.h5.pulgin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * 签名板：手写签名，确定后以 extra "strBase64"（PNG 的 base64）返回
 */
public class SignPadActivity extends Activity {

    private PadView padView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        padView = new PadView(this);
        padView.setBackgroundColor(Color.WHITE);
        // A height of 0 with weight 1 lets the pad take all the vertical space left after the
        // button row.
        root.addView(padView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        Button clear = new Button(this);
        clear.setText("清除");
        clear.setOnClickListener(v -> padView.clear());
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        // Zero width and equal weight 1 give each of the three buttons a third of the row.
        buttons.addView(clear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private void confirm() {
        if (padView.isEmpty()) {
            Toast.makeText(this, "请先签名", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        padView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        Intent data = new Intent();
        // NO_WRAP keeps the base64 text on one line with no newline characters.
        data.putExtra("strBase64", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * All strokes share one Path, so clear removes every stroke at once rather than only the last
     * one.
     */
    private static class PadView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Stays true until a move event adds a line segment; only clear sets it back to true.
         */
        private boolean empty = true;

        PadView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN only moves the pen and does not mark the pad as used, so a bare tap
            // leaves it empty. Returning true is needed to receive the move events that follow.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                empty = false;
                invalidate();
                return true;
            }
            // Other actions, such as lifting the finger, change nothing in the path and go to the
            // default handling.
            return super.onTouchEvent(event);
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        boolean isEmpty() {
            return empty;
        }

        Bitmap getBitmap() {
            // Bitmap.createBitmap rejects a zero width or height, so a pad that is not yet laid
            // out still yields a 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The view's white background is not part of this bitmap, so it is painted here;
            // otherwise the PNG would have a transparent background behind the black strokes.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
