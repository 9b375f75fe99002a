package com.renletra.widget;

import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * Object a page reaches under one bridge name. Each call is handed to the callback on the main
 * thread.
 */
public class JSKit {
    StringCallback m_clickCallBack;
    private final JsCallbackHandler handler;

    public JSKit(Context context, StringCallback callback) {
        m_clickCallBack = callback;
        handler = new JsCallbackHandler(this, context.getMainLooper());
    }

    /**
     * Called by the page with its JSON argument, e.g. replyweb2c.callback('{"disableImg":false}').
     */
    @JavascriptInterface
    public void callback(String json) {
        Message message = handler.obtainMessage();
        message.obj = json;
        handler.sendMessage(message);
    }
}
