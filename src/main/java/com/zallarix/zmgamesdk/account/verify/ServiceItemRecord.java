/*
 * Persists the accounts that accepted the service items as a JSON array in serviceItems.bin. Both
 * public methods load the file into a static set once. confirm adds a non-empty account and
 * rewrites the whole array, and isConfirmed is the membership test that lets the controller skip
 * the prompt.
 */
package com.zallarix.zmgamesdk.account.verify;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class ServiceItemRecord {
	
	private static Set<String> itemSet = new HashSet<String>();
	private static MapFile recordFile = null;
	
	private static void load() {
		if (recordFile == null) {
			recordFile = new MapFile(FileManager.getDirPath("MISC"), "serviceItems.bin");
			
			JSONArray array;
			try {
				// A missing or corrupt entry leaves the set empty, and because recordFile is
				// already assigned, the file is not read again.
				array = new JSONArray(recordFile.get("data"));
			} catch (Exception e) {
				Logger.warn("fail to init account record from file.");
				return;
			}
			
			for (int i = 0; i < array.length(); i++) {
				if (!TextUtils.isEmpty(array.optString(i, null))) {
					itemSet.add(array.optString(i, ""));
				}
			}
			
			Logger.info("finish init itemOfService from file, count: " + itemSet.size());
		}
	}
	
	private static void save() {
		try {
			JSONArray array = new JSONArray(itemSet);
			recordFile.putAndSave("data", array.toString());
			Logger.info("otherInfo: ServiceItem, saveData, count: " + itemSet.size());
			
			DebugLog.logMessage(array.toString());
		} catch (Exception e) {
			Logger.error("otherInfo: ServiceItem, fail to save data. error: " + e.getMessage());
		}
	}
	
	public static boolean isConfirmed(String account) {
		load();
		return itemSet.contains(account);
	}
	
	public static void confirm(String account) {
		if (TextUtils.isEmpty(account)) {
			return;
		}
		
		load();
		// The set is updated before saving, so the account counts as confirmed for this process
		// even if the save fails; a duplicate account is stored only once.
		itemSet.add(account);
		Logger.info("otherInfo: ServiceItem, confirmItems: " + StringUtils.summarize(account));
		save();
	}
}
