/*
 * Base for commands that carry several sub-commands. The plain send path is disabled and returns
 * false. sendSub writes the sub id as the first body byte and lets the subclass fill the rest.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public abstract class MultiSubProtocol extends ProtocolTask {

    public MultiSubProtocol(int commandId, SdkCore context) {
        super(commandId, context);
    }

    @Override
    public boolean send() {
        // Logs an error and refuses, because sub-commands must go through sendSub.
        Logger.error("多子协议使用send发送需要加上子协议号");
        return false;
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        return false;
    }

    public abstract boolean writeSubBody(int subId, PacketWriter writer);

    public void sendSub(int subId) {
        PacketWriter writer = createRequest();
        // The sub id is cast to a byte, so values above 127 wrap to negative. The request goes out
        // only when writeSubBody returns true.
        writer.writeByte((byte) subId);
        if (writeSubBody(subId, writer)) {
            sendRequest(writer);
        }
    }

}
