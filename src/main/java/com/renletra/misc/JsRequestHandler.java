/*
 * Handles bridge requests from the page: stores the response callback under the current shared
 * request id, passes that id and the data to the SDK listener, then advances the id.
 */
package com.renletra.misc;

import com.renletra.manager.SdkManager;

class JsRequestHandler implements WVJBWebViewClient.WVJBHandler {
    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        if (null != SdkWebViewClient.responseCallbacks) {
            SdkWebViewClient.responseCallbacks.put(SdkWebViewClient.requestId, callback);
            if (SdkManager.getErrorListener() != null) {
                SdkManager.getErrorListener().onIndexedEvent(SdkWebViewClient.requestId, data);
            }
        }
        // The id advances even when no callback map exists, and once it reaches Integer.MAX_VALUE
        // it restarts at 0.
        SdkWebViewClient.requestId++;

        if(SdkWebViewClient.requestId >= Integer.MAX_VALUE){
            SdkWebViewClient.requestId = 0;
        }

    }
}
