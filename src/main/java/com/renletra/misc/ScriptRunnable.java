/*
 * Runs one JavaScript string in the client's web view by loading it as a javascript: URL.
 */
package com.renletra.misc;

class ScriptRunnable implements Runnable {
    final WVJBWebViewClient wvjbWebViewClient;
    final String script;

    ScriptRunnable(WVJBWebViewClient wvjbWebViewClient, String script) {
        this.wvjbWebViewClient = wvjbWebViewClient;
        this.script = script;
    }

    public void run() {
        wvjbWebViewClient.webView.loadUrl("javascript:" + script);
    }
}
