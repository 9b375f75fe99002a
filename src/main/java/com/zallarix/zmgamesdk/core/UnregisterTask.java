/*
 * A Runnable that ActivityLifecycle.unregister posts to the main looper. When run on the main
 * thread, it removes the listener from the lifecycle list.
 */
package com.zallarix.zmgamesdk.core;

class UnregisterTask implements Runnable {
    final ActivityLifecycle owner;
    final LifecycleListener listener;

    UnregisterTask(ActivityLifecycle owner, LifecycleListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.owner.lifecycleListeners.remove(this.listener);
    }
}
