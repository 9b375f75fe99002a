/*
 * Stores one per-user flag, whether the under-age tip applies, persisted as 0 or 1 under a single
 * key in misc.bin through MapFile. load returns null when the file is missing or MapFile reports
 * it fresh, and otherwise rebuilds the flag from the stored value.
 */
package com.zallarix.zmgamesdk.core.session;

import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class MiscUserData {
    private static final String NAME_MISC_HISTORY_FILE_NAME = "misc.bin";
    /**
     * Kept as an int so it saves as "0" or "1".
     */
    private int underAgeTip = 0;

    public MiscUserData() {
    }

    public void setUnderAgeTip(final boolean underAge) {
        underAgeTip = underAge ? 1 : 0;
    }

    public boolean isUnderAgeTip() {
        return (underAgeTip == 1);
    }

    public void save(final String dirPath) {
        final MapFile mapFile = new MapFile(dirPath, NAME_MISC_HISTORY_FILE_NAME);
        mapFile.put("iaUnderAgeTip", String.valueOf(underAgeTip));
        mapFile.save();
    }

    public static MiscUserData load(final String dirPath) {
        MiscUserData data = null;
        if (!FileManager.isExistingFile(dirPath + NAME_MISC_HISTORY_FILE_NAME)) {
            Logger.debug("read HistoryLoginUserData not exists");
        } else {
            data = new MiscUserData();
            MapFile mapFile = new MapFile(dirPath, NAME_MISC_HISTORY_FILE_NAME);
            if (mapFile.isFresh()) {
                data = null;
                Logger.debug("HistoryLoginUserData data error");
            } else {
                // Only a stored 1 means true. Missing or unparseable values parse to 0 and read as
                // false.
                data.setUnderAgeTip(ParseUtils.parseInt(mapFile.get("iaUnderAgeTip"), 0) == 1);
            }
        }

        return data;
    }
}
