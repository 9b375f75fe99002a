/*
 * Handles a server-pushed friend achievement notice and sends nothing, since fillRequest returns
 * false. onResponse reads the friend id, skips a short and parses the remaining UTF-8 string as a
 * JSON array. It then passes the array length to that friend's addLevel, re-adds the friend to the
 * friend list, calls insertFromStore on the friend database and finally calls notifyAsync on the
 * friend.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.core.session.SocialContext;

import org.json.JSONArray;
import org.json.JSONException;

public class FriendAchievementNotifyHandler extends ProtocolTask{
    public FriendAchievementNotifyHandler(SdkCore ctx) {
        super(0xa83, ctx);
    }

    @Override
    public boolean fillRequest(PacketWriter pw) {
        return false;
    }

    @Override
    public void onResponse(PacketReader pr) {
        SocialContext socialContext = context.getSocialContext();
        int friendId = pr.readInt();
        pr.readShort();
        String data = pr.readUtf8String();
        SwitchLog.log("friend achievement notify list" + data);
        try {
            JSONArray jsonArrayData = new JSONArray(data);

            FriendContact friend = socialContext.getFriend(friendId);
            // Only the element count is used, so three entries add 3 and the entries' contents are
            // ignored.
            friend.addLevel(jsonArrayData.length());
            socialContext.getFriendListManager().addFriend(friend);

            context.getChannelInfo().getFriendDb().insertFromStore(context.getSocialContext(), String.valueOf(friendId));

            friend.notifyAsync();
        } catch (JSONException e) {
            // A malformed string throws before any friend state is touched, so the notice is
            // dropped after the stack trace.
            e.printStackTrace();
        }
    }
}
