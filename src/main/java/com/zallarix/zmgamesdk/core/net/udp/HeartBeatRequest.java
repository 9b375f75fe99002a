/*
 * Builds the heartbeat request (command 2) and tracks beats that have had no answer. Each accepted
 * fillRequest adds one pending beat and advances seq. Each response clears the count and records
 * whether the server reported an error. Once three beats are pending, or an error was reported,
 * fillRequest refuses, so UdpRequest.send enqueues nothing until reset is called.
 */
package com.zallarix.zmgamesdk.core.net.udp;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.udpstatistic.UdpService;

public class HeartBeatRequest extends UdpRequest {

    private int seq;

    private int pendingCount;
    private boolean networkDown;


    public HeartBeatRequest(UdpService service) {
        super(2, service);

        seq = 0;
        pendingCount = 0;
        networkDown = false;
    }

    public boolean isPendingFull() {
        return pendingCount == 3;
    }

    public boolean isNetworkDown() {
        return networkDown;
    }

    public void reset() {
        pendingCount = 0;
        networkDown = false;
    }


    @Override
    public boolean fillRequest(PacketWriter request) {
        // Example: with no responses, three accepted sends bring pendingCount to 3, so the fourth
        // is refused.
        if(isPendingFull()){
            Logger.warn("heartBeat list max, network down!");
        }else if (isNetworkDown()) {
            Logger.warn("heartBeat got error, network down!");
        } else {
            ++pendingCount;
            // seq runs from 1 up to Integer.MAX_VALUE - 1 and then wraps to 0.
            if (++seq == Integer.MAX_VALUE) {
                seq = 0;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResponse(PacketReader response) {
        byte result = response.readByte();
        pendingCount = 0;
        // Any non-zero result blocks later beats until reset is called.
        networkDown = result != 0;
        Logger.info("Protocol, heartBeat[0x2], response, seq: " + seq
                + ", seqNum: " + pendingCount
                + ", result: " + result);
    }
}
