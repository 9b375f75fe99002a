package com.renletra.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {

    final MyWebViewClient client;
    final SslErrorHandler handler;

    SslProceedListener(MyWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Answers the pending SSL error by stopping the load: a page whose certificate fails is not
        // shown.
        this.handler.cancel();
    }
}
