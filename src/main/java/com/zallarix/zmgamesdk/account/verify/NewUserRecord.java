/*
 * Remembers in newUser.bin whether this install still counts as a new user. The flag starts true
 * and is read lazily on first use; setNotNew clears it for good and writes to the file only on the
 * first change.
 */
package com.zallarix.zmgamesdk.account.verify;

import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class NewUserRecord {
	
	private static boolean newUserFlag = true;
	private static MapFile recordFile = null;
	
	private static void load() {
		if (recordFile == null) {
			recordFile = new MapFile(FileManager.getDirPath("MISC"), "newUser.bin");
			
			// A missing or unparsable value defaults to 1, so a fresh install reads as new.
			int flag = ParseUtils.parseInt(recordFile.get("newUserFlag"), 1);
			newUserFlag = (flag == 1);
		}
		Logger.info("finish init NewUser record from file, newUserFlag: " + newUserFlag);
	}
	
	public static boolean isNewUser() {
		load();
		return newUserFlag;
	}
	
	public static void setNotNew() {
		load();
		
		if (newUserFlag) {
			newUserFlag = false;
			recordFile.putAndSave("newUserFlag", "0");
			Logger.info("NewUser: setNotNew.");
		}
	}

}
