/*
 * Measures round-trip times to other lobby members. While running it sends a round of pings every
 * 3000 ms and matches the replies against per-peer PingState entries. start sends one round and
 * schedules run, which repeats the round and reschedules itself until stop clears running. Each
 * round stores a send time and the Adler-32 checksum of the payload for every target. onPong
 * passes replies to computeRtt, which accepts only a matching checksum and updates the max, sum
 * and count used by getAvgRtt and getMaxRtt.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.checksum.ChecksumUtil;
import com.zallarix.zmgamesdk.core.net.udp.UdpDataRequest;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.LobbySDK;

import java.util.HashMap;
import java.util.Iterator;

// ping-pong
// 计算RTT(往返时间)
// 保存状态
public class RttMonitor implements Runnable {
	private static volatile RttMonitor instance = null;

	private RttMonitor() {
	}

	// 单例模式
	public static RttMonitor getInstance() {
		// Double-checked locking on the volatile field creates the single instance only once.
		if (instance == null) {
			synchronized (RttMonitor.class) {
				if (instance == null) {
					instance = new RttMonitor();
				}
			}
		}

		return instance;
	}

	// RTT(往返时间)统计
	// 房主有多个RTT, 普通玩家只需要到房主的RTT

	private boolean running = false; // 正在运行?

	private long maxRtt = 0; // UDP多个连接中最大RTT
	private long sumRtt = 0; // 总计RTT, 除以响应数, 得平均RTT
	private int sampleCount = 0; // 响应计数

	// <玩家id, Ping状态>
	private HashMap <Integer, PingState> pingStates = new HashMap <>();


	// 初始化, 发送ping并定时重复
	public synchronized void start() {
		if (running) {
			return;
		}
		running = true;
		sendPings();
		ThreadUtil.postDelayed(3000L, this);
	}

	// 停止: 清空状态, 再发送一次ping
	public synchronized void stop() {
		if (!running) {
			return;
		}

		running = false;
		// The state is cleared before the final round, so that round adds fresh entries to
		// pingStates again.
		clearState();
		sendPings();
		ThreadUtil.cancel(this);
	}

	// 清空状态
	private synchronized void clearState() {
		pingStates.clear();
		maxRtt = 0;
		sumRtt = 0;
		sampleCount = 0;
	}

	// 构建ping数据
	private byte[] buildPingPayload() {
		byte[] data = UdpDataRequest.getLastData();
		// The payload is the last UDP data sent, or four zero bytes when there is none. Every
		// target in one round gets the same payload and key.
		return data == null ? new byte[4] : data;
	}

	// 发送ping: 自己不是房主时只ping房主, 自己是房主时ping其他成员
	private void sendPings() {
		if (!LobbyManager.getInstance().isInLobby()) {
			return;
		}

		int targetAcctId = GameRoomCache.getOrCreateRoom(LobbyManager.getInstance().getCurrentLobbyId()).getCreateUid();

		byte[] data = buildPingPayload();
		long adler32 = ChecksumUtil.adler32(data);
		// A member pings only the room creator; the creator pings every other member and skips
		// itself.
		if (targetAcctId != SdkCore.getInstance().getUserInfo().zmId) {
			recordPingSent(targetAcctId, adler32);
			UdpDataRequest.sendNoAck(targetAcctId, data);
		} else {
			for (int acctId : LobbySDK.getDefault().getInLobby().getMemberList()) {
				if (acctId == targetAcctId) {
					continue;
				}
				recordPingSent(acctId, adler32);
				UdpDataRequest.sendNoAck(acctId, data);
			}
		}
	}

	// 记录ping状态
	private void recordPingSent(int acctId, long adler32) {
		PingState state = pingStates.get(acctId);
		if (state == null) {
			state = new PingState(this);
			pingStates.put(acctId, state);
		}
		state.sendTime = TimeUtil.now();
		state.key = adler32;
	}

	// 计算RTT, 并累加
	private void computeRtt(int acctId, long adler32) {
		PingState state = pingStates.get(acctId);
		// A reply from an unknown peer, or one carrying the key of an earlier round that had a
		// different payload, is dropped.
		if (state == null || state.key != adler32) {
			// 丢弃
			return;
		}

		// Half the elapsed time is stored, so 80 ms since sending gives 40. A repeated matching
		// reply is counted again.
		state.rtt = TimeUtil.elapsedSince(state.sendTime) / 2; // 减半
		maxRtt = Math.max(state.rtt, maxRtt);
		sumRtt += state.rtt;
		sampleCount++;
	}

	// 输出信息
	public String dumpRtts() {
		StringBuilder builder = new StringBuilder();

		Iterator <Integer> iterator = pingStates.keySet().iterator();
		while (iterator.hasNext()) {
			Integer key = iterator.next();
			// A peer that was pinged but never answered shows an RTT of 0.
			builder.append("\nid: " + key + " ,RTT: " + pingStates.get(key).rtt + " ms");
		}

		return builder.toString();
	}

	// 获取平均RTT,
	public int getAvgRtt() {
		// Example: a sum of 120 over 3 samples gives 40, and no samples gives 0 instead of
		// dividing by zero.
		return sampleCount == 0 ? 0 : (int) (sumRtt / sampleCount);
	}

	// 获取最大RTT
	public int getMaxRtt() {
		return (int) maxRtt;
	}

	@Override
	public void run() {
		sendPings();
		if (running) {
			ThreadUtil.postDelayed(3000L, this);
		}
	}

	public void sendPing(int acctId, byte[] payload){
		// The periodic rounds send without checking SdkConfig.udpPingEnabled, but these two calls
		// act only when it is set.
		if (SdkConfig.udpPingEnabled)
			UdpDataRequest.sendRaw(acctId, payload);
	}

	public void onPong(int acctId, long adler32){
		if (SdkConfig.udpPingEnabled)
			computeRtt(acctId, adler32);
	}

}
