/*
 * Delivers a fetch result on whichever thread runs it; GetAchievementController posts it to the
 * main thread. Code 0 calls onSuccess with the message, and any other code calls onFailure with
 * the code and message.
 */
package com.zallarix.zmgamesdk.achievement;

import com.zallarix.zmgamesdk.achievement.callback.AchievementCallback2;

class PostResultRunnable implements Runnable {
	final GetAchievementController owner;
	final int code;
	final AchievementCallback2 callback;
	final String message;

	PostResultRunnable(GetAchievementController owner, int code, AchievementCallback2 callback, String message) {
		this.owner = owner;
		this.code = code;
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		if(code == 0)
			callback.onSuccess(message);
		else
			callback.onFailure(code, message);
	}
}
