/*
 * Web callback that only resets the input tool's toolbar and leaves the keyboard as it is. The
 * data string is ignored.
 */
package com.renletra.activity;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class HideToolsHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    HideToolsHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("hidefunctionviewweb2c->hideTools");
        this.activity.inputTool.resetToolbar();
    }
}
