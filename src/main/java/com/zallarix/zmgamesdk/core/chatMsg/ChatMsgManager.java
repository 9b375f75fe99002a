/*
 * Creates, stores, routes and announces chat messages. Outgoing text and voice messages get a
 * local time from nextTimestamp. dispatchMessage then saves them, updates the chat session and
 * emits an event, after which they go to the single-chat or room protocol or to the upload queue.
 * Two maps keyed by hash key hold message lists: one is read by updateAudioUrl and
 * updateSendState, and the other is filled by sendAudio and read by updateAudioText. Each event
 * goes straight to every registered ChatEventCallback, in registration order.
 */
package com.zallarix.zmgamesdk.core.chatMsg;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.audio.AudioDownloadTask;
import com.zallarix.zmgamesdk.core.audio.AudioEncryptUtil;
import com.zallarix.zmgamesdk.core.chatMsg.audio.AudioDownloader;
import com.zallarix.zmgamesdk.core.chatMsg.content.AudioChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.content.ChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEventCallback;
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEvent;
import com.zallarix.zmgamesdk.core.chatMsg.send.ChatSendRequest;
import com.zallarix.zmgamesdk.core.friend.transfer.FriendAudioSender;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.ValueHolder;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.protocol.RoomChatProtocol;
import com.zallarix.zmgamesdk.core.protocol.SendItemTask;
import com.zallarix.zmgamesdk.core.protocol.SingleChatProtocol;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgManager {
	/**
	 * Filled through addToLists and read by updateAudioUrl and updateSendState.
	 */
	private ConcurrentHashMap<String, HashList<String, ChatMsg>> m_msgLists = null;
	/**
	 * Filled by sendAudio under the voice file hash, and removed for that hash by updateAudioText.
	 */
	private ConcurrentHashMap<String, HashList<String, ChatMsg>> m_sendMsgLists = null;
	private String curChatHashKey;
	/**
	 * Handlers are kept by key in registration order, and dispatch walks them by position.
	 */
	private HashList<String, ChatEventCallback> mEventHandlers = new HashList<>();

	public ChatMsgManager() {
		m_msgLists = new ConcurrentHashMap<String, HashList<String, ChatMsg>>();
		m_sendMsgLists = new ConcurrentHashMap<>();
	}

	public static ChatMsgManager create(ChatEventCallback eventHandler) {
		ChatMsgManager manager = new ChatMsgManager();
		// The key is the handler's class name followed by its hash code, so unregistering needs
		// that same string.
		manager.registerHandler(eventHandler.getClass().getName() + eventHandler.hashCode(), eventHandler);
		return manager;
	}

	public void setCurrentChatKey(String chatHashKey) {
		Logger.info("ChatMsgMgr setCurChatHashKey curChatHashKey =" + chatHashKey);
		this.curChatHashKey = chatHashKey;
	}

	public String getCurrentChatKey() {
		return curChatHashKey;
	}

	public void handleEnterChat(@NonNull String hashKey) {
		Logger.info("ChatMsgMgr handleEnterChat hk=" + hashKey);
		ChatEvent ev = new ChatEvent().setType(2).setChatKey(hashKey);
		// The recent session exists before the type-2 event goes out.
		SdkCore.getInstance().getChatSessionManager().getOrCreateRecent(hashKey);
		dispatch(ev);
	}

	public void dispatchMessage(ChatMsg msg) {
		String key = msg.getContactKey();

		// The message is saved and the session is updated before handlers hear of it through the
		// type-1 event, which also carries the open chat key.
		SdkCore.getInstance().getChannelInfo().getMsgDB(key).saveMsg(msg);

		SdkCore.getInstance().getChatSessionManager().onChatMessage(msg);

		// A voice message whose file is not here yet (a friend's, or this account's from another
		// device) is fetched: at once when its address is known, else when the address arrives
		// (updateAudioUrl).
		ChatContent content = msg.getParsedData().getContent();
		// getParsedData needs the payload, which both send paths set before calling here.
		if (content instanceof AudioChatContent
				&& !new File(FileManager.getDirPath("U_AUDIO") + msg.getAudioPath()).exists()) {
			AudioDownloader.download(msg.getAudioPath(), ((AudioChatContent) content).getFileHash(), msg);
		}

		ChatEvent ev = new ChatEvent().setType(1).setMsg(msg).setCurrentKey(curChatHashKey);
		dispatch(ev);
	}

	public void notifyUpdate(String hashKey, ChatMsg msg) {
		ChatEvent ev = new ChatEvent().setType(4).setHashKey(hashKey).setMsg(msg);
		dispatch(ev);
	}

	public BaseContact getSenderContact(@NonNull ChatMsg msg) {
		BaseContact contact;
		int type = msg.getRecType();
		String sendID = msg.getSendId();
		msg.getRecId();

		switch (type) {
			// Both receiver types look up the sender as a type-0 contact; any other type throws
			// with the message text.
			case 0:
				contact = SdkCore.getInstance().getSocialContext().getContact(BaseContact.buildKey(0, sendID));
				break;
			case 100:
				contact = SdkCore.getInstance().getSocialContext().getContact(BaseContact.buildKey(0, sendID));
				break;
			default:
				throw new RuntimeException("getSenderObject" + msg.toString());
		}

		return contact;
	}

	public void sendText(ChatSendRequest req) {
		String hashKey = req.getHashKey();
		ValueHolder holder = BaseContact.parseKey(hashKey);

		String sendID = SdkCore.getInstance().getUserInfo().getZmIdText();

		int recType = holder.value;
		String recID = holder.text;
		String msgString = req.getText();
		// Client and server time get the same value. Send state 1 makes setDataFromJson build the
		// fingerprint from client time, which is why ids and times are set before the payload.
		int ts = nextTimestamp();

		ChatMsg msg = new ChatMsg();
		msg.setSendId(sendID);
		msg.setRecType(recType);
		msg.setRecId(recID);
		msg.setClientTime(ts);
		msg.setServerTime(ts);
		msg.setMsgId(0);
		msg.setSendState(1);
		msg.setDataFromJson(msgString);
		msg.setRead(false);
		msg.setSent(false);
		msg.setSelected(true);
		// The message is first shown and stored locally, then queued with the chat manager, and
		// only then sent.
		dispatchMessage(msg);
		SdkCore.getInstance().getChatManager().addTask(hashKey, msg);

		routeMessage(recType, recID, msg);
	}

	public void sendAudio(ChatSendRequest req) {
		String hashKey = req.getHashKey();
		ValueHolder holder = BaseContact.parseKey(hashKey);

		String audioPath = req.getAudioPath();
		int ts = nextTimestamp();
		int duration = req.getDuration();
		String dstPath = AudioEncryptUtil.encryptAudio(audioPath, duration, FileManager.getDirPath("U_AUDIO"));

		// A failed encryption, or a missing hash below, stops here with a toast; nothing is stored
		// or sent.
		if (dstPath == null) {
			SdkCore.getInstance().showToast(R.string.record_data_error_cannot_send_msg);
			return;
		}

		String fileHash = FileUtils.getFileHashName(dstPath);
		if (null == fileHash) {
			Logger.error("ChatMsgMgrBG audio getFileHash null");
			SdkCore.getInstance().showToast(R.string.record_data_error_cannot_send_msg);
			return;
		}

		JSONObject msgString = new JSONObject();
		try {
			msgString.put("span_type", 4);
			msgString.put("audio_hash", fileHash);
			// Only the name after the last slash goes into the payload: "/a/b/c.dat" gives
			// "c.dat".
			String path = dstPath.substring(dstPath.lastIndexOf("/") + 1);
			msgString.put("encrypt_file_name", path);
			msgString.put("duration", duration);

			ChatMsg msg = new ChatMsg();
			msg.setRecType(holder.value);
			msg.setRecId(holder.text);
			// setSendId(int) stores the numeric id as text.
			msg.setSendId(SdkCore.getInstance().getUserInfo().zmId);
			msg.setClientTime(ts);
			msg.setServerTime(ts);
			msg.setMsgId(0);
			msg.setMsgServerId(0);
			msg.setSendState(1);
			msg.setDataFromJson(msgString);
			msg.setSent(false);
			msg.setSelected(true);
			msg.setRead(false);
			// updateAudioText gives its row the text once the translation answers.
			addToSendLists(fileHash, msg);
			dispatchMessage(msg);

			// The upload task gets both the encrypted file path and the original recording path.
			FriendAudioSender audioSender = new FriendAudioSender(SdkCore.getInstance(), SdkCore.getInstance().getUserInfo().zmId, hashKey, dstPath, msg, req.getAudioPath());
			SdkCore.getInstance().getFriendUploader().addTask(audioSender);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static int lastTime = 0;

	/**
	 * Returns seconds that strictly increase across every call, shared by all instances. If the
	 * clock has not passed the last value, that value plus one is used. Two sends at clock 1000
	 * get 1000 and 1001, and a third at clock 1001 gets 1002, which keeps the time-based
	 * fingerprints of local messages distinct.
	 */
	public static int nextTimestamp() {
		final int nowSeconds = TimeUtils.tickElapsedSeconds();

		if (lastTime >= nowSeconds) {
			++lastTime;
		} else {
			lastTime = nowSeconds;
		}

		return lastTime;
	}

	public void sendToTarget(String hashKey, ChatMsg msg) {
		ValueHolder holder = BaseContact.parseKey(hashKey);
		routeMessage(holder.value, holder.text, msg);
	}

	private void routeMessage(int reveType, String receId, ChatMsg cmsg) {
		Logger.info("ChatMsgMgr sendMsgToNs type =" + reveType);
		// Type 0 goes to SingleChatProtocol and type 100 to RoomChatProtocol, both with the
		// receiver id parsed as an int. Other types are dropped after the log line.
		switch (reveType) {
			case 0:
				SingleChatProtocol.receive(SdkCore.getInstance(), reveType, Integer.parseInt(receId), cmsg);
				break;
			case 100:
				RoomChatProtocol.sendChatMessage(SdkCore.getInstance(), Integer.parseInt(receId), cmsg);
				break;
			default:
				break;
		}
	}

	public void sendItem(String chatHashKey, int itemID, int count) {
		ValueHolder holder = BaseContact.parseKey(chatHashKey);
		// Items are sent only for type-0 keys; any other key does nothing.
		switch (holder.value) {
			case 0:
				SendItemTask.sendItem(SdkCore.getInstance(), chatHashKey, itemID, count);
				break;
			default:
				break;
		}
	}

	public void addToLists(String hashKey, ChatMsg msg) {
		HashList<String, ChatMsg> arrayList = m_msgLists.get(hashKey);
		if (arrayList == null) {
			arrayList = new HashList<>();
			m_msgLists.put(hashKey, arrayList);
		} else {
			// A message whose fingerprint is already listed is skipped, and the first instance is
			// kept.
			if (arrayList.containsKey(msg.getFingerprint())) {
				return;
			}
		}

		arrayList.put(msg.getFingerprint(), msg);
	}

	public void addToSendLists(String hashKey, ChatMsg msg) {
		HashList<String, ChatMsg> arrayList = m_sendMsgLists.get(hashKey);
		if (arrayList == null) {
			arrayList = new HashList<>();
			m_sendMsgLists.put(hashKey, arrayList);
		} else {
			if (arrayList.containsKey(msg.getFingerprint())) {
				return;
			}
		}

		arrayList.put(msg.getFingerprint(), msg);
	}

	public LinkedList<ChatMsg> getMsgList(String hashKey) {
		HashList<String, ChatMsg> arrayList = m_msgLists.get(hashKey);
		// Returns null, not an empty list, when the key has no entry.
		return arrayList != null ? arrayList.values() : null;
	}

	public void removeMsgList(String hashKey) {
		m_msgLists.remove(hashKey);
	}

	public LinkedList<ChatMsg> getSendMsgList(String hashKey) {
		HashList<String, ChatMsg> arrayList = m_sendMsgLists.get(hashKey);
		return arrayList != null ? arrayList.values() : null;
	}

	public void removeSendMsgList(String hashKey) {
		m_sendMsgLists.remove(hashKey);
	}

	public void updateAudioUrl(String hashKey, String url, int duration) {
		Logger.info("audio url update");
		SdkCore.getInstance().getChannelInfo().getAudioDb().saveAudio(hashKey, url, duration);
		LinkedList<ChatMsg> lists = getMsgList(hashKey);
		// Only the first listed message is used, for its contact key and its local audio path. No
		// download is queued when that path is empty.
		if (lists != null && lists.size() > 0) {
			ChatMsg msg = lists.get(0);
			String contactKey = msg.getContactKey();
			String localPath = msg.getAudioPath();
			if (!TextUtils.isEmpty(localPath)) {
				AudioDownloadTask task = new AudioDownloadTask(contactKey, url, localPath, hashKey);
				SdkCore.getInstance().getFriendDownloader().addTask(task);
			}
		} else {
			Logger.info("audio getResourceMap null");
		}
	}

	public void postMsgRefresh(ChatMsg msg) {
		ChatEvent ev = new ChatEvent().setType(3);
		ev.setMsg(msg);
		dispatch(ev);
	}

	public void postRefresh() {
		ChatEvent ev = new ChatEvent().setType(0);
		dispatch(ev);
	}

	/**
	 * Event types sent here are -1 on registration, 0 full refresh, 1 new message, 2 chat entered,
	 * 3 one message refreshed and 4 update for a hash key.
	 */
	private void dispatch(ChatEvent ev) {
		for (int i = 0; i < mEventHandlers.size(); i++) {
			ChatEventCallback handler = mEventHandlers.getByPosition(i);
			handler.onResult(ev);
		}
	}

	public void registerHandler(String key, ChatEventCallback handler) {
		// The new handler gets its type -1 event directly, before it is stored with the others.
		handler.onResult(new ChatEvent().setType(-1));
		mEventHandlers.put(key, handler);
	}

	public void unregisterHandler(String key) {
		mEventHandlers.remove(key);
	}

	public void clearChatKey() {
		curChatHashKey = null;
	}

	public void resetChatKey() {
		// Same effect as clearChatKey.
		curChatHashKey = null;
	}

	/**
	 * Drops every cached message list and the current chat key. Registered handlers stay.
	 */
	public void clear() {
		m_msgLists.clear();
		m_sendMsgLists.clear();
		curChatHashKey = null;
	}

	public void updateSendState(String key, int sendState) {
		LinkedList<ChatMsg> lists = getMsgList(key);
		if (lists != null) {
			// Each listed message receives the value through setSendType. When the key has no
			// list, no refresh is posted.
			for (ChatMsg next : lists) {
				next.setSendType(sendState);
			}
			postRefresh();
		}
	}

	public void updateAudioText(String key, String text) {
		Logger.info("audio text update");
		SdkCore.getInstance().getChannelInfo().getAudioDb().saveTranslation(key, text);
		LinkedList<ChatMsg> sendChatMsgs = getSendMsgList(key);
		if (sendChatMsgs != null) {
			for (ChatMsg next : sendChatMsgs) {
				ChatContent chatContent = next.getParsedData().getContent();
				if (chatContent instanceof AudioChatContent) {
					AudioChatContent audioChatContent = (AudioChatContent) chatContent;
					audioChatContent.setText(text);
				}
			}

			postRefresh();
			// The list is dropped after one use, so a later translation for the same key only
			// reaches the database.
			removeSendMsgList(key);
		}
	}

	public void updateAudioInfo(String key, String text) {
		// Stores the translation only; no message is changed and no event is sent.
		SdkCore.getInstance().getChannelInfo().getAudioDb().saveTranslation(key, text);
	}
}
