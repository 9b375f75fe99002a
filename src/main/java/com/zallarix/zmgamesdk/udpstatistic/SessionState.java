package com.zallarix.zmgamesdk.udpstatistic;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;

import java.util.List;
import java.util.Random;

/**
 * Udp会话状态
 */
public class SessionState {

	private int seed = -1; // 序号种子
	private Random random = null; // 随机数生成器

	private boolean connecting = false;	// 正在连接?
	public String serverAddress = null; // 当前连接的服务器IP
	public List <UdpAddress> serverNodes = null; // 中心服节点列表

	private boolean loggedIn = false; // 登录完成?
	public int accountId = -1; // 当前登录用户的帐号ID
	public UdpAddress currentNode = null; // 当前登录用户所在节点(房主)


	/**
	 * 设置正在连接
	 *
	 * @param connecting true 正在连接
	 */
	public synchronized void setConnecting(boolean connecting) {
		this.connecting = connecting;
	}

	/**
	 * 是否正在连接?
	 *
	 * @return true 正在连接
	 */
	public boolean isConnecting() {
		return connecting;
	}

	/**
	 * 设置登录完成
	 *
	 * @param loggedIn true 登录完成
	 */
	public synchronized void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * 是否登录完成?
	 *
	 * @return true: 登录完成
	 */
	public boolean isLoggedIn() {
		return loggedIn;
	}


	/**
	 * 获取序号
	 *
	 * @param allowRandSeq 是否即时生成序号
	 */
	public int nextSeed(boolean allowRandSeq) {

		// The seed is reused unless it is not yet positive or a fresh one is asked for.
		if (seed <= 0 || allowRandSeq) {
			if (random == null) {
				// The generator is created once and seeded from elapsed seconds plus the account
				// id.
				random = new Random(TimeUtils.tickElapsedSeconds() + SdkCore.getInstance().getUserInfo().zmId);
			}
			// Range 0 to Integer.MAX_VALUE - 1; a 0 is drawn again on the next call.
			seed = random.nextInt(Integer.MAX_VALUE);
		}

		return seed;
	}

	/**
	 * The seed and the generator are kept, so numbering goes on across resets.
	 */
	public void reset() {
		setConnecting(false);
		serverAddress = null;
		serverNodes = null;
		setLoggedIn(false);
		accountId = -1;
		currentNode = null;
	}



}
