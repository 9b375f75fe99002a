/*
 * Stops the call on the service for release, which runs this on a pool thread and waits for it.
 * The result goes into results[0], which stays 0 if the service is null or throws.
 */
package com.zallarix.audio.manager;

import android.os.RemoteException;

class QueryStatusTask implements Runnable {
    final AudioCallManager owner;
    final int[] results;

    QueryStatusTask(AudioCallManager owner, int[] results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        try {
            if (owner.service != null) {
                results[0] = owner.service.stopCall();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
