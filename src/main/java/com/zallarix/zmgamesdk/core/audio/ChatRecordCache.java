/*
 * Holds the chat message cache and empties it when a room change reports getLevel() == 2, doing
 * the work in a ClearChatTask posted through ThreadUtil. reset first clears the pay module
 * obtained from SdkCore and then clears messageMap.
 */
package com.zallarix.zmgamesdk.core.audio;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.session.GameRoomListener;
import com.zallarix.zmgamesdk.core.session.PlayerStats;

import java.util.ArrayList;

public class ChatRecordCache implements GameRoomListener {
	// 消息缓存
	private HashList<String,ArrayList<ChatMsg>> messageMap = new HashList<String, ArrayList<ChatMsg>>();


	private ArrayList<ChatMsg> messages = new ArrayList<ChatMsg>();



	public void reset()
	{
		SdkCore.getInstance().getPay().clearAll();
		clearMessages();
	}

	public void clearMessages()
	{
		messageMap.clear();
	}

	@Override
	public void onRoomChanged(PlayerStats playerStats)
	{
		if( playerStats.getLevel() == 2 )
		{
			ThreadUtil.post(new ClearChatTask(this));
		}
	}




}
