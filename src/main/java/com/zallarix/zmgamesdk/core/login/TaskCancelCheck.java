/*
 * Lets PreLoginData.fetch poll a LoginTask's cancel flag through CancelCheck.
 */
package com.zallarix.zmgamesdk.core.login;

class TaskCancelCheck implements CancelCheck {

	final LoginTask task;
	
	TaskCancelCheck(LoginTask task) {
		this.task = task;
	}

	@Override
	public boolean isCancelled() {
		return task.isCancelled();
	}

}
