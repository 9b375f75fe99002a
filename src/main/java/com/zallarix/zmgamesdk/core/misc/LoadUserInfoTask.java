/*
 * Runnable that loads the account lines from the session's store into accountInfo while holding
 * the session's lock.
 */
package com.zallarix.zmgamesdk.core.misc;

class LoadUserInfoTask implements Runnable {
    final SessionManager owner;

    LoadUserInfoTask(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized ( owner ){
            owner.accountInfo = owner.mapFile.getMd5Lines();
        }
    }
}
