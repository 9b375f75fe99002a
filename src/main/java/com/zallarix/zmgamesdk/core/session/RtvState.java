package com.zallarix.zmgamesdk.core.session;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.List;

public class RtvState {
    public int id = -1;
    public int score = 0x80000000;
    public String title = null;
    public String subtitle = null;
    public int code = -1;
    public int index = -1;
    public String tag = null;
    public int count = -1;
    public String lsName = null;
    public String lsParserKey = null;
    public String key = null;
    public String label = null;
    public String filePath = null;
    public String url = null;
    public int kind = -1;
    public String message = null;

    public List<String> primaryList;
    public List<String> secondaryList;

    private boolean pending = false;
    private boolean valid;

    private int status = -1;
    private boolean ready = false;

    public boolean enabled = false;

    /** Set once a login (online or from local data) has gone through; cleared with the account. */
    private boolean loggedIn = false;

    public void resetAccount() {
        loggedIn = false;
        id = -1;
        score = 0x80000000;
        title = null;
        lsName = null;
        code = -1;
        key = null;
        label = null;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void resetIndex() {
        index = -1;
        tag = null;
    }

    public void resetAll() {
        resetAccount();

        pending = false;
        count = 0;
        filePath = null;
        url = null;
        kind = -1;

        message = null;

        ready = false;
        enabled = false;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return this.pending;
    }

    public boolean isBound() {
        return this.valid || !TextUtils.isEmpty(this.message);
    }

    public boolean hasMessage() {
        return !TextUtils.isEmpty(this.message);
    }

    public String getCountText() {
        return String.valueOf(this.count);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isStatusOk() {
        return status == 0;
    }

    public void setPrimaryList(List<String> primaryList) {
        this.primaryList = primaryList;
    }

    public List<String> getPrimaryList() {
        return primaryList;
    }

    public void setSecondaryList(List<String> secondaryList) {
        this.secondaryList = secondaryList;
    }

    public List<String> getSecondaryList() {
        return secondaryList;
    }

    public void resetParser() {
        lsParserKey = null;
        status = -1;
        Logger.debug("RTV reset lsParser");
    }

    public void setValid(Boolean isValid) {
        valid = isValid;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return this.ready;
    }
}
