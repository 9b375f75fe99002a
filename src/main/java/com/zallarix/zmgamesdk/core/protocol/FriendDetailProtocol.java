/*
 * Requests one friend's profile with command 0x04a0 and applies the reply to that friend's
 * contact. requestFriendDetail uses the singleton SdkCore, stores the id and sends it as an int.
 * The reply is a fixed sequence of fields, and every one is read in order to keep the reader
 * aligned, even though only some are applied. The contact is then marked and refreshed
 * asynchronously. RecentPlayProtocol calls this for friends not yet marked.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class FriendDetailProtocol extends ProtocolTask{
    /**
     * Set by requestFriendDetail just before send(); fillRequest writes it.
     */
    public int friendId;

    public FriendDetailProtocol (SdkCore sdk){
        super(0x04a0,sdk);
    }
    public static void requestFriendDetail (int fid){
        FriendDetailProtocol p = (FriendDetailProtocol)SdkCore.getInstance().getProtocolManager().get(0x04a0);
        p.friendId = fid;
        DebugLog.log((Object) ("NsFriendDetail, send, fid: " + fid));
        p.send();
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        request.writeInt(this.friendId);
        DebugLog.log((Object) "");
        return true;
    }

    @Override
    public void onResponse(PacketReader reply) {
        // Field order and widths must match the server layout exactly. Remark is the only
        // GBK-encoded string; the other strings are UTF-8.
        int friendId = reply.readInt();
        String friendUrl = reply.readUtf8String();
        String friendProofUrl = reply.readUtf8String();
        String nickName = reply.readUtf8String();
        String alias = reply.readUtf8String();
        String gender = reply.readUtf8String();
        int gameFlag = (int)reply.readShort();
        String remark = reply.readGbkString();
        int cultLevel = (int)reply.readByte();
        int gamePoint = (int)reply.readInt();
        int videoFlag = (int)reply.readByte();
        int serviceFlag = (int)reply.readByte();
        int vfType = (int)reply.readByte();
        int vipFalg = (int)reply.readByte();
        int level = (int)reply.readInt();
        int nick_type = (int)reply.readByte();
        int effect_id = (int)reply.readInt();
        int platformFlag = (int)reply.readByte();
        int customFlag = (int)reply.readShort();
        String quoteReason = reply.readUtf8String();
        String quoteUrl = reply.readUtf8String();
        int teamId = (int)reply.readInt();
        int auth_level = (int)reply.readInt();
        // The contact is looked up by the id echoed in the reply, not by the field that was sent.
        FriendContact friend = this.context.getSocialContext().getFriend(friendId);
        // Mapping as coded: nickName to unique id, gameFlag to service VIP, remark to remark,
        // platformFlag to game flag, customFlag to platform flag, alias to alias.
        friend.setUniqueId(nickName);
        friend.setServiceVip(gameFlag);
        friend.setRemark(remark);
        friend.setGameFlag(platformFlag);
        friend.setPlatformFlag(customFlag);
        friend.setAlias(alias);
        // RecentPlayProtocol requests details only for friends whose isMarked() is false, so
        // marking here is what it checks.
        friend.setMarked(true);
        DebugLog.log((Object) ("NsFriendDetail, response, fid: " + friendId + ", " + nickName + ", defH: " + friend.getDefaultHeadUri() + ", selfH: " + friend.getSelfHeadUrl()));
        friend.refreshAsync();
    }


}
