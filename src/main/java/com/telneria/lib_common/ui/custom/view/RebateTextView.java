/*
 * Draws a ticket-shaped background behind the TextView's text: a rounded rectangle with a round
 * notch bitten into the middle of each side, filled and optionally outlined. The constructor reads
 * colours, corner radius and border width from attributes and builds the paints. onMeasure derives
 * the notch size from the measured height. onDraw rebuilds the outline each frame, derives the
 * border from it, then lets the superclass draw the text on top.
 */
package com.telneria.lib_common.ui.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.telneria.lib_common.R;

public class RebateTextView extends AppCompatTextView {

    private int mBgColor;
    private int mBorderColor;
    private int mBorderWidth;
    private int mRadius;

    private Paint mBgPaint;
    private Path mBgPath;
    private Paint mBorderPaint;
    private Path mBorderPath;
    /**
     * Cached in onMeasure; the path builders read these rather than the view's current size.
     */
    private int mWidth;
    private int mHeight;
    private float mBigRadius;
    private float mDistance;


    public RebateTextView(Context context) {
        this(context, null);
    }

    public RebateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RebateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RebateTextView);
        //背景
        mBgColor = typedArray.getColor(R.styleable.RebateTextView_rtv_background_color, ContextCompat.getColor(getContext(),R.color.c_E54100_8));
        //半径
        mRadius = typedArray.getDimensionPixelOffset(R.styleable.RebateTextView_rtv_radius, dp2px(2));
        //边框宽度
        mBorderWidth = typedArray.getDimensionPixelOffset(R.styleable.RebateTextView_rtv_borderWidth, 0);
        //避免负数边框宽度问题
        if (mBorderWidth < 0) {
            // Clamping to zero makes onDraw's width check skip the border entirely.
            mBorderWidth = 0;
        }
        //边框颜色
        mBorderColor = typedArray.getColor(R.styleable.RebateTextView_rtv_borderColor, ContextCompat.getColor(getContext(),R.color.c_E54100_8));
        typedArray.recycle();

        mBgPath = new Path();
        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColor);
        mBgPaint.setAntiAlias(true);

        mBorderPath = new Path();
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setAntiAlias(true);

    }

    /**
     * 设置背景色
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        mBgColor = bgColor;
        mBgPaint.setColor(mBgColor);
        // Only the paint changes, so a redraw is enough; the path is rebuilt in onDraw anyway.
        invalidate();
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    /**
     * 边框颜色
     */
    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Notch radius is 70% of what is left of half the height after a corner radius, e.g.
        // height 40 and radius 4 give (20 - 4) * 0.7 = 11.2, and a centre offset of 1.12.
        mBigRadius = (mHeight / 2f - mRadius) * 0.7f;
        mDistance = mBigRadius * 0.1f;
    }

    /**
     * Traces the outline clockwise from the top-left corner. Each notch circle's centre sits
     * mDistance outside its edge, so its arc sweeps backward by 2 * angle across the edge and cuts
     * inward. mDistance is always a tenth of mBigRadius, so angle is acos(0.1), about 84.3
     * degrees. Needs onMeasure to have run first.
     */
    private void createBgPath() {
        mBgPath.reset();
        //三角形斜边的余弦值 将弧度转换为角度
        float angle = (float) Math.toDegrees(Math.acos(mDistance / mBigRadius));
        //左上部分
        mBgPath.arcTo(new RectF(0, 0, mRadius * 2, mRadius * 2), 180, 90, false);
        //右上部分
        mBgPath.arcTo(new RectF(mWidth - mRadius * 2, 0, mWidth, mRadius * 2), -90, 90, false);
        //右边凹陷部分
        mBgPath.arcTo(new RectF(mWidth - (mBigRadius - mDistance), mHeight / 2 - mBigRadius, mWidth + mDistance + mBigRadius, mHeight / 2 + mBigRadius), 180 + angle, -angle * 2, false);

        //右下部
        mBgPath.arcTo(new RectF(mWidth - 2 * mRadius, mHeight - 2 * mRadius, mWidth, mHeight), 0, 90, false);
        //左下部
        mBgPath.arcTo(new RectF(0, mHeight - 2 * mRadius, mRadius * 2, mHeight), 90, 90, false);
        //左边凹陷小圆
        mBgPath.arcTo(new RectF(-mBigRadius - mDistance, mHeight / 2 - mBigRadius, mBigRadius - mDistance, mHeight / 2 + mBigRadius), angle, -angle * 2, false);

        // Joins the left notch's lower end back to the top-left corner arc.
        mBgPath.close();
    }

    private void createBorderPath() {
        mBorderPath.reset();
        Matrix matrix = new Matrix();
        // Shrinks the outline by the border width and then shifts it by half that width. For
        // example, width 100 and border 4 give a scale of 0.96. The stroke straddles the path, so
        // this keeps the whole border inside the view.
        float scaleX = (mWidth - mBorderWidth * 1.0f) / mWidth;
        float scaleY = (mHeight - mBorderWidth * 1.0f) / mHeight;
        matrix.setScale(scaleX, scaleY);
        //  在x轴和y轴方向上将路径缩放到新的大小
        matrix.postTranslate(mBorderWidth / 2f, mBorderWidth / 2f);
        //  在x轴和y轴方向上将路径移到到新的位置
        mBgPath.transform(matrix, mBorderPath);
        //  将路径变换到新的状态
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is drawn first and the border over it; super.onDraw runs last so the text stays
        // above both.
        createBgPath();
        canvas.drawPath(mBgPath, mBgPaint);
        if (mBorderWidth > 0) {
            createBorderPath();
            canvas.drawPath(mBorderPath, mBorderPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * dp转px
     */
    public int dp2px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, e.g. 2dp at density 2.75 gives 6px. The
        // density comes from the system, not this view's context.
        return (int) (dp * scale + 0.5f);
    }
}
