/*
 * Limits outgoing bytes per second using a sliding one-second window of SendRecord entries. enable
 * schedules run after 6000 ms, and run switches limiting on. disable switches it off, cancels that
 * pending run and drops the records. tryAcquire prunes old records, adds up the rest, and then
 * either records the new packet or rejects it.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 限速器
 */
public class RateLimiter implements Runnable {

	private final static RateLimiter instance = new RateLimiter();

	public static RateLimiter getInstance() {
		return instance;
	}

	private volatile boolean enabled = false; // 启用限速
	private int limitBytes = 0; // 限速: 每秒发包上限
	private List <SendRecord> sendRecords = new LinkedList<SendRecord>(); // 所有对外发包

	// 启动限速
	public synchronized void enable() {
		// 6秒后开始限速
		if (!enabled) {
			ThreadUtil.postDelayed(6000L, this);
		}
	}

	// 解除限速
	public synchronized void disable() {
		enabled = false;
		ThreadUtil.cancel(this);
		sendRecords.clear();
	}

	@Override
	public void run() {
		enabled = true;
	}

	private synchronized void addRecord(long time, final byte[] data) {
		Logger.info("limit collectData time = " + time + " ;siez = " + data.length);
		SendRecord record = new SendRecord();
		record.sendTime = time;
		// Each packet counts 24 extra bytes. tryAcquire uses the same figure, and if the two
		// differ the check and the stored record disagree.
		record.sendSize = data.length + 24;
		sendRecords.add(0, record);
	}

	/**
	 * 设置发包限速
	 *
	 * @param byteCountPerSecond 每秒

	 */
	public synchronized void setLimit(final int byteCountPerSecond) {
		Logger.info( "udp set limit " + byteCountPerSecond);
		limitBytes = byteCountPerSecond;
	}

	public synchronized boolean tryAcquire(final byte[] data) {
		// While limiting is off or the limit is not positive, every packet passes and nothing is
		// recorded, so the window starts empty once limiting begins.
		if (!enabled || limitBytes <= 0) {
			return true;
		} else {
			long sum = 0L;
			Iterator <SendRecord> iterator = sendRecords.iterator();
			final long now = TimeUtil.now();
			while (iterator.hasNext()) {
				SendRecord record = iterator.next();
				if (now - record.sendTime >= 1000L) {
					iterator.remove();
				} else {
					sum += record.sendSize;
				}
			}

			// Example: with a limit of 1000 and records of 500 and 300 in the last second, a
			// 100-byte packet gives 924 and is recorded; a 200-byte packet gives 1024 and is
			// rejected.
			long total = sum + data.length + 24;

			// 超出限速
			if (total > limitBytes) {
				Logger.info("udp limit, cannot dispatch, limit " + limitBytes);
				Logger.info("udp limit,totalsize "+total);
				return false;
			} else {
				addRecord(now, data);
				return true;
			}
		}
	}

}
