/*
 * Applies pushed friend flags for command 626; fillRequest returns false, so it sends nothing. The
 * reply is a short count and one JSON array of arrays. Each inner array is [id, hvip, menu, dao],
 * and those values become the game flag, sort key and platform flag of that friend's contact,
 * which is then refreshed.
 */
package com.zallarix.zmgamesdk.core.protocol;

import org.json.JSONArray;
import org.json.JSONException;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.session.SocialContext;

public class FriendInfoProtocol  extends ProtocolTask{

    public FriendInfoProtocol(SdkCore context) {
        super(626, context);
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reply) {
        int count = reply.readShort();

        String json = reply.readUtf8String();

        try {
            JSONArray array = new JSONArray(json);
            SocialContext socialContext = this.context.getSocialContext();
            // The loop bound comes from the packet count, not array.length(). If the count exceeds
            // the array, getJSONArray throws at the first missing index; earlier entries stay
            // applied and the rest are skipped.
            for (int i = 0; i < count; i++) {
                JSONArray friend = array.getJSONArray(i);

                int id = friend.getInt(0);
                int hvip = friend.getInt(1);
                int menu = friend.getInt(2);
                int dao = friend.getInt(3);
                FriendContact contact = socialContext.getFriend(id);
                contact.setGameFlag(hvip);
                contact.setSortKey(menu);
                contact.setPlatformFlag(dao);
                StackLog.log((Object) ("friend.toString()=" + contact.toString()));
                contact.refreshAsync();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
