/*
 * Runs on the handler's thread: message 1 shows the controller's progress, and message 2 hides it,
 * clears the running flag and fires the finish callback.
 */
package com.zallarix.zmgamesdk.account.controller;

import android.os.Handler;
import android.os.Message;

class LogoutHandler extends Handler {
	final LogoutController controller;

	LogoutHandler(LogoutController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			controller.hideProgress();
			controller.running = false;
			if (controller.callback != null) {
				controller.callback.onLogoutFinished();
				// The callback is cleared after it fires, so a repeated message 2 does not notify
				// again.
				controller.callback = null;
			}
			return;
		}

		if (msg.what == 1) {
			controller.showProgress();
			return;
		}
	}
}
