/*
 * Wraps a single GBK byte-length filter in the array form that setFilters expects.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.text.InputFilter;

/**
 * 输入框长度
 */
public class ByteLengthFilters {
    public static InputFilter[] createLengthFilters(int maxLengthBytes) {
        return new InputFilter[]{new ByteLengthFilter(maxLengthBytes)};
    }
}
