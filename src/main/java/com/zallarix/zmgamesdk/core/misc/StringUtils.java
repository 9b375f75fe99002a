package com.zallarix.zmgamesdk.core.misc;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.collections.OrderedSet;

import java.util.Arrays;
import java.util.Dictionary;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    /**
     * Returns an empty string if string is null.
     *
     * @param str The string.
     * @return The same string if it's not null, otherwise, an empty string.
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Encodes with the platform default charset; null gives an empty array.
     */
    public static byte[] toBytes(String str) {
        str = nullToEmpty(str);

        byte[] b;
        try {
            b = str.getBytes();
        } catch (Exception e) {
            b = new byte[0];
        }

        return b;
    }

    /**
     * Decodes with the platform default charset; any exception, such as a null array, yields an
     * empty string.
     */
    public static String bytesToString(byte[] bytes) {
        String result = "";

        try {
            result = new String(bytes);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Concats strings.
     *
     * @param strings         strings to concat.
     * @return the concated string.
     */
    public static String concat(String... strings) {
        // With one argument that element is returned as is, even null; with more, null elements
        // append as the text null.
        String result;

        if (strings.length == 0) {
            result = "";
        } else if (strings.length == 1) {
            result = strings[0];
        } else {
            StringBuilder segments = new StringBuilder();
            for (int i = 0; i < strings.length; ++i) {
                segments.append(strings[i]);
            }
            result = segments.toString();
        }

        return result;
    }

    /**
     * Elements are joined by commas with no space, e.g. [1,2,3]; an empty list gives [].
     */
    public static String listToString(List<?> list) {
        String ret = "";

        if (!ArrayUtils.isEmpty(list)) {
            ret += list.get(0);
            for (int i = 1; i < list.size(); ++i) {
                ret += "," + list.get(i);
            }
        }

        return "[" + ret + "]";
    }

    /**
     * Each entry is wrapped in braces, e.g. [{a:1}, {b:2}]; null or empty gives [].
     */
    public static String mapToString(HashList<?, ?> map) {
        String ret = "";

        if (null != map && 0 != map.size()) {
            ret += "{" + map.getFirstKey() + ":" + map.getFirst() + "}";
            for (int i = 1; i < map.size(); ++i) {
                ret += ", {" + map.getKeyByPosition(i) + ":" + map.getByPosition(i) + "}";
            }
        }

        return "[" + ret + "]";
    }

    /**
     * Elements are joined by comma and space, e.g. [1, 2]; null or empty gives [].
     */
    public static String collectionToString(OrderedSet<?> collection) {
        String ret = "";

        if (null != collection && 0 != collection.size()) {
            ret += collection.first();
            for (int i = 1; i < collection.size(); ++i) {
                ret += ", " + collection.get(i);
            }
        }

        return "[" + ret + "]";
    }

    /**
     * parse object to log string
     * <p>
     * currently support String,Integer,List,HashList,OrderedSet and arrays
     */
    public static String toLogString(Object obj) {
        String ret = "";

        if (null == obj) {
            return "null";
        }

        if (obj instanceof Integer || obj instanceof String) {
            ret = obj.toString();
        } else if (obj instanceof List) {
            ret = listToString((List<?>) obj);
        } else if (obj instanceof HashList) {
            ret = mapToString((HashList<?, ?>) obj);
        } else if (obj instanceof OrderedSet) {
            ret = collectionToString((OrderedSet<?>) obj);
        } else if (obj instanceof int[]) {
            ret = intArrayToString((int[]) obj);
        } else if (obj instanceof Object[]) {
            ret = arrayToString((Object[]) obj);
        } else if (obj instanceof byte[]) {
            ret = Arrays.toString((byte[]) obj);
        } else {
            ret = obj.toString();
        }

        return ret;
    }

    /**
     * 彩色文字(能变彩色的地方统一逻辑)
     *
     * @param content    需要修改的文本
     * @param startIndex 变色开始index
     * @param endIndex   变色结束index
     * @param color      目标颜色
     * @return {@link SpannableString}
     */
    public static SpannableString colorSpan(@NonNull String content, int startIndex, int endIndex, @ColorInt int color) {
        // Negative or reversed ranges return the plain text instead of throwing.
        if (startIndex < 0 || endIndex < 0 || startIndex > endIndex) {
            return new SpannableString(content);
        }

        final SpannableString ss = new SpannableString(content);
        final ForegroundColorSpan span = new ForegroundColorSpan(color);
        // If copied into editable text, insertions at endIndex extend the colour; insertions at
        // startIndex do not.
        ss.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return ss;
    }

    /**
     * Convert object array to string
     */
    public static String arrayToString(Object[] array) {
        if (null == array) {
            return "[]";
        }

        return Arrays.toString(array);
    }

    public static String intArrayToString(int[] array) {
        if (null == array) {
            return "[]";
        }

        return Arrays.toString(array);
    }

    /***
     * 将键值对转换成json数据
     */
    public static JSONObject toJson(Object... keyValues) {
        JSONObject json = new JSONObject();
        // A null or odd-length argument list returns an empty object, even if some pairs are well
        // formed: ("a", 1, "b") gives {}.
        if (keyValues == null || keyValues.length % 2 != 0) {
            return json;
        }

        for (int i = 0; i < keyValues.length; i += 2) {
            // Keys use toString; a later duplicate key overwrites the earlier value, and a
            // JSONException drops just that pair.
            String key = keyValues[i].toString();
            Object value = keyValues[i + 1];
            try {
                json.put(key, value);
            } catch (JSONException e) {
            }
        }

        return json;
    }

    /**
     * Compares two strings; two nulls are treated as equal.
     *
     * @param str1 str1
     * @param str2 str2
     * @return whether the strings are equal.
     */
    public static boolean equalsSafe(@Nullable final String str1, @Nullable final String str2) {
        return str1 == null && str2 == null || str1 != null && str1.equals(str2);
    }

    /**
     * mask email address by "@", the first and the last letters are shown, remain masked with star '*'.<br/>
     * at least one star in masked string, if email short than 2 letter, the only one letter star.<br/>
     * will return null if input is null.<br/>
     * `abcde@163.com` => `a***e@163.com`<br/>
     * `ab@163.com` => `a*@163.com`<br/>
     * `a@163.com` => `*@163.com`<br/>
     * `@163.com` => `@163.com`
     *
     * @param email the email address to mask
     * @return masked email address
     */
    @Nullable
    public static String maskEmail(@Nullable final String email) {
        if (email == null) {
            return null;
        }
        // Uses the last @, so only the part before it is masked; no @ or @ at index 0 returns the
        // input unchanged.
        final int at = email.lastIndexOf('@');
        if (at > 0) {
            char[] emailToMask = (at < 0 ? email : email.substring(0, at)).toCharArray();
            final int len = emailToMask.length;
            // len 1 masks index 0, len 2 masks index 1, len 3 or more masks 1 to len-2: abcde
            // gives a***e.
            int begin = len >= 2 ? 1 : 0;
            int end = len >= 3 ? len - 1 : len;
            for (int i = begin; i < end; ++i) {
                emailToMask[i] = '*';
            }
            return new String(emailToMask) + email.substring(at);
        } else {
            return email;
        }
    }


    /**
     * 获取对象的摘要。
     * <li> collection长度。
     *
     * @param obj 对象
     * @return 对象的摘要。
     */
    public static String summarize(final Object obj) {
        // Hides content for logs: containers show only their size, e.g. a 3-element list gives
        // 3{*}; anything else gives *; null gives null.
        if (obj == null) {
            return toLogString(obj);
        } else if (obj instanceof java.util.Collection) {
            return ((java.util.Collection<?>) obj).size() + "{*}";
        } else if (obj instanceof HashList) {
            return ((HashList<?, ?>) obj).size() + "{*}";
        } else if (obj instanceof OrderedSet) {
            return ((OrderedSet<?>) obj).size() + "{*}";
        } else if (obj instanceof Dictionary) {
            return ((Dictionary<?, ?>) obj).size() + "{*}";
        } else if (obj instanceof Object[]) {
            return ((Object[]) obj).length + "{*}";
        } else {
            return "*";
        }
    }


    /**
     * combine several char sequences. nulls in the array will be ignored.
     *
     * @param chars char sequences
     * @return combined
     */
    @NonNull
    public static CharSequence concatChars(@Nullable final CharSequence... chars) {
        // Spans in each part are kept, since SpannableStringBuilder appends them along with the
        // text.
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        if (chars != null) {
            for (final CharSequence c :
                 chars) {
                if (c != null) {
                    builder.append(c);
                }
            }
        }
        return builder;
    }

    /**
     * add an onclick listener to text.
     *
     * @param text     clickable text
     * @param color    text color
     * @param listener listener
     * @return char sequence with listener, listener have been set on whole range.
     */
    public static CharSequence clickableText(@Nullable final String text,
                                             @ColorInt final int color,
                                             boolean underline,
                                             @Nullable final View.OnClickListener listener) {
        // Null or empty text is returned unchanged, with no listener attached.
        if (!TextUtils.isEmpty(text)) {
            final SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ColoredClickableSpan(listener, color, underline), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        } else {
            return text;
        }
    }

    /**
     * 是否包含汉字
     *
     * @param str 检验的字符串
     * @return 是否包含
     */
    public static boolean containsChinese(String str) {
        if (!TextUtils.isEmpty(str)) {
            int stringLength = str.length();
            for (int i = 0; i < stringLength; i++) {
                char c = str.charAt(i);
                // Counts only chars in U+4E00..U+9FA5; characters outside that range, including
                // surrogate pairs, return false.
                if (c >= '\u4e00' && c <= '\u9fa5') {
                    return true;
                }
            }

            return false;
        }

        return false;
    }
}
