/*
 * Fetches a node server key with command 0x0010 and blocks up to 60 seconds for it. The request is
 * two fixed bytes. The reply clears the manager's pending flag, stores the key on the session as
 * nodeServerKey, and passes the server time to TimeSyncProtocol.syncTime.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class KeyProtocol extends ProtocolTask {

    public static boolean fetchKey() {
        KeyProtocol p = (KeyProtocol)SdkCore.getInstance().getProtocolManager().get(0x0010);
         p.send();
        // Returns whatever waitForResponse(60000L) reports.
        return p.waitForResponse(60000L);
    }


    public KeyProtocol(SdkCore context) {
        super(0x0010, context);
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        request.writeByte((byte) 1);
        request.writeByte((byte) 26);
        return true;
    }

    @Override
    public void onResponse(PacketReader reply) {
        // The pending flag is cleared before the payload is parsed.
        context.getProtocolManager().setPending(false);
        String key = reply.readUtf8String();
        int time = reply.readInt();
        context.getSession().nodeServerKey = key;

        Logger.info("Protocol, getKey[0x" + Integer.toHexString(0x0010) + "], response, time: " + time);
        TimeSyncProtocol.syncTime(context, time);
    }

}
