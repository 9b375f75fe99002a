/*
 * Handles server pushes for protocol 1107 about friend applications. Each push starts with a
 * sub-command byte that fixes the layout of the rest, so every branch must read its fields in wire
 * order, including the fields it drops. Sub 0 reports the result of an add: on success it fills in
 * the contact, closes the matching apply record, adds the friend to the list manager and the
 * friend database, and on a failure with mark 0 it posts a `FriendStatusPacket`. Subs 1 and 4
 * create or refresh apply records (role 2 and role 1), and subs 3 and 6 change the state of those
 * records.
 */
package com.zallarix.zmgamesdk.core.protocol.friend;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.packet.FriendStatusPacket;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.ApplyRecord;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.MultiSubProtocol;
import com.zallarix.zmgamesdk.core.session.AddFriendManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddFriendNotify extends MultiSubProtocol {
   public AddFriendNotify(SdkCore context) {
      super(1107, context);
   }

   @Override
   public boolean writeSubBody(int subCmd, PacketWriter writer) {
      // Returns false for every sub-command, so no sub-request body is ever written; this protocol
      // only takes in notifications.
      return false;
   }

   @Override
   public void onResponse(PacketReader reader) {
      // Unknown sub-command values reach the empty default, leave the rest of the packet unread
      // and change nothing.
      byte subCmd = reader.readByte();
      // Fetched once before the switch because subs 0, 1, 3, 4 and 6 all read or update apply
      // records through it.
      AddFriendManager friendManager = SdkCore.getInstance().getSocialContext().getAddFriendManager();
      switch(subCmd) {
      case 0:
         int uid = reader.readInt();
         byte mark = reader.readByte();
         byte ret = reader.readByte();
         Logger.info("Protocol, 0x453-0x" + subCmd + ", response, uid: " + uid + ", mark: " + mark + ", ret: " + ret);
         DebugLog.logMessage(StringUtils.toJson("NsAddFriendNotify",
                     "response",
                     "subCmd",
                     "0x0",
                      "uid",
                      uid,
                     "mark",
                      (int) mark,
                     "ret",
                      (int) ret
                  ).toString());
         // Only ret 0 takes the success path; any other ret is reported as a failure, and only
         // when mark is 0.
         if (ret == 0) {
            FriendContact friend = SdkCore.getInstance().getSocialContext().getFriend(uid);

          // fields this notify does not use are read and dropped
          reader.readLengthPrefixedBytes();
          reader.readLengthPrefixedBytes();
          // Sub 0 takes the unique id from a plain UTF-8 field, while subs 1 and 4 take it from
          // the "nick" key of a JSON string.
          friend.setUniqueId(reader.readUtf8String());

          reader.readLengthPrefixedBytes();

          // The unsigned int is consumed only to reach the game flag byte that follows it.
          reader.readUnsignedInt();
          friend.setGameFlag(reader.readByte());

          // The icon id is applied both as head id and, with the icon file, as account info, the
          // same pairing used in subs 1, 4 and in search results.
          int iconId = reader.readShort();
          String iconFile = reader.readGbkString();
          friend.setHeadId(iconId);
          friend.setAccountInfo(iconId, iconFile);
            friend.setOnlineState(0);

            // Uses `getFriend`, not `getOrCreateFriend`, so a successful add for a uid with no
            // apply record skips the record update but still adds the friend below.
            ApplyRecord record = friendManager.getFriend(uid);
            if (record != null) {
                  record.setMarked(true);
                  // State 2 is the same value that sub 3 checks before posting its accepted
                  // status.
                  record.setState(2);

                  record.publish();
                  friendManager.notifyFriendChanged(record);
            }

            // The friend goes into the in-memory list first and is then written to the database,
            // and only after both steps is `notifyAsync` called.
            context.getSocialContext().getFriendListManager().addFriend(friend);
            context.getChannelInfo().getFriendDb().insertFriend(friend);

            friend.notifyAsync();
         } else if (mark == 0) {
        	// Stays 0 for any ret not listed, for example 3 or 9, and the packet then carries a
        	// null message instead of a resource string.
        	int stringId = 0;
        	switch(ret) {
        	case 1:
        		stringId = R.string.zm_sdk_add_friend_fail_add_fail;
        		break;
        	case 2:
        		stringId = R.string.zm_sdk_add_friend_fail_already_friend;
        		break;
        	case 10:
        		stringId = R.string.zm_sdk_add_friend_fail_other_reject_apply;
        		break;
        	case 4:
        		stringId = R.string.zm_sdk_add_friend_fail_my_friend_limit;
        		break;
        	case 6:
        		stringId = R.string.zm_sdk_add_friend_fail_other_friend_limit;
        		break;
        	case 8:
        		stringId = R.string.zm_sdk_add_friend_fail_me_in_blacklist;
        		break;
        	case 7:
        		stringId = R.string.zm_sdk_add_friend_fail_user_not_exist;
        		break;
        	case 5:
        		stringId = R.string.zm_sdk_add_friend_fail_other_reject_add;
        		break;
        	}
            // Passes uid as both the first and the third argument, whereas sub 5 passes seq as the
            // first.
            FriendStatusPacket packet = FriendStatusPacket.create(uid, 1, uid,
                  1000015, stringId == 0 ? null : context.getContext().getResources().getString(stringId));
            EventBus.getDefault().post(packet);
         }
         break;
      case 1:
         // Sub 1 is an application that someone else sent; the unsigned int, short and two byte
         // blocks are skipped but must still be read to keep the reader aligned.
         int uid1 = reader.readInt();
         String nick1 = reader.readUtf8String();
         String remark = reader.readUtf8String();
         reader.readUnsignedInt();
         reader.readUnsignedShort();
         reader.readLengthPrefixedBytes();
         reader.readLengthPrefixedBytes();
         String friendExtra = reader.readUtf8String();
         byte flag = reader.readByte();
         reader.readUnsignedByte();
         // Logged as the apply time, but used below as a version stamp: a record only changes when
         // this value is larger than the stored one.
         int count = reader.readInt();
         Logger.info("Protocol, 0x453-0x" + subCmd + ", response, uid: " + uid1 + ", flag: " + flag + ", applyTime: " + count);
         FriendContact friend = SdkCore.getInstance().getSocialContext().getFriend(uid1);
         // Parse failures are swallowed, so a partial update can stay: if "nick" parses but "icon"
         // is missing, the nick is set and the head id stays as it was.
         try {
         	JSONObject json = new JSONObject(friendExtra);
         	String nick = json.getString("nick");
         	friend.setUniqueId(nick);
         	int iconId = json.getInt("icon");
         	String iconFile = json.getString("iconfile");
         	friend.setHeadId(iconId);
         	friend.setAccountInfo(iconId, iconFile);
         } catch(Exception e) {
         }
         DebugLog.logMessage(StringUtils.toJson("NsAddFriendNotify",
                     "response",
                     "subCmd",
                     "0x1",
                      "uid",
                      uid1,
                      "name",
                      nick1,
                      "info",
                      remark,
                      "time",
                      count,
                      "friendData",
                      friendExtra
                  ).toString());
         // Creates a record for a sender not seen before; with a stored count of 100, a push with
         // count 100 leaves it unchanged, so repeated pushes are ignored.
         ApplyRecord record1 = friendManager.getOrCreateFriend(uid1);
         if (record1.getCount() < count) {
        	 record1.setCount(count);
        	 // A flag of 0 marks the record, and any other flag clears the mark.
        	 record1.setMarked(flag == 0);
        	 record1.copyFrom(friend);
        	 record1.setRemark(remark);
        	 // Role 2 is what sub 3 requires before it applies a state change.
        	 record1.setRole(2);
        	 record1.setState(0);
        	 record1.publish();
        	 friendManager.notifyFriendChanged(record1);
         }
         break;
      case 2:
         // Sub 2 only logs the uid and changes no state.
         int uid2 = reader.readInt();
         DebugLog.logMessage(StringUtils.toJson("NsAddFriendNotify",
                   "response",
                   "subCmd",
                   "0x2",
                    "uid",
                    uid2
                ).toString());
         break;
      case 3:
    	 int uid3 = reader.readInt();
         byte state3 = reader.readByte();
         int count3 = reader.readInt();
         Logger.info("Protocol, 0x453-0x" + subCmd + ", response, uid: " + uid3 + ", status: " + state3 + ", time: " + count3);
         DebugLog.logMessage(StringUtils.toJson("NsAddFriendNotify",
                   "response",
                   "subCmd",
                   "0x3",
                    "uid",
                    uid3,
                    "status",
                    (int) state3,
                   "time",
                   count3
               ).toString());
         // Only existing role-2 records with an older count are updated; the count is not stored
         // here, so a later push carrying the same count passes the check again.
         ApplyRecord record3 = friendManager.getFriend(uid3);
         if (record3 != null && record3.getRole() == 2 &&
        		 record3.getCount() < count3) {
        	 record3.setState(state3);
        	 // Any non-zero state marks the record, and state 0 leaves the mark as it was.
        	 if (state3 != 0) {
        		 record3.setMarked(true);
        	 }
        	 record3.publish();
        	 friendManager.notifyFriendChanged(record3);

        	 // A status packet is posted only when the new state is 2.
        	 if (record3.getState() == 2) {
        		 FriendStatusPacket packet = FriendStatusPacket.create(uid3, 0,
        				 uid3, 0, null);
        	     EventBus.getDefault().post(packet);
        	 }
        }
        break;
      case 4:
         // Sub 4 describes an application this user sent; its count comes before the JSON string
         // and the remark follows it, unlike sub 1.
         int uid4 = reader.readInt();
         int count4 = reader.readInt();
         String friendStr4 = reader.readUtf8String();
         String remark4 = reader.readUtf8String();
         FriendContact friend4 = SdkCore.getInstance().getSocialContext().getFriend(uid4);
         Logger.info("Protocol, 0x453-0x" + subCmd + ", response, uid: " + uid4 + ", time: " + count4);
         try {
          	JSONObject json = new JSONObject(friendStr4);
          	String nick = json.getString("nick");
          	friend4.setUniqueId(nick);
          	int iconId = json.getInt("icon");
          	String iconFile = json.getString("iconfile");
          	friend4.setHeadId(iconId);
          	friend4.setAccountInfo(iconId, iconFile);
          } catch(Exception e) {
          }
         DebugLog.logMessage(StringUtils.toJson("NsAddFriendNotify",
                   "response",
                   "subCmd",
                   "0x4",
                    "uid",
                    uid4,
                   "applyTime",
                   count4,
                   "friendData",
                   friendStr4
               ).toString());

         ApplyRecord record4 = friendManager.getOrCreateFriend(uid4);
         // Same newer-count guard as sub 1; role 1 is what sub 6 requires.
         if (record4.getCount() < count4) {
        	 record4.setRole(1);
        	 record4.setState(0);
        	 record4.setCount(count4);
        	 record4.copyFrom(friend4);
        	 record4.setRemark(remark4);
        	 record4.publish();
        	 friendManager.notifyFriendChanged(record4);
         }
         break;
      case 5:
    	 int uid5 = reader.readInt();
         int seq5 = reader.readInt();
         String err5 = reader.readUtf8String();
         // Keeps 1000000 if the string is not JSON or lacks "err_code"; if the code parses but
         // "err_message" is missing, the code is updated and the message stays null.
         int errorCode5 = 1000000;
         String errorMsg5 = null;
         try {
        	 JSONObject json = new JSONObject(err5);
	         errorCode5 = json.getInt("err_code");
	         errorMsg5 = json.getString("err_message");
         } catch(Exception e) {
         }
         DebugLog.logMessage(StringUtils.toJson("NsAddFriendNotify",
                   "response",
                   "subCmd",
                   "0x5",
                    "uid",
                    uid5,
                   "seq",
                    seq5,
                  "errorCode",
                  errorCode5,
                 "message",
                 errorMsg5
               ).toString());
         Logger.info("Protocol, 0x453-0x" + subCmd + ", response, uid: " + uid5 + ", seq: " + seq5 + ", error: " + errorCode5 + ", msg: " + errorMsg5);

         // The parsed error code is only logged; the packet always carries 1000015 with seq in
         // front and uid third.
         FriendStatusPacket packet = FriendStatusPacket.create(seq5, 0,
        		 uid5, 1000015, errorMsg5);
         EventBus.getDefault().post(packet);
         break;
      case 6:
    	 int uid6 = reader.readInt();
         byte state6 = reader.readByte();
         int count6 = reader.readInt();
         // The reject reason and sender name are read only to log them.
         String err6 = reader.readUtf8String();
         String name6 = reader.readUtf8String();
         Logger.info("Protocol, 0x453-0x" + subCmd + ", response, uid: " + uid6 + ", status: " + state6 + ", time: " + count6);
         DebugLog.logMessage(StringUtils.toJson("NsAddFriendNotify",
                   "response",
                   "subCmd",
                   "0x6",
                    "uid",
                    uid6,
                    "status",
                    (int) state6,
                   "time",
                   count6,
                   "rejectReason",
                   err6,
                   "senderName",
                  name6
               ).toString());
         // Mirrors sub 3 for role-1 records, except that no status packet is posted.
         ApplyRecord record5 = friendManager.getFriend(uid6);
         if (record5 != null && record5.getRole() == 1 &&
        		 record5.getCount() < count6) {
        	 record5.setState(state6);
        	 if (state6 != 0) {
        		 record5.setMarked(true);
        	 }
        	 record5.publish();
        	 friendManager.notifyFriendChanged(record5);
         }
         break;
      default:
      }

   }
}
