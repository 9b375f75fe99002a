package com.zallarix.zmgamesdk.widget.webview;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;
import com.zallarix.zmgamesdk.widget.webview.model.BridgeMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a message bridge to the page's WebViewJavascriptBridge object (yy:// scheme).
 * Native messages go to the page through _handleMessageFromNative; the page signals its own
 * queue with a yy:// URL, which flushMessageQueue fetches and MessageDispatcher hands to the
 * registered handlers. Messages queued before the first page has finished are kept in the
 * start-up list and sent by MyWebViewClient.onPageFinished.
 */
public class MultiWebView extends WebView {

    private static final String FETCH_QUEUE = "_fetchQueue";
    private static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    private static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";

    final Map<String, JsCallback> responseCallbacks = new HashMap<>();
    final Map<String, JsHandler> messageHandlers = new HashMap<>();
    JsHandler defaultHandler = new EchoBridgeHandler();
    private List<BridgeMessage> startUpMessageList = new ArrayList<>();
    private long uniqueId = 0;

    public MultiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<BridgeMessage> getStartUpMessageList() {
        return startUpMessageList;
    }

    public void setStartUpMessageList(List<BridgeMessage> list) {
        startUpMessageList = list;
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler handlerName with data; its answer, if any, reaches callback.
     */
    public void sendMessage(String handlerName, String data, JsCallback callback) {
        BridgeMessage message = new BridgeMessage();
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        if (callback != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.uptimeMillis();
            responseCallbacks.put(callbackId, callback);
            message.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }
        queueMessage(message);
    }

    void queueMessage(BridgeMessage message) {
        if (startUpMessageList != null) {
            startUpMessageList.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /**
     * The JSON is put into a single-quoted JS string, so backslashes and quotes are escaped.
     * Runs on the main thread, posting itself there when called from another.
     */
    void dispatchMessage(final BridgeMessage message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(message);
                }
            });
            return;
        }
        String json = message.toJson().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        loadUrl(String.format(JS_HANDLE_MESSAGE, json));
    }

    /**
     * Asks the page for its queued messages; they come back through a yy://return/ URL to
     * handleReturnData.
     */
    void flushMessageQueue() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        responseCallbacks.put(FETCH_QUEUE, new MessageDispatcher(this));
        loadUrl(JS_FETCH_QUEUE);
    }

    /**
     * data is the page's message queue (JSON) taken from the return URL.
     */
    void handleReturnData(String data) {
        JsCallback callback = responseCallbacks.remove(FETCH_QUEUE);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }
}
