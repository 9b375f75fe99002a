/*
 * Sends a web-login request of a given type under command 0x24. For type 2 replies that match the
 * latest request, it either shows a text or posts a ShowFaqEvent. send increments a static
 * sequence, stores the type on the shared instance and sends. fillRequest writes that sequence and
 * the type.
 */
package com.zallarix.zmgamesdk.core.protocol;

import org.greenrobot.eventbus.EventBus;

import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.event.ShowFaqEvent;

public class WebLoginProtocol extends ProtocolTask {
    private byte type;
    /**
     * Static counter shared by all instances. It starts at 0, so the first request carries 1.
     */
    public static int sequence = 0;

    public static void send(SdkCore pcc, byte type) {
        WebLoginProtocol weblogin = (WebLoginProtocol) pcc.getProtocolManager().getProtocol(0x24);
        sequence++;
        weblogin.type = type;
        weblogin.send();
    }

    public WebLoginProtocol(SdkCore context) {
        super(0x24, context);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        writer.writeInt(sequence);
        writer.writeByte(type);
        return true;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int seq = reader.readInt();
        byte resType = reader.readByte();
        Logger.debug("NsWebLogin 0x24" + " seq =" + seq + ",sSeq =" + sequence + ",type = " + resType);
        // Reply types other than 2 are only logged.
        switch (resType) {
            case 2:
                // Only a reply echoing the current sequence is acted on. For example, a reply with
                // seq 3 arriving after sequence has reached 4 is ignored, and its remaining
                // payload is left unread.
                if (sequence == seq) {
                    byte ret = reader.readByte();
                    String msg = reader.readUtf8String();
                    Logger.debug("NsWebLogin 0x24" + " seq =" + seq + ",type =" + resType + ",ret =" + ret + ",msg =" + msg);
                    // A non-zero ret shows msg as text through ArchiveManager; a zero ret posts
                    // msg in a ShowFaqEvent.
                    if (ret != 0) {
                        ArchiveManager.showText(msg);
                    } else {
                        ShowFaqEvent ev = ShowFaqEvent.create(msg);
                        EventBus.getDefault().post(ev);
                    }
                }
                break;
            default:
                break;
        }
    }
}
