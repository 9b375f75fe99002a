/*
 * Uploads a UDP information string to the server, command 0x0989 (2441). sendUdpInfo stores the
 * string on the task returned by the protocol manager and sends it, and fillRequest writes it as
 * the only field. Responses are ignored.
 */
package com.zallarix.zmgamesdk.core.protocol.lobby;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.net.ProtocolHandler;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;

/**
 * 上传UDP信息
 * 0x0989
 */

public class UploadUdpInfoProtocol extends ProtocolTask {

    /**
     * Null until sendUdpInfo runs, and afterwards holds the last uploaded text.
     */
    private String info = null;

    public static void sendUdpInfo(String info) {
        SdkCore core = SdkCore.getInstance();
        ProtocolHandler mgr = core.getProtocolManager();
        UploadUdpInfoProtocol task = (UploadUdpInfoProtocol) mgr.getProtocol(2441);
        task.info = info;
        task.send();
    }

    public UploadUdpInfoProtocol(SdkCore core) {
        super(2441, core);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        writer.writeString(info);
        DebugLog.logMessage(info);
        DebugLog.logMessage(StringUtils.toJson(
                "cmd", "NsUploadUdpInfo",
                "opt", "send",
                "info", info
        ).toString());
        return true;
    }

    /**
     * Nothing is read from the reply.
     */
    @Override
    public void onResponse(PacketReader reader) {
    }
}
