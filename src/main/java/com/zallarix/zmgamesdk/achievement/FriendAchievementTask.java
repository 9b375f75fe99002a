/*
 * Protocol task 2694 that asks the server for the achievement values of a list of friends and
 * stores each returned value as that friend's level. The static request method prepares the shared
 * task instance from the protocol manager and sends it. fillRequest serializes that state;
 * onResponse updates the social context, the friend list and the local friend store, then notifies
 * each friend.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.KeyedCounter;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.core.session.SocialContext;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendAchievementTask extends ProtocolTask{

    private int sequence;
    private List<Integer> friendIds;

    private int lastTime = 0;

    public FriendAchievementTask(SdkCore context) {
        super(2694, context);
    }

    public static void requestFriendAchievements(SdkCore sdk, List<Integer> friend) {
        // The protocol manager hands back one instance for ID 2694, so sequence, lastTime and the
        // friend IDs are set before send, and a later request overwrites them.
        FriendAchievementTask protocol = (FriendAchievementTask)sdk.getProtocolManager().getProtocol(2694);
        protocol.sequence = KeyedCounter.nextIdFor(protocol);
        // Reset on each request; it is only written to the log.
        protocol.lastTime = 0;
        protocol.friendIds = friend;
        protocol.send();
    }

    // 请求: 序列号, 项目ID, 好友ID的JSONArray字符串
    @Override
    public boolean fillRequest(PacketWriter writer)
    {
        writer.writeInt(sequence);
        writer.writeShort(SdkConfig.projectId);
        JSONArray array = new JSONArray();
        // For example, friends [7, 12] become the string "[7,12]".
        for (Integer friendId : friendIds) {
            array.put(friendId.intValue());
        }
        writer.writeString(array.toString());

        SwitchLog.log(StringUtils.toJson(
                "mSeq", sequence,
                "last time", lastTime,
                "friend list", array.toString()).toString());
        return true;
    }

    // 响应: 序列号, 状态码(0成功), 好友ID到成就值的JSON对象
    @Override
    public void onResponse(PacketReader reader)
    {
        JSONObject obj = null;
        SocialContext social = context.getSocialContext();
        // Sequence number from the response, read only to move past it.
        reader.readInt();
        byte retCode = 0;
        retCode = reader.readByte();
        // A nonzero status leaves every friend unchanged.
        if(retCode == 0) {
            String json = reader.readUtf8String();
            SwitchLog.log((Object) ("friend achievement list" + json));
            // An unparseable body is logged and the response is dropped with no friend updated.
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Each key is a friend ID string and each value an int; {"7":3} sets friend 7's level
            // to 3.
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                int level = 0;
                // A key whose value is not an int is logged and skipped, and the loop goes on to
                // the next key.
                try {
                    level = obj.getInt(key);
                    FriendContact friend = social.getFriend(key);
                    friend.setLevel(level);
                    social.getFriendListManager().addFriend(friend);
                    // After the in-memory update, the same friend is written to the local store so
                    // the two match.
                    context.getChannelInfo().getFriendDb().insertFromStore(context.getSocialContext(), String.valueOf(key));//保存一下内存中数据和本地同步
                    friend.notifyAsync();
                 } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
