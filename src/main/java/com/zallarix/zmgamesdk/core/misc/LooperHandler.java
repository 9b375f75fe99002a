/*
 * Handler for a caller-supplied looper. On that looper's thread it runs the callback registered at
 * index msg.what in its owning dispatcher, passing arg1, arg2 and obj.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LooperHandler extends Handler {
    final MessageDispatcher owner;

    LooperHandler(MessageDispatcher o, Looper l) {
        super(l);
        owner = o;
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback cb = owner.callbacks.get(msg.what);
        if (null != cb) {
            cb.onMessage(msg.arg1, msg.arg2, msg.obj);
        }
    }
}
