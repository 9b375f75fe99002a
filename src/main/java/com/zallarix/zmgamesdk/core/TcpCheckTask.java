/*
 * A Runnable that TcpConnController throttles on network-type changes. When the old and new types
 * differ, it goes straight to the relogin check; when they match, it runs the full TCP check
 * first.
 */
package com.zallarix.zmgamesdk.core;

class TcpCheckTask implements Runnable {
    final TcpConnController owner;
    final int stateA;
    final int stateB;

    TcpCheckTask(TcpConnController owner, int stateA, int stateB) {
        this.owner = owner;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public void run() {
        if (this.stateA != this.stateB) {
            TcpConnController.checkReLogin();
        } else {
            TcpConnController.checkTcp();
        }
    }
}
