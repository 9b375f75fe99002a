/*
 * Holds mutable login, binding and voice-session state in public fields and small accessors.
 * resetAccount clears the login result and node connection data. resetAll does that and also
 * clears identity fields. The bind result, voice login, head and voice server lists and channel
 * login flag are each changed only by their own setter or reset.
 */
package com.zallarix.zmgamesdk.core.session;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.List;

public class RtvState {
    public int loginResult = -1;
    /**
     * 0x80000000 is Integer.MIN_VALUE, and resetAccount restores it.
     */
    public int score = 0x80000000;
    public String loginResultText = null;
    public String updateInfo = null;
    public int code = -1;
    public int bindResult = -1;
    public String bindResultText = null;
    public int zmId = -1;
    public String nodeServerKey = null;
    public String voiceSessionKey = null;
    public String nodeHost = null;
    public String nodePort = null;
    public String userName = null;
    public String password = null;
    public int mobileId = -1;
    public String zmName = null;

    public List<String> headUrls;
    public List<String> voiceServers;

    private boolean pending = false;
    private boolean channelLoggedIn;

    private int voiceLoginResult = -1;
    private boolean phoneBound = false;

    public boolean reservationGift = false;

    /** Set once a login (online or from local data) has gone through; cleared with the account. */
    private boolean loggedIn = false;

    /**
     * Leaves userName, password, zmId and zmName intact, so the session data is cleared while the
     * account identity stays.
     */
    public void resetAccount() {
        loggedIn = false;
        loginResult = -1;
        score = 0x80000000;
        loginResultText = null;
        nodeServerKey = null;
        code = -1;
        nodeHost = null;
        nodePort = null;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void resetBindResult() {
        bindResult = -1;
        bindResultText = null;
    }

    /**
     * zmId goes to 0 here rather than its initial -1, so getZmIdText returns "0" afterwards. Voice
     * login, the bind result and the channel login flag are not touched.
     */
    public void resetAll() {
        resetAccount();

        pending = false;
        zmId = 0;
        userName = null;
        password = null;
        mobileId = -1;

        zmName = null;

        phoneBound = false;
        reservationGift = false;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return this.pending;
    }

    /**
     * True when logged in through a channel or when a zm name is set; either one alone is enough.
     */
    public boolean isBound() {
        return this.channelLoggedIn || !TextUtils.isEmpty(this.zmName);
    }

    public boolean hasZmName() {
        return !TextUtils.isEmpty(this.zmName);
    }

    public String getZmIdText() {
        return String.valueOf(this.zmId);
    }

    public void setVoiceLoginResult(int status) {
        this.voiceLoginResult = status;
    }

    /**
     * Only status 0 counts. The initial -1 and any other value mean not logged in.
     */
    public boolean isVoiceLoggedIn() {
        return voiceLoginResult == 0;
    }

    public void setHeadUrls(List<String> headUrls) {
        this.headUrls = headUrls;
    }

    public List<String> getHeadUrls() {
        return headUrls;
    }

    public void setVoiceServers(List<String> voiceServers) {
        this.voiceServers = voiceServers;
    }

    public List<String> getVoiceServers() {
        return voiceServers;
    }

    public void resetVoiceLogin() {
        voiceSessionKey = null;
        voiceLoginResult = -1;
        Logger.debug("RTV reset lsParser");
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setChannelLoggedIn(Boolean channelLoggedIn) {
        this.channelLoggedIn = channelLoggedIn;
    }

    public void setPhoneBound(boolean phoneBound) {
        this.phoneBound = phoneBound;
    }

    public boolean isPhoneBound() {
        return this.phoneBound;
    }
}
