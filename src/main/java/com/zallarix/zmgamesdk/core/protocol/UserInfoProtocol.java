/*
 * Applies a user-info JSON pushed under command 1186 to either the account's own contact or a
 * known friend. onResponse reads the user id and JSON string, then picks the target by comparing
 * the id with the account's zmId. applyUserInfo copies only the keys that are present. The self
 * contact is saved to the login database and a friend to the friend database, each before its
 * async notify or refresh.
 */
package com.zallarix.zmgamesdk.core.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class UserInfoProtocol extends ProtocolTask {

    public UserInfoProtocol(SdkCore context) {
        super(1186, context);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int uid = reader.readInt();
        String info = reader.readUtf8String();
        Logger.info("0x4a2, response, uid: " + uid);
        try {
            JSONObject jo = new JSONObject(info);
            // When the id matches the logged-in account, the self stranger is updated. Otherwise
            // only a friend already in the friend list is touched, and unknown ids are ignored.
            if (uid == context.getAccountInfo().zmId) {
                StrangerContact stranger = context.getSocialContext().getSelfStranger();
                applyUserInfo(jo, stranger);
                context.getChannelInfo().getLoginDb().saveUser(stranger);
                stranger.notifyAsync();
            } else {
                FriendContact friend = context.getSocialContext().getFriendListManager().getFriend(uid);
                if (friend != null) {
                    applyUserInfo(jo, friend);
                    context.getChannelInfo().getFriendDb().insertFriend(friend);
                    friend.refreshAsync();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key leaves the contact's value unchanged. A key present with the wrong type throws
     * JSONException, which skips the remaining keys as well as the save and refresh.
     */
    private static void applyUserInfo(JSONObject jo, BaseContact contact) throws JSONException {
        if (jo.has("nick")) {
            contact.setUniqueId(jo.getString("nick"));
        }
        if (jo.has("iconid")) {
            contact.setHeadId(jo.getInt("iconid"));
        }
        if (jo.has("iconfile")) {
            // This reads getHeadId after the optional iconid step above, so a reply carrying both
            // keys pairs the new file with the new id.
            contact.setAccountInfo(contact.getHeadId(), jo.getString("iconfile"));
        }
        // sig is applied only to friends, as their alias; on the self contact it is ignored.
        if (jo.has("sig") && contact instanceof FriendContact) {
            FriendContact friend = (FriendContact) contact;
            friend.setAlias(jo.getString("sig"));
        }
    }
}
