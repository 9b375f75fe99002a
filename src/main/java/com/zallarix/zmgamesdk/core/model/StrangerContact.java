/*
 * Contact for a user who is not a friend, keyed as "99&id", with visibility, blocked and starred
 * flags and a fallback name.
 */
package com.zallarix.zmgamesdk.core.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class StrangerContact extends BaseContact<String> {
	
	private boolean visible = true;
	private boolean blocked = false;
	private boolean starred = false;
	private String fallbackName = "";
	
	public StrangerContact(@NonNull String id) {
		super(TYPE_STRANGER, id);
	}
	
	@Override
	public String getKey() {
		return FriendContact.buildKey(type, target);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setDetails(boolean starred, boolean blocked, String fallback) {
		this.starred = starred;
		this.blocked = blocked;
		this.fallbackName = fallback;
	}
	
	public boolean isBlocked() {
		return blocked;
	}
	
	public boolean isStarred() {
		return starred;
	}
	
	public String getFallbackName() {
		return fallbackName;
	}

	@Override
	public String getDisplayName() {
		// Falls back to the name given through setDetails when the unique id is null or empty.
		String name = getUniqueId();
		if (TextUtils.isEmpty(name))
			name = getFallbackName();
		return name;
	}
	
}
