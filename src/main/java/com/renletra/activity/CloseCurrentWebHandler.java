/*
 * Web callback that ignores its data string, logs the call, and closes only the hosting
 * WithInputToolWebActivity through closeActivity, leaving other cached activities open.
 */
package com.renletra.activity;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class CloseCurrentWebHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    CloseCurrentWebHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("closecurrentweb2c->closeCurrentWebView");
        this.activity.closeActivity();
    }
}
