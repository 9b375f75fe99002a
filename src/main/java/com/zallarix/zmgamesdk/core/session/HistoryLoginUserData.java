/*
 * Holds one remembered login (user name, password, last time and account ids) and persists it as
 * key-value strings in history.bin through MapFile. save writes every field under a fixed key.
 * load reads them back, parsing numbers and the flag with defaults, and returns null when the file
 * is absent or MapFile reports it fresh. Setters turn null strings into "", so the string getters
 * never return null.
 */
package com.zallarix.zmgamesdk.core.session;

import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;

public class HistoryLoginUserData {
    private static final String NAME_HISTORY_FILE_NAME = "history.bin";
    private String userName = "";
    private String password = "";
    private int lastTime = 0;
    private int mobileId = 0;
    private String zmName = "";
    private int zmId = 0;
    private boolean isChannel = false;

    public void setUserName(final String userName) {
        this.userName = (null == userName) ? "" : userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(final String password) {
        this.password = (null == password) ? "" : password;
    }

    /**
     * Negative times become 0, which keeps the descending comparison free of overflow. The method
     * is private, so only updateLastTime and load set the value.
     */
    private void setLastTime(final int lastTime) {
        this.lastTime = (lastTime < 0) ? 0 : lastTime;
    }

    /**
     * Stamps the record with TimeUtils.tickElapsedSeconds(). Records with a larger value sort
     * first when a history entry is picked.
     */
    public void updateLastTime() {
        setLastTime(TimeUtils.tickElapsedSeconds());
    }

    public int getLastTime() {
        return lastTime;
    }

    public String getPassword() {
        return password;
    }

    public void setZmName(final String zmName) {
        this.zmName = (null == zmName) ? "" : zmName;
    }

    public String getZmName() {
        return zmName;
    }

    public void setMobileId(final int mobileId) {
        this.mobileId = mobileId;
    }

    public int getMobileId() {
        return mobileId;
    }

    public void setZmId(final int zmId) {
        this.zmId = zmId;
    }

    public int getZmId() {
        return zmId;
    }

    public void setChannel(boolean isChannel) {
        this.isChannel = isChannel;
    }

    /**
     * Builds a MapFile for the directory, puts every field as a string (the flag as "true" or
     * "false"), then writes once with save().
     */
    public void save(final String dirPath) {
        final MapFile mapFile = new MapFile(dirPath, NAME_HISTORY_FILE_NAME);
        mapFile.put("name", userName);
        mapFile.put("pass", password);
        mapFile.put("lastTime", String.valueOf(lastTime));
        mapFile.put("zmName", zmName);
        mapFile.put("mobileId", String.valueOf(mobileId));
        mapFile.put("zmId", String.valueOf(zmId));
        mapFile.put("isChannel", String.valueOf(isChannel));
        mapFile.save();
    }

    /**
     * Joins the parts with File, so dirPath needs no trailing separator here.
     */
    public static String getFilePath(final String dirPath) {
        return new File(dirPath, NAME_HISTORY_FILE_NAME).getAbsolutePath();
    }

    public static HistoryLoginUserData load(final String dirPath) {
        HistoryLoginUserData hlu = null;
        // The existence check joins the strings directly, so dirPath must end with a separator for
        // this path to match the file MapFile opens.
        if (!FileManager.isExistingFile(dirPath + NAME_HISTORY_FILE_NAME)) {
            Logger.debug("read HistoryLoginUserData not exists");
        } else {
            hlu = new HistoryLoginUserData();
            MapFile mapFile = new MapFile(dirPath, NAME_HISTORY_FILE_NAME);
            if (mapFile.isFresh()) {
                hlu = null;
                Logger.debug("HistoryLoginUserData data error");
            } else {
                hlu.setUserName(mapFile.get("name"));
                hlu.setPassword(mapFile.get("pass"));
                hlu.setZmName(mapFile.get("zmName"));
                // Missing or unparseable numbers fall back to 0 and the flag falls back to false,
                // so a file that lacks a key still loads.
                hlu.setLastTime(ParseUtils.parseInt(mapFile.get("lastTime"), 0));
                hlu.setMobileId(ParseUtils.parseInt(mapFile.get("mobileId"), 0));
                hlu.setZmId(ParseUtils.parseInt(mapFile.get("zmId"), 0));
                hlu.setChannel(ParseUtils.parseBoolean(mapFile.get("isChannel"), false));
            }
        }

        return hlu;
    }

}
