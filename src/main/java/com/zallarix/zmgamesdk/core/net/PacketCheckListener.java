package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

/**
 * The UDP session's tick (UdpServer.postCheck): handles, on the main thread, every received
 * packet still waiting.
 */
class PacketCheckListener implements MessageCallback {

    final AudioProtocolSession session;

    PacketCheckListener(AudioProtocolSession session) {
        this.session = session;
    }

    @Override
    public void onMessage(int what, int arg, Object obj) {
        while (session.dispatchNext()) {
            // one packet per pass until none is left
        }
    }
}
