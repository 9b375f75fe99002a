/*
 * Holds a task's worker thread: start runs doWork once on a new TaskRunner, waitForStop joins and
 * clears it, detach drops it unjoined.
 */
package com.zallarix.zmgamesdk.core.misc.task;

abstract class ThreadTask {
	protected Thread worker = null;

	protected abstract boolean doWork();

	public boolean start() {
		worker = new TaskRunner(this);
		worker.start();
		return true;
	}

	public void waitForStop() {
		if (worker != null) {
			try {
				worker.join();
			} catch (InterruptedException e) {
			}
			worker = null;
		}
	}

	void detach() {
		if (worker != null) {
			worker = null;
		}
	}
}
