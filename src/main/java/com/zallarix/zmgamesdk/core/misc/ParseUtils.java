/*
 * Lenient parsing helpers that trim input and fall back to a caller-supplied default instead of
 * throwing, plus small int membership and range checks.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.text.TextUtils;

public class ParseUtils {

    public static int parseInt(String s,int defaultValue) {
        if (TextUtils.isEmpty(s)) {
            return defaultValue;
        } else {
            try {
                // Surrounding whitespace is trimmed, so " 42 " gives 42. "4.2" or an overflowing
                // "3000000000" gives defaultValue.
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException exc) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(String s,int defaultValue) {
        if (TextUtils.isEmpty(s)) {
            return defaultValue;
        } else {
            try {
                return Long.parseLong(s.trim());
            } catch (NumberFormatException exc) {
                return defaultValue;
            }
        }
    }
    
    public static boolean inArray(int value,int ...list) {
        if(list != null) {
            for(int i : list) {
                if(value == i) return true; 
            }        
        }
        return false;
    }
    
    public static boolean isInRange(int value,int min,int max) {
        // Both bounds are inclusive; when min is greater than max the result is always false.
        return value >= min && value <= max;
    }

    public static boolean parseBoolean(String s, boolean defaultValue) {
        if(!TextUtils.isEmpty(s)) {
            try {
                // Any non-empty text other than "true" in any letter case yields false, not
                // defaultValue.
                return Boolean.parseBoolean(s.trim());
            } catch (NumberFormatException exc) {

            }
        }
        return defaultValue;
    }
}
