/*
 * Passes script results from the web view on to the client's message handling, and drops null or
 * empty results.
 */
package com.renletra.misc;

class ReceiveValueCallback implements WVJBWebViewClient.JavascriptCallback {
    final WVJBWebViewClient wvjbWebViewClient;

    ReceiveValueCallback(WVJBWebViewClient wvjbWebViewClient) {
        this.wvjbWebViewClient = wvjbWebViewClient;
    }

    @Override
    public void onReceiveValue(String s) {
        if (null == s || s.length() == 0) {
            return;
        }

        wvjbWebViewClient.handleMessages(s);
    }
}
