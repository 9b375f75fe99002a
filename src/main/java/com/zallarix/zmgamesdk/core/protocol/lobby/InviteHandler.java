/*
 * Sends room invitations and shows incoming ones. invite (subCmd 0) and inviteMembers (subCmd 1,
 * with an explicit uid list) store their arguments in the shared handler before send. A received
 * packet carries the inviter, member data and a room summary; the summary is written into the
 * cached room, and then an invitation hint page is shown for that inviter and room.
 */
package com.zallarix.zmgamesdk.core.protocol.lobby;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.view.FriendInviteHintView;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.AccountPanelPage;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;

import java.util.List;

public class InviteHandler extends ProtocolTask {
    public static void invite(int roomId, String actionData)
    {
        InviteHandler handler = (InviteHandler) SdkCore.getInstance().getProtocolManager().findTask(2428);
        handler.subCmd = 0;
        handler.roomId = roomId;
        handler.actionData = actionData;
        handler.send();
    }

    public static void inviteMembers(int roomId, List<Integer> uids, String actionData)
    {
        InviteHandler handler = (InviteHandler) SdkCore.getInstance().getProtocolManager().findTask(2428);
        handler.subCmd = 1;
        handler.roomId = roomId;
        handler.uidList = uids;
        handler.actionData = actionData;
        handler.send();
    }

    private int subCmd = 0;
    private int roomId = 0;
    private List<Integer> uidList = null;
    private String actionData = null;

    public InviteHandler(SdkCore context) {
        super(2428, context);
    }

    @Override
    public boolean fillRequest(PacketWriter send)
    {
        send.writeInt(roomId);
        send.writeByte((byte)subCmd);

        // Only subCmd 1 writes the list, as a short count followed by one int per uid, so uids [5,
        // 9] become 2, 5, 9. A uidList left over from an earlier inviteMembers is not written by a
        // later invite.
        if (subCmd == 1)
        {
            int size = uidList.size();
            send.writeShort(size);
            for (int i = 0; i < size; ++i)
                send.writeInt(uidList.get(i));
        }

        send.writeString(actionData);
        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomInvite", "opt", "send", "subCmd", subCmd,
                "roomId", roomId, "actionData", actionData, "uidList", StringUtils.listToString(subCmd == 1 ? uidList : null)).toString());
        Logger.LogD("Protocol, lobbyInvite[0x97c], send, subCmd: " + subCmd + ", roomId: " + roomId);
        return true;
    }

    @Override
    public void onResponse(PacketReader recv)
    {
        // The incoming layout differs from the request: inviter uid, a member JSON string that is
        // only logged, then room id, name, max and current member counts as shorts, and game data.
        int inviteUid = recv.readInt();
        String strJson = recv.readUtf8String();

        int roomId = recv.readInt();
        String roomName = recv.readUtf8String();
        int maxNum = recv.readShort();
        int memberNum = recv.readShort();
        String gameData = recv.readUtf8String();

        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomInvite", "opt", "response", "inviteUid",
                inviteUid, "memberData", strJson,
                "roomId", roomId, "roomName", roomName, "maxNum", maxNum, "memNum", memberNum, "gameData", gameData).toString());
        Logger.LogD("Protocol, lobbyInvite[0x97c], response, roomId: " + roomId + ", inviteUid: " + inviteUid);

        // 更新房间信息
        GameRoom lobby = GameRoomCache.getOrCreateRoom(roomId);
        lobby.setRoomName(roomName);
        lobby.setMaxNum(maxNum);
        lobby.setMemberNum(memberNum);
        lobby.setGameData(gameData);

        // 显示邀请提示页面
        ZMGameSDK.defaultSDK().switchTo(AccountPanelPage.create(FriendInviteHintView.create(inviteUid, roomId)));
    }
}
