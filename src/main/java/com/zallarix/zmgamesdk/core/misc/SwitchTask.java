/*
 * Runnable that opens the warning page through the SyncTask's session manager.
 */
package com.zallarix.zmgamesdk.core.misc;

class SwitchTask implements Runnable {
    final SyncTask owner;

    SwitchTask(SyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.switchToWarning();
    }
}
