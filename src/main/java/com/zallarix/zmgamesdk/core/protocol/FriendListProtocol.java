/*
 * Builds the friend list from a series of packets on command 0x0271; fillRequest returns false, so
 * it only receives. The first byte picks an operation. Op 1 followed by byte 1 clears both
 * buffers. Ops 2, 10 and 11 read counted entries, set each contact's online state and may buffer
 * it. Op 100 hands the buffered friends to syncFriends and the pending ones to updateStatus, then
 * clears both. The buffers live on the registered instance across packets, so the expected order
 * is reset, data packets, then 100.
 */
package com.zallarix.zmgamesdk.core.protocol;

import java.util.ArrayList;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.session.SocialContext;

public class FriendListProtocol extends ProtocolTask {

    /**
     * Both lists accumulate across packets until op 100 hands them to the friend list manager.
     */
    private ArrayList<FriendContact> friends = null;
    private ArrayList<FriendContact> pendingFriends = null;

    public FriendListProtocol(SdkCore context) {
        super(0x0271, context);
        this.friends = new ArrayList();
        this.pendingFriends = new ArrayList();
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reply) {
        SocialContext socialContext = SdkCore.getInstance().getSocialContext();
        byte opt = reply.readByte();
        switch (opt) {
            case 1:
                // Only a second byte of 1 resets the buffers; any other value is read and ignored.
                switch (reply.readByte()) {
                    case 1:
                        this.friends.clear();
                        this.pendingFriends.clear();
                        return;
                    default:
                        return;
                }
            case 2:
                int friend_c = (int) reply.readShort();
                for (int i = 0; i < friend_c; i++) {
                    // Each id is read with readIntString, so getFriend receives it in string form.
                    FriendContact m_friend = socialContext.getFriend(reply.readIntString());
                    m_friend.setOnlineState(0);
                    this.friends.add(m_friend);
                }
                return;
            case 10:
                int proofids_c = (int) reply.readShort();
                for (int j = 0; j < proofids_c; j++) {
                    String frienduid = reply.readIntString();
                    int result = (int) reply.readShort();
                    String remark = reply.readUtf8String();
                    FriendContact numberFriend = socialContext.getFriend(frienduid);
                    numberFriend.setRemark(remark);
                    // Any other result only updates the remark; the contact is neither given state
                    // 1 nor buffered.
                    if (result == 1) {
                        numberFriend.setOnlineState(1);
                        this.pendingFriends.add(numberFriend);
                    }
                }
                return;
            case 11:
                int reuqest_c = reply.readShort();
                for (int i2 = 0; i2 < reuqest_c; i2++) {
                    String noticeid = reply.readIntString();
                    int status = (int) reply.readShort();
                    FriendContact proofFriend = socialContext.getFriend(noticeid);
                    proofFriend.setOnlineState(2);
                    // Every entry gets online state 2; only status 2 adds the friend to friends.
                    if (status == 2) {
                        this.friends.add(proofFriend);
                    }
                }
                return;
            case 100:
                int callbackId = reply.readInt();
                // Friends go to syncFriends and pending entries go to updateStatus, and both
                // buffers are then cleared so the next cycle starts empty. The case then falls
                // into default, which only returns.
                socialContext.getFriendListManager().syncFriends(this.friends);
                socialContext.getFriendListManager().updateStatus(this.pendingFriends);
                this.friends.clear();
                this.pendingFriends.clear();
            default:
                return;
        }
    }
}
