/*
 * Serializes UDP login attempts through a singleton whose handler runs on the main looper. start
 * queues a pre-execute message. preExecute creates a UdpLogin when none exists; it runs the login
 * on a new thread with this Runnable or, if the environment check fails, goes straight to
 * post-execute. postExecute clears the current login and then does one of three things. It
 * reschedules if a start arrived while a cancelled login was still running, drops a cancelled
 * result, or otherwise calls finish.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zallarix.zmgamesdk.core.misc.MessageLatency;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * Schedules UDP connecting and authentication on the main looper.
 */
public class UdpLoginScheduler implements Runnable {
	private static UdpLoginScheduler instance = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	private static synchronized void ensureInstance() {
		if (instance == null) {
			instance = new UdpLoginScheduler();
		}
	}

	public static void start() {
		ensureInstance();
		instance.schedule(0);
	}

    public static void cancel() {
        ensureInstance();
        instance.stopAll();
    }

	private Handler handler = null;
    private UdpLogin login;
    private boolean restartPending;

	private UdpLoginScheduler() {
		handler = new SchedulerHandler(this, Looper.getMainLooper());
        login = null;
        restartPending = false;
	}

	/**
	 * Removing any queued pre-execute first means repeated starts collapse into one message, and
	 * the newest delay wins.
	 */
	public void schedule(long delay) {
		// 1: MSG_PRE_EXECUTE
		Message msg = Message.obtain(null, 1, null);
		handler.removeMessages(1);

		if (delay <= 0) {
			handler.sendMessage(msg);
		} else {
			handler.sendMessageDelayed(msg, delay);
		}
	}

	/**
	 * Drops a queued pre-execute message and any pending restart, then cancels the
	 * running login.
	 */
	private void stopAll() {
		handler.removeMessages(1);
        restartPending = false;

		if (login != null) {
            login.cancel();
        }
	}

	/**
	 * Only logs; a late message is still handled.
	 */
	final void checkDelay(Message msg, int threshold, String extra) {
		int delay = MessageLatency.getMessageDelay(msg);
		if (delay > threshold) {
            Logger.error("udpLogin: message[" + extra + "] has been delayed for " + delay + "ms.");
        }
	}

	final void preExecute() {
		// A queued pre-execute means a newer start is pending, so this message is dropped and the
		// queued one will run.
		if (handler.hasMessages(1)) {
            Logger.warn("udpLogin: preExecute, abandon info cause MSG_PRE_EXECUTE exist");
        } else if (login != null) {
            // A start during a cancelled login that is still running is remembered; postExecute
            // reschedules once that worker reports back.
            if (login.isCancelled()) {
                restartPending = true;
                Logger.info("udpLogin: preExecute, cache info cause cur login is canceling");
            } else {
                // A start during a live login is merged into it, and nothing new is started.
                Logger.info("udpLogin: preExecute, info ~= curInfo, merge info");
            }
		} else {
            login = new UdpLogin();
            Logger.info("udpLogin: preExecute, operate login, optHashCode=" + login.hashCode());

            // If this check fails, no worker thread runs, but post-execute still follows and calls
            // finish with the code the check set.
            if (login.isEnvAcceptable()) {
                (new Thread(this)).start();
			} else {
                // 2: post-execute
                handler.sendEmptyMessage(2);
			}
        }
    }

	@Override
	public void run() {
		// Runs on the worker thread. Sending message 2 afterwards hands the result back to the
		// looper for postExecute.
		Logger.info("udpLogin: run, optHashCode=" + login.hashCode());

		login.loginWithRetry();
		handler.sendEmptyMessage(2);
	}

	final void postExecute() {
		// Drops queued pre-execute messages. login is cleared before branching so that the next
		// preExecute creates a fresh one.
		handler.removeMessages(1);

		UdpLogin opt = login;
		login = null;

		// A pending restart wins over this result: finish is not called for this login, so no
		// state change or event is posted.
		if (restartPending) {
            Logger.warn("udpLogin: postExecute, neglect cur login cause cache info.");
			schedule(0);
			restartPending = false;
        } else if (opt.isCancelled()) {
            opt.onCancelled();
            Logger.warn("udpLogin: postExecute, neglect cur login cause login is cancelled.");
        } else {
            int resultCode = opt.finish();
            Logger.info("udpLogin: postExecute, resultCode=" + resultCode + ", meaning " + UdpResultCodes.getMeaning(resultCode));
        }
    }
}
