package com.zallarix.zmgamesdk.account.verify;

/**
 * Result of binding the guest account to a ZM account: the bound account on success, the code and
 * message on failure.
 */
public interface BindAcctCallback {

    void onSuccess(String account);

    void onFail(int code, String message);
}
