/*
 * Dialog button handler that calls cancel on the stored SSL error handler, ending the load that
 * raised the certificate error.
 */
package com.renletra.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final ForumView$MyWebViewClient client;
    final SslErrorHandler handler;

    SslProceedListener(ForumView$MyWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.cancel();
    }
}
