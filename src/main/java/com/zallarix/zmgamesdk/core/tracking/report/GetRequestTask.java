/*
 * Runs one GET report on the executor thread and passes the raw reply to BigDataSender.onGetReply,
 * whatever it is.
 */
package com.zallarix.zmgamesdk.core.tracking.report;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;

final class GetRequestTask implements Runnable {

    final String path;
    final String query;

    GetRequestTask(String path, String query) {
        this.path = path;
        this.query = query;
    }

    @Override
    public void run() {

        // query follows "callback/log" with no separator added, so any "?" must already be in it;
        // a base URL needs its trailing slash.
        String url = (TextUtils.isEmpty(path)? BigDataSender.getReportUrl() : path)
                + "callback/log" + query;
        DebugLog.log("bigData, getData, url: "+url);
        String result = OkHttpUtil.get(url);
        Logger.debug("BigDataNetUtil, sendGet, result: "+result);
        DebugLog.log("bigData, getData, result: "+result);
        BigDataSender.onGetReply(result);
    }
}
