/*
 * Draws the pager's underline as a two-colour gradient clipped to a shape whose top corners are
 * rounded and bottom corners are square. The superclass onDraw is not called, so its plain line is
 * replaced entirely.
 */
package com.telneria.moudle_order;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;

import com.telneria.lib_common.utils.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 自定义下标指示器
 * 用于对指示器渐变色处理
 */
public class LinePagerIndicator2 extends LinePagerIndicator {

    private Context context;
    /**
     * Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left corners,
     * so only the two top corners are rounded.
     */
    private float[] rids = {
            ScreenUtils.dp2px(96) * 1f, ScreenUtils.dp2px(96) * 1f,
            ScreenUtils.dp2px(96) * 1f, ScreenUtils.dp2px(96) * 1f,
            0 * 1f, 0 * 1f,
            0 * 1f, 0 * 1f
    };

    public LinePagerIndicator2(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is rebuilt on every draw from the current line rectangle, so the two
        // colours span the line wherever it sits. With null positions, the colours are spread
        // evenly from the top-left corner to the bottom-right corner.
        LinearGradient gradient = new LinearGradient(getmLineRect().left, getmLineRect().top, getmLineRect().right, getmLineRect().bottom,
                new int[]{ContextCompat.getColor(context, R.color.bg_2e87ff), ContextCompat.getColor(context, R.color.bg_43ccff)}, null, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        Path path = new Path();
        path.addRoundRect(getmLineRect(), rids, Path.Direction.CW);
        // Clipping before drawRect is what turns the plain rectangle into the rounded shape.
        canvas.clipPath(path);
        canvas.drawRect(getmLineRect(), getPaint());
    }
}
