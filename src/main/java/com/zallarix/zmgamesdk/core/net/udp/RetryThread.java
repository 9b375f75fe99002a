/*
 * Started by each UdpRequest.sendRequest when the interval is positive; it sleeps that long, then
 * ticks retryTimer unless a response has arrived.
 */
package com.zallarix.zmgamesdk.core.net.udp;

import android.os.SystemClock;

class RetryThread extends Thread {

    final UdpRequest owner;

    RetryThread(UdpRequest req) {
        owner = req;
    }

    @Override
    public void run() {
        SystemClock.sleep(owner.retryIntervalMs);
        if (!owner.responded2) {
            owner.retryTimer.sendTick();
        }
    }
}
