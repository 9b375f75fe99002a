/*
 * Runnable that queues an async notification of the friend's listeners and then asks the social
 * context's friend list manager to refresh all entries.
 */
package com.zallarix.zmgamesdk.core.model;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.session.SocialContext;

class FriendRefreshTask implements Runnable {
	
	final FriendContact target;
	
	FriendRefreshTask(FriendContact target) {
		this.target = target;
	}
	
	@Override
	public void run() {
		target.notifyAsync();
		SdkCore core = SdkCore.getInstance();
		SocialContext context = core.getSocialContext();
		context.getFriendListManager().refreshAll();
	}
 }
