package com.zallarix.zmgamesdk.core.gifts;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;

/**
 * The gifts command of the node server. Its command id and packet layout are not in the code, so
 * the task keeps ProtocolTask's "no command" id of -1: it sends nothing and no reply is routed to
 * it. The gift state comes from login (SdkCore.getUser()) and from GiftStatusFetcher.
 */
public class GiftsProtocol extends ProtocolTask {

    public GiftsProtocol(SdkCore context) {
        super(-1, context);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reader) {
        Logger.warn("GiftsProtocol, response not handled");
    }
}
