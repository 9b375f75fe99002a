/*
 * Runs as the 15 s timeout posted by startWaitDialog and stops the wait dialog if nothing has
 * stopped it first.
 */
package com.zallarix.zmgamesdk.account.view;

class WaitDialogDismissTask implements Runnable {

    final ArchiveSettingView view;

    WaitDialogDismissTask(ArchiveSettingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.stopWaitDialog();
    }
}
