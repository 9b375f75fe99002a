package com.zallarix.zmgamesdk.core.session;

/**
 * Times of the current account's last login and last sync, in elapsed seconds (TimeUtils.tickElapsedSeconds).
 * LoginTask sets both when a login completes.
 */
public class TimeRecord {
    private int syncTime = 0;
    private int loginTime = 0;

    public void setSyncTime(int syncTime) {
        this.syncTime = syncTime;
    }

    public int getSyncTime() {
        return syncTime;
    }

    public void setLoginTime(int loginTime) {
        this.loginTime = loginTime;
    }

    public int getLoginTime() {
        return loginTime;
    }
}
