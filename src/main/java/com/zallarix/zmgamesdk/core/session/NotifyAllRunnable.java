/*
 * Calls onDataChanged on each observer of the given ChatSessionManager, in list order, on whatever
 * thread runs it.
 */
package com.zallarix.zmgamesdk.core.session;

class NotifyAllRunnable implements Runnable {
    final ChatSessionManager manager;

    NotifyAllRunnable(ChatSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (int i = 0; i < manager.observers.size(); i++) {
            DataChangeListener listener = manager.observers.getByPosition(i);
            listener.onDataChanged();
        }
    }
}
