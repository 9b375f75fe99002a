/*
 * Sends nickname-change command 1185 and turns its reply into a CountdownEvent on the default
 * EventBus. changeNick stores a caller-chosen sequence and nick on the registered instance, then
 * sends. The request is that int followed by the JSON string {"nick": ...}. The reply echoes the
 * sequence and adds a result byte and a description; both directions are printed through DebugLog.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.account.event.CountdownEvent;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NickNameTask extends ProtocolTask {
    private int sequence;
    private String nick;

    public NickNameTask(SdkCore sdkCore) {
        super(1185, sdkCore);
        this.sequence = 0;
        this.nick = null;
    }

    public static void changeNick(int sequence, String nick) {
        NickNameTask nickNameTask = (NickNameTask) SdkCore.getInstance()
            .getProtocolManager().getProtocol(1185);
        nickNameTask.sequence = sequence;
        nickNameTask.nick = nick;
        nickNameTask.send();
    }

    @Override
    public boolean fillRequest(PacketWriter packetWriter) {
        packetWriter.writeInt(this.sequence);
        JSONObject toJson = StringUtils.toJson("nick", this.nick);
        packetWriter.writeString(toJson.toString());
        DebugLog.print(StringUtils
            .toJson("cmd", Integer.valueOf(1185), "opt",
                "send", "seq", Integer.valueOf(this.sequence), "data", toJson).toString());
        return true;
    }

    @Override
    public void onResponse(PacketReader packetReader) {
        int seq = packetReader.readInt();
        byte result = packetReader.readByte();
        String desc = packetReader.readUtf8String();
        DebugLog.print(StringUtils.toJson("cmd", Integer.valueOf(1185), "opt", "response", "seq",
            Integer.valueOf(seq), "result", Integer.valueOf(result), "desc", desc).toString());
        // A nonzero result maps to code 1000015 and zero maps to 0. The echoed seq is carried in
        // the event, so a request can be paired with its outcome.
        CountdownEvent a = CountdownEvent.create(seq, result != (byte) 0 ? 1000015 : 0, desc);
        EventBus.getDefault().post(a);
    }
}
