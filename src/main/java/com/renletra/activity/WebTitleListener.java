/*
 * Send-text callback that passes each sent text straight to the activity's replyToWeb, which
 * carries it to the page.
 */
package com.renletra.activity;

import com.renletra.widget.bar.SendTextCallback;

class WebTitleListener implements SendTextCallback {

    final WithInputToolWebActivity activity;

    WebTitleListener(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String text) {
        this.activity.replyToWeb(text);
    }
}
