/*
 * Counts failed password attempts in pwdErrorRecord.bin and locks further attempts for lockTime
 * seconds once maxCount is reached. recordError increments the count and stamps the lock start at
 * the limit. canAttempt checks the lock and clears it once it has expired. Each call loads the
 * file lazily, and the values are saved after each change.
 */
package com.zallarix.zmgamesdk.account.verify;

import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class PwdErrorRecord {
	
	private static int errorCount = 0;
	private static int errorTime = 0;
	private static MapFile recordFile = null;
	
	private static void load() {
		if (recordFile == null) {
			recordFile = new MapFile(FileManager.getDirPath("MISC"), "pwdErrorRecord.bin");
			
			errorCount = ParseUtils.parseInt(recordFile.get("count"), 0);
			errorTime = ParseUtils.parseInt(recordFile.get("time"), 0);
		}
		Logger.info("finish init pwdError record from file, count: " + errorCount + ", time: " + errorTime);
	}
	
	private static void save() {
		recordFile.put("count", String.valueOf(errorCount));
		recordFile.put("time", String.valueOf(errorTime));
		recordFile.save();
	}
	
	public static void recordError(int maxCount) {
		load();
		
		++errorCount;
		if (errorCount >= maxCount) {
			// Every failure at or beyond the limit refreshes the stamp, which restarts the lock.
			errorTime = TimeUtils.tickElapsedSeconds();
		}
		save();
		Logger.infoFormat("%s: passwordError, increase, count: %d, time: %d", "otherInfo", errorCount, errorTime);
	}
	
	public static void reset() {
		load();
		
		errorCount = 0;
		errorTime = 0;
		save();
		Logger.infoFormat("%s: passwordError, reset", "otherInfo");
	}
	
	public static boolean canAttempt(int maxCount, int lockTime) {
		load();
		
		boolean canAttempt = true;
		if (errorCount >= maxCount) {
			int tickTime = TimeUtils.tickElapsedSeconds();
			// A current time earlier than the stamp cannot measure the lock, so the lock is
			// cleared.
			if (tickTime < errorTime) {
				reset();
				canAttempt = true;
			} else {
				// Example: with lockTime 60 and a stamp at 1000, the lock still holds at 1060
				// because 60 is not greater than 60; at 1061 the attempt is allowed and the record
				// is reset.
				canAttempt = (tickTime - errorTime) > lockTime;
				if (canAttempt) {
					reset();
				} else  {
					Logger.infoFormat("%s: passwordError, timeOffset: %ds", "otherInfo", lockTime - (tickTime - errorTime));
				}
			}
		}
		return canAttempt;
	}

}
