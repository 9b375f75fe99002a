package com.zallarix.zmgamesdk.core.misc;

/** Name ordering and joining. */
public class CompareUtils {

    /** Orders two names, null first, ignoring case. */
    public static int compareStrings(String lhs, String rhs) {
        if (lhs == null || rhs == null) {
            return lhs == null ? (rhs == null ? 0 : -1) : 1;
        }
        return lhs.compareToIgnoreCase(rhs);
    }

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
