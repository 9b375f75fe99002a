/*
 * Receives a user profile under command 0x205, copies it into the stranger contact for that id and
 * saves the contact in the login database. It never builds a request. Fields are read in a fixed
 * order: id, nick, signature, sex, icon id and icon file. The signature and sex are only logged.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.CostTimer;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class SelfInfoProtocol extends ProtocolTask {

	public SelfInfoProtocol(SdkCore context) {
		super(0x205, context);
	}

	@Override
	public boolean fillRequest(PacketWriter writer) {
	    return false;
	}

	@Override
	public void onResponse(PacketReader reader) {
		String _id = reader.readUtf8String();
		String _nick = reader.readUtf8String();
		String _sig = reader.readUtf8String();
		byte _sex = reader.readByte();
		int _iconId = reader.readShort();
		String _iconFile = reader.readUtf8String();

		// The contact is looked up by the received id and updated in place. The nick goes into
		// setUniqueId, and the icon id goes into both setHeadId and setAccountInfo. setDetails
		// sets both flags to false and the text to empty.
		StrangerContact stranger = context.getSocialContext().getStranger(_id);
		stranger.setUniqueId(_nick);
		stranger.setHeadId(_iconId);
		stranger.setAccountInfo(_iconId, _iconFile);
		stranger.setDetails(false, false, "");
		stranger.notifyAsync();
		// The contact is saved right after notifyAsync is called, using the same updated object.
		context.getChannelInfo().getLoginDb().saveUser(stranger);

        StackLog.log("NsSelfInfo 0x205 " + "id=" + _id + ",cost time = " + CostTimer.costOf(reader) + 
                ",Thread.currentThread().getId()=" + Thread.currentThread().getId());
        StackLog.log("NsSelfInfo 0x205 " + "nick=" + _nick + "_sig=" + _sig + ", _sex = " + _sex + ", icon = " + _iconId);
	}
}
