/*
 * Persists the time of the last archive upload in archiveAccount.bin and answers whether that
 * upload happened on the current calendar day. Both public methods load the file lazily on their
 * first call.
 */
package com.zallarix.zmgamesdk.account.verify;

import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class ArchiveAccountRecord {
	
	private static MapFile recordFile = null;
	private static String archiveData = "";
	private static long lastUploadTime = 0;
	
	private static void load() {
		if (recordFile == null) {
			recordFile = new MapFile(FileManager.getDirPath("MISC"), "archiveAccount.bin");
			
			archiveData = recordFile.get("archiveAccount");
			if (archiveData == null) {
				archiveData = "";
			}
			
			// A missing or unparsable value falls back to 0, which means no upload is recorded.
			lastUploadTime = ParseUtils.parseLong(recordFile.get("lastUploadTime"), 0);
		}
	}
	
	/**
	 * The time is in milliseconds, because it is compared as a Date against tickElapsedMillis.
	 */
	public static void saveUploadTime(long uploadTime) {
		load();
		lastUploadTime = uploadTime;
		recordFile.put("lastUploadTime", String.valueOf(uploadTime));
		recordFile.save();
	}
	
	public static boolean isSameDayAsLastUpload() {
		load();
		
		// When no upload is recorded, the result is false.
		if (lastUploadTime == 0) {
			return false;
		}
		
		Date date1 = new Date(TimeUtils.tickElapsedMillis());
		Date date2 = new Date(lastUploadTime);
		
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		calendar1.setTime(date1);
		calendar2.setTime(date2);
		// This compares year and day of year in the default time zone, so 23:59 and 00:01 the next
		// day count as different days.
		boolean sameDay = (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) 
				&& calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR));
		
		return sameDay;
	}
}
