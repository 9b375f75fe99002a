/*
 * Debug logging helpers that prefix each message with "webview_log: ".
 */
package com.zallarix.zmgamesdk.widget.webview;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class WebLog {
    public static void logWithUrl(String msg, String url) {
        // Anything after the first "token" is cut off before logging, so "a?token=xyz" is logged
        // as "a?token". The url must be non-null.
        if (url.contains("token")) {
            url = url.substring(0, url.indexOf("token") + "token".length());
        }

        Logger.debug("webview_log: " + msg + " ," + "url=" + url);
    }

    public static void log(String msg) {
        Logger.debug("webview_log: " + msg);
    }
}
