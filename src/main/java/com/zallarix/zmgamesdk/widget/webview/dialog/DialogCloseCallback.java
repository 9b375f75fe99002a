/*
 * Close listener handed to the forum view. When triggered, it first detaches the dialog's content
 * layout from the root view and then dismisses the dialog.
 */
package com.zallarix.zmgamesdk.widget.webview.dialog;

import com.renletra.misc.VoidListener;

class DialogCloseCallback implements VoidListener {

    final WebViewDialog dialog;

    DialogCloseCallback(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTriggered() {
        dialog.rootView.removeView(dialog.contentLayout);
        dialog.dismiss();
    }
}
