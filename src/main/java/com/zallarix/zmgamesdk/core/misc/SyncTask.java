/*
 * Background check that posts a SwitchTask through the session's dispatcher when the store reports
 * invalid.
 */
package com.zallarix.zmgamesdk.core.misc;

class SyncTask implements Runnable {
    final SessionManager owner;

    SyncTask(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.mapFile.isMd5Valid())
            owner.taskExecutor.post(new SwitchTask(this));
    }
}
