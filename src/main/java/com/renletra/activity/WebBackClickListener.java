/*
 * Back click handler for the web screen. It steps back through the WebView's history while there
 * is an earlier page, and closes the activity only when none remains.
 */
package com.renletra.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

    final WithInputToolWebActivity activity;

    WebBackClickListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        } else {
            this.activity.closeActivity();
        }

    }
}
