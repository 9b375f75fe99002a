/*
 * Compresses outgoing data with one of four tools, chosen by toolIndex, and keeps running totals
 * of size, time and failures. compress uses the current tool and nextTool cycles through the
 * array. reset clears the totals but keeps the current tool, and getStatsText formats the totals
 * as a compression ratio.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.compress.CompressTool;
import com.zallarix.zmgamesdk.core.misc.compress.DeflateTool;
import com.zallarix.zmgamesdk.core.misc.compress.GzipTool;
import com.zallarix.zmgamesdk.core.misc.compress.HuffmanTool;
import com.zallarix.zmgamesdk.core.misc.compress.ZipTool;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 消息压缩效果统计
 */
public class CompressionStats {

	private final static CompressionStats instance = new CompressionStats();

	public static CompressionStats getInstance() {
		return instance;
	}

	private CompressionStats() {
	}

	private final static CompressTool[] compressTools = {new DeflateTool()
			, new GzipTool()
			, new ZipTool()
			, new HuffmanTool()
	};

	private int toolIndex = 0; // 压缩算法

	private int callCount = 0; // 调用计数
	private long totalInBytes = 0L; // 总压缩前
	private long totalOutBytes = 0L; // 总压缩后
	private long totalCostMs = 0L; // 总计耗时
	private int errorCount = 0; // 错误计数


	/**
	 * 重置统计信息
	 */
	public void reset() {
		callCount = 0;
		totalInBytes = 0L;
		totalOutBytes = 0L;
		totalCostMs = 0L;
		errorCount = 0;
	}

	/**
	 * 切换使用后一种压缩算法
	 */
	public void nextTool() {
		// With four tools, index 3 wraps back to 0.
		if (toolIndex >= compressTools.length - 1) {
			toolIndex = 0;
		} else {
			toolIndex++;
		}
		Logger.debug("move to next tool: " + compressTools[toolIndex]);
	}


	/**
	 * 压缩数据(统计压缩率)
	 *
	 * @param in 待压缩原始数据
	 * @return 压缩后数据
	 */
	public byte[] compress(byte[] in) {
		CompressTool tool = compressTools[toolIndex];

		// Null input is returned as null and the counters are not touched.
		if (in == null) {
			return in;
		}

		long t = TimeUtil.now();
		byte[] out = null;
		try {
			out = tool.compress(in);
		} catch (Throwable t1) {
		}

		callCount++;
		totalInBytes += in.length;
		// A failed call, whether it threw or returned null, counts the input length as output.
		// That call therefore adds 100% to the ratio, and the caller gets the uncompressed bytes
		// back.
		totalOutBytes += (out == null ? in.length : out.length);
		totalCostMs += TimeUtil.elapsedSince(t);
		if (out == null) {
			errorCount++;
		}

		return out == null ? in : out;
	}



	String getStatsText() {
		// The guard avoids dividing by zero. Integer division truncates, so 333 bytes out of 1000
		// shows 33%. The name shown is the current tool, which may not match the tools behind the
		// totals if nextTool ran without a reset.
		if (callCount == 0 || totalInBytes == 0) {
			return "";
		}
		String text = compressTools[toolIndex].getName() + " 压缩率: " + totalOutBytes * 100 / totalInBytes + "%\r\n"
				+ totalOutBytes + " / " + totalInBytes + " / " + totalCostMs + "ms";
		if (errorCount > 0) {
			text += ("\r\n" + "错误次数: " + errorCount);
		}
		return text;
	}



}
