/*
 * Web callback that hides the keyboard through inputTool and then runs the activity's init method
 * again. Its data string is ignored.
 */
package com.renletra.activity;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class HideInputAndSoftHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    HideInputAndSoftHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("hideinputandsoftsweb2c->hideInputAndSoft");
        this.activity.inputTool.hideKeyboard();
        this.activity.init();
    }
}
