package com.zallarix.zmgamesdk.core.friend.transfer;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * One worker thread of a TransferTaskManager. It runs tasks until none is waiting, then sleeps
 * for the poll timeout or until tryStart wakes it.
 */
class TransferWorker implements Runnable {
    private final TaskManagerListener manager;
    private final String name;
    private final int pollTimeoutMs;
    private final Object lock = new Object();
    private Thread thread;
    private boolean busy = false;
    private volatile boolean running = false;

    TransferWorker(TransferTaskManager manager, int idx, String name, int pollTimeoutMs) {
        this.manager = manager;
        this.name = name + "-" + idx;
        this.pollTimeoutMs = pollTimeoutMs;
    }

    /**
     * Wakes an idle worker, starting its thread first if needed.
     *
     * @return false when the worker is busy with a task
     */
    boolean tryStart() {
        synchronized (lock) {
            if (busy) {
                return false;
            }
            if (!running) {
                startThread();
            }
            busy = true;
            lock.notify();
            return true;
        }
    }

    void startThread() {
        synchronized (lock) {
            if (running) {
                return;
            }
            running = true;
            thread = new Thread(this, name);
            thread.start();
        }
    }

    void stopThread() {
        synchronized (lock) {
            running = false;
            lock.notify();
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                while (running && manager.handleNextTask()) {
                    // keep going while tasks are waiting
                }
            } catch (RuntimeException e) {
                Logger.error("TransferWorker " + name + " task failed " + e.getMessage());
            }
            synchronized (lock) {
                if (!busy && running) {
                    try {
                        lock.wait(pollTimeoutMs);
                    } catch (InterruptedException e) {
                        running = false;
                    }
                }
                busy = false;
            }
        }
    }
}
