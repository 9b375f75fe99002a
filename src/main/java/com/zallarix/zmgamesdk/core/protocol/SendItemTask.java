/*
 * Sends command 1062 with a type byte, an id and two ints. sendItem splits the key string with
 * BaseContact.parseKey and converts its value to a server type code. It parses the key's text with
 * Integer.parseInt, which throws on non-numeric text before anything is sent. onResponse reads a
 * byte, an int-string and two ints, then passes the byte to toLocalType.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ValueHolder;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class SendItemTask extends ProtocolTask {
    private byte typeCode;
    private int itemId;
    private int amount;
    private int extra;

    public static void sendItem(SdkCore sdkCore, String str, int amount, int loc) {
        ValueHolder parseKey = BaseContact.parseKey(str);
        SendItemTask sendItemTask = (SendItemTask) sdkCore.getProtocolManager()
            .getProtocol(1062);
        sendItemTask.typeCode = BaseContact.toServerType(parseKey.value);
        sendItemTask.itemId = Integer.parseInt(parseKey.text);
        sendItemTask.amount = amount;
        sendItemTask.extra = loc;
        sendItemTask.send();
    }

    public SendItemTask(SdkCore sdkCore) {
        super(1062, sdkCore);
    }

    @Override
    public boolean fillRequest(PacketWriter packetWriter) {
        // Byte, int, int, int is the request layout.
        packetWriter.writeByte(this.typeCode);
        packetWriter.writeInt(this.itemId);
        packetWriter.writeInt(this.amount);
        packetWriter.writeInt(this.extra);
        return true;
    }

    @Override
    public void onResponse(PacketReader packetReader) {
        byte readByte = packetReader.readByte();
        packetReader.readIntString();
        packetReader.readInt();
        packetReader.readInt();
        BaseContact.toLocalType(readByte);
    }
}
