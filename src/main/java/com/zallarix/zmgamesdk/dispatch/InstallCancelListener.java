/*
 * Dismiss handler for the payment-plugin install prompt that ViewDispatcher builds, where it is
 * attached as the positive button: it logs the refusal and closes the dialog, so nothing is
 * installed.
 */
package com.zallarix.zmgamesdk.dispatch;

import android.content.DialogInterface;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class InstallCancelListener implements DialogInterface.OnClickListener {

    InstallCancelListener(ViewDispatcher viewDispatcher) {
        this.dispatcher = viewDispatcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.info("ViewDispatcher UPPayInstall no");
        dialog.dismiss();
    }

    final ViewDispatcher dispatcher;
}
