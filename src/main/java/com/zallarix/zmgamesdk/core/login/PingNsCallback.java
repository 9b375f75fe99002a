/*
 * Request listener that parses each successful reply with PingNsParser and puts the resulting
 * address on a shared blocking queue. Parse failures are logged and dropped. HTTP failures and
 * queue errors add nothing.
 */
package com.zallarix.zmgamesdk.core.login;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.http.RequestListener;

import java.util.concurrent.BlockingQueue;

/**
 * 异步PingNS的回调
 */
class PingNsCallback implements RequestListener {

    final LoginTask task;
    final PingNsParser parser;
    final BlockingQueue queue;

    PingNsCallback(LoginTask task, PingNsParser parser, BlockingQueue queue) {
        this.task = task;
        this.parser = parser;
        this.queue = queue;
    }

    @Override
    public void onSuccess(String response, String url) {
        try {
            NsAddress ns = parser.parse(response);
            if (ns == null) {
                Logger.e("fail to parse address from ret: %s", parser.getMessage());
                return;
            }

            // put blocks while a bounded queue is full; any exception thrown there is swallowed
            // and the address is lost.
            queue.put(ns);
        } catch (Throwable e) {
            //忽略写入队列时的异常
        }
    }

    /**
     * A failed request leaves the queue unchanged.
     */
    @Override
    public void onFailure() {}
}
