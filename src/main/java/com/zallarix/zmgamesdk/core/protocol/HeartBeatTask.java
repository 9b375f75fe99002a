/*
 * Sends heartbeat command 18 with a rolling sequence number and counts heartbeats that have not
 * been answered. pendingCount goes up by one for each request sent and drops to zero on any reply
 * or on resetPending(). With 3 outstanding, fillRequest refuses to send and isNetworkDown()
 * reports true. Each reply also carries a server time in seconds, which is passed to
 * TimeUtils.setElapsedSeconds.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class HeartBeatTask extends ProtocolTask {
    int sequence = 0;
    int pendingCount = 0;

    public HeartBeatTask(SdkCore sdkCore) {
        super(18, sdkCore);
    }

    public boolean isNetworkDown() {
        return this.pendingCount == 3;
    }

    public void resetPending() {
        this.pendingCount = 0;
    }

    @Override
    public boolean fillRequest(PacketWriter packetWriter) {
        if (this.pendingCount == 3) {
            Logger.warn("heartbits list max,network down!");
            return false;
        }
        packetWriter.writeInt(this.sequence);
        this.pendingCount++;
        this.sequence++;
        // The value is written before the increment, so the sent values run from 0 to
        // Integer.MAX_VALUE - 1. For example, after 2147483646 is sent, the counter wraps and the
        // next value sent is 0.
        if (this.sequence == Integer.MAX_VALUE) {
            this.sequence = 0;
        }
        return true;
    }

    @Override
    public void onResponse(PacketReader packetReader) {
        Integer valueOf = Integer.valueOf(packetReader.readInt());
        int readInt = packetReader.readInt();
        TimeUtils.setElapsedSeconds(readInt);
        // Any reply clears the count, whichever sequence it echoes.
        this.pendingCount = 0;
        Logger.info("Protocol, heartBeat[0x12], response, seq: %d, time: %d", valueOf,
            Integer.valueOf(readInt));
    }
}
