/*
 * Posts one report body on the executor thread, wrapped as a one-element JSON array, to the
 * packer's URL or, if that is empty, the build's report URL.
 */
package com.zallarix.zmgamesdk.core.tracking.report;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class PostRequestTask implements Runnable {

    final JSONObject body;
    final String url;

    PostRequestTask(JSONObject body, String url) {
        this.body = body;
        this.url = url;
    }

    @Override
    public void run() {
        JSONArray array = new JSONArray();
        array.put(body);
        String path = TextUtils.isEmpty(url) ? BigDataSender.getReportUrl() : url;
        // The boolean outcome is only logged; a failed post is neither retried nor reported back.
        boolean result = OkHttpUtil.postString(path, array.toString());
        Logger.debug("BigDataNetUtil, sendPost, result: "+result);
        DebugLog.log("bigData, postData, result: "+result);
    }
}
