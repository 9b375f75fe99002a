/*
 * Models one conversation with a display name, an unread count, a priority and a flag. It keeps a
 * keyed list of ConversationCallback listeners: register calls each new one at once, and
 * notifyAsync calls all of them later through ConversationNotifier. compareItems orders
 * conversations by the contacts the social context holds for their ids, then by the flag, the
 * priority and the friend order. saveAndNotify removes the conversation from the session manager's
 * recents and from the key database.
 */
package com.zallarix.zmgamesdk.core.model;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.BaseFriendView;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;

/***会话信息*/
public class ConversationItem implements Listenable {
	/**会话ID*/
	private String id;
	/***显示的名称*/
	private String name;
	/***未读信息数量*/
	private int unreadCount;
	/***排序优先级，越大越靠前*/
	private int priority;
	private boolean flagged = false;
	
	protected HashList<String, ConversationCallback> listeners;
	
	/**
	 * Both ids must resolve to a contact in the social context, because the results are
	 * dereferenced. A friend whose online state is 2 sorts first; the left side is checked first,
	 * so when both are at state 2 the result is -1.
	 */
	public static int compareItems(ConversationItem lhs, ConversationItem rhs) {
		int result = 1;
		BaseContact left = SdkCore.getInstance().getSocialContext().getContact(lhs.getId());
		BaseContact right = SdkCore.getInstance().getSocialContext().getContact(rhs.getId());
		if (left.getType() == BaseContact.TYPE_FRIEND && ((FriendContact)left).getOnlineState() == 2) {
			result = -1;
		} else if (right.getType() == BaseContact.TYPE_FRIEND && ((FriendContact)right).getOnlineState()== 2) {
			result = 1;
		} else {
			boolean leftFlag = lhs.flagged;
			boolean rightFlag = rhs.flagged;
			if (leftFlag || rightFlag) {
				// Computes rightFlag minus leftFlag: only left flagged gives 0 - 1 = -1 (left
				// first), only right flagged gives 1, and both flagged give 0.
				result = (!rightFlag ? 0 : 1) - (!leftFlag ? 0 : 1);
			} else if (lhs.getPriority() > rhs.getPriority()) {
				result = -1;
			} else if (lhs.getPriority() < rhs.getPriority()) {
				result = 1;
			} else {
				// At equal priority, two friends fall to compareFriends and any other pair ties at
				// 0.
				if (left.getType() == BaseContact.TYPE_FRIEND && right.getType() == BaseContact.TYPE_FRIEND) {
					result = FriendContact.compareFriends(
							(FriendContact)left, (FriendContact)right);
				} else {
					result = 0;
				}
			}
		}
		return result;
	}
	
	public ConversationItem(String id) {
		this.id = id;
		this.listeners = new HashList<String, ConversationCallback>();
	}
	
	public String getId() {
		return id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setUnreadCount(int count) {
		this.unreadCount = count;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public int getUnreadCount() {
		return unreadCount;
	}
	
	public void clearUnread() {
		this.unreadCount = 0;
	}
	
	public void incrementUnread() {
		this.unreadCount++;
	}
	
	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
	
	public void notifyAsync() {
		ThreadUtil.runAsync(new ConversationNotifier(this));
	}
	
	public void saveAndNotify() {
		SdkCore core = SdkCore.getInstance();
		// Takes the item out of the session manager's recent list and deletes its recent entry
		// from the key database; listeners are not notified here.
		core.getChatSessionManager().removeRecent(this);
		core.getChannelInfo().getKeyDb().deleteRecent(getId());
	}
	
	public void register(String compoundKey, ConversationCallback r) {
		listeners.put(compoundKey, r);
		// The new callback is called at once with this item.
		r.onChanged(getId(), this);
	}
	
	public void unregister(String key) {
		listeners.remove(key);
	}
	
	public void registerWith(String model, BaseFriendView view,	Object r) {
		// r must implement ConversationCallback or the cast throws; the view gets this item as a
		// Listenable so it can remove the listener later by model.
		register(model, (ConversationCallback)r);
		if (view != null) {
			view.addListener(model, this);
		}
	}
	
	public void unregisterWith(String model, BaseFriendView v) {
		unregister(model);
	}

	@Override
	public void removeListener(String key) {
		unregister(key);
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
