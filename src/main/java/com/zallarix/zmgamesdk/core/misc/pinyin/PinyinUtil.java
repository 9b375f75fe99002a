/*
 * Turns text into pinyin one character at a time. Each Hanzi in the basic CJK range is looked up
 * with pinyin4j in a shared lower-case, toneless format. Every other character, and any Hanzi with
 * no reading, stands for itself in lower case.
 */
package com.zallarix.zmgamesdk.core.misc.pinyin;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Pinyin of Chinese names, for sorting and searching contacts (pinyin4j does the lookup). */
public class PinyinUtil {

    private static Context context;
    /**
     * Shared by all calls and set up once in the static block below; getPinyin only reads it.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static boolean isHanzi(char c) {
        // Covers U+4E00 to U+9FA5, the basic block of CJK unified ideographs; rarer extension
        // characters count as non-Hanzi.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /**
     * [0]: the initials (first letter of each character's pinyin, other characters as they are),
     * [1]: the full pinyin; both lower case. Null gives two empty strings.
     */
    public static String[] getPinyin(String text) {
        StringBuilder initials = new StringBuilder();
        StringBuilder full = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                String py = null;
                if (isHanzi(c)) {
                    try {
                        String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                        if (all != null && all.length > 0) {
                            // A character with several readings gives only its first one.
                            py = all[0];
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                    }
                }
                // Falling back to the character itself keeps one entry per character: "A李" gives
                // initials "al" and full pinyin "ali".
                if (py == null || py.isEmpty()) {
                    py = String.valueOf(Character.toLowerCase(c));
                }
                initials.append(py.charAt(0));
                full.append(py);
            }
        }
        return new String[]{initials.toString(), full.toString()};
    }
}
