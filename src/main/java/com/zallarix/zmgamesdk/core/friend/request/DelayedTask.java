/*
 * Base for tasks that wait for an event with a time limit. schedule posts this Runnable and
 * subscribes to events, and cancelTimer undoes both. run calls onTimeout when the timer fires
 * before the task cancels it.
 */
package com.zallarix.zmgamesdk.core.friend.request;

import com.zallarix.zmgamesdk.core.misc.ThreadUtil;

public abstract class DelayedTask extends EventSubscriber implements Runnable {
    protected synchronized void schedule(long delay) {
        this.postDelayed(delay);
        this.registerEventBus();
    }

    protected synchronized void cancelTimer() {
        this.cancelPending();
        this.unregisterEventBus();
    }

    private void postDelayed(long delay) {
        // Removing any pending post first means a second call to schedule restarts the timer
        // rather than adding another.
        this.cancelPending();
        ThreadUtil.postDelayed(delay, this);
    }

    private void cancelPending() {
        ThreadUtil.removeCallbacks(this);
    }

    @Override
    public void run() {
        this.onTimeout();
    }

    protected abstract void onTimeout();
}
