/*
 * Builds LoginInfo requests through chained setters. forAccount and forToken set account type 0 or
 * 1, with the password or token stored in uid. fromUser fills an account-type request from a saved
 * history user, including its display name. build returns the same instance the setters change, so
 * setter calls after build still affect it.
 */
package com.zallarix.zmgamesdk.core.login;

import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;

public class LoginInfoBuilder {

    private LoginInfo loginInfo = null;

    private LoginInfoBuilder(int accountType, String account, String password) {
        this.loginInfo = new LoginInfo();
        this.loginInfo.accountType = accountType;
        this.loginInfo.account = account;
        this.loginInfo.uid = password;
    }

    /**
     * History users always log in as account type 0, with the stored password as uid.
     */
    private LoginInfoBuilder(HistoryLoginUserData user) {
        loginInfo = new LoginInfo();
        loginInfo.accountType = 0;
        loginInfo.account = user.getUserName();
        loginInfo.uid = user.getPassword();
        loginInfo.displayName = user.getZmName();
    }

    public static LoginInfoBuilder forAccount(String account, String password) {
        return new LoginInfoBuilder(0, account, password);
    }

    public static LoginInfoBuilder forToken(String account, String token) {
        return new LoginInfoBuilder(1, account, token);
    }

    public static LoginInfoBuilder fromUser(HistoryLoginUserData historyUser) {
        return new LoginInfoBuilder(historyUser);
    }

    public LoginInfoBuilder setReLogin(boolean reLogin) {
        loginInfo.reLogin = reLogin;
        return this;
    }

    public LoginInfoBuilder setNsReuse(boolean nsReuse) {
        loginInfo.nsReuse = nsReuse;
        return this;
    }

    public LoginInfoBuilder setResetLoginStep(boolean resetLoginStep) {
        loginInfo.resetLoginStep = resetLoginStep;
        return this;
    }

    /**
     * Only density 0 can be set here; otherwise LoginInfo keeps its default of 1.
     */
    public LoginInfoBuilder setHintHidden() {
        loginInfo.hintDensity = 0;
        return this;
    }

    public LoginInfoBuilder setNetCheckOff() {
        loginInfo.netCheck = 0;
        return this;
    }

    public LoginInfoBuilder setNetCheckOn() {
        loginInfo.netCheck = 1;
        return this;
    }

    public LoginInfo build() {
        return loginInfo;
    }
}
