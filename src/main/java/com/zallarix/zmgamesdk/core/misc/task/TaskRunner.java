/*
 * Thread whose run calls its owner's doWork once, discarding the result.
 */
package com.zallarix.zmgamesdk.core.misc.task;

class TaskRunner extends Thread {
	final ThreadTask owner;

	TaskRunner(ThreadTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.doWork();
	}
}
