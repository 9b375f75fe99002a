package com.zallarix.zmgamesdk.core.misc;

/** Reads the web bridge's urls. */
public class UrlUtil {

    private static final String RETURN_PREFIX = "yy://return/";

    /**
     * A bridge return url is yy://return/&lt;function&gt;/&lt;data&gt;; this gives the data
     * (which may hold "/" itself), or null when the url carries none.
     */
    public static String getReturnData(String url) {
        if (url == null || !url.startsWith(RETURN_PREFIX)) {
            return null;
        }
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? null : rest.substring(slash + 1);
    }
}
