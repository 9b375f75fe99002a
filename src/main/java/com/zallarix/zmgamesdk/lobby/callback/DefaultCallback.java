/*
 * Turns lobby events into response objects and queues them on LobbyManager, marking each one OK on
 * the way through sendResponse. When the kicked uid is the local user, a kick also queues a leave
 * response ahead of the member-state response. An invite may be held back behind a payment dialog.
 * Update events carry a copy of the cached room, so queued data does not change afterwards.
 * Incoming UDP data skips the queue and goes straight to UdpDispatcher after a room-creator check.
 */
package com.zallarix.zmgamesdk.lobby.callback;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.LobbySDK;
import com.zallarix.zmgamesdk.lobby.UdpDispatcher;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyDismissResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyEnterResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyInviteResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyLeaveResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyUpdateResponse;
import com.zallarix.zmgamesdk.lobby.response.MemberStateChangeResponse;
import com.zallarix.zmgamesdk.lobby.response.UdpDataResponse;
import com.zallarix.zmgamesdk.pay.callback.IPayCallback;

/**
 * 默认的Callback返回数据入队
 */
public class DefaultCallback {

    /**
     * Shared exit for every callback except onReceiveData: the response is marked OK, and the
     * value markAsOK returns is what gets enqueued.
     */
    static void sendResponse(BaseResponse response) {
        LobbyManager.getInstance().enqueueResponse(response.markAsOK());
    }

    /**
     * Member state code 1 is sent here, 4 on leave and 2 on kick.
     */
    public static void onMemberEnterLobby(int roomId, int uid) {
        sendResponse(new MemberStateChangeResponse(roomId, uid, 1));
    }

    public static void onMemberLeaveLobby(int roomId, int uid) {
        sendResponse(new MemberStateChangeResponse(roomId, uid, 4));
    }

    public static void onMemberKickedLobby(int roomId, int uid) {
        // When the kicked uid is the local user's zmId, a leave response with leave type 1 is
        // queued before the member-state change. Kicks of other members queue only the state
        // change.
        if (SdkCore.getInstance().getUserInfo().zmId == uid) {
            LobbyLeaveResponse response = new LobbyLeaveResponse();
            response.setKickedUid(uid);
            response.setRoomId(roomId);
            response.setLeaveType(1);
            sendResponse(response);
        }
        sendResponse(new MemberStateChangeResponse(roomId, uid, 2));
    }

    public static void onLeaveLobby(int roomId) {
        // Leave type 0 here, against 1 in the kick path above.
        sendResponse(new LobbyLeaveResponse().setRoomId(roomId).setLeaveType(0));
    }

    public static void onDismissLobby(int roomId) {
        sendResponse(new LobbyDismissResponse(roomId));
    }

    public static void onEnterLobby(int roomId) {
        sendResponse(new LobbyEnterResponse().setRoomId(roomId));
    }

    public static void onUpdateLobbyData(int roomId) {
        // Kind 0 carries room data and kind 1 member data. copy() gives a snapshot with its own
        // member table, so later edits to the cached room do not alter the queued response.
        sendResponse(new LobbyUpdateResponse(0, GameRoomCache.getOrCreateRoom(roomId).copy()));
    }

    public static void onUpdateLobbyMemberData(int roomId) {
        sendResponse(new LobbyUpdateResponse(1, GameRoomCache.getOrCreateRoom(roomId).copy()));
    }

    public static void onInviteLobby(final int roomId, final int uid) {
        // When a purchase is configured, the invite response is queued only after payment
        // succeeds. A failed payment queues nothing, so the invite is dropped.
        if (SdkConfig.hasBuyProduct()) {
            ZMGameSDK.defaultSDK().showPay(SdkConfig.floatButtonBuyProduct, new IPayCallback() {
                @Override
                public void onPaySuccess() {
                    sendResponse(new LobbyInviteResponse(roomId, uid));
                }

                @Override
                public void onPayFailed() {
                }
            });
        } else {
            sendResponse(new LobbyInviteResponse(roomId, uid));
        }
    }

    /**
     * Data is accepted when the local user is the room creator or when the sender is. For example,
     * with creator 100, local user 200 and sender 300 it is logged and discarded, while sender 100
     * passes. Accepted data is marked OK and dispatched at once instead of being queued.
     */
    public static void onReceiveData(int senderUid, int cmd, int subCmd, byte[] data, int dataLen) {
        // 前置判断senderUid是否是房主?
        int creatorUid = LobbySDK.getDefault().getInLobby().getCreatorUid();
        if (creatorUid != Integer.valueOf(SdkCore.getInstance().getUserInfo().getZmIdText()) && senderUid != creatorUid) {
            Logger.warn("Protocol, udpData[0x3], response, sender: " + senderUid + " is not the creator of room ?!!");
        } else {
            UdpDataResponse response = new UdpDataResponse(senderUid, cmd, subCmd, data, dataLen);
            response.markAsOK();
            UdpDispatcher.getInstance().onUdpData(response);
        }
    }
}
