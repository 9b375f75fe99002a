/*
 * Per-peer ping record for RttMonitor, holding the last checksum key, the send time and the
 * computed RTT.
 */
package com.zallarix.zmgamesdk.udpstatistic;

// ping信息
class PingState {
    PingState(RttMonitor owner) {
        this.owner = owner;
        key = 0L;
    }

    final RttMonitor owner;
    long key;
    long rtt;
    long sendTime;
}
