/*
 * Turns a LoginInfo into the account list that a login run loops over, with test mode always
 * reported as off.
 */
package com.zallarix.zmgamesdk.core.login;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供登陆用帐号信息
 * <br>当前仅支持一个帐号，且都为真实帐号
 */
public class LoginAccountInfo {

    /**
     * 帐号类型，0帐号登陆，1token登陆
     */
    private int accountType;
    private String account;

    private LoginAccountInfo(int accountType, String acct) {
        this.accountType = accountType;
        this.account = acct;
    }

    static LoginAccountInfo fromLoginInfo(LoginInfo loginInfo) {
        return new LoginAccountInfo(loginInfo.accountType,loginInfo.account);
    }

    public boolean isTestMode() {
        return false;
    }

    @NonNull
    public List<String> getAccounts() {
        List<String> accounts = new ArrayList<String>();
        accounts.add(this.account);
        return accounts;
    }
}
