/*
 * Decides, once per bound login, whether to start an automatic archive check for the current
 * project. Readiness comes from three sources. onGoing sets firstLogin when the event center's
 * current id is 2 or 3 and the LS parser reports bound. EventBus ResultCode events 1 and 3 set
 * protocolReceived and ossTokenReceived. Each of these calls detectOnStartup, so whichever arrives
 * last triggers it. The check runs the AutoArchiveDetector only if the project id is missing from
 * the ';'-separated accountIds and auto-checking is allowed. buildArchiveJson edits that same id
 * list for storage under key "337".
 */
package com.zallarix.zmgamesdk.archive.sync;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.account.OnGoingListener;
import com.zallarix.zmgamesdk.archive.error.ResultCode;
import com.zallarix.zmgamesdk.loading.ArchiveLoadingPage;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveAutoSync implements GameEventListener, OnGoingListener {
    private static ArchiveAutoSync instance;
    /**
     * Last zmId seen by onGoing; -1 means onGoing has not run yet, so the first call only records
     * the value and reports no change.
     */
    private int lastOnlineState = -1;
    /**
     * Project ids joined by ';', with or without a trailing ';'; null or empty means none are
     * stored. Read by isCurrentAccountNotSaved and buildArchiveJson.
     */
    private String accountIds;
    private boolean stateChanged = false;
    private boolean autoCheck = false;
    /**
     * The three flags below must all be true for detectOnStartup to act. onGoing clears them when
     * the account is not bound or the current id is not 2 or 3.
     */
    private boolean firstLogin = false;
    private boolean protocolReceived = false;
    private boolean ossTokenReceived = false;
    private AutoArchiveDetector startState = new AutoArchiveDetector();

    /**
     * Each construction registers again with EventBus, the account callbacks and CallbackCenter
     * listener 3, so instances should come from getInstance.
     */
    public ArchiveAutoSync() {
        EventBus.getDefault().register(this);
        ZMGameSDK.defaultSDK().registerAcctCallback(this);
        CallbackCenter.addListener(3, this);
    }

    public static void init() {
        getInstance();
    }

    /**
     * Lazily creates the single instance on the first call; init only forces that creation.
     */
    public static ArchiveAutoSync getInstance() {
        if (instance == null) {

            instance = new ArchiveAutoSync();
        }
        return instance;
    }

    public void setAccountIds(String accountIds) {
        this.accountIds = accountIds;
    }

    public boolean isStateChanged() {
        return stateChanged;
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    public void openArchivePage(){
        ZMGameSDK.defaultSDK().switchTo(ArchiveLoadingPage.create());
    }

    public String buildArchiveJson(boolean isOpen){
        JSONObject object = new JSONObject();
        StringBuilder json = new StringBuilder();
        String currAccountId = SdkConfig.getProjectIdString();
        // Open removes the current project id: accountIds "a;b;c" with current "b" gives "a;c;".
        // Closed adds the id if it is absent and ensures a trailing ';': "a;b" with current "c"
        // gives "a;b;c;", while "a;c" gives "a;c;".
        if(isOpen){
            // 开关打开的操作。将自己的projectId去掉
            if (!TextUtils.isEmpty(accountIds)) {
                String[] ids = accountIds.split(";");
                for (int i = 0; i < ids.length; i++){
                    if (!currAccountId.equals(ids[i])) {
                        json.append(ids[i] + ";");
                    }
                }
            }
        }else {
            // 开关关闭的操作
            if(TextUtils.isEmpty(accountIds)){
                //说明手机里没有配置保存  直接保存当前的id
                json.append(currAccountId +";");
            }else {
                // 此时保存的数组里可能有当前账号id，需要判断
                boolean currentNotSave = false;
                String[] ids = accountIds.split(";");
                for (int i = 0; i < ids.length; i++){
                    if(currAccountId.equals(ids[i])){
                        currentNotSave = true;
                    }
                }
                if (!currentNotSave) {
                    if (accountIds.endsWith(";")) {
                        json.append(accountIds + currAccountId + ";");
                    }else{
                        json.append(accountIds +";"+ currAccountId + ";");
                    }
                } else {
                    json.append(accountIds.endsWith(";") ? accountIds : accountIds + ";");
                }
            }
        }
        try {
            object.put("337", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StackLog.log((Object) ("archive json.toString() =" + object.toString() + ", isOpen=" + isOpen));
        return object.toString();
    }

    /**
     * True when accountIds is empty or none of its ';'-separated entries equals the project id.
     * The loop stops at the first match, so "a;b" with project "b" gives false.
     */
    public boolean isCurrentAccountNotSaved(){
        boolean currAccountNotSave = true;
        if(TextUtils.isEmpty(accountIds)){
            currAccountNotSave = true ;
        }else {

            String[] ids = accountIds.split(";");
            for (int i = 0; i < ids.length; i++){
                if(SdkConfig.getProjectIdString().equals(ids[i])){
                    currAccountNotSave = false;
                    break;
                }else {
                    currAccountNotSave = true;
                }
            }
        }
        return currAccountNotSave;
    }

    public void detectOnStartup() {
        Logger.debug("archive startUpDetect mIsFirstLogin =" + firstLogin
                + ",mIsReceiveAutoProtocol =" + protocolReceived + ",mIsReceiveOssToken =" + ossTokenReceived);
        // Clearing firstLogin first means later ResultCode events do not rerun the check until
        // onGoing sets firstLogin again.
        if (firstLogin && protocolReceived && ossTokenReceived) {
            firstLogin = false;
            Logger.debug("archive startUpDetect isOpenAutoSync()");
            if (isCurrentAccountNotSaved()) {
                Logger.debug("archive startUpDetect isOpenAutoSync() = true");
                // Either this instance's autoCheck flag or the global core.misc SdkConfig.enabled
                // switch lets the detector run; otherwise only a debug line is logged.
                if (autoCheck || com.zallarix.zmgamesdk.core.misc.SdkConfig.enabled) {
                    startState.execute();
                } else {
                    Logger.debug("archive startUpDetect not auto check");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(ResultCode event) {
        StackLog.log((Object) ("archive ArchiveEvent =" + event.getCode()));
        // Only codes 1 and 3 are handled. Each sets its flag once, and later events with the same
        // code are ignored until onGoing resets the flag.
        switch (event.getCode()) {
            case 1:
                StackLog.log((Object) ("archive mIsReceiveAutoProtocol =" + protocolReceived));
                if (protocolReceived == false) {
                    protocolReceived = true;
                    detectOnStartup();
                }
                break;
            case 3:
                StackLog.log((Object) ("archive mIsReceiveOssToken =" + ossTokenReceived));
                if (ossTokenReceived == false) {
                    ossTokenReceived = true;
                    detectOnStartup();
                }
                break;
        }
    }

    @Override
    public void onGameClose(DoneListener listener) {

    }

    @Override
    public void onGameLogin(DoneListener listener) {

    }

    @Override
    public void onGameLogout(DoneListener listener) {

    }

    @Override
    public void onGoing(int action) {
        // stateChanged becomes true only when zmId differs from the previous call: 5 then 7 sets
        // it, while 5 then 5, or the very first call, leaves it false.
        if (lastOnlineState == -1) {
            lastOnlineState = SdkCore.getInstance().getLSParser().zmId;
            stateChanged = false;
        } else if (lastOnlineState == SdkCore.getInstance().getLSParser().zmId) {
            lastOnlineState = SdkCore.getInstance().getLSParser().zmId;
            stateChanged = false;
        } else {
            lastOnlineState = SdkCore.getInstance().getLSParser().zmId;
            stateChanged = true;
        }
        Logger.debug("archive　onGoing CoService.getService().getLSParser().isBound() =" + SdkCore.getInstance().getLSParser().isBound());
        int[] objs = new int[]{2, 3};
        // Only current ids 2 and 3 with a bound account set firstLogin. Every other case clears
        // all three flags, so a later login starts again from nothing.
        if (ParseUtils.inArray(SdkCore.getInstance().getEventCenter().getCurrentId(), objs)) {
            // 判断是否绑定
            if (SdkCore.getInstance().getLSParser().isBound()) {
                firstLogin = true;
                detectOnStartup();
            } else {
                firstLogin = false;
                protocolReceived = false;
                ossTokenReceived = false;
            }
        } else {
            firstLogin = false;
            protocolReceived = false;
            ossTokenReceived = false;
        }
    }
}
