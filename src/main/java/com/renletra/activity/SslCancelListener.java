/*
 * Dialog button handler that cancels the pending SslErrorHandler, so the WebView stops loading the
 * page whose certificate failed.
 */
package com.renletra.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {

    final MyWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(MyWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.cancel();
    }
}
