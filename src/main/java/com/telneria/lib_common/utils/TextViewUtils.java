/*
 * Builds size-styled spannable text for money amounts, adds a strike-through to a TextView, maps
 * channel codes to display names and attaches a compound drawable to one side of a TextView. Sizes
 * go through ScreenUtils: getMoneySpannable converts with dp2px and createMoneySpannable with
 * sp2px.
 */
package com.telneria.lib_common.utils;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;

public class TextViewUtils {


    /**
     * 设置金额样式
     * 1.货币符号小
     * 2.小数点后的小
     *
     * @param money 金额
     * @param size  金额大小
     * @return
     */
    public static SpannableStringBuilder getMoneySpannable(String money, int size) {
        return getMoneySpannable(money, size, true, true);
    }

    /**
     * 设置金额样式
     *
     * @param money            金额
     * @param size             金额大小
     * @param set_currency_min 是否设置货币符号样式
     * @param set_point_min    是否设置小数点后样式
     * @return
     */
    public static SpannableStringBuilder getMoneySpannable(String money, int size, boolean set_currency_min, boolean set_point_min) {


        // Only the first "¥" and the text from the first "." to the end get the given size:
        // "¥12.50" gets spans on 0–1 and 3–6, leaving "12" in the view's own size.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(money);
        if (money.contains("¥") && set_currency_min) {
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(size)), money.indexOf("¥"), money.indexOf("¥") + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (money.contains(".") && set_point_min) {
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(size)), money.indexOf("."), money.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableStringBuilder createMoneySpannable(String s1, int size1, String s2, int size2) {
        return createMoneySpannable(s1, size1, s2, size2, null, 0);
    }

    public static SpannableStringBuilder createMoneySpannable(int size1, String s2, int size2) {
        return createMoneySpannable("¥", size1, s2, size2, null, 0);
    }

    public static SpannableStringBuilder createMoneySpannable(int size1, String s2, int size2, String s3, int size3) {
        return createMoneySpannable("¥", size1, s2, size2, s3, size3);
    }

    /**
     * Concatenates the non-null pieces and gives each its own absolute size; a null piece or a
     * size of 0 or less leaves that range unstyled. "¥", 12, "99", 20, ".00", 12 yields spans 0–1,
     * 1–3 and 3–6.
     */
    public static SpannableStringBuilder createMoneySpannable(String s1, int size1, String s2, int size2, String s3, int size3) {
        String str = "";
        int len1 = 0;
        int len2 = 0;
        int len3 = 0;
        if (s1 != null) {
            len1 = s1.length();
            str += s1;
        }
        if (s2 != null) {
            len2 = s2.length();
            str += s2;
        }
        if (s3 != null) {
            len3 = s3.length();
            str += s3;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        if (len1 > 0 && size1 > 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(size1)), 0, len1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (len2 > 0 && size2 > 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(size2)), len1, len1 + len2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (len3 > 0 && size3 > 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(size3)), len1 + len2, len1 + len2 + len3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public static void setTextViewStrike(TextView tv, CharSequence text) {
        tv.setText(text);
        // setFlags replaces every paint flag with the strike-through flag, which clears
        // anti-aliasing, so anti-aliasing is turned back on next.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }

    /**
     * 通过channel获得显示appChannel
     *
     * @param channel
     * @return
     */
    public static String getChannelString(String channel) {

        // Putting the constant first makes a null channel compare as false; any code other than
        // the four listed yields an empty string.
        if ("jd".equals(channel)) {
            return "京东";
        } else if ("vop".equals(channel)) {
            return "唯品会";
        } else if ("sn".equals(channel)) {
            return "苏宁";
        } else if ("wy".equals(channel)) {
            return "网易严选";
        } else{
            return "";
        }

    }

    /**
     * 设置Text的图标
     *
     * @param textView   TextView
     * @param drawableId drawableId   0代表删除图标
     * @param direction  direction  1:左  2：上   3:右  4：下
     * @param nDrawablePadding nDrawablePadding间距
     */
    public static void setTextDrawable(TextView textView, int drawableId, int direction,int nDrawablePadding) {
        // 0 clears all four compound drawables and skips the padding update.
        if (0==drawableId) {
            textView.setCompoundDrawables(null,null,null,null);
            return;
        }

        Drawable drawable = BaseApplication.getApplication().getResources().getDrawable(drawableId);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // are set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // A direction outside 1–4 sets no drawable and leaves the existing ones in place, but the
        // padding below is still applied.
        switch (direction) {
            case 1:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;

            case 2:
                textView.setCompoundDrawables(null,drawable, null, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 4:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
        }

        textView.setCompoundDrawablePadding(nDrawablePadding);
    }
}
