/*
 * Requests details for a friend id with command 0x0280 and merges the reply into known friends.
 * The reply is a short count followed by that many UTF-8 strings. Each string is a JSON array [id,
 * number, vip, lan_type, gender, signature]. Each entry for a friend already in the friend list
 * manager updates that contact, adds it back to the manager and stores it in the friend database,
 * then notifies listeners.
 */
package com.zallarix.zmgamesdk.core.protocol;

import org.json.JSONArray;
import org.json.JSONException;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.session.SocialContext;

public class FriendDetailsProtocol extends ProtocolTask {

    public static void requestFriendDetails(SdkCore context, int FriendId) {
        FriendDetailsProtocol p = (FriendDetailsProtocol) context.getProtocolManager().get(0x0280);
        p.friendId = FriendId;
        p.send();
    }

    public FriendDetailsProtocol(SdkCore context) {
        super(0x0280, context);
    }

    /**
     * Declared after the constructor but still initialized to 0 before it runs;
     * requestFriendDetails sets it just before send().
     */
    private int friendId = 0;


    @Override
    public boolean fillRequest(PacketWriter request) {
        request.writeInt(this.friendId);
        return true;
    }

    @Override
    public void onResponse(PacketReader reply) {
        SocialContext socialContext = this.context.getSocialContext();
        int details_c = reply.readShort();
        int i = 0;
        // A malformed entry only prints a stack trace and the loop moves on. With count 3 and a
        // bad second string, entries 1 and 3 are still applied.
        while (i < details_c) {
            String detail = reply.readUtf8String();
            try {
                JSONArray array = new JSONArray(detail);
                int friend_id = array.getInt(0);
                String keke_no = array.getString(1);
                int servicevip = array.getInt(2);
                String lan_type = array.getString(3);
                String gender = array.getString(4);
                String signature = array.getString(5);
                if (socialContext.getFriendListManager().containsFriend(friend_id)) {
                    FriendContact friend = socialContext.getFriend(friend_id);
                    friend.setUniqueId(keke_no);
                    friend.setServiceVip(servicevip);
                    // servicevip feeds both setServiceVip and setVipInfo, the latter together with
                    // lan_type.
                    friend.setVipInfo(servicevip, lan_type);
                    friend.setRemark(signature);
                    // As coded, the signature string becomes the remark and the gender string
                    // becomes the alias.
                    friend.setAlias(gender);
                    friend.setMarked(true);
                    socialContext.getFriendListManager().addFriend(friend);
                    // The database insert takes the id as a string and reads the friend back out
                    // of the social context, so it runs after the contact has been updated.
                    this.context.getChannelInfo().getFriendDb().insertFromStore(this.context.getSocialContext(), String.valueOf(friend_id));
                    friend.notifyAsync();
                } else {
                    // an unknown friend ends the processing of the remaining details
                    Logger.info("NsFriendDetails 0x280 no friend = " + friend_id);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i++;
        }
    }
}
