/*
 * showProgress posts this with a 15-second delay so that a spinner whose result never came is
 * hidden.
 */
package com.zallarix.zmgamesdk.archive.ui;

class SyncTimeoutTask implements Runnable {

    final ArchiveSettingView view;

    SyncTimeoutTask(ArchiveSettingView view){
        this.view = view;
    }

    @Override
    public void run() {
        view.hideProgress();
    }
}
