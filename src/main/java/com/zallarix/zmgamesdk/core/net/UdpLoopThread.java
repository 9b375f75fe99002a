package com.zallarix.zmgamesdk.core.net;

import android.os.SystemClock;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * The network thread: each loop begins with the callback's onLoopStart; while it runs it calls
 * onLoop over and over, resting a little after a pass that had nothing to do (longer while the
 * network is down). stopLoop ends the loop, after which onLoopFinish runs once; startLoop runs it
 * again (the thread itself is started once and kept).
 */
public class UdpLoopThread extends Thread {

    private final NetworkStateMonitor monitor;
    private final UdpLoopCallback callback;
    private final Object lock = new Object();
    private boolean looping = false;
    private boolean inLoop = false;

    public UdpLoopThread(NetworkStateMonitor monitor, UdpLoopCallback callback) {
        super("UdpLoopThread");
        // a network thread does not keep the process alive (a caller may change this before start)
        setDaemon(true);
        this.monitor = monitor;
        this.callback = callback;
    }

    public void startLoop() {
        synchronized (lock) {
            looping = true;
            lock.notifyAll();
        }
        synchronized (this) {
            if (getState() == State.NEW) {
                start();
            }
        }
    }

    public void stopLoop() {
        synchronized (lock) {
            looping = false;
            lock.notifyAll();
        }
    }

    /** Ends a running loop and waits (up to 3 s) until its onLoopFinish has run. */
    public void prepare() {
        stopLoop();
        if (Thread.currentThread() == this) {
            return;
        }
        long end = SystemClock.uptimeMillis() + 3000;
        synchronized (lock) {
            while (inLoop && SystemClock.uptimeMillis() < end) {
                try {
                    lock.wait(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            synchronized (lock) {
                while (!looping) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                inLoop = true;
            }
            try {
                callback.onLoopStart();
                while (isLooping()) {
                    boolean busy = false;
                    try {
                        busy = callback.onLoop();
                    } catch (RuntimeException e) {
                        Logger.error(e, "UdpLoopThread, onLoop");
                    }
                    if (!busy) {
                        SystemClock.sleep(monitor != null && !monitor.isNetAvailable() ? 200 : 10);
                    }
                }
                callback.onLoopFinish();
            } catch (RuntimeException e) {
                Logger.error(e, "UdpLoopThread, onLoopFinish");
            } finally {
                synchronized (lock) {
                    inLoop = false;
                    lock.notifyAll();
                }
            }
        }
    }

    private boolean isLooping() {
        synchronized (lock) {
            return looping;
        }
    }
}
