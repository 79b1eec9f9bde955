/*
 * Converts Chinese text to lowercase toneless pinyin with pinyin4j, giving either the full
 * spelling of each character or only the first letters. For a character with several readings,
 * both methods take the first one pinyin4j returns.
 */
package com.telneria.im.redpacket.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    /**
     * 汉字转换为汉语拼音，英文字符不变
     *
     * @param chines
     *            汉字
     * @return 拼音
     */
    public static String getPingYin(String chines) {
        String pinyinName = "";
        //小写面输出
        HanyuPinyinOutputFormat formart = new HanyuPinyinOutputFormat();
        formart.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //不加声调
        formart.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 gives "nv".
        formart.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] nameChar = chines.trim().toCharArray();
        try {
            for (int i = 0; i < nameChar.length; i++) {
                char character = nameChar[i];
                //如果是中文
                if (Character.toString(character).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyinName += PinyinHelper.toHanyuPinyinStringArray(character, formart)[0];
                } else {
                    pinyinName += Character.toString(character);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyinName;
    }

    /**
     * 取得每个汉字的拼音的首字母 ps:如果不是汉字则保持不变
     *
     * @param chineseLanguage
     *            要转成拼音的中文
     */
    public static String getFirstSpell(String chineseLanguage) {
        StringBuffer spell = new StringBuffer();
        char[] arr = chineseLanguage.trim().toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            // Any char above 128 is looked up; pinyin4j returns null for non-Chinese ones, and
            // those are dropped.
            if (curchar > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (pinyins != null) {
                        spell.append(pinyins[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                spell.append(curchar);
            }
        }
        // \W strips everything except letters, digits and underscore, so "张三 Li!" gives "zs Li!"
        // and then "zsLi".
        return spell.toString().replaceAll("\\W", "").trim();
    }
}
