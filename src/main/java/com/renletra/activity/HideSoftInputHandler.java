/*
 * Web callback that only hides the keyboard through inputTool, leaving the toolbar and the
 * activity's init state untouched. The data string is ignored.
 */
package com.renletra.activity;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class HideSoftInputHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    HideSoftInputHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("hidesoftinputweb2c->hideSoftInput");
        this.activity.inputTool.hideKeyboard();
    }
}
