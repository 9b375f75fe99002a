package com.zallarix.zmgamesdk.core.misc.task;

class LoopThread extends Thread {
	final PeriodicTask owner;

	LoopThread(PeriodicTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// onStart and onStop both run on this thread.
		owner.onStart();
		// A loop that stopNow detached ends too, even when start has set running again for the
		// next one.
		while (owner.running && owner.worker == this) {
			if (owner.doWork()) {
				// After work, 80 idle polls of 50 ms (4 s) must pass before stopWhenIdle ends the
				// loop.
				owner.idleCount = 80;
				if (owner.interval != 0)
					owner.sleep(owner.interval);
			} else if (owner.sleepEnabled) {
				if (owner.idleCount > 0) {
					--owner.idleCount;
					owner.sleep(50);
				} else if (owner.stopWhenIdle) {
					// Reached only once idleCount has counted down to 0.
					break;
				} else {
					owner.sleep(50);
				}
			}
		}
		// Cleared here too, so a loop that ended on idle can be started again; a detached loop
		// leaves the flag to the loop that replaced it.
		if (owner.worker == this) {
			owner.running = false;
		}
		owner.onStop();
	}
}
