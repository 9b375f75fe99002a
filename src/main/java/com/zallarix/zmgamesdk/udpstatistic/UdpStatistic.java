/*
 * Process-wide counters for UDP packets and bytes sent and received, cleared by reset. start marks
 * the statistics as running. UdpLogin calls start after a successful login, and UdpTrafficStats
 * reads isRunning for its report. onSend and onReceive log every hundredth packet. toString builds
 * the status text returned by UdpService.getStatus.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import com.renletra.misc.SupportLog;

/**
 * Udp 数据流量统计
 */
public class UdpStatistic {
	private static final UdpStatistic INSTANCE = new UdpStatistic();

    public static UdpStatistic getInstance() {
		return INSTANCE;
	}

	// === INFO
	private boolean running = false;
	private boolean closed = false;
	private int sendCount = 0;
	private long sendBytes = 0L;
	private int recvCount = 0;
	private long recvBytes = 0L;

	// === Function
	public void start() {
		this.running = true;
	}

	public boolean isRunning() {
		return running;
	}

	public void onSend(int bytes) {
		sendCount++;
		sendBytes += bytes;

		// Logs at 100, 200 and so on, once per hundred packets.
		if (sendCount % 100 == 0) {
			SupportLog.info("UdpStatistic, send udp data pack, reach " + sendCount);
		}
	}

	public void onReceive(int bytes) {
		recvCount++;
		recvBytes += bytes;

		if (recvCount % 100 == 0) {
			SupportLog.info("UdpStatistic, receive udp data pack, reach " + recvCount);
		}
	}

	public void reset() {
		this.running = false;
		this.closed = false;
		this.sendCount = 0;
		this.sendBytes = 0L;
		this.recvCount = 0;
		this.recvBytes = 0L;
	}

    /**
     * Truncates to whole units, and the thresholds are strictly greater than. For example, 1024
     * gives 1024B, 1536 gives 1KB and 3,000,000 gives 2MB.
     */
    private static String formatSize(long size) {
		if (size > 1024 * 1024) {
			int x = (int) (size / 1024 / 1024);
			return x + "MB";
		} else if (size > 1024) {
			int x = (int) (size / 1024);
			return x + "KB";
		}

		return size + "B";
	}

	@Override
	public String toString() {
		// Before start, only the not-running text is returned, whatever the counters hold.
		if (!this.running) {
			return "\u672a\u767b\u5f55";
		} else {
			return new StringBuilder()
				.append(this.closed ? "\u5df2\u79bb\u7ebf" : "\u5df2\u767b\u5f55")
				.append(", \u53d1\u9001\u91cf: ").append(this.sendCount).append("(").append(formatSize(this.sendBytes)).append(")")
				.append(", \u63a5\u6536\u91cf: ").append(this.recvCount).append("(").append(formatSize(this.recvBytes)).append(")")
			.toString();
		}
	}
}
