/*
 * Runs doWork over and over on a LoopThread, sharing the running flag and the inherited worker
 * reference with it. After work the loop sleeps interval milliseconds, none at 0; when nothing was
 * done it naps 50 ms, and a stopWhenIdle task ends once 80 naps pass without work. stop joins the
 * thread, while stopNow only detaches it.
 */
package com.zallarix.zmgamesdk.core.misc.task;

import android.os.SystemClock;

public abstract class PeriodicTask extends ThreadTask {
	boolean running = false;
	int idleCount = 0;
	int interval = 50; // default 50 ms
	boolean stopWhenIdle = false;
	boolean sleepEnabled = true;

	public PeriodicTask(boolean stopWhenIdle) {
		this.stopWhenIdle = stopWhenIdle;
	}

	@Override
	public boolean start() {
		boolean started = false;
		if (!running) {
			worker = new LoopThread(this);
			// Idle credit starts at zero, so a stopWhenIdle task that finds no work on its first
			// pass ends at once.
			idleCount = 0;
			running = true;
			worker.start();
			started = true;
		}
		return started;
	}

	final void sleep(int millis) {
		SystemClock.sleep(millis);
	}

	protected abstract void onStart();

	@Override
	protected abstract boolean doWork();

	protected abstract void onStop();

	public boolean stop() {
		boolean stopped = false;
		if (running && (worker != null)) {
			running = false;
			super.waitForStop();
			idleCount = 0;
			stopped = true;
		}
		return stopped;
	}

	// 立即停止任务，不等待工作线程结束
	public boolean stopNow() {
		boolean stopped = false;
		if (running && (worker != null)) {
			running = false;
			detach();
			idleCount = 0;
			stopped = true;
		}
		return stopped;
	}

	@Override
	public void waitForStop() {
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	// 为false时，doWork无事可做也不休眠，直接继续循环
	public void setSleepEnabled(boolean enabled) {
		sleepEnabled = enabled;
	}
}
