/*
 * Stores its own static base time in seconds and reports how much of a budget is left since it. A
 * future base counts as zero elapsed time: base 500, now 480, budget 60 returns 60.
 */
package com.zallarix.zmgamesdk.account.verify;

import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class ServerTimeOffset {
	
	private static int offset = 0;
	
	public static void setOffset(int newOffset) {
		offset = newOffset;
	}
	
	public static void resetOffset() {
		offset = 0;
	}
	
	public static int remainingTime(int time) {
		int timeOffset = TimeUtils.tickElapsedSeconds() - offset;
		if (timeOffset < 0) {
			timeOffset = 0;
		}
		
		Logger.info("timeOffset: " + timeOffset);
		
		int result = time - timeOffset;
		return (result >= 0) ? result : 0;
	}

}
