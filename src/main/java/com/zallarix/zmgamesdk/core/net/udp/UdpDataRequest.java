/*
 * Carries application data over UDP as command 3 through one shared request instance. The static
 * senders pick a sequence mode, load id, seq, data and a 4-byte CRC into that instance and send
 * it. fillRequest writes the packet, and onResponse checks the CRC of incoming data before routing
 * it. Sequences -1 and -2 go to RttMonitor as ping and pong traffic, and every other sequence is
 * business data passed to DefaultCallback.
 */
package com.zallarix.zmgamesdk.core.net.udp;

import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.crypto.Crc;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.lobby.callback.DefaultCallback;
import com.zallarix.zmgamesdk.udpstatistic.CompressionStats;
import com.zallarix.zmgamesdk.udpstatistic.RttMonitor;
import com.zallarix.zmgamesdk.udpstatistic.UdpService;
import com.zallarix.zmgamesdk.udpstatistic.UdpStatisticService;
import com.zallarix.zmgamesdk.udpstatistic.UdpTrafficStats;

public class UdpDataRequest extends UdpRequest {

    /**
     * Per-id sequence counters shared by all senders; clearSequences empties them so that every id
     * starts over.
     */
    private static SparseIntArray sequenceCounters = new SparseIntArray();

    private int id = 0, seq = 0;
    private byte data[] = null;
    private byte crc[] = new byte[4];
    private byte crcBuf[] = new byte[4];

    public UdpDataRequest(UdpService service) {
        super(3, service);
    }


    /**
     * An unseen id starts from the default 1 and gets 2. At Integer.MAX_VALUE the counter wraps to
     * 1, so send never produces -1 or -2.
     */
    private static int nextSequence(int id) {
        int val = sequenceCounters.get(id, 1);
        if (val != Integer.MAX_VALUE) {
            ++val;
        } else {
            val = 1;
        }
        sequenceCounters.put(id, val);
        return val;
    }

    public static void clearSequences() {
        sequenceCounters.clear();
    }

    public static void send(int id, byte data[]) {
        int seq = nextSequence(id);
        // 压缩+统计
        CompressionStats.getInstance().compress(data);
        UdpTrafficStats.getInstance().addUpload(id, seq, data);
        sendPacket(id, seq, data);
    }

    public static void sendNoAck(int id, byte data[]) {
        // Sequence -1 is the value onResponse routes as ping traffic; no counter is consumed.
        sendPacket(id, -1, data);
    }

    public static void sendRaw(int id, byte data[]) {
        sendPacket(id, -2, data);
    }

    /**
     * Returns the payload of the last sendPacket call, or null if none has run.
     */
    @Nullable
    public static byte[] getLastData() {
        UdpDataRequest req = (UdpDataRequest) UdpService.getInstance()
                        .getSession()
                        .getProtocol(3);
        return req.data;
    }

    private static void sendPacket(int id, int seq, byte data[]) {
        // All send modes overwrite this one instance, so its fields hold only the most recent
        // packet until send serializes them.
        UdpDataRequest req = (UdpDataRequest) UdpService.getInstance()
                .getSession()
                .getProtocol(3);

        req.id = id;
        req.seq = seq;
        req.data = data;
        long rc = Crc.checksum(data);
        Crc.fill(rc, req.crc);
        req.send();
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        // Layout: id, elapsed seconds, seq, a short length, the payload, then the 4 CRC bytes
        // computed in sendPacket.
        int t = TimeUtils.tickElapsedSeconds();

        request.writeInt(id);
        request.writeInt(t);
        request.writeInt(seq);
        request.writeShort(data.length);
        request.writeBytes(data);
        request.writeBytes(crc);
        if(SdkConfig.udpStatisticEnabled) {
            UdpStatisticService.getInstance().collectSentData(seq, t, id, data, crc);
        }

        return true;
    }

    @Override
    public void onResponse(PacketReader response) {
        int id = response.readInt();
        int seq = response.readInt();
        int t = response.readInt();
        int len = response.readInt();
        byte data[] = response.readLengthPrefixedBytes();
        byte crc[] = response.readBytes(this.crc.length);

        long rc = Crc.read(crc);
        // Recomputes the CRC of the received payload into crcBuf for the byte-by-byte comparison
        // below.
        Crc.fill(Crc.checksum(data), crcBuf);

        // Statistics are collected before the CRC check, so packets whose CRC does not match are
        // included.
        if(SdkConfig.udpStatisticEnabled) {
            UdpStatisticService.getInstance().collectRecData(seq, t, len, id, data, crc);
        }
        if (crcBuf[0] == crc[0] && crcBuf[1] == crc[1]
                && crcBuf[2] == crc[2] && crcBuf[3] == crc[3]) {
            // 私有数据
            if(seq == -1) {
                Logger.debug("rec id=" + id +" ;seq="+seq + " ;crc="+rc);
                // 收到服务器返回的 ping
                RttMonitor.getInstance().sendPing(id,data);
            }
            // 收到服务器回复的 pong
            else if (seq == -2) {
                // rc is the checksum carried in the packet itself.
                RttMonitor.getInstance().onPong(id, rc);
            }
            else {
                UdpTrafficStats.getInstance().addDownload(id,seq,data,true);
                // 业务数据
                DefaultCallback.onReceiveData(id,t,len, data,0);
            }
        } else {
            // A CRC mismatch is counted as a failed download, and the payload is dropped.
            UdpTrafficStats.getInstance().addDownload(id,seq,data,false);
            DebugLog.log("Protocol, udpData[0x3], response, discard data due to un-match crc value.");
        }
    }
}
