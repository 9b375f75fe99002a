/*
 * Holds one chat message's routing ids, times, send and display flags, and raw payload bytes, and
 * turns the payload into a ParsedMsgData only when ensureParsed is first called. setData also
 * builds the fingerprint that ChatMsgList and ChatMsgManager use as the duplicate key. Because of
 * that, the sender id, the times, the send state and the server id must be set before the payload.
 * Helpers derive a sender or contact key from the receiver type (0 or 100) and from whether the
 * current user sent the message. isTimeGap decides when a time header is shown.
 */
package com.zallarix.zmgamesdk.core.chatMsg;

import android.text.SpannableString;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.json.ChatMsgJsonUtil;
import com.zallarix.zmgamesdk.core.chatMsg.parser.ChatMsgParser;
import com.zallarix.zmgamesdk.core.chatMsg.parser.ParsedMsgData;
import com.zallarix.zmgamesdk.core.misc.CompareUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.model.BaseContact;

import java.util.Arrays;

import org.json.JSONObject;

public class ChatMsg {
	private String m_sendID = "";
	/**
	 * Stays -1 until set; isSend and getContactKey handle only 0 and 100.
	 */
	private int m_recType = -1;
	private String m_recID = "";
	private int m_clientTime = 0;
	private int m_serverTime = 0;
	private int m_msgID = 0;
	private int m_msgServerId = 0;
	private boolean m_isRead = false;
	private boolean m_isSent = false;
	private boolean m_selected = false;
	/**
	 * Read by setData: state 2 makes the fingerprint use server time, and any other value makes it
	 * use client time.
	 */
	private int m_sendState = -1;
	private byte[] m_data = null;
	private String m_msgFingerprint = null;
	private boolean m_audioReady = false;
	private boolean m_beingUploaded = false;
	private boolean m_isDownloading = false;
	private boolean m_forbidSend = false;
	/**
	 * Defaults to 1; ChatMsgManager.updateSendState writes its value here.
	 */
	private int m_sendType = 1;
	private boolean m_isShowClientTime = false;
	private String m_serverTimeStr = "";
	private int m_msgViewHolderType = 0;
	private boolean m_isSysTop = false;
	private boolean m_isLocalGenMsg = false;
	private boolean m_isPlaying = false;
	private boolean m_isReceived = false;
	private boolean m_isOutTime = false;
	private int m_readTime = 0;
	private int m_status = 0;
	private int m_subType = 0;
	private boolean m_isOutgoing = false;
	private boolean m_isSync = false;
	//存放解析后的数据
	private ParsedMsgData m_parseMsgData;

	public String getSendId() {
		return m_sendID;
	}

	public void setSendId(String send_id) {
		m_sendID = send_id;
	}

	public void setSendId(int send_id) {
		m_sendID = String.valueOf(send_id);
	}

	public String getRecId() {
		return m_recID;
	}

	public void setRecId(String rec_id) {
		m_recID = rec_id;
	}

	public int getRecType() {
		return m_recType;
	}

	public void setRecType(int rec_type) {
		m_recType = rec_type;
	}

	public int getClientTime() {
		return m_clientTime;
	}

	public void setClientTime(int client_time) {
		m_clientTime = client_time;
	}

	public int getServerTime() {
		return m_serverTime;
	}

	public void setServerTime(int server_time) {
		m_serverTime = server_time;
		// The relative-time text is formatted once here, using the SdkCore context, and changes
		// only when the server time is set again.
		m_serverTimeStr = TimeUtils.formatRelativeSeconds(server_time, SdkCore.getInstance().getContext());
	}

	public String getServerTimeStr() {
		return m_serverTimeStr;
	}

	public int getMsgId() {
		return m_msgID;
	}

	public void setMsgId(int msg_id) {
		m_msgID = msg_id;
	}

	public int getMsgServerId() {
		return m_msgServerId;
	}

	public void setMsgServerId(int msg_server_id) {
		m_msgServerId = msg_server_id;
	}

	public boolean isRead() {
		return m_isRead;
	}

	public void setRead(boolean is_read) {
		this.m_isRead = is_read;
	}

	public boolean isSent() {
		return m_isSent;
	}

	public void setSent(boolean is_sent) {
		this.m_isSent = is_sent;
	}

	public boolean isSelected() {
		return m_selected;
	}

	public void setSelected(boolean selected) {
		this.m_selected = selected;
	}

	public int getSendState() {
		return m_sendState;
	}

	public void setSendState(int send_state) {
		m_sendState = send_state;
	}

	public byte[] getData() {
		return m_data;
	}

	/**
	 * The fingerprint is computed from the fields as they stand now, so the sender id, the time
	 * and the server id must be set first. An empty sender, or a chosen time of zero or less,
	 * throws from makeFingerprint. New data does not clear a payload that was already parsed.
	 */
	public void setData(byte[] data) {
		m_data = data;

		if (m_sendState == 2) {
			m_msgFingerprint = makeFingerprint(m_sendID, m_serverTime, m_msgServerId);
		} else {
			m_msgFingerprint = makeFingerprint(m_sendID, m_clientTime, m_msgServerId);
		}
	}

	public void setUploaded(boolean uploaded) {
		m_beingUploaded = uploaded;
	}

	public boolean isUploaded() {
		return m_beingUploaded;
	}

	public void setDownloaded(boolean downloading) {
		m_isDownloading = downloading;
	}

	public boolean isDownloaded() {
		return m_isDownloading;
	}

	public void setForbidSend(boolean forbidSend) {
		m_forbidSend = forbidSend;
	}

	public boolean isForbidSend() {
		return m_forbidSend;
	}

	public boolean isLocalGenMsg() {
		return m_isLocalGenMsg;
	}

	public void setLocalGenMsg(boolean localGenMsg) {
		m_isLocalGenMsg = localGenMsg;
	}

	public boolean isPlaying() {
		return m_isPlaying;
	}

	public void setPlaying(boolean playing) {
		m_isPlaying = playing;
	}

	public void setReceived(boolean received) {
		m_isReceived = received;
	}

	public void setOutTime(boolean outTime) {
		m_isOutTime = outTime;
	}

	public void setReadTime(int readTime) {
		m_readTime = readTime;
	}

	public boolean isSysTop() {
		return m_isSysTop;
	}

	public void setStatus(int status) {
		m_status = status;
	}

	public void setSubType(int subType) {
		m_subType = subType;
	}

	public void setOutgoing(boolean outgoing) {
		m_isOutgoing = outgoing;
	}

	// True for messages that came by the history sync rather than live.
	public void setSync(boolean sync) {
		m_isSync = sync;
	}

	public void setDataFromJson(String content) {
		setData(ChatMsgJsonUtil.toBytes(content));
	}

	public void setDataFromJson(JSONObject jsonObject) {
		setData(ChatMsgJsonUtil.jsonToBytes(jsonObject));
	}

	/**
	 * For example, sender "1234", time 500 and server id 0 give "1234", "500" and "0" joined with
	 * hyphens between them.
	 */
	private static String makeFingerprint(String sender_id, int client_time, int server_id) {
		if (TextUtils.isEmpty(sender_id))
			throw new RuntimeException("makeFingerprint m_sendID not init");
		if (client_time <= 0)
			throw new RuntimeException("makeFingerprint m_clientTime not init");

		return CompareUtils.join(sender_id, "-", String.valueOf(client_time), "-", String.valueOf(server_id));
	}

	public String getFingerprint() {
		return m_msgFingerprint;
	}

	@Override
	public String toString() {
		return "ChatMsg{" +
				"mSendID='" + m_sendID + '\'' +
				", mRecType=" + m_recType +
				", mRecID='" + m_recID + '\'' +
				", mClientTime=" + m_clientTime +
				", mServerTime=" + m_serverTime +
				", mMsgID=" + m_msgID +
				", mMsgServerId=" + m_msgServerId +
				", mIsRead=" + m_isRead +
				", mSendState=" + m_sendState +
				", mData=" + Arrays.toString(m_data) +
				", mMsgFingerprint='" + m_msgFingerprint + '\'' +
				", m_serverTimeStr='" + m_serverTimeStr + '\'' +
				", mMsgViewHolderType=" + m_msgViewHolderType +
				", mParseMsgData=" + m_parseMsgData +
				'}';
	}

	public void setViewType(int viewType) {
		m_msgViewHolderType = viewType;
	}

	public int getViewType() {
		return m_msgViewHolderType;
	}

	/**
	 * View types 3 and 4 count as audio rows.
	 */
	public boolean isAudioType() {
		return m_msgViewHolderType == 4 || m_msgViewHolderType == 3;
	}

	/**
	 * Handles only receiver types 0 and 100. The sender id must be numeric, and it is compared
	 * with the current user's numeric id. Any other type throws.
	 */
	public boolean isSend() {
		switch (getRecType()) {
			case 0:
			case 100:
				int sendId = Integer.parseInt(getSendId());
				return sendId == SdkCore.getInstance().getUserInfo().zmId;
			default:
				throw new RuntimeException("ChatMsg isSend type =" + getRecType());
		}
	}

	/**
	 * Parses at most once. If the data is null nothing happens and the parsed holder stays null,
	 * so getSpannable, getText, getParsedData and getAudioPath need data to be set beforehand.
	 */
	public void ensureParsed() {
		if (m_data != null && m_parseMsgData == null) {
			m_parseMsgData = ChatMsgParser.parse(m_data, this);
		}
	}

	public SpannableString getSpannable() {
		ensureParsed();
		return m_parseMsgData.getSpannable();
	}

	public String getText() {
		ensureParsed();
		return m_parseMsgData.getText();
	}

	public ParsedMsgData getParsedData() {
		ensureParsed();
		return m_parseMsgData;
	}

	/**
	 * The current user's own messages get contact type 99 and anyone else's get type 0, both keyed
	 * by the sender id.
	 */
	public String getSenderKey() {
		if (m_sendID.equals(SdkCore.getInstance().getUserInfo().getZmIdText())) {
			return BaseContact.buildKey(99, m_sendID);
		} else {
			return BaseContact.buildKey(0, m_sendID);
		}
	}

	/**
	 * @return 返回与uc，rc联系人对话的历史查询key,如果type不匹配返回null;
	 */
	public String getContactKey() {
		String key = null;
		// For type 0 the key names the other party: the receiver when the current user sent the
		// message, the sender otherwise. Type 100 always uses the receiver id.
		switch (getRecType()) {
			case 0:
				if (isSend()) {
					key = BaseContact.buildKey(getRecType(), getRecId());
				} else {
					key = BaseContact.buildKey(getRecType(), getSendId());
				}
				break;
			case 100:
				key = BaseContact.buildKey(getRecType(), getRecId());
				break;
			default:
		}

		return key;
	}

	public void setAudioReady(boolean audioReady) {
		this.m_audioReady = audioReady;
	}

	public boolean isAudioReady() {
		return m_audioReady;
	}

	public void setSendType(int sendType) {
		m_sendType = sendType;
	}

	public int getSendType() {
		return m_sendType;
	}

	public void setShowClientTime(boolean showClientTime) {
		m_isShowClientTime = showClientTime;
	}

	public boolean isShowClientTime() {
		return m_isShowClientTime;
	}

	public String getAudioPath() {
		ensureParsed();
		return m_parseMsgData.getAudioPath();
	}

	/**
	 * Unlike setData, this always uses server time whatever the send state is, and it throws if
	 * the sender or the server time is unset.
	 */
	public void refreshFingerprint() {
		m_msgFingerprint = makeFingerprint(m_sendID, m_serverTime, m_msgServerId);
	}

	/**
	 * True when the two times, in seconds, differ by more than 600 either way: 1000 and 1601 are a
	 * gap, while 1000 and 1600 are not.
	 */
	public static boolean isTimeGap(int time_before, int time_after) {
		boolean isGap = Math.abs(time_before - time_after) > 10 * 60;
		return isGap;
	}
}
