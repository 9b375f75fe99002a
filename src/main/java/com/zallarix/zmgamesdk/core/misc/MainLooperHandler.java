/*
 * Does the same dispatch as LooperHandler, but is created by the dispatcher's no-argument
 * constructor on the main looper, so callbacks run on the UI thread.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainLooperHandler extends Handler {
    final MessageDispatcher owner;

    MainLooperHandler(MessageDispatcher o, Looper l) {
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
