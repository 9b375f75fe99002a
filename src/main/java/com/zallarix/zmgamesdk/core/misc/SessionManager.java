/*
 * Singleton that ties the login flow to a stored value and a warning page. On game login it saves
 * the session's zmId under the project name and starts a background sync. That sync, or
 * checkAndSwitch on the calling thread, opens PiracyWarningPage in mode 1 when the store's check
 * fails. The switching flag stops a second warning page from opening until the first is destroyed.
 * accountInfo is filled by a loadUserInfo thread and read under this object's lock.
 */
package com.zallarix.zmgamesdk.core.misc;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;

public class SessionManager implements GameEventListener {
    private volatile boolean switching = false;
    SdkFacade mapFile = null;
    String[] accountInfo;

    MessageDispatcher taskExecutor = new MessageDispatcher();

    public SessionManager() {
        // Runs on the first getInstance, so the SDK activity must already be available.
        mapFile = new SdkFacade(ZMGameSDK.defaultSDK().getActivity(), 0);

        ZMGameSDK.defaultSDK().registerAcctCallback(this);
    }

    @Override
    public void onGameLogout(DoneListener doneListener) {
    }

    @Override
    public void onGameLogin(DoneListener doneListener) {
        this.saveValue(SdkConfig.projectName, "" + SdkCore.getInstance().getSession().zmId);
        this.syncRemote();
    }

    @Override
    public void onGameClose(DoneListener doneListener) {
    }

    public static SessionManager getInstance() {
        return SessionHolder.INSTANCE;
    }

    public boolean isSwitching() {
        return switching;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public void loadUserInfo() {
        // Each call starts a new thread, and until it finishes getUserToken returns an empty
        // string.
        Thread loadTask = new Thread(new LoadUserInfoTask(this));
        loadTask.start();
    }

    public synchronized String getUserToken() {
        // Returns the second loaded line, or an empty string when fewer than two lines exist.
        return accountInfo != null && accountInfo.length >= 2 ? accountInfo[1] : "";
    }

    public String getCachedValue() {
        return this.mapFile.getMd5();
    }

    public void refresh() {
        this.checkAndSwitch();
        this.syncRemote();
    }

    public void saveValue ( String key, String value ) {
        this.mapFile.storeSafeValue(key, value);
    }

    public void checkAndSwitch() {
        if (! this.mapFile.checkMd5()) this.switchToWarning();
    }

    public int getStoredCount() {
        return mapFile.getSafeValue();
    }

    public void syncRemote() {
        Thread task = new Thread(new SyncTask(this));
        task.start();
    }

    final void switchToWarning() {
        if (! switching) {
            SessionManager.getInstance().setSwitching(true);
            PiracyWarningPage p = PiracyWarningPage.newInstance();
            p.setMode(1);
            ZMGameSDK.defaultSDK().switchTo(p);
        }
    }
}
