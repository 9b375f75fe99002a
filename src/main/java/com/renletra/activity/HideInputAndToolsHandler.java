/*
 * Web callback that hides the keyboard and resets the input tool's toolbar. Unlike
 * HideInputAndSoftHandler, it does not call init, and its data string is ignored.
 */
package com.renletra.activity;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class HideInputAndToolsHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    HideInputAndToolsHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("hideinputandtoolsweb2c->hideInputAndTools");
        this.activity.inputTool.hideKeyboard();
        this.activity.inputTool.resetToolbar();
    }
}
