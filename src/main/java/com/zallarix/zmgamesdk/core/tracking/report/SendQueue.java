package com.zallarix.zmgamesdk.core.tracking.report;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.report.SendListener;
import com.zallarix.zmgamesdk.core.net.report.packer.SessionPacker;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners waiting for the identity code: the reply to the session start (sent by
 * BigDataReporter.init). Once the code is there it is kept in ChannelConfig.lastReply and a
 * listener enqueued later hears it at once. When the session start got no reply, the waiting
 * listeners are told the error and the next enqueue sends the session start again.
 */
class SendQueue {

    private final List<SendListener> waiting = new ArrayList<>();
    private boolean failed = false;

    void enqueue(SendListener listener) {
        String reply = ChannelConfig.lastReply;
        if (!TextUtils.isEmpty(reply)) {
            listener.onSuccess(reply);
            return;
        }
        boolean retry = false;
        synchronized (this) {
            reply = ChannelConfig.lastReply;
            if (TextUtils.isEmpty(reply)) {
                waiting.add(listener);
                retry = failed;
                failed = false;
            }
        }
        if (!TextUtils.isEmpty(reply)) {
            listener.onSuccess(reply);
            return;
        }
        if (retry) {
            Logger.info("bigData: send session start again for the identity code.");
            BigDataSender.sendNow(SessionPacker.sessionStart());
        }
    }

    /** The reply to a GET made before the identity code was known (null: none came). */
    void onReply(String reply) {
        if (!TextUtils.isEmpty(ChannelConfig.lastReply)) {
            return;
        }
        List<SendListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(waiting);
            waiting.clear();
            if (TextUtils.isEmpty(reply)) {
                failed = true;
            } else {
                ChannelConfig.lastReply = reply.trim();
            }
        }
        for (SendListener listener : listeners) {
            if (TextUtils.isEmpty(reply)) {
                listener.onError(-1, "bigData: no reply from the report server");
            } else {
                listener.onSuccess(ChannelConfig.lastReply);
            }
        }
    }
}
