/*
 * Carries several sub-commands on command 1039 (0x40f). sendFriendRequest stores a sequence number
 * and a string on the registered instance and sends sub 2; writeSubBody writes that pair only for
 * sub 2. The first reply byte selects the sub. Sub 1 applies a random nickname to the self
 * stranger with flags (true, false). Sub 2 turns sequence, result and message into a
 * CountdownEvent on the EventBus. Sub 3 applies a temporary name with flags (true, true). Other
 * subs are only logged.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.account.event.CountdownEvent;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

import org.greenrobot.eventbus.EventBus;

public class FriendRequestProtocol extends MultiSubProtocol {
    private int seq = 0;
    private String str = null;


    /**
     * Nothing waits for the reply; it arrives later as a CountdownEvent carrying the same seq.
     */
    public static void sendFriendRequest(int seq, String str) {
        FriendRequestProtocol protocol = (FriendRequestProtocol) SdkCore.getInstance().getProtocolManager().get(1039);
        protocol.seq = seq;
        protocol.str = str;
        protocol.sendSub(2);
    }

    public FriendRequestProtocol(SdkCore sdkCore) {
        super(1039, sdkCore);
    }

    @Override
    public boolean writeSubBody(int subId, PacketWriter subRequest) {
        // Stays false for every sub other than 2, so only sub 2 gets a body.
        boolean isWriteSubBodySuccess = false;
        switch (subId) {
            case 2:
                isWriteSubBodySuccess = true;
                subRequest.writeInt(this.seq);
                subRequest.writeString(this.str);
                // Logs the outgoing pair as a JSON object of alternating key and value entries.
                DebugLog.log(StringUtils.toJson(new Object[]{"cmd", Integer.valueOf(1039), "sub", Integer.valueOf(2), "opt", "send", "seq", Integer.valueOf(this.seq), "name", this.str}).toString());
                break;
            default:
                break;
        }

        return isWriteSubBodySuccess;
    }


    @Override
    public void onResponse(PacketReader reply) {
        byte subId = reply.readByte();
        Logger.info("CCProtocol, 0x40f, response, subId: " + subId);
        switch (subId) {
            case 1:
                String randomNickName = reply.readUtf8String();
                DebugLog.log(StringUtils.toJson(new Object[]{"cmd", Integer.valueOf(1039), "sub", Integer.valueOf(1), "opt", "response", "tmpName", randomNickName}).toString());
                StrangerContact me = this.context.getSocialContext().getSelfStranger();
                me.setDetails(true, false, randomNickName);
                me.notifyAsync();
                break;
            case 2:
                int seq = reply.readInt();
                byte result = reply.readByte();
                String msg = reply.readUtf8String();

                DebugLog.log(StringUtils.toJson(new Object[]{"cmd", Integer.valueOf(1039), "sub", Integer.valueOf(2), "opt", "response", "seq", Integer.valueOf(seq), "result", Integer.valueOf(result), "desc", msg}).toString());
                // A nonzero result maps to code 1000015 and zero maps to 0. For example, result 3
                // gives CountdownEvent(seq, 1000015, msg).
                CountdownEvent countdownEvent = CountdownEvent.create(seq, result != 0 ? 1000015 : 0, msg);
                EventBus.getDefault().post(countdownEvent);
                break;
            case 3:
                // The type byte is read to advance the reader and appears only in the log.
                byte type = reply.readByte();
                String tmpName = reply.readUtf8String();

                DebugLog.log(StringUtils.toJson(new Object[]{"cmd", Integer.valueOf(1039), "sub", Integer.valueOf(3), "opt", "response", "type", Integer.valueOf(type), "tmpName", tmpName}).toString());
                // me is the variable declared in case 1; it shares this switch scope but must be
                // assigned here, because case 1 did not run.
                me = this.context.getSocialContext().getSelfStranger();
                me.setDetails(true, true, tmpName);
                me.notifyAsync();
                break;
        }
    }
}
