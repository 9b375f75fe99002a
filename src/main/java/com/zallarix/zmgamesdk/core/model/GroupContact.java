/*
 * Group contact whose target is the numeric group id and whose key is "100&gid", so group 5 gives
 * "100&5"; syncAll removes the group and its messages.
 */
package com.zallarix.zmgamesdk.core.model;

import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.session.SocialContext;
import com.zallarix.zmgamesdk.database.DatabaseManager;

/**
 * 群联系人
  */
public class GroupContact extends BaseContact<Integer> {
	
	public GroupContact(@NonNull Integer gid) {
		super(TYPE_GROUP, gid);
	}
	
	@Override
	public String getDisplayName() {
		// Groups have no display name here, so callers get null.
		return null;
	}

	@Override
	public String getKey() {
		return buildKey(type, target.intValue());
	}
	
	/**
	 * Cancels the key's pending sends, drops the group and clears this key's message table.
	 */
	public void syncAll() {
		SdkCore core = SdkCore.getInstance();
		core.getChatManager().cancelTasksFor(getKey());
		SocialContext context = core.getSocialContext();
		context.removeGroup(target.intValue());
		DatabaseManager dbManager = core.getChannelInfo();
		dbManager.getMsgDB(getKey()).clearTable();
	}
	
}
