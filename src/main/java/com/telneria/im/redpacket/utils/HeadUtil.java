/*
 * Draws an avatar bitmap: a fixed-color background with up to the last two characters of a name
 * centered in white. One overload fills the whole bitmap. The other draws a rounded rectangle with
 * the given corner radius on a transparent ARGB_8888 bitmap.
 */
package com.telneria.im.redpacket.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class HeadUtil {

    public static Bitmap createHeadByName(int width, int height, String content){
        if (content == null){
            content = "";
        }

        // Keeps the last two chars, so "abcd" becomes "cd"; a null name was already turned into ""
        // and draws no text.
        if (content.length()>2){
            content = content.substring(content.length()-2);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //创建一个Cavans，在cavans画布上画一个图片
        Canvas canvas = new Canvas(bitmap);
        //底部
        canvas.drawColor(Color.parseColor("#798CCC"));
        //准备画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
        // Text size follows width: a 90 px wide bitmap gets 30 px text.
        paint.setTextSize(width/3);

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();

        // Height is measured on a fixed sample string rather than on content, so the baseline is
        // the same for every name.
        paint.getTextBounds("无所谓hh", 0, 5, rect);

        // With center alignment x is the text's middle; the baseline sits half the sample height
        // below center, e.g. 45 + 10 = 55 for a 90 px bitmap with 20 px tall bounds.
        canvas.drawText(content, width/2, height/2 + rect.height()/2,paint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }


    public static Bitmap createHeadByName(int width, int height, String content, int radii){
        if (content == null){
            content = "";
        }

        if (content.length()>2){
            content = content.substring(content.length()-2);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //创建一个Cavans，在cavans画布上画一个图片
        Canvas canvas = new Canvas(bitmap);
        //底部
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
        paint.setColor(Color.parseColor("#798CCC"));
        RectF rectF = new RectF(0,0, width, height);
        // Pixels outside the rounded rectangle keep the new bitmap's transparency.
        canvas.drawRoundRect(rectF, radii, radii, paint);

        paint.setTextSize(width/3);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();

        paint.getTextBounds("无所谓hh", 0, 5, rect);

        canvas.drawText(content, width/2, height/2 + rect.height()/2,paint);

        canvas.save();
        canvas.restore();
        return bitmap;
    }
}
