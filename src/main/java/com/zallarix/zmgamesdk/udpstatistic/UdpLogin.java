/*
 * Runs one blocking UDP login attempt on a worker thread and keeps its outcome in resultCode.
 * doOneLogin resets the shared session state and the UDP server, then checks that an account is
 * logged in and that the TCP event state is 3. It sends the UDP info request over TCP and polls up
 * to 15 s for the reply. It then tries each server node in order until one connects, starts the
 * UDP loop, sends the auth request and polls another 15 s for login. The scheduler then calls
 * finish on its looper; finish turns the code into service state, starts statistics on success and
 * posts an ErrorResponse event. cancel may come from another thread; the worker checks the
 * volatile flag at each checkpoint, where checkCancel stops the server, resets the session and
 * throws.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.TcpConnController;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.UdpServer;
import com.zallarix.zmgamesdk.core.protocol.GetUdpInfoProtocol;
import com.zallarix.zmgamesdk.core.net.udp.UdpAuthRequest;
import com.zallarix.zmgamesdk.udp.response.ErrorResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * udp login
 * */
class UdpLogin {
	/**
	 * 0 means success and -2 to -6 name the step that failed. The value is reset to -1 at the
	 * start of each attempt and stays -1 if the attempt throws before reaching a result.
	 */
	private int resultCode = -1;
	/**
	 * Written by cancel and read by the worker thread running the login, hence volatile.
	 */
	private volatile boolean cancelled = false;

	/**
	 * Sets resultCode as a side effect: -2 when no account is logged in, -3 for any TCP
	 * state other than 3. Only state 3 returns true.
	 */
	private boolean isTcpEnvAcceptable() {
		SdkCore core = SdkCore.getInstance();
		boolean tcpEnvAcceptable = false;

        if (!core.getRtvState().isLoggedIn()) {
            resultCode = -2;
        } else {
            int status = core.getEventCenter().getCurrentId();

            if (status == 0) {
                // Status 0 with a pending relogin asks the TCP controller to log in again, but
                // this UDP attempt still fails with -3.
                if(core.getNetEnv().needRelogin()){
                    TcpConnController.checkReLogin();
                }
                resultCode = -3;
            } else if (status == 3) {
                tcpEnvAcceptable = true;
            } else {
                resultCode = -3;
            }
        }

		return tcpEnvAcceptable;
	}

	/**
	 * Called by the scheduler on its looper before any worker thread starts, so an unsuitable
	 * environment fails fast with the code already set.
	 */
	boolean isEnvAcceptable() {
		return isTcpEnvAcceptable();
	}

	/**
	 * With 1, the loop runs a single attempt. Raising it makes failed attempts repeat immediately,
	 * with no pause between them.
	 */
	private final static int MaxRetryCount = 1;

	void loginWithRetry() {
		for (int i = 0; i < MaxRetryCount; ++i) {
			try {
				doOneLogin();
			} catch (Throwable e) {
				Logger.error("udpLogin: oneLogin, error, msg: " + e.getMessage());
				e.printStackTrace();
			}

			Logger.info("udpLogin: oneLogin[" + (i + 1) + "], result: " + UdpResultCodes.getMeaning(resultCode));
			// Stop on success or cancellation; otherwise retry while attempts remain.
			if (resultCode == 0 || isCancelled()) {
				break;
			}
		}
	}

	private void doOneLogin() {
		UdpService service = UdpService.getInstance();
		SessionState loginInfo = service.getLoginInfo();
		UdpServer udpServer = service.getUdpManager();

		// Clear the previous session and connection so that each attempt starts from the same
		// state.
		loginInfo.reset();
		udpServer.stop();
		resultCode = -1;

		// === 前置条件判断
		if (!isTcpEnvAcceptable()) {
			Logger.warn("udpLogin: oneLogin, tcp-env not acceptable");
			return;
		}

		// === 发送GetUdpInfo协议
		int clientId = loginInfo.nextSeed(false);
		Logger.info("udpLogin: data, clientId: " + clientId);
		// The clientId from nextSeed goes out here and is sent again with the UDP auth request
		// below.
		GetUdpInfoProtocol.send(clientId);

		// === 等待服务器的响应
		if (!waitFor(15000, 100, new TcpWaitCondition(this, loginInfo))
			|| !loginInfo.isConnecting()) {
			// Reached on a 15 s timeout, or when the wait ended early because the TCP state left 3
			// without the session connecting.
			resultCode = -4;
			Logger.warn("udpLogin: oneLogin, tcp protocol not response");
			return;
		}

        // A connecting reply also needs a server address and at least one node; if either is
        // missing the code is also -4.
        if (TextUtils.isEmpty(loginInfo.serverAddress) || ArrayUtils.isEmpty(loginInfo.serverNodes)) {
			resultCode = -4;
			Logger.warn("udpLogin: oneLogin, invalid tcp data");
			return;
		}

		// === 尝试连接Udp Server地址
		Logger.info("udpLogin: data, addressList: " + StringUtils.listToString(loginInfo.serverNodes));
		boolean connected = false;
		UdpAddress udpAddress = null;

		// Nodes are tried in list order and the first successful connect wins. The server is
		// stopped after each failure before the next node is tried.
		for (UdpAddress address : loginInfo.serverNodes) {
			// Checking between nodes lets a cancel abort a long node list without trying the rest.
			checkCancel("recycleUdpAddress");

			connected = udpServer.connect(address.getHost(), address.getPort());
			if (connected) {
				udpAddress = address;
				break;
			}

			udpServer.stop();
		}

		// -5 when no node accepted the connection.
		if (!connected || udpAddress == null) {
			resultCode = -5;
			Logger.warn("udpLogin: oneLogin, udp connect fail");
			return;
		}

		Logger.info("udpLogin: success to connect to udpAddress: " + StringUtils.summarize(udpAddress));
		checkCancel("afterRecycleUdp");

		// === 启动UdpClient
		service.getUdpClient().startLoop();

		// === 发送Udp认证请求
		int hostUid = SdkCore.getInstance().getUserInfo().zmId;
		checkCancel("beforeUdpAuth");
		// The auth request carries the clientId sent over TCP, the server address from the reply
		// and the user's id.
		UdpAuthRequest.sendAuth(clientId, loginInfo.serverAddress, hostUid);

		// === 等待Udp认证完成
		if (!waitFor(15000, 100, new UdpWaitCondition(this, loginInfo))) {
			// No UDP login within 15 s also yields -5; a cancel during the wait throws instead.
			resultCode = -5;
			Logger.warn("udpLogin: oneLogin, udp auth fail");
			return;
		}

		Logger.info("udpLogin: data, authRet: " + loginInfo.accountId + ", myPublicAddress: " + StringUtils.summarize(loginInfo.currentNode));

		// === 分析Udp认证结果
		switch (loginInfo.accountId) {
		// An accountId of 0 in the auth reply means success; any other value stops the server and
		// gives -6.
		case 0:
			resultCode = 0;
			break;
        default:
            udpServer.stop();
            resultCode = -6;
            Logger.warn("udpLogin: oneLogin, udp auth invalid ret");
		}
	}

	/**
	 * Called by postExecute only for a login that was not cancelled. The event is posted for
	 * success too, so listeners see code 0 as well as failures.
	 */
	int finish() {
		UdpService service = UdpService.getInstance();

		Logger.warn("udpLogin: onPostExecute, code: " + resultCode + ", ok: " + (resultCode == 0));

		if (resultCode == 0) {
			service.setState(2);
			service.getUdpManager().postCheck();
			UdpStatistic.getInstance().start();
		} else {
			service.setState(0);
		}

		EventBus.getDefault().post(ErrorResponse.create(resultCode, UdpResultCodes.getMeaning(resultCode)));

		return resultCode;
	}

	void onCancelled() {
		// Nothing to do
	}

	/**
	 * Sets the flag that the worker sees at its next checkpoint and stops the UDP server at once;
	 * the worker thread itself is not interrupted.
	 */
	void cancel() {
		cancelled = true;
		UdpService.getInstance().getUdpManager().stop();
	}

	boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Polls the condition about every intervalMs, sleeping 50 ms between clock reads. It returns
	 * true when the condition holds and false once timeoutMs passes. With 15000 and 100, the
	 * condition is checked about 150 times. The first check comes only after intervalMs, because
	 * lastMs starts at startMs.
	 */
	private boolean waitFor(int timeoutMs, int intervalMs, WaitCondition condition) {
		long startMs = System.currentTimeMillis();
		long lastMs = startMs;

		while (true) {
			long currentMs = System.currentTimeMillis();
			if (currentMs < startMs) {
				// 系统时间被修改
				return false;
			}

			// --- 检测是否超时
			if (currentMs - startMs >= timeoutMs) {
				break;
			}

			// --- 检测决策条件是否满足
			if (currentMs - lastMs >= intervalMs) {
				// A null condition never succeeds, so the call just sleeps until the timeout.
				// Exceptions from the condition, such as CancelException, pass out of waitFor
				// uncaught.
				if (condition != null && condition.isSatisfied()) {
					return true;
				}

				lastMs = currentMs;
			}

			SystemClock.sleep(50L);
		}

		return false;
	}

	/**
	 * Throws so that the whole attempt unwinds to the catch in loginWithRetry. Stopping the server
	 * and resetting the session first leaves nothing half-connected.
	 */
	final void checkCancel(String loc) {
		if (isCancelled()) {
			UdpService.getInstance().getUdpManager().stop();
			UdpService.getInstance().getLoginInfo().reset();
			throw new CancelException(loc);
		}
	}
}
