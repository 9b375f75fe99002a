/*
 * Callback for a call from the web page. It ignores its data string, logs the call, and asks the
 * SdkManager activity cache to finish every registered activity at once.
 */
package com.renletra.activity;

import com.renletra.manager.SdkManager;
import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class CloseAllWebHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    CloseAllWebHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("closeallweb2c->closeAllWebView");
        SdkManager.getInstance(this.activity).getCache().finishAll();
    }
}
