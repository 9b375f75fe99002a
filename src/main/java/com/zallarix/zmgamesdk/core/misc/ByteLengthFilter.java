/*
 * Limits an input field by the GBK byte length of its text rather than by its char count, so each
 * Chinese character counts as two bytes and each ASCII character as one.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

final class ByteLengthFilter implements InputFilter {
    final int maxBytes;

    ByteLengthFilter(int maxLengthBytes) {
        this.maxBytes = maxLengthBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // 返回null代表不进行拦截，返回""代表拦截全部输入
        CharSequence filterResult = source;

        try {
            boolean overLength;
            do {
                // Builds the text as it would read after the edit by splicing the kept part of
                // source into dest. Example: with maxBytes 4 and dest "ab", typing two Chinese
                // characters gives 6 bytes; one trim leaves 4 bytes, so only the first character
                // is accepted.
                String string = new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end)).toString();
                overLength = string.getBytes("GBK").length > maxBytes;
                if (overLength) {
                    // 裁剪字符串
                    end--;
                    filterResult = source.subSequence(start, end);
                }
            } while (overLength);
        } catch (UnsupportedEncodingException exc) {
            filterResult = exc.getClass().getSimpleName();
        } catch (StringIndexOutOfBoundsException exc) {
            // 裁剪越界时拦截全部输入
            filterResult = "";
        }

        return filterResult;
    }
}
