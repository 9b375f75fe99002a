/*
 * Reports to the server, through protocol 1112, that the friend apply list was opened.
 * `sendOpenApply` sends the current tick and the last open time kept in `FriendApplyPrefs`. For a
 * type 0 response, the returned open time replaces the stored one, and the next request sends that
 * value.
 */
package com.zallarix.zmgamesdk.core.protocol.friend;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.FriendApplyPrefs;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;

public class OpenApplyRequest extends ProtocolTask {
   private int type = 0;
   private int curTime = 0;
   private int lastOpenTime = 0;

   public static void sendOpenApply() {
      OpenApplyRequest req = (OpenApplyRequest)SdkCore.getInstance().getProtocolManager().getProtocol(1112);
      req.type = 0;
      req.curTime = TimeUtils.tickElapsedSeconds();
      // Read at send time, so it holds whatever the last type 0 response stored.
      req.lastOpenTime = FriendApplyPrefs.getAddFriendApplyTime();
      req.send();
   }

   public OpenApplyRequest(SdkCore context) {
      super(1112, context);
   }

   @Override
   public boolean fillRequest(PacketWriter writer) {
      writer.writeByte((byte)this.type);
      writer.writeInt(this.curTime);
      writer.writeInt(this.lastOpenTime);
      DebugLog.logMessage(StringUtils.toJson(new Object[]{"cmd",
		    		   "NsOpenApply",
		    		  "opt",
		    		  "send",
		    		"type",
            type,
            "curTime",
            curTime,
            "lastOpenTime",
            lastOpenTime}).toString());
      return true;
   }

   @Override
   public void onResponse(PacketReader reader) {
      byte type0 = reader.readByte();
      int openTime0 = reader.readInt();
      byte result0 = reader.readByte();
      DebugLog.logMessage(StringUtils.toJson(new Object[]{"cmd",
		   "NsOpenApply",
		  "opt",
		"response",
		"type",
        (int) type0,
        "time",
        openTime0,
        "result",
        (int) result0}).toString());
      // The result byte is only logged, so the time is stored even when the result is non-zero.
      if(type0 == 0) {
         FriendApplyPrefs.setAddFriendApplyTime(openTime0);
      }
   }
}
