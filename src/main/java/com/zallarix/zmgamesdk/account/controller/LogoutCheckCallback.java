/*
 * After logout, reports cancel to the ServiceItemController that the step callback belongs to.
 */
package com.zallarix.zmgamesdk.account.controller;

class LogoutCheckCallback implements LogoutListener {
	final LogoutStepCallback step;

	LogoutCheckCallback(LogoutStepCallback _step) {
		this.step = _step;
	}

	@Override
	public void onLogoutFinished() {
		step.controller.callback.onCancel();
	}
}
