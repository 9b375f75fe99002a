package com.zallarix.zmgamesdk.account.response;

/**
 * Answer to BindPhoneProtocol.checkBindStatus.
 */
public interface BindPhoneListener {

    /**
     * The account has no phone bound: 0 when the form can be shown, any other code for an error.
     */
    void onCode(int code);

    /**
     * The account already has the given phone bound.
     */
    void onError(String phone);
}
