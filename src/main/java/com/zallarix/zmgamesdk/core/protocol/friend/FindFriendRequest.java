/*
 * Searches for users by a string through protocol 1105 and collects the results across several
 * response packets. Each non-empty page is a JSON array whose items become `FriendContact` entries
 * appended to `friends`, and an empty page posts all collected contacts as one `FriendListPacket`
 * and clears the list. `sendSearch` clears the list before sending, so starting a new search drops
 * any partial results from the previous one.
 */
package com.zallarix.zmgamesdk.core.protocol.friend;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.packet.FriendListPacket;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class FindFriendRequest extends ProtocolTask {
   private int seq = 0;
   private String str = null;
   /**
    * Shared by `sendSearch` and every `onResponse` call; it holds entries from all pages received
    * since the last clear.
    */
   private List<FriendContact> friends = new ArrayList<FriendContact>();

   public static void sendSearch(int seq, String str) {
      FindFriendRequest req = (FindFriendRequest)SdkCore.getInstance().getProtocolManager().getProtocol(1105);
      req.seq = seq;
      req.str = str;
      req.friends.clear();
      req.send();
   }

   public FindFriendRequest(SdkCore context) {
      super(1105, context);
   }

   @Override
   public boolean fillRequest(PacketWriter writer) {
      writer.writeString(this.str);
      // A fixed zero short and the byte 10 follow the search string, with seq last.
      writer.writeShort(0);
      writer.writeByte((byte)10);
      writer.writeInt(this.seq);
      DebugLog.logMessage(StringUtils.toJson(new Object[]{"cmd",
     		   "NsFindFriend",
     		  "opt",
     		  "send",
     		"str",
           str,
           "seq",
           seq}).toString());
      return true;
   }

   @Override
   public void onResponse(PacketReader reader) {
      String str = reader.readUtf8String();
      int totalNum = reader.readShort();
      // The seq from the response, not the stored field, keys the posted packet.
      int seq = reader.readInt();

      try {
         JSONArray r = new JSONArray(str);
         DebugLog.logMessage(StringUtils.toJson(new Object[]{"cmd",
        		   "NsFindFriend",
        		  "opt",
        		  "response",
        		"str",
              r,
              "total",
              totalNum,
              "seq",
              seq}).toString());
         DebugLog.logMessage(str);
         DebugLog.log("len: " + r.length());
         // an empty page marks the end of the results
         if(r.length() == 0) {
            DebugLog.log("NsFindFriend, totalNum: " + totalNum + ", seq: " + seq);
            // A copy is posted because the list is cleared right after the post.
            FriendListPacket packet = FriendListPacket.create(seq,
            		new ArrayList<FriendContact>(friends));

            EventBus.getDefault().post(packet);
            friends.clear();
         } else {
            for(int i = 0; i < r.length(); ++i) {
            	// Each item is a positional array: index 0 is the uid, 2 the nick, 7 the icon id
            	// and 8 the icon file; the other indices are ignored.
            	JSONArray item = r.getJSONArray(i);

                int uid = item.getInt(0);
                String nick = item.getString(2);
                int iconId = item.getInt(7);
                String iconFile = item.getString(8);

                FriendContact friend = SdkCore.getInstance().getSocialContext().getFriend(uid);

                friend.setUniqueId(nick);
                friend.setHeadId(iconId);
                friend.setAccountInfo(iconId, iconFile);

                friends.add(friend);
            }
         }
      } catch (Exception e) {
         // One bad item stops the rest of its page, but items already added from that page stay in
         // the list.
         e.printStackTrace();
      }
   }
}
