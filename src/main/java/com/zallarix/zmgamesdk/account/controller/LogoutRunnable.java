/*
 * Performs the core logout, optionally clearing local data, then sends message 2 so the handler
 * finishes on its own thread.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class LogoutRunnable implements Runnable {

	final LogoutController controller;
	final boolean clearLocal;
	/**
	 * Caller-supplied System.currentTimeMillis value, used only to log how long the logout took.
	 */
	final long startTime;
	
	LogoutRunnable(LogoutController controller, boolean clearLocal, long startTime) {
		this.controller = controller;
		this.clearLocal = clearLocal;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		SdkCore.getInstance().logout(clearLocal);
		controller.handler.sendEmptyMessage(2);
		
		long timeCost = System.currentTimeMillis() - startTime;
		Logger.info("LogoutController, logout, timeCost: " + timeCost + "ms.");
	}

}
