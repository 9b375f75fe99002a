/*
 * Routes messages to callbacks through one Handler. registerCallback returns a list index, and
 * that index is later sent as the message what code so the handler calls the matching callback on
 * its looper's thread. Ticks use what 0, so they reach the first callback registered. Runnables go
 * through the same handler but run directly, not through the callbacks.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class MessageDispatcher {
    Handler handler = null;
    ArrayList<MessageCallback> callbacks = null;

    public MessageDispatcher() {
        callbacks = new ArrayList<MessageCallback>();
        handler = new MainLooperHandler(this, Looper.getMainLooper());
    }

    public MessageDispatcher(Looper looper) {
        callbacks = new ArrayList<MessageCallback>();
        handler = new LooperHandler(this, looper);
    }

    /**
     * Callbacks are never removed, so indexes stay stable. Sending a what code that matches no
     * registered index makes ArrayList.get throw during dispatch.
     */
    public int registerCallback(MessageCallback cb) {
        callbacks.add(cb);
        return callbacks.size() - 1;
    }

    public void clearPending() {
        handler.removeCallbacksAndMessages(null);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    public void sendMessageDelayed(int what, int arg1, int arg2, Object obj, int delayMillis) {
        handler.sendMessageDelayed(handler.obtainMessage(what, arg1, arg2, obj), delayMillis);
    }

    public void sendTick() {
        handler.sendMessage(handler.obtainMessage(0, 0, 0, null));
    }

    public void sendTickDelayed(int delayMillis) {
        handler.sendMessageDelayed(handler.obtainMessage(0, 0, 0, null), delayMillis);
    }

    public void postDelayed(final Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void post(final Runnable r) {
        handler.post(r);
    }

    /**
     * Has the same effect as clearPending: it removes all queued messages and runnables of this
     * handler.
     */
    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean hasPendingTick() {
        return handler.hasMessages(0);
    }

    public void removeRunnable(Runnable r) {
        handler.removeCallbacks(r);
    }
}
