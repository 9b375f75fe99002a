/*
 * Reports a "gift_videoclick" event, parses the page's data as JSON and passes its "android" field
 * to the download callback.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoDownloadHandler implements JsHandler {
    final VideoDownloadCallback callback;

    VideoDownloadHandler(VideoDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(String data, JsCallback jsCallback) {
        Logger.info("JsInterfaceWebClickVideoDownload registerHandler data:" + data);

        // Reported before parsing, so clicks with unusable data are still counted.
        BigDataLogger.report("gift_videoclick");

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            // On malformed JSON the stack trace is printed and jsonObject stays null, so no
            // download starts.
            e.printStackTrace();
        }

        // optString gives "" for a missing key. For example, {"ios":"a"} yields "" and is skipped
        // below, while {"android":"a"} passes "a".
        String url = jsonObject != null ? jsonObject.optString("android") : null;

        if (!TextUtils.isEmpty(url) && callback != null) {
            callback.onDownload(url);
        }

    }
}
