/*
 * Reads one attribute from a Context's styled attributes as a color, a boolean or a drawable. Each
 * method builds a one-element attribute array, so index 0 of the TypedArray is that attribute, and
 * recycles the array after reading.
 */
package com.obrenex.slSdk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class AttrsUtils {
    public static int getTypeValueColor(Context context, int attr) {

        final TypedValue value = new TypedValue();
        final int[] attrContent = new int[]{attr};
        // The TypedValue is new and never filled, so value.resourceId is 0 and no explicit style
        // resource is passed.
        final TypedArray a = context.obtainStyledAttributes(value.resourceId, attrContent);

        // Falls back to white when the attribute has no color.
        final int color = a.getColor(0, Color.WHITE);
        a.recycle();

        return color;
    }

    public static boolean getTypeValueBoolean(Context context, int attr) {
        final TypedValue value = new TypedValue();
        final int[] attrContent = new int[]{attr};
        final TypedArray a = context.obtainStyledAttributes(value.resourceId, attrContent);

        // Falls back to false when the attribute is unset.
        final boolean canEdit = a.getBoolean(0, false);
        a.recycle();

        return canEdit;
    }

    public static Drawable getTypeValuePopWindowImg(Context context, int attr) {
        final TypedValue value = new TypedValue();
        final int[] attrContent = new int[]{attr};
        final TypedArray a = context.obtainStyledAttributes(value.resourceId, attrContent);

        // Can be null when the attribute resolves to no drawable.
        final Drawable drawable = a.getDrawable(0);
        a.recycle();

        return drawable;
    }
}
