/*
 * Exchanges command 0x20 with a game id and an option byte, and turns the reply into a
 * TokenRequest posted on the default EventBus. The reply echoes a short id and an option type.
 * Type 0 carries a URL and a key, posted through withAccount with 0. Type 1 carries a status byte,
 * posted through withFlag. Type 2 posts a plain create(). Any other type posts nothing.
 */
package com.zallarix.zmgamesdk.core.protocol;

import org.greenrobot.eventbus.EventBus;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.account.request.TokenRequest;

public class ClientServiceProtocol extends ProtocolTask {
    private int gameId;//gameId
    private byte opt ;//opt


    /**
     * Sets the shared fields on the registered instance and sends; nothing waits for the reply.
     */
    public static void sendClientService(SdkCore sdkCore, int gameId, byte opt) {
        StackLog.log((Object) ("0x20 sendNsClentService gameId =" + gameId + ",opt =" + opt));
        ClientServiceProtocol protocol = (ClientServiceProtocol) sdkCore.getProtocolManager().get(0x0020);
        protocol.gameId = gameId;
        protocol.opt = opt;
        protocol.send();
    }

    public  ClientServiceProtocol(SdkCore sdk){
        super(0x0020,sdk);
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        // The game id goes out through writeShort, matching the readShort the reply uses for the
        // echoed id.
        request.writeShort(gameId);
        request.writeByte(opt);
        return true;
    }

    @Override
    public void onResponse(PacketReader reply) {
        int s_teamId = reply.readShort();
        byte o_type = reply.readByte();
        StackLog.log((Object) ("0x20 onRespond gameId =" + s_teamId + ",opt =" + o_type));
        // Each case reads only its own trailing fields, so an unknown type leaves them unread and
        // returns.
        switch (o_type) {
            case 0:
                String s_url = reply.readUtf8String();
                String s_key = reply.readUtf8String();
                EventBus.getDefault().post(TokenRequest.withAccount(s_url, s_key, 0));
                return;
            case 1:
                int i_status = (int) reply.readByte();
                StackLog.log((Object) ("faq 0x20 status =" + i_status));
                EventBus.getDefault().post(TokenRequest.withFlag((byte) i_status));
                return;
            case 2:
                EventBus.getDefault().post(TokenRequest.create());;
                return;
            default:
                return;
        }
    }


}
