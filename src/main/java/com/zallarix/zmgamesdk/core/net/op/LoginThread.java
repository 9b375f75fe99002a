/*
 * Worker thread that flags a login as in progress, then runs the owner's blocking
 * lookup-and-connect sequence.
 */
package com.zallarix.zmgamesdk.core.net.op;

class LoginThread extends Thread {

    final RtvLoginOperation owner;

    LoginThread(RtvLoginOperation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RtvLoginOperation.running = true;
        owner.performLogin();
    }

}
