package com.zallarix.zmgamesdk.core.channel;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;

/**
 * The channel command of the node server. Its command id and packet layout are not in the code,
 * so the task keeps ProtocolTask's "no command" id of -1: it sends nothing and no reply is routed
 * to it.
 */
public class ChannelProtocol extends ProtocolTask {

    public ChannelProtocol(SdkCore context) {
        super(-1, context);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reader) {
        Logger.warn("CCProtocol, channel, response not handled");
    }
}
