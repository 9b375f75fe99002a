/*
 * Shows a wait dialog while configuration is awaited, with a 5-second timeout.
 */
package com.zallarix.zmgamesdk.faq;

import android.app.Activity;

import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;

public class FaqLoadingHelper {

    private Activity activity;
    private WaitDialog loadingDialog;
    private MessageDispatcher timer;

    public FaqLoadingHelper(Activity activity) {
        this.activity = activity;
        this.timer = new MessageDispatcher();
    }

    /**
     * The dialog is created lazily. Only a dialog that is not already showing is shown and gets a
     * timed HideLoadingTask, so repeated calls do not stack timeouts.
     */
    public void show() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(activity);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.showDialog(0);
            // hide the dialog again after 5 seconds at the latest
            timer.postDelayed(new HideLoadingTask(this), 5000L);
        }
    }

    /**
     * Calls clearPending on the timer first, then dismisses and drops the dialog so the next show
     * builds a new one.
     */
    public void hide() {
        timer.clearPending();

        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
