/*
 * Tracks the distinct accounts seen on the current day, persisted to accountRecord.bin as a JSON
 * object holding the day-start time and the account array. Each public call loads the file lazily
 * once, then resets the set when the day has changed, so counts restart daily. shouldSkip returns
 * true for empty or already-seen accounts, or while fewer than maxCount accounts have been
 * recorded today.
 */
package com.zallarix.zmgamesdk.account.verify;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountCountRecord {
	
	/**
	 * Start-of-day timestamp in seconds for the day the set belongs to; it is 0 until loaded or
	 * reset.
	 */
	private static int recordTime = 0;
	private static Set<String> accountSet = new HashSet<String>();
	private static MapFile recordFile = null;
	
	private static void load() {
		if (recordFile == null) {
			recordFile = new MapFile(FileManager.getDirPath("MISC"), "accountRecord.bin");
			
			JSONObject data;
			try {
				// A missing or corrupt entry leaves the set empty, and because recordFile is
				// already assigned, the file is not read again.
				data = new JSONObject(recordFile.get("data"));
			} catch (Exception e) {
				Logger.warn("fail to init account record from file.");
				return;
			}
			
			recordTime = data.optInt("time", 0);
			JSONArray array = data.optJSONArray("array");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					if (!TextUtils.isEmpty(array.optString(i, null))) {
						accountSet.add(array.optString(i, ""));
					}
				}
			}
			
			Logger.info("finish init account record from file, time: " + TimeUtils.formatTimestampSeconds(recordTime, "yyyy-MM-dd HH:mm") + ", count: " + accountSet.size());
		}
	}
	
	private static void save() {
		try {
			JSONArray array = new JSONArray(accountSet);
			JSONObject data = new JSONObject();
			data.put("time", recordTime);
			data.put("array", array);
			recordFile.putAndSave("data", data.toString());
			Logger.info("otherInfo: accountCount, saveData, time: " + TimeUtils.formatTimestampSeconds(recordTime, "yyyy-MM-dd HH:mm") + ", count: " + accountSet.size());
			
			DebugLog.logMessage(data.toString());
		} catch (Exception e) {
			Logger.error("otherInfo: accountCount, fail to save data. error: " + e.getMessage());
		}
	}
	
	private static void resetIfNewDay() {
		int day = TimeUtils.startOfDaySeconds(TimeUtils.tickElapsedSeconds());
		// Comparing day starts means any change of day, in either direction, starts a new empty
		// set.
		if (day != recordTime) {
			recordTime = day;
			accountSet.clear();
			save();
		}
	}
	
	public static boolean shouldSkip(String account, int maxCount) {
		load();
		resetIfNewDay();
		
		// Example with maxCount 3: with two accounts recorded, any account gives true; once three
		// are recorded, only those three or an empty account give true.
		return (TextUtils.isEmpty(account) || accountSet.contains(account)  || accountSet.size() < maxCount);
	}
	
	public static void addAccount(String account) {
		if (TextUtils.isEmpty(account)) {
			return;
		}
		
		load();
		resetIfNewDay();
		
		accountSet.add(account);
		save();
	}

}
