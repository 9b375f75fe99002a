/*
 * Web callback that ignores its data string, logs the request, and runs the activity's init method
 * again to dismiss the input tool.
 */
package com.renletra.activity;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class DismissInputToolHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    DismissInputToolHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("dissmisstoolweb2c->dissinputInputTool");
        this.activity.init();
    }
}
