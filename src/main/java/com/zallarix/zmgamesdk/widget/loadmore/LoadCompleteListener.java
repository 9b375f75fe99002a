/*
 * On any message it clears the footer's loading flag and, when a controller is attached, registers
 * itself with that controller again.
 */
package com.zallarix.zmgamesdk.widget.loadmore;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class LoadCompleteListener implements MessageCallback {

    final LoadMoreFooter footer;

    LoadCompleteListener(LoadMoreFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onMessage(int msgId, int status, Object data) {
        footer.loading = false;
        // msgId, status and data are ignored; every message counts as completion.
        if (footer.controller != null) {
            footer.controller.setLoadListener(this);
        }
    }
}
