/*
 * Sends a friend application as sub 1 of protocol 1106 and turns the answer into a
 * `FriendIdPacket` on the `EventBus`, keyed by the sequence number. `sendRequest` sets the fields
 * on the instance held by the protocol manager and then calls `sendSub(1)`, which leads to
 * `writeSubBody`. A response status byte of 0 is success, and 9 is failure with a JSON error
 * string.
 */
package com.zallarix.zmgamesdk.core.protocol.friend;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.packet.FriendIdPacket;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.MultiSubProtocol;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddFriendRequest extends MultiSubProtocol {
   private int seq;
   private int uid;
   private String str = null;

   public AddFriendRequest(SdkCore context) {
      super(1106, context);
   }

   public static void sendRequest(int seq, int uid, String str) {
      AddFriendRequest req = (AddFriendRequest)SdkCore.getInstance().getProtocolManager().getProtocol(1106);
      req.seq = seq;
      req.uid = uid;
      req.str = str;
      // Sub 1 is the only sub-command `writeSubBody` can encode.
      req.sendSub(1);
   }

   @Override
   public boolean writeSubBody(int subCmd, PacketWriter writer) {
      boolean bSuccess = true;
      switch(subCmd) {
      case 1:
         // Layout: uid, zero int, the string, zero int, byte 5, two zero ints, then seq; the fixed
         // values are never changed by any caller.
         writer.writeInt(this.uid);
         writer.writeInt(0);
         writer.writeString(this.str);
         writer.writeInt(0);
         writer.writeByte((byte)5);
         writer.writeInt(0);
         writer.writeInt(0);
         writer.writeInt(this.seq);
         DebugLog.logMessage(StringUtils.toJson(new Object[]{"cmd",
      		   "NsAddFriendRequest",
      		  "opt",
      		  "send",
      		"uid",
            uid,
            "str",
            str,
            "seq",
            seq}).toString());
         break;
      default:
         // Any other sub-command writes nothing and returns false.
         bSuccess = false;
      }

      return bSuccess;
   }

   @Override
   public void onResponse(PacketReader reader) {
      // A status other than 0 or 9 leaves the body unread and posts no packet, so a caller waiting
      // on that seq gets no reply.
      byte stat = reader.readByte();
      switch(stat) {
      case 0:
         int uid0 = reader.readInt();
         int seq0 = reader.readInt();
         DebugLog.logMessage(StringUtils.toJson(new Object[]{"cmd",
        		   "NsAddFriendRequest",
        		  "opt",
        		  "responseOK",
        		"uid",
              uid0,
            "seq",
            seq0}).toString());
         // Code 0 with a null message is the success signal.
         FriendIdPacket packet = FriendIdPacket.create(seq0, 0, null);
         EventBus.getDefault().post(packet);
         break;
      case 9:
    	 int uid9 = reader.readInt();
         int seq9 = reader.readInt();
         // The string is read inside the try, so a failed read or bad JSON is swallowed and the
         // packet still goes out with code 1000000 and a null message.
         int errorCode9 = 1000000;
         String errorMsg9 = null;
         try {
	         String err9 = reader.readUtf8String();
	         JSONObject json = new JSONObject(err9);
	         errorCode9 = json.getInt("err_code");
	         errorMsg9 = json.getString("err_message");
         } catch(Exception e) {

         }
         DebugLog.logMessage(StringUtils.toJson(new Object[]{"cmd",
      		   "NsAddFriendRequest",
      		  "opt",
      		  "responseFail",
      		"uid",
              uid9,
            "seq",
            seq9,
          "code",
          errorCode9,
          "message",
          errorMsg9}).toString());
         FriendIdPacket packet9 = FriendIdPacket.create(seq9,
        		 errorCode9, errorMsg9);
         EventBus.getDefault().post(packet9);
         break;
      default:
      }

   }
}
