/*
 * Keeps chat messages keyed by fingerprint in positional order and refuses a message whose
 * fingerprint is already present. add places messages newest first by server time, breaks ties by
 * the higher server id, and sets whether the message shows a time header. addReverse uses the
 * opposite, oldest-first order and leaves that flag alone.
 */
package com.zallarix.zmgamesdk.core.chatMsg;

import com.zallarix.zmgamesdk.core.misc.collections.HashList;

public class ChatMsgList {
	private HashList<String, ChatMsg> m_list = new HashList<>();

	public int size() {
		return m_list.size();
	}

	public boolean contains(String fingerprint) {
		return m_list.containsKey(fingerprint);
	}

	public int indexOfKey(String fingerprint) {
		return m_list.indexOfKey(fingerprint);
	}

	public ChatMsg getByPosition(int position) {
		return m_list.getByPosition(position);
	}

	public ChatMsg getLast() {
		return m_list.getLast();
	}

	public ChatMsg getFirst() {
		return m_list.getFirst();
	}

	public void remove(String key) {
		m_list.remove(key);
	}

	public void clear() {
		m_list.clear();
	}

	public void add(ChatMsg msg) {
		add(msg, false);
	}

	/**
	 * fromEnd only picks the scan direction; both scans aim at the same newest-first order.
	 */
	public void add(ChatMsg msg, boolean fromEnd) {
		if (!contains(msg.getFingerprint())) {
			insertSorted(msg, fromEnd);
		}
	}

	private void insertSorted(ChatMsg msg, boolean fromEnd) {

		int size = m_list.size();
		int pos = 0;
		if (size > 0) {
			if (fromEnd) {//从后往前查
				int i;
				for (i = size - 1; i >= 0; i--) {
					ChatMsg temp = m_list.getByPosition(i);
					if (msg.getServerTime() < temp.getServerTime()
							|| msg.getServerTime() == temp.getServerTime()
							&& msg.getMsgServerId() < temp.getMsgServerId()) {
						break;
					}
				}
				// The loop stops at the last entry newer than msg, so msg goes right after it. If
				// there is none, i ends at -1 and msg goes first.
				pos = i + 1;
			} else {//从前往后遍历
				for (pos = 0; pos < size; pos++) {
					ChatMsg temp = m_list.getByPosition(pos);
					if (msg.getServerTime() > temp.getServerTime()) {
						break;
					}

					// A message with server id 0 never stops the scan on a tie, so it lands after
					// every entry with the same time.
					if (msg.getServerTime() == temp.getServerTime() && msg.getMsgServerId() != 0 && msg.getMsgServerId() >= temp.getMsgServerId()) {
						break;
					}
				}
			}
		}

		m_list.insert(msg.getFingerprint(), pos, msg);

		int newSize = m_list.size();
		// The header is shown for the only message, or when the next, older message is more than
		// 600 seconds earlier: 1000 placed before 300 shows it. A message placed last keeps its
		// earlier flag.
		if (newSize <= 1) {
			msg.setShowClientTime(true);
		} else {
			if (++pos < newSize) {
				ChatMsg temp = m_list.getByPosition(pos);
				msg.setShowClientTime(ChatMsg.isTimeGap(temp.getServerTime(), msg.getServerTime()));
			}
		}
	}

	public void addReverse(ChatMsg msg) {
		if (!contains(msg.getFingerprint())) {
			insertReverse(msg, true);
		}
	}

	public void insertReverse(ChatMsg msg, boolean isGet) {
		int size = m_list.size();
		int i = 0;
		int pos = 0;
		if (size > 0) {
			// Both branches give oldest-first order, and in both a message with server id 0 goes
			// after the entries that share its time.
			if (isGet) {
				for (i = size - 1; i >= 0; i--) {
					ChatMsg temp = m_list.getByPosition(i);
					if (msg.getServerTime() > temp.getServerTime()) {
						break;
					}

					if (msg.getServerTime() == temp.getServerTime() &&
							(msg.getMsgServerId() == 0 || msg.getMsgServerId() > temp.getMsgServerId())) {
						break;
					}
				}
				pos = i + 1;
			} else {
				for (i = 0; i < size; i++) {
					ChatMsg temp = m_list.getByPosition(i);
					if (msg.getServerTime() < temp.getServerTime()) {
						break;
					}

					if (msg.getServerTime() == temp.getServerTime() && msg.getMsgServerId() != 0 && msg.getMsgServerId() < temp.getMsgServerId()) {
						break;
					}
				}
				pos = i;
			}
		}

		m_list.insert(msg.getFingerprint(), pos, msg);
	}
}
