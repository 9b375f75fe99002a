/*
 * Callback that UdpRequest.sendRequest registers on a request's retryTimer; it calls
 * onSendComplete only while no response has arrived.
 */
package com.zallarix.zmgamesdk.core.net.udp;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class RetryListener implements MessageCallback {

    final UdpRequest owner;

    RetryListener(UdpRequest req) {
        owner = req;
    }

    @Override
    public void onMessage(int code, int len, Object data) {
        if (!owner.responded2) {
            owner.onSendComplete();
        }
    }
}
