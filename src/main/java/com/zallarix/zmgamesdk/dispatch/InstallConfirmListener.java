/*
 * Install handler for the same prompt, attached as the negative button: it logs the choice, starts
 * the plugin install from the dispatcher's activity, then closes the dialog.
 */
package com.zallarix.zmgamesdk.dispatch;

import android.content.DialogInterface;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.intent.ActivityResultHelper;

class InstallConfirmListener implements DialogInterface.OnClickListener {

    InstallConfirmListener(ViewDispatcher viewDispatcher) {
        this.dispatcher = viewDispatcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.info("ViewDispatcher UPPayInstall yes");
        // The activity is looked up at click time, so it is whatever SdkCore holds as its context
        // when the user answers.
        ActivityResultHelper.installPayPlugin(dispatcher.getActivity());
        dialog.dismiss();
    }

    final ViewDispatcher dispatcher;
}
