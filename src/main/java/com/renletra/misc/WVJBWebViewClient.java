package com.renletra.misc;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renletra.manager.SdkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Native end of the page's WebViewJavascriptBridge. The page queues its messages and signals with
 * a wvjbscheme:// navigation; the queue is then fetched through the WVJBInterface object, each
 * message goes to its named handler (or the default one), and replies go back through
 * WebViewJavascriptBridge._handleMessageFromObjC. Handlers are kept in SdkManager, and replies
 * made before the page has finished loading wait in its pending calls.
 */
public class WVJBWebViewClient extends WebViewClient {
    private static final String SCHEME = "wvjbscheme";
    private static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    private static final String INTERFACE = "WVJBInterface";

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface JavascriptCallback {
        void onReceiveValue(String value);
    }

    WebView webView;
    /**
     * Id under which the next script result comes back through onResultForScript.
     */
    long scriptCallbackId = 0;
    private final Map<String, JavascriptCallback> scriptCallbacks = new HashMap<String, JavascriptCallback>();
    private WVJBHandler defaultHandler = null;
    private boolean pageLoaded = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new ResultInterface(), INTERFACE);
    }

    protected void setDefaultHandler(WVJBHandler handler) {
        defaultHandler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(SCHEME + "://")) {
            if (url.indexOf(QUEUE_HAS_MESSAGE) > 0) {
                executeJavascript("WebViewJavascriptBridge._fetchQueue();", new ReceiveValueCallback(this));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageLoaded = true;
        ArrayList<BridgeMessage> pending = SdkManager.getInstance().getPendingCalls();
        ArrayList<BridgeMessage> toSend = new ArrayList<BridgeMessage>(pending);
        pending.clear();
        for (BridgeMessage message : toSend) {
            dispatchMessage(message);
        }
    }

    /**
     * Handles the page's queue, a JSON array of messages.
     */
    void handleMessages(String messageQueueString) {
        try {
            JSONArray messages = new JSONArray(messageQueueString);
            for (int i = 0; i < messages.length(); ++i) {
                JSONObject json = messages.getJSONObject(i);
                BridgeMessage message = new BridgeMessage();
                message.payload = json.opt("data");
                message.handlerName = json.optString("handlerName", null);
                message.callbackId = json.optString("callbackId", null);
                message.responseId = json.optString("responseId", null);
                message.responseData = json.opt("responseData");
                if (message.responseId != null) {
                    // Native code sends no requests of its own, so no reply is awaited.
                    Logger.info("WVJB", "unexpected response " + message.responseId);
                    continue;
                }
                WVJBResponseCallback responseCallback = message.callbackId == null ? null : new ResponseCallback(this, message.callbackId);
                WVJBHandler handler = message.handlerName == null ? defaultHandler : SdkManager.getInstance().getHandlers().get(message.handlerName);
                if (handler != null) {
                    handler.request(message.payload, responseCallback);
                } else {
                    Logger.error("WVJB", "no handler for " + message.handlerName);
                }
            }
        } catch (JSONException e) {
            Logger.error("WVJB", "bad message queue: " + e.getMessage());
        }
    }

    /**
     * Sends a message to the page, or keeps it until the page has loaded.
     */
    void dispatchMessage(BridgeMessage message) {
        if (!pageLoaded) {
            SdkManager.getInstance().getPendingCalls().add(message);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            if (message.responseId != null) {
                json.put("responseId", message.responseId);
                json.put("responseData", message.responseData);
            } else {
                json.put("data", message.payload);
                json.put("callbackId", message.callbackId);
                json.put("handlerName", message.handlerName);
            }
        } catch (JSONException e) {
            Logger.error("WVJB", "bad message: " + e.getMessage());
            return;
        }
        String text = json.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        executeJavascript("WebViewJavascriptBridge._handleMessageFromObjC(\"" + text + "\");", null);
    }

    /**
     * Runs the script on the UI thread. With a callback, the script's value comes back through
     * onResultForScript.
     */
    private void executeJavascript(String script, JavascriptCallback callback) {
        if (callback == null) {
            webView.post(new ScriptRunnable(this, script));
            return;
        }
        synchronized (scriptCallbacks) {
            ++scriptCallbackId;
            scriptCallbacks.put(String.valueOf(scriptCallbackId), callback);
        }
        webView.post(new ScriptResultRunnable(this, script));
    }

    /**
     * The object the page reaches as window.WVJBInterface.
     */
    class ResultInterface {
        @JavascriptInterface
        public void onResultForScript(String callbackId, String result) {
            JavascriptCallback callback;
            synchronized (scriptCallbacks) {
                callback = scriptCallbacks.remove(callbackId);
            }
            if (callback != null) {
                callback.onReceiveValue(result);
            }
        }
    }
}
