/*
 * Runs a script in the web view and hands its value back by calling onResultForScript with the
 * client's current scriptCallbackId.
 */
package com.renletra.misc;

class ScriptResultRunnable implements Runnable {
    final WVJBWebViewClient wvjbWebViewClient;
    final String script;

    ScriptResultRunnable(WVJBWebViewClient wvjbWebViewClient, String script) {
        this.wvjbWebViewClient = wvjbWebViewClient;
        this.script = script;
    }

    public void run() {
        try {
            // script is spliced in as a raw JavaScript expression, and any Throwable from loadUrl
            // is swallowed.
            wvjbWebViewClient.webView.loadUrl("javascript:window.WVJBInterface.onResultForScript("
                    + wvjbWebViewClient.scriptCallbackId + "," + script + ")");

        } catch (Throwable e) {
        }
    }
}
