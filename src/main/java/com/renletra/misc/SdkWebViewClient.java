package com.renletra.misc;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Web view client of the module's pages. Bridge requests without a handler name go to
 * JsRequestHandler, which keeps each reply callback here under its request id.
 */
public class SdkWebViewClient extends WVJBWebViewClient {
    public static Map<Integer, WVJBResponseCallback> responseCallbacks = new HashMap<Integer, WVJBResponseCallback>();
    public static int requestId = 0;

    protected String tag;

    public SdkWebViewClient(WebView webView) {
        super(webView);
        tag = getClass().getSimpleName();
        setDefaultHandler(new JsRequestHandler());
    }
}
