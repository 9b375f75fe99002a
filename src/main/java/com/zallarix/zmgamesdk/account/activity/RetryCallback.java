/*
 * Handles the three buttons of the connection-failure page that VisitorLoginAct opens. Retry
 * restarts the visitor login, help opens the FAQ, and close reports the stored failure code to the
 * caller and then finishes the page.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.view.ConnectFailListener;
import com.zallarix.zmgamesdk.faq.FaqController;

class RetryCallback implements ConnectFailListener {
    final VisitorLoginAct owner;
    final int code;

    RetryCallback(VisitorLoginAct owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onRetry() {
        owner.loginAsVisitor();
    }

    @Override
    public void onHelp() {
        FaqController.openFaq();
    }

    @Override
    public void onClose() {
        if (owner.callback != null) {
            owner.callback.onProgress(code);
        }
        owner.finish();
    }
}
