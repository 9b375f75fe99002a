/*
 * Singleton that owns the UDP session state, the UDP server with three request processors, and the
 * loop thread. enable turns the service on and starts a login through UdpLoginScheduler unless
 * state is already 2. It also starts a 5 s recheck (run) that logs in again while state is not 2.
 * stop undoes all of that and sets state 0. While enabled, CallbackCenter events 1 and 4 either
 * tear down the connection or start a fresh login, and both advance the session seed.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.OnGoingListener;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.AudioProtocolSession;
import com.zallarix.zmgamesdk.core.net.UdpLoopThread;
import com.zallarix.zmgamesdk.core.net.UdpServer;
import com.zallarix.zmgamesdk.core.net.udp.HeartBeatRequest;
import com.zallarix.zmgamesdk.core.net.udp.UdpAuthRequest;
import com.zallarix.zmgamesdk.core.net.udp.UdpDataRequest;
import com.zallarix.zmgamesdk.core.net.udp.UdpRequest;

/**
 * 基于Udp的服务
 * 异步机制: {@see UdpLoginScheduler}
 */
public class UdpService implements OnGoingListener, Runnable {
	private static UdpService instance = null;
	public static UdpService getInstance() {
        if (instance == null) {
            instance = new UdpService();
        }
		return instance;
	}

	// === Dependencies
	private boolean enabled = false;
    private SessionState loginInfo = null;
    /**
     * UdpLogin.finish sets 2 on success and 0 on failure, and stop sets 0. enable and the recheck
     * start a new login for any value other than 2.
     */
    private int state = 0;

	private UdpLoopThread udpClient = null;
    private UdpServer udpManager = null;

	// === 定时任务
    private boolean reconnecting = false;
	private int heartbeatCount = 0;

	private UdpService() {
        loginInfo = new SessionState();
        udpManager = new UdpServer(this);
		udpClient = new UdpLoopThread(SdkCore.getInstance().getNetEnv(), udpManager);

		// Priority 10 is Thread.MAX_PRIORITY. setDaemon(false) makes the loop a user thread, which
		// keeps the process alive while it runs.
		udpClient.setPriority(10);
		udpClient.setDaemon(false);

		// Registers for callback events 1 and 4, which onGoing handles.
		CallbackCenter.addListener(1, this);
		CallbackCenter.addListener(4, this);
		registerHandlers();
	}

	private void registerHandlers() {
		register(new UdpAuthRequest(this));
		register(new HeartBeatRequest(this));
		register(new UdpDataRequest(this));
	}

	private void register(UdpRequest processor) {
        udpManager.addProcessor(processor);
	}

    public SessionState getLoginInfo() {
		return loginInfo;
	}

	public UdpLoopThread getUdpClient() {
		return udpClient;
	}

	public AudioProtocolSession getSession() {
		return udpManager.getHandler();
	}

	public UdpServer getUdpManager() {
		return udpManager;
	}

    public void setState(int s) {
        state = s;
    }

    public int getState() {
        return state;
    }

    public void relogin() {
        Logger.info("udpService, reLogin.");
        UdpLoginScheduler.start();
	}

	/**
	 * Returns null while disabled; otherwise returns UdpStatistic's summary text.
	 */
	public String getStatus() {
		return enabled ? UdpStatistic.getInstance().toString() : null;
	}

	public void enable() {
        Logger.info("udpService, enable, oriEnableFlag: " + enabled + ", curState: " + state);

        enabled = true;
        // Skips the new login when state 2 shows that a login already succeeded.
        if (state != 2) {
            relogin();
        }

        // reconnecting guards the timer so that repeated enable calls schedule only one 5 s
        // recheck chain.
        if (!reconnecting) {
            reconnecting = true;
            ThreadUtil.runDelayed(5000L, this);
        }
	}

	// Leaving a room (or going offline) ends UDP: the login and the 5 s recheck stop, the relay is
	// dropped, and enable() starts it all again on the next room.
	public void stop() {
        Logger.info("udpService, stop, curState: " + state);

        enabled = false;
        reconnecting = false;
        // Removing the pending recheck and clearing reconnecting lets the next enable start a new
        // timer.
        ThreadUtil.removeCallbacks(this);
        UdpLoginScheduler.cancel();
        udpManager.disconnect();
        udpClient.stopLoop();
        // Resetting to 0 makes the next enable start a login.
        state = 0;
	}

	/**
	 * Sends a fixed 10-byte payload as a UDP data packet for the current user and counts it.
	 */
	public void sendHeartbeat() {
		int hostUid = SdkCore.getInstance().getUserInfo().zmId;
		heartbeatCount++;
        UdpDataRequest.send(hostUid, new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
	}

	// === implements OnGoingListener
	@Override
    public void onGoing(int which) {
        // Both events are ignored while disabled. Event 1 cancels the login, drops the connection
        // and the loop, and clears the session and the traffic counters. It leaves state and the
        // recheck timer unchanged.
        switch (which) {
			case 1:
				if (enabled) {
                    UdpLoginScheduler.cancel();
                    if (udpManager != null) {
						udpManager.disconnect();
					}
					if (udpClient != null) {
						udpClient.stopLoop();
					}

                    loginInfo.reset();
					UdpStatistic.getInstance().reset();
                    getInstance().getLoginInfo().nextSeed(true);
				}
				break;

			// Event 4 advances the seed and starts a new login.
			case 4:
				if (enabled) {
                    getInstance().getLoginInfo().nextSeed(true);
                    relogin();
				}
				break;

            default:
                break;
        }
	}

	// === implements runnable
	@Override
	public void run() {
		// Reschedules itself every 5 s while enabled. Once stop clears enabled, the chain ends at
		// the next run.
		if (enabled) {
            if (state != 2) {
                Logger.info("UdpService, timerCheck, reLogin.");
                relogin();
            }
            ThreadUtil.runDelayed(5000L, this);
        }
	}
}
