/*
 * Sends command 2352, a type byte followed by a string. sendMessage always uses type 1 and sets
 * the content on the shared registered instance before sending. The reply is two bytes, a type and
 * a return code, which are only logged through StackLog.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class SendMessageTask extends ProtocolTask {
    private byte type;
    private String content;

    public static void sendMessage(SdkCore sdkCore, String content) {
        SendMessageTask sendMessageTask = (SendMessageTask) sdkCore.getProtocolManager().getProtocol(2352);
        sendMessageTask.type = 1;
        sendMessageTask.content = content;
        sendMessageTask.send();
    }

    public SendMessageTask(SdkCore sdkCore) {
        super(2352, sdkCore);
    }

    @Override
    public boolean fillRequest(PacketWriter packetWriter) {
        packetWriter.writeByte(this.type);
        packetWriter.writeString(this.content);
        return true;
    }

    @Override
    public void onResponse(PacketReader packetReader) {
        byte readByte = packetReader.readByte();
        byte readByte1 = packetReader.readByte();
        StackLog.log((Object) ("930 type =" + readByte + ",ret =" + readByte1));
    }
}
