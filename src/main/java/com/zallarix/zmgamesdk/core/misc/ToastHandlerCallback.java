/*
 * Handler callback that runs the wrapped handler's own handleMessage inside a try, swallowing any
 * throwable, and returns true so dispatch does not run it a second time.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.os.Handler;
import android.os.Message;

class ToastHandlerCallback implements Handler.Callback {
    private final Handler handler;

    public ToastHandlerCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            handler.handleMessage(msg);
        } catch (Throwable ignored) {
        }
        return true;
    }
}
