/*
 * Routes analytics packers to the network. Plain packers go straight to sendNow; async ones are
 * wrapped in a SendCallbackAdapter and enqueued in a SendQueue, and the adapter sends them when
 * its onSuccess runs. sendNow picks GET or POST by packer class and hands a task to a
 * single-thread executor, so requests run one at a time in submission order, off the caller's
 * thread. GET replies come back through onGetReply into the queue.
 */
package com.zallarix.zmgamesdk.core.tracking.report;

import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.core.misc.BuildMode;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.report.SendListener;
import com.zallarix.zmgamesdk.core.net.report.packer.GetPacker;
import com.zallarix.zmgamesdk.core.net.report.packer.Packer;
import com.zallarix.zmgamesdk.core.net.report.packer.PostPacker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class BigDataSender {

    /**
     * With one worker and an unbounded queue, tasks never run in parallel and submitting does not
     * block.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>());

    private static SendQueue listenerHolder = new SendQueue();

    @NonNull
    static String getReportUrl() {
        String url;
        if (BuildMode.isInnerA()) {
            url = "http://10.17.64.213:39989/";
        } else if (BuildMode.isOutTest()) {
            url = "http://test-chc.example/";
        }else{
            url = UrlConfig.reportHost;
        }
        return url;
    }

    public static void send(Packer packer) {
        if (packer == null) {
            Logger.warn("bigData: cannot send empty packer.");
        } else if (!packer.isAsync()) {
            sendNow(packer);
        } else {
            listenerHolder.enqueue(new SendCallbackAdapter(packer));
        }
    }

    /**
     * Outside listeners go into the same queue as async packers.
     */
    public static void setListener(SendListener listener) {
        listenerHolder.enqueue(listener);
    }

    /** The reply to a GET; before the identity code is known it is that code. */
    static void onGetReply(String result) {
        listenerHolder.onReply(result);
    }

    /**
     * A packer that is neither a GetPacker nor a PostPacker is logged and dropped.
     */
    static synchronized void sendNow(Packer packer) {
        if (packer instanceof GetPacker) {
            sendGet((GetPacker) packer);
        } else if (packer instanceof PostPacker) {
            sendPost((PostPacker) packer);
        } else {
            Logger.warn("bigData: packer[" + packer + "] not supported to send.");
        }
    }

    private static synchronized void sendGet(GetPacker packer) {
        String param = packer.getQuery();
        String url = packer.getPath();
        DebugLog.log("bigData, getData, data: "+param);
        Logger.debug("BigDataNetUtil, sendGet");
        executor.execute(new GetRequestTask(url, param));
    }

    private static synchronized void sendPost(PostPacker packer) {
        JSONObject data = packer.getBody();
        String url = packer.getUrl();
        DebugLog.log("bigData, postData, data: "+data);
        Logger.debug("BigDataNetUtil, sendPost");
        executor.execute(new PostRequestTask(data, url));
    }

}
