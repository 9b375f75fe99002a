/*
 * Sends the reply to a friend application as protocol 1115. `sendReply` stores its arguments on
 * the instance held by the protocol manager and calls `send`, which leads to `fillRequest` writing
 * them, so every call overwrites the values of the previous one. Responses to this protocol are
 * ignored.
 */
package com.zallarix.zmgamesdk.core.protocol.friend;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;

public class AddFriendReplyRequest extends ProtocolTask {
   private int uid = 0;
   private int result = 0;
   private String info = "";
   private int seq = 0;

   public static void sendReply(int seq, int uid, int result, String info) {
      AddFriendReplyRequest req = (AddFriendReplyRequest)SdkCore.getInstance().getProtocolManager().getProtocol(1115);
      req.uid = uid;
      req.result = result;
      req.info = info;
      req.seq = seq;
      req.send();
   }

   public AddFriendReplyRequest(SdkCore context) {
      super(1115, context);
   }

   @Override
   public boolean fillRequest(PacketWriter writer) {
      writer.writeInt(this.uid);
      writer.writeByte((byte)this.result);
      // A fixed zero int sits between the result byte and the info string.
      writer.writeInt(0);
      // A null info is sent as an empty string.
      writer.writeString(StringUtils.nullToEmpty(this.info));
      writer.writeInt(this.seq);
      DebugLog.logMessage(StringUtils.toJson(new Object[]{"cmd",
				  "NsAddFriendReply",
				  "opt",
				  "send",
				  "uid",
			   uid,
			  "result",
			  result,
			  "info",
			  info,
			  "seq",
			  seq}).toString());
      return true;
   }

   @Override
   public void onResponse(PacketReader reader) {
   }
}
