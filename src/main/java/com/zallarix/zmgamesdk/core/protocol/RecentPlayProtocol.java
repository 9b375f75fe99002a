/*
 * Requests recently played friends with command 0x0026 using an empty request body. The reply is a
 * UTF-8 JSON array of objects, each with a "uid". Each uid is turned into a friend contact and
 * added to a list, and a detail request is sent for each unmarked contact. The full list is then
 * passed to updateAchievements. A JSON parse error prints a stack trace and skips the update.
 */
package com.zallarix.zmgamesdk.core.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.session.SocialContext;

public class RecentPlayProtocol extends ProtocolTask {

    public static void requestRecentPlay (SdkCore sdk){
        RecentPlayProtocol p = (RecentPlayProtocol)sdk.getProtocolManager().get(0x0026);
        p.send();
    }

    public RecentPlayProtocol (SdkCore sdk ) {
        super(0x0026,sdk);
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        // Returns true with no fields written, so the request carries only the command.
        return true;
    }

    @Override
    public void onResponse(PacketReader reply) {
        String ids = reply.readUtf8String();
        SwitchLog.log((Object) ("NsFriendRecentPlayProtocol 0x26 response =" + ids));
        SocialContext socialContext = SdkCore.getInstance().getSocialContext();
        try {
            JSONArray array = new JSONArray(ids);
            ArrayList<FriendContact> m_friends = new ArrayList<FriendContact>();
            for (int i = 0; i < array.length(); i++) {
                // optInt yields 0 when "uid" is absent, and the contact for id 0 is then used.
                int id = ((JSONObject) array.get(i)).optInt("uid");
                FriendContact m_friend = socialContext.getFriend(id);

                if(m_friend.isMarked() == false){// details missing, request them
                    // The contact is added right away. Its details arrive later through
                    // FriendDetailProtocol, which marks it and calls refreshAsync.
                    FriendDetailProtocol.requestFriendDetail(id);
                }

                m_friends.add(m_friend);
            }
            // Called even for an empty array, with an empty list.
            socialContext.getRecords().updateAchievements(m_friends);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
